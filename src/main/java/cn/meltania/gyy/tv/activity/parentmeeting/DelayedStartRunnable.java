/*
 * Runs the activity's connection check after the delay set by CreateMeetingClickListener, reaching
 * the activity through that listener.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

class DelayedStartRunnable implements Runnable
{
    final CreateMeetingClickListener listener;
    
    DelayedStartRunnable ( CreateMeetingClickListener listener )
    {
        this.listener = listener;
    }
    
    @Override
    public void run ()
    {
        listener.activity.checkConnection ();
    }
}
