/*
 * Shows the meeting list. onCreate gives view setup and the first load to a MeetingListController,
 * then reads the class id from preferences. While the activity is started, a receiver listens for
 * the group-chat broadcast action built from that class id.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.IntentFilter;
import android.os.Bundle;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;

/**
 * 家长会
 */
public class MeetingListActivity extends BaseActionBarActivity {

    MeetingListController meetingListLoader = null;
    private String classId = "";
    private MeetingBroadcastReceiver2 receiver;

    @Override
    public void setActionBarLayout(int layoutId) {
        super.setActionBarLayout(layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_list);
        meetingListLoader = new MeetingListController(this);
        meetingListLoader.initView();
        meetingListLoader.start();

        // classId starts as "", so this read runs on every create, after the controller has
        // already started.
        if (StringUtils.isEmpty(classId)) {
            classId = PreferenceStore.getInstance().getString(this, "classId");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With no stored class id no receiver is registered, and onStop catches the exception
        // thrown when unregistering.
        if (!StringUtils.isEmpty(classId)) {
            receiver = new MeetingBroadcastReceiver2(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.meltania.gyy.tv.broadcast.groupchat." + classId);
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
