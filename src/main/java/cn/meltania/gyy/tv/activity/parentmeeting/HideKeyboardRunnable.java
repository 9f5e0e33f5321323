/*
 * Closes the chat controller's panels, skipping that step when no controller exists yet. It then
 * hides the soft keyboard for the chat input view.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.KeyboardUtil;

class HideKeyboardRunnable implements Runnable
{
    final ParentMeetingActivity activity;
    
    HideKeyboardRunnable ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void run ()
    {
        if ( activity.chatController != null )
        {
            activity.chatController.hidePanels ();
        }
        KeyboardUtil.hideKeyboard ( activity , activity.findViewById ( R.id.chat_input ) );
    }
}
