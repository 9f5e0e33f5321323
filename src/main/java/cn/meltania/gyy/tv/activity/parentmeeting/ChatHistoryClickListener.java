/*
 * On click, dismisses any open dialog and asks the shared XMPP binder on MainActivity to
 * reconnect. It then shows a progress dialog and posts RefreshRunnable, holding this listener, to
 * run 3000 ms later.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.os.Handler;
import android.view.View;

import cn.meltania.gyy.tv.activity.main.MainActivity;
import cn.meltania.gyy.tv.util.DialogHelper;

class ChatHistoryClickListener implements View.OnClickListener {

    final MeetingChatHisActivity activity;

    ChatHistoryClickListener(MeetingChatHisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
        MainActivity.xmppBinder.reconnect();

        DialogHelper.showProgressDialog(activity, "");
        new Handler().postDelayed(new RefreshRunnable(this), 3000);
    }
}
