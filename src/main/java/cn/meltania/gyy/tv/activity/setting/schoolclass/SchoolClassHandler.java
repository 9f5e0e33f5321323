/*
 * Applies updates to SchoolClassActivity on the thread that created the handler, keyed by
 * msg.what. Messages 0 to 5 write a chosen duty, school, grade, class or subject into the screen
 * and the shared SchoolClassData. Message 6 reloads the avatar from its stored URL, 7 and 8 start
 * and stop the progress animation, and 9 runs refreshViews.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import org.json.JSONObject;

class SchoolClassHandler extends Handler {
    final SchoolClassActivity activity;

    SchoolClassHandler(SchoolClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.adapter != null)
                    activity.adapter.notifyDataSetChanged();
                // falls through: the duty text is set from msg.obj as well
            case 1:
                // Cases 0 and 1 expect msg.obj to be the duty label as a String; any other type
                // throws ClassCastException.
                String duty = (String)msg.obj;
                activity.dutySelectText.setText(duty);
                break;
            case 2:
                JSONObject school = (JSONObject)msg.obj;
                activity.schoolSelectText.setText(JsonUtils.getString(school, "fullName"));
                // A new school clears the grade and class ids and labels, so ids that belong to
                // the old school are not kept.
                activity.data.setSchoolId(JsonUtils.getString(school, "shoid"));
                activity.data.setGradeId("");
                activity.data.setClassId("");
                activity.gradeText.setText("");
                activity.classSelectText.setText("");
                break;
            case 3:
                JSONObject grade = (JSONObject)msg.obj;
                // Stores the grade's uiid as gradeId; only the class label is cleared here, and
                // data's classId keeps its value.
                activity.data.setGradeId(JsonUtils.getString(grade, "uiid"));
                activity.gradeText.setText(JsonUtils.getString(grade, "gradeName"));
                activity.classSelectText.setText("");
                break;
            case 4:
                JSONObject schoolClass = (JSONObject)msg.obj;
                activity.data.setClassId(JsonUtils.getString(schoolClass, "uiid"));
                activity.classSelectText.setText(JsonUtils.getString(schoolClass, "fullName"));
                break;
            case 5:
                String subjects = (String)msg.obj;
                activity.subjectSelectText.setText(subjects);
                break;
            case 6:
                // Reads the URL saved in preferences, not msg.obj, so the new URL has to be stored
                // before this message is sent.
                String newAvatar =
                        PreferenceStore.getInstance().getString(activity, "userAvatarUrl");
                ImageLoaderHelper.displayImage(newAvatar, activity.headImage,
                        ImageLoaderHelper.teacherAvatarOptions);
                break;
            case 7:
                CommonUtils.startFrameAnimation(activity.progressView);
                break;
            case 8:
                CommonUtils.stopFrameAnimation(activity.progressView);
                break;
            case 9:
                activity.refreshViews();
                break;
            default:
                break;
        }
    }
}
