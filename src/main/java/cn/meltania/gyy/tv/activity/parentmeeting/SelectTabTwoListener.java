/*
 * Switches the chat history to the tab with fromType 1, whose cache is teacherMessages. Only the
 * teacher tab button gets the blue 18sp style; the other two are set to black 16sp. The list is
 * emptied and isOffline is reset to false.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

import cn.meltania.gyy.tv.R;

class SelectTabTwoListener implements android.view.View.OnClickListener {

    final MeetingChatHisActivity activity;

     SelectTabTwoListener( MeetingChatHisActivity chatActivity)
    {
        activity = chatActivity;
    }

    public void onClick(View v)
    {
        activity.tabAllButton.setTextColor(activity.getResources().getColor(R.color.black));
        activity.tabAllButton.setTextSize(16F);
        activity.tabParentButton.setTextColor(activity.getResources().getColor(R.color.black));
        activity.tabParentButton.setTextSize(16F);
        activity.tabTeacherButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
        activity.tabTeacherButton.setTextSize(18F);
        // The list is cleared when switching from another tab; when reselecting this tab, cached
        // messages replace its contents below.
        if(activity.fromType != 1)
            activity.messageList.clear();
        activity.fromType = 1;
        activity.isOffline = false;
        // With no cached teacher messages, page 1 is requested afresh. With a cache, the list is
        // repopulated immediately, pageNo is taken from parentPageNo and updateEmptyView is passed
        // "7".
        if(activity.teacherMessages.size() == 0)
        {
            activity.pageNo = 1;
            activity.requestPage(activity.pageNo);
        } else
        {
            activity.updateEmptyView("7");
            activity.pageNo = activity.parentPageNo;
            activity.messageList.clear();
            activity.messageList.addAll(activity.teacherMessages);
            activity.chatAdapter.notifyDataSetChanged();
        }
    }
}
