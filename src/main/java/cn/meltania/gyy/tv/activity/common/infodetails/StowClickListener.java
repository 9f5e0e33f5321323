/*
 * Turns a tap on the favourite icon into a toggle request, using the icon's tag as the current
 * state.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import android.view.View;

import cn.meltania.gyy.tv.R;

class StowClickListener implements View.OnClickListener {

    final InfoDetailsPresenter presenter;

    StowClickListener(InfoDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the drawable id StowHandler stored with the image. The not-favourited icon
        // requests "1", the favourited one requests "0", and any other tag does nothing.
        int picId = (Integer) presenter.stowIcon.getTag();
        switch (picId) {
            case R.drawable.icon_infodetails_nostow:
                presenter.toggleStow("1"); // 收藏
                break;
            case R.drawable.icon_infodetails_stowed:
                presenter.toggleStow("0"); // 取消收藏
                break;

            default:
                break;
        }
    }
}
