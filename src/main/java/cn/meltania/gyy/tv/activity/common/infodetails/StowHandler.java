/*
 * Redraws the favourite icon from data.getStowStatus when message 0 arrives; StatusCallback and
 * StowCallback post it after changing the status.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.R;

class StowHandler extends Handler {
    final InfoDetailsPresenter presenter;

    StowHandler(InfoDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Only "0" shows the not-favourited image; any other value, null included, shows
                // the favourited one.
                if ("0".equals(presenter.data.getStowStatus())) {
                    // The tag is set to the same drawable id so StowClickListener can read the
                    // current state back from the icon.
                    presenter.stowIcon.setTag(R.drawable.icon_infodetails_nostow);
                    presenter.stowIcon.setImageResource(R.drawable.icon_infodetails_nostow);
                } else {
                    presenter.stowIcon.setTag(R.drawable.icon_infodetails_stowed);
                    presenter.stowIcon.setImageResource(R.drawable.icon_infodetails_stowed);
                }
                break;
        }
    }
}
