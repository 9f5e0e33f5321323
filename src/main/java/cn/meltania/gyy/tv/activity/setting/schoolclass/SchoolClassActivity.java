/*
 * Shows and edits a teacher's profile (name, sex, duty, school, grade, class, subjects and
 * avatar), and lets the user switch to a report-error panel. onCreate runs initData, which fills a
 * SchoolClassData with ids from PreferenceStore and with the first cached duty and subject, then
 * builds the adapter and the UserInfoEditor presenter around that same data and the handler. Once
 * the views are bound, initAfterViews posts message 9 so that SchoolClassHandler calls
 * refreshViews, which fills both the read-only texts and the edit fields from stored preferences
 * and ChatState. The pickers and the upload go to the presenter, and every activity result is
 * passed to it as well.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.classset.AddClassActivity_;
import cn.meltania.gyy.tv.activity.common.dataselect.DataSelectCommonActivity_;
import cn.meltania.gyy.tv.activity.common.input.InputActivity_;
import cn.meltania.gyy.tv.activity.setting.schoolclass.adapter.SchoolClassAdapter;
import cn.meltania.gyy.tv.module.cache.ChatState;
import cn.meltania.gyy.tv.module.dto.KeyValue;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.personal.view.RoundedImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_teacher_school_class)
public class SchoolClassActivity extends BaseActionBarActivity {
  /**
   * Does the picker, save and photo work; it is created in initData, so it stays null until
   * onCreate has run.
   */
  private UserInfoEditor presenter;
  @ViewById
  TextView nameText;
  @ViewById
  TextView sexText;
  @ViewById
  TextView dutyText;
  @ViewById
  TextView schoolText;
  @ViewById
  TextView gradeText;
  @ViewById
  TextView classText;
  @ViewById
  TextView codeText;
  @ViewById
  TextView subjectsText;
  @ViewById
  TextView schoolSelectText;
  @ViewById
  TextView dutySelectText;
  @ViewById
  TextView classSelectText;
  @ViewById
  TextView subjectSelectText;
  @ViewById
  Button uploadHeadButton;
  @ViewById
  Button infoReportButton;
  @ViewById
  Button errSubmitButton;
  @ViewById
  RoundedImageView headImage;
  @ViewById
  EditText nameInput;
  @ViewById
  RadioGroup sexGroup;
  @ViewById
  RadioButton maleRadio;
  @ViewById
  RadioButton femaleRadio;
  @ViewById
  ScrollView infoScrollView;
  @ViewById
  ImageView splitDutyIcon;
  @ViewById
  LinearLayout reportErrLayout;
  @ViewById
  LinearLayout dutyLayout;
  /**
   * Holds the selected ids; it is shared with the presenter and, through its duty list, with the
   * adapter.
   */
  SchoolClassData data;
  SchoolClassAdapter adapter;

  /**
   * Must run before the views are bound, because refreshViews, reached through message 9, uses
   * presenter and data; handler is already set, since field initializers run when the object is
   * constructed.
   */
  private void initData() {
    data = new SchoolClassData();
    adapter = new SchoolClassAdapter(this, data.getDuties());
    presenter = new UserInfoEditor(this, data, adapter, handler);
    data.setSchoolId(PreferenceStore.getInstance().getString(this, "schoolId"));
    data.setClassId(PreferenceStore.getInstance().getString(this, "classId"));
    data.setUserId(PreferenceStore.getInstance().getString(this, "userId"));
    // Only the first stored duty supplies dutyCode; a null or empty array leaves dutyCode at its
    // default empty string.
    JSONArray duties =
      JsonUtils.parseJsonArray(PreferenceStore.getInstance().getString(this,
        "userDuty"), new JSONArray());
    if ((duties != null) && (duties.length() > 0)) {
      try {
        JSONObject obj = duties.getJSONObject(0);
        data.setDutyCode(JsonUtils.getString(obj, "dutyCode"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // The first cached subject supplies subjectId; an empty cache leaves it unset.
    if (ChatState.classSubjects.size() > 0) {
      data.setSubjectId(((KeyValue)ChatState.classSubjects.get(0)).getValue());
    }
  }

  /**
   * Created when the activity object is built, so it already exists when initData hands it to the
   * presenter.
   */
  Handler handler = new SchoolClassHandler(this);

  /**
   * Reads everything from PreferenceStore and ChatState rather than from data, so it shows the
   * stored profile and not unsaved selections.
   */
  final void refreshViews() {
    String avatarUrl =
      PreferenceStore.getInstance().getString(this, "userAvatarUrl");
    String teaName = PreferenceStore.getInstance().getString(this, "userName");
    String teaCode = "";
    String teaGender = "";
    String schoolname = "";
    String grade = "";
    try {
      JSONObject obj =
        JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(this,
          "userBase"), new JSONObject());
      teaCode = JsonUtils.getString(obj, "uniqueId");
      teaGender = JsonUtils.getString(obj, "sex");
      schoolname =
        PreferenceStore.getInstance().getString(this, "schoolShortName");

      // Duty names are joined with no separator, so duties named A and B show as AB; with no
      // duties the label becomes 教师.
      JSONArray duties =
        JsonUtils.parseJsonArray(PreferenceStore.getInstance().getString(this,
          "userDuty"), new JSONArray());
      if ((duties != null) && (duties.length() > 0)) {
        for (int i = 0; i < duties.length(); i++) {
          JSONObject o = duties.getJSONObject(i);
          grade = grade + JsonUtils.getString(o, "dutyName");
        }
      } else {
        grade = "教师";
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    String className = PreferenceStore.getInstance().getString(this, "className");

    // Each subject name gets a trailing space, so two subjects A and B give "A B ".
    StringBuilder subjects = new StringBuilder();
    for (int i = 0; i < ChatState.classSubjects.size(); i++) {
      String subject = ((KeyValue)ChatState.classSubjects.get(i)).getKey();
      subjects.append(subject + " ");
    }
    //set avatar
    ImageLoaderHelper.displayImage(avatarUrl, headImage, ImageLoaderHelper.teacherAvatarOptions);
    //set text
    codeText.setText(teaCode);

    nameText.setText(teaName);

    // Only the stored value "1" means male; anything else, including an empty sex, shows as
    // female.
    sexText.setText("1".equals(teaGender) ? "男" : "女");

    dutyText.setText(grade);

    schoolText.setText(schoolname);

    classText.setText(className);

    subjectsText.setText(subjects.toString());

    //set edit text

    nameInput.setText(PreferenceStore.getInstance().getString(this, "userName"));

    // Checks the matching radio and makes its label white, since -1 as an ARGB int is opaque
    // white.
    if ("1".equals(teaGender)) {
      sexGroup.check(R.id.mUserSexMale_rb);
      maleRadio.setTextColor(-1);
    } else {
      sexGroup.check(R.id.mUserSexFemale_rb);
      femaleRadio.setTextColor(-1);
    }
    dutySelectText.setText(grade);

    schoolSelectText.setText(schoolname);

    // The presenter fills the grade label from the school id; it is not read from preferences.
    presenter.loadGradeList(data.getSchoolId(), gradeText);

    classSelectText.setText(className);

    subjectSelectText.setText(subjects.toString());
  }

  /**
   * A checked label turns white and an unchecked one goes back to blue_text; this is driven by the
   * male radio's change listener.
   */
  @CheckedChange
  void onMaleChecked(boolean isChecked) {
    if (isChecked)
      maleRadio.setTextColor(-1);
    else
      maleRadio.setTextColor(getResources().getColor(R.color.blue_text));
  }

  @CheckedChange
  void onFemaleChecked(boolean isChecked) {
    if (isChecked)
      femaleRadio.setTextColor(-1);
    else
      femaleRadio.setTextColor(getResources().getColor(R.color.blue_text));
  }

  /**
   * Opens the common data selector in tag 2 mode with the current duty text; its result returns
   * under request code 6 and goes to the presenter.
   */
  public void chgTeaDuty(View view) {
    Intent intent = new Intent(this, DataSelectCommonActivity_.class);
    intent.putExtra("tag", 2);
    intent.putExtra("data", this.dutyText.getText().toString());
    startActivityForResult(intent, 6);
  }

  /**
   * Builds a two-entry choice list and marks 男 when the current text is 男, otherwise 女; the
   * selector returns under request code 5.
   */
  public void chgTeaGender(View view) {
    String gender = this.sexText.getText().toString();
    JSONArray selectData =
      JsonUtils.parseJsonArray("[{'name':'男','selected':'0'},{'name':'女','selected':'0'}]",
        new JSONArray());
    if ("男".equals(gender)) {
      JSONObject obj1 = JsonUtils.getJsonObjectAt(selectData, 0);
      JsonUtils.putSafely(obj1, "selected", "1");
    } else {
      JSONObject obj2 = JsonUtils.getJsonObjectAt(selectData, 1);
      JsonUtils.putSafely(obj2, "selected", "1");
    }
    Intent intent = new Intent(this, DataSelectCommonActivity_.class);
    intent.putExtra("tag", 0);
    intent.putExtra("data", selectData.toString());
    startActivityForResult(intent, 5);
  }

  /**
   * Passes the displayed name to InputActivity_ under request code 4.
   */
  public void chgTeaName(View view) {
    Intent intent = new Intent(this, InputActivity_.class);
    intent.putExtra("teaName", this.nameText.getText().toString());
    startActivityForResult(intent, 4);
  }

  public void clsManage(View view) {
    Intent intent = new Intent(this, AddClassActivity_.class);
    startActivity(intent);
  }

  /**
   * Posts message 9 instead of calling refreshViews directly, so the refresh runs from the
   * handler's queue after view binding returns.
   */
  @AfterViews
  void initAfterViews() {
    this.handler.sendEmptyMessage(9);
  }

  /**
   * Acts as back: from the info view it closes the activity, and from the report-error panel it
   * returns to the info view.
   */
  @Click
  void onToggleInfoClick() {
    if (this.infoScrollView.getVisibility() == View.VISIBLE)
      finish();
    else {
      this.reportErrLayout.setVisibility(View.GONE);
      this.infoReportButton.setVisibility(View.VISIBLE);
      this.infoScrollView.setVisibility(View.VISIBLE);
    }
  }

  @Click
  void onShowReportErr() {
    this.infoScrollView.setVisibility(View.GONE);
    this.infoReportButton.setVisibility(View.GONE);
    this.reportErrLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Bound to the upload head button; it checks connectivity before opening the presenter's photo
   * dialog and shows a toast when there is no network.
   */
  @Click
  void onSubmitClick() {
    if (CommonUtils.isNetworkAvailable(this)) {
      presenter.showPhotoDialog();
    } else {
      ToastUtil.showToast(this, "当前网络暂不可用，请检查你的网络设置");
    }
  }

  /**
   * Bound to the error submit button; it sends the stored userId, not data's, with data's classId
   * and the live name input and sex group.
   */
  @Click
  void onSaveClick() {
    String userId = PreferenceStore.getInstance().getString(this, "userId");
    presenter.submitTeacherInfo(userId, data.getClassId(), this.nameInput, this.sexGroup);
  }

  /**
   * super runs first; the presenter then gets every request code, including 4, 5 and 6 started
   * here, along with headImage.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    this.presenter.onActivityResult(requestCode, resultCode, data, this.headImage);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
  }

  /**
   * These five pickers are each forwarded unchanged to the presenter with the tapped view.
   */
  public void showClassChoose(View view) {
    this.presenter.showClassChoose(view);
  }

  public void showDutyChoose(View view) {
    this.presenter.showDutyChoose(view);
  }

  public void showGradeChoose(View view) {
    this.presenter.showGradeChoose(view);
  }

  public void showSchoolChoose(View view) {
    this.presenter.showSchoolChoose(view);
  }

  public void showSubjectChoose(View view) {
    this.presenter.showSubjectChoose(view);
  }
}
