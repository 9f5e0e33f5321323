/*
 * Runnable that calls checkConnection on the activity it reaches through its
 * ChatHistoryClickListener parent.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

class RefreshRunnable implements Runnable {

    final ChatHistoryClickListener parent;

     RefreshRunnable( ChatHistoryClickListener listener)
    {
        parent = listener;
    }

    public void run()
    {
        parent.activity.checkConnection();
    }
}
