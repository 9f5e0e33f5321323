/*
 * Submit button handler that checks network availability first and only then lets ContactInfoView
 * validate and post the form; when offline, it shows a toast and sends nothing.
 */
package cn.meltania.gyy.tv.activity.setting.contactway;

import android.view.View;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {
    final ContactInfoView view;

    SubmitClickListener(ContactInfoView init) {
        this.view = init;
    }

    public void onClick(View v) {
        if(CommonUtils.isNetworkAvailable(view.activity)){
            view.submit();
        } else {
          ToastUtil.showToast(view.activity, "当前网络暂不可用，请检查你的网络设置");
        }
    }
}
