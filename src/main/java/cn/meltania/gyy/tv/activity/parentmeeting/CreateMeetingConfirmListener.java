/*
 * Runs when the user confirms the create-meeting prompt. It closes both dialogs and builds a JSON
 * request from the form values plus the stored class id and user name. It then passes the request
 * straight to the panel's handler with code 10. Each put sits in its own try block, so a failing
 * field does not stop the remaining fields from being added.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import java.util.Date;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

class CreateMeetingConfirmListener implements android.view.View.OnClickListener {

    final CreateMeetingClickListener2 parent;
    private final Dialog dialog;
    private final String subject;
    private final String alarm;
    private final String startTime;
    private final Date date;

     CreateMeetingConfirmListener( CreateMeetingClickListener2 listener, Dialog meetingDialog, String meetingSubject, String meetingAlarm, String meetingStartTime, Date startDate)
    {
        parent = listener;
        dialog = meetingDialog;
        subject = meetingSubject;
        alarm = meetingAlarm;
        startTime = meetingStartTime;
        date = startDate;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
        DialogHelper.dismissDialog();
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put("opType", "1");
        }
        catch(JSONException e) { }
        try
        {
            jsonobject.put("clsId", PreferenceStore.getInstance().getString(parent.activity.activity, "classId"));
        }
        catch(JSONException e) { }
        try
        {
            jsonobject.put("mSubject", subject);
        }
        catch(JSONException e) { }
        try
        {
            jsonobject.put("mAlarm", alarm);
        }
        catch(JSONException e) { }
        try
        {
            jsonobject.put("startTime", startTime);
        }
        catch(JSONException e) { }
        try
        {
            // timeStart carries the parsed date as epoch milliseconds in string form, alongside
            // the raw startTime text.
            jsonobject.put("timeStart", String.valueOf(date.getTime()));
        }
        catch(JSONException e) { }
        try
        {
            // The creator value is the stored userName followed by a fixed escaped suffix.
            jsonobject.put("creator", (new StringBuilder()).append(PreferenceStore.getInstance().getString(parent.activity.activity, "userName")).append("\u8001\u5E08").toString());
        }
        catch(JSONException e) { }
        try
        {
            jsonobject.put("token", "create_meeting");
        }
        catch(JSONException e) { }
        Message message = parent.activity.handler.obtainMessage();
        message.obj = jsonobject;
        message.what = 10;
        // handleMessage is called directly instead of sendMessage. The message is therefore
        // processed synchronously within this click rather than queued.
        parent.activity.handler.handleMessage(message);
    }
}
