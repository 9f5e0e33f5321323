/*
 * Switches the chat history to the tab with fromType -1, whose cache is allMessages. The tab's
 * button is highlighted blue at 18sp while the other two turn black at 16sp. The displayed list is
 * cleared and offline mode is reset.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

import cn.meltania.gyy.tv.R;

class SelectTabOneListener implements android.view.View.OnClickListener {

    final MeetingChatHisActivity activity;

     SelectTabOneListener( MeetingChatHisActivity chatActivity)
    {
        activity = chatActivity;
    }

    public void onClick(View v)
    {
        activity.tabAllButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
        activity.tabAllButton.setTextSize(18F);
        activity.tabParentButton.setTextColor(activity.getResources().getColor(R.color.black));
        activity.tabParentButton.setTextSize(16F);
        activity.tabTeacherButton.setTextColor(activity.getResources().getColor(R.color.black));
        activity.tabTeacherButton.setTextSize(16F);
        // The list is cleared when switching from another tab; when reselecting this tab, cached
        // messages replace its contents below.
        if(activity.fromType != -1)
            activity.messageList.clear();
        activity.fromType = -1;
        activity.isOffline = false;
        // An empty cache starts over from page 1 through requestPage. Otherwise the cached
        // messages fill the list at once, pageNo is restored from teacherPageNo and
        // updateEmptyView is called with "7".
        if(activity.allMessages.size() == 0)
        {
            activity.pageNo = 1;
            activity.requestPage(activity.pageNo);
        } else
        {
            activity.updateEmptyView("7");
            activity.pageNo = activity.teacherPageNo;
            activity.messageList.clear();
            activity.messageList.addAll(activity.allMessages);
            activity.chatAdapter.notifyDataSetChanged();
        }
    }
}
