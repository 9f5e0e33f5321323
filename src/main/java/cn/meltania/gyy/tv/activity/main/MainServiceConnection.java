/*
 * Connection to the XMPP service. On connect it stores the binder in MainActivity's static
 * xmppBinder, refreshes the online status, and two seconds later runs SaveIdsRunnable. Disconnects
 * are ignored.
 */
package cn.meltania.gyy.tv.activity.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import cn.meltania.gyy.tv.services.XmppBinder;

/**
 * 获取Binder
 */
class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is stored in a static field shared with MainActivity, so it outlives this
        // activity instance.
        MainActivity.xmppBinder = (XmppBinder) binder;
        activity.updateOnlineStatus();

        Handler handler = new Handler();
        // The delay is 2000 ms, and the runnable reaches the activity through this connection.
        handler.postDelayed(new SaveIdsRunnable(this), 2000);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) { }
}
