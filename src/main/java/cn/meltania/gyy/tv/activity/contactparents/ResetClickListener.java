/*
 * Click handler that retries the chat connection. It closes the current dialog, asks the shared
 * binder on MainActivity to reconnect and shows a progress dialog; three seconds later
 * DelayedResetRunnable checks the connection.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.os.Handler;
import android.view.View;

import cn.meltania.gyy.tv.activity.main.MainActivity;
import cn.meltania.gyy.tv.util.DialogHelper;

class ResetClickListener implements View.OnClickListener {
        final ChatPActivity owner;

        ResetClickListener(ChatPActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {

        	DialogHelper.dismissDialog();

        	MainActivity.xmppBinder.reconnect();
        	DialogHelper.showProgressDialog(owner,"");
        	// The Handler is created on the calling thread, which is the UI thread for a click, so
        	// the delayed check runs there too.
        	Handler handler = new Handler();
			handler.postDelayed(new DelayedResetRunnable(this), 3 * 1000);
        	
        }
    }
