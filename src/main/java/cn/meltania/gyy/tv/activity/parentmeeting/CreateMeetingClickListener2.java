/*
 * Validates the create-meeting form when its submit button is clicked and, if every check passes,
 * opens a confirmation prompt. It reads the start-time text, the subject and the checked reminder
 * option, then checks them in order: start time present, start time not in the past, subject
 * present, subject at most 30 characters. The first failing check shows a toast and puts an error
 * border on the offending field. Success hands all values to CreateMeetingConfirmListener, with
 * CancelDialogClickListener for the prompt's cancel button.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.DateUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.FocusBorderUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.Date;

class CreateMeetingClickListener2 implements android.view.View.OnClickListener {

    final ChatInputPanel activity;
    private final TextView textView;
    private final EditText editText;
    private final RadioGroup radioGroup;
    private final Dialog dialog;

    CreateMeetingClickListener2( ChatInputPanel panel, TextView textview, EditText edittext, RadioGroup radiogroup, Dialog meetingDialog)
    {
        activity = panel;
        textView = textview;
        editText = edittext;
        radioGroup = radiogroup;
        dialog = meetingDialog;
    }

    public void onClick(View v)
    {
        String startTime = textView.getText().toString();
        String subject = editText.getEditableText().toString();
        int checkedId = radioGroup.getCheckedRadioButtonId();
        // The alarm stays "1" when no radio button is checked (getCheckedRadioButtonId then
        // returns -1) or when the checked id matches none of the three buttons.
        String alarm = "1";
        if(R.id.radioButton1 == checkedId)
            alarm = "1";
        else if(R.id.radioButton2 == checkedId)
            alarm = "2";
        else if(R.id.radioButton3 == checkedId)
            alarm = "3";
        if(StringUtils.isEmpty(startTime))
        {
            ToastUtil.showToast(activity.activity, "\u8BF7\u9009\u62E9\u5F00\u4F1A\u65F6\u95F4");
            FocusBorderUtils.setErrorBorder(textView);
        } else
        {
            // The text is parsed with the pattern yyyy-MM-dd HH:mm. A null result skips the
            // past-time check and falls through to the subject checks.
            Date date = DateUtils.parse(startTime, "yyyy-MM-dd HH:mm");
            if(date != null && date.before(new Date()))
            {
                ToastUtil.showToast(activity.activity, "\u4F1A\u8BAE\u5F00\u59CB\u65F6\u95F4\u4E0D\u80FD\u5C0F\u4E8E\u5F53\u524D\u65F6\u95F4");
                FocusBorderUtils.setErrorBorder(textView);
            } else if(StringUtils.isEmpty(subject))
            {
                ToastUtil.showToast(activity.activity, "\u8BF7\u586B\u5199\u5BB6\u957F\u4F1A\u4E3B\u9898");
                FocusBorderUtils.setErrorBorder(editText);
            } else if(subject.length() > 30)
            {
                // Reached only for subjects over 30 chars. Length counts UTF-16 chars, so a
                // 31-char subject is rejected here and a 30-char one passes.
                ToastUtil.showToast(activity.activity, "\u4F1A\u8BAE\u4E3B\u9898\u8BF7\u52FF\u8D85\u8FC730\u4E2A\u5B57");
                FocusBorderUtils.setErrorBorder(editText);
            } else
            {
                DialogHelper.showTipDialog(activity.activity, "\u63D0\u793A", "\u786E\u8BA4\u53EC\u5F00\u672C\u6B21\u5728\u7EBF\u5BB6\u957F\u4F1A", "\u786E\u5B9A", "\u53D6\u6D88", new CreateMeetingConfirmListener(this, dialog, subject, alarm, startTime, date), new CancelDialogClickListener(this, dialog));
            }
        }
    }
}
