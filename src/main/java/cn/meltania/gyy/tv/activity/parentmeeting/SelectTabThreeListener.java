/*
 * Switches the chat history to the tab with fromType 0, whose cache is parentMessages. The parent
 * tab button is shown blue at 18sp while the all and teacher buttons go black at 16sp. The
 * displayed list is emptied and isOffline is cleared.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;

import cn.meltania.gyy.tv.R;

class SelectTabThreeListener implements android.view.View.OnClickListener {

    final MeetingChatHisActivity activity;

     SelectTabThreeListener( MeetingChatHisActivity chatActivity)
    {
        activity = chatActivity;
    }

    public void onClick(View v)
    {
        activity.tabAllButton.setTextColor(activity.getResources().getColor(R.color.black));
        activity.tabAllButton.setTextSize(16F);
        activity.tabParentButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
        activity.tabParentButton.setTextSize(18F);
        activity.tabTeacherButton.setTextColor(activity.getResources().getColor(R.color.black));
        activity.tabTeacherButton.setTextSize(16F);
        // The list is cleared when switching from another tab; when reselecting this tab, cached
        // messages replace its contents below.
        if(activity.fromType != 0)
            activity.messageList.clear();
        activity.fromType = 0;
        activity.isOffline = false;
        // When parentMessages is empty, paging restarts at page 1 via requestPage. Otherwise the
        // list is refilled from the cache, pageNo is restored from allPageNo and updateEmptyView
        // receives "7".
        if(activity.parentMessages.size() == 0)
        {
            activity.pageNo = 1;
            activity.requestPage(activity.pageNo);
        } else
        {
            activity.updateEmptyView("7");
            activity.pageNo = activity.allPageNo;
            activity.messageList.clear();
            activity.messageList.addAll(activity.parentMessages);
            activity.chatAdapter.notifyDataSetChanged();
        }
    }
}
