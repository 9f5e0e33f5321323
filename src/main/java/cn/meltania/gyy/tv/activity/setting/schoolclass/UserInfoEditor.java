/*
 * Edits a user's profile and teacher assignment on behalf of a host Activity. It gets an avatar
 * from the camera or gallery, crops it when it is larger than 250 pixels, uploads it, and sends
 * name, gender and duty changes to the server. It also opens list dialogs for school, grade,
 * class, duty and subject, and checks and submits the teacher form. The host must forward its
 * onActivityResult calls here, since every photo step and every field editor reports back through
 * that method. Cached user data is read from and written to PreferenceStore, network replies go to
 * callback objects built with this editor, and the handler receives numeric messages after updates
 * and saves.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.setting.schoolclass.adapter.SchoolClassAdapter;
import cn.meltania.gyy.tv.file.FileCodec;
import cn.meltania.gyy.tv.module.cache.RequestStore;
import cn.meltania.gyy.tv.module.cache.ChatState;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.personal.view.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoEditor {
    
    /**
     * Request codes for gallery pick, camera capture and crop, in that order; startCrop and
     * pickPhotoFromGallery pass two of them to startActivityForResult.
     */
    final private int pickPhotoRequest = 1;
    final private int takePhotoRequest = 2;
    final private int cropRequest = 3;
    
    /**
     * Deleted recursively when a camera capture is cancelled.
     */
    private File tempFile;
    /**
     * Path of the image that uploadHeaderPic sends; the camera, gallery and crop branches of
     * onActivityResult set it before each upload.
     */
    private String photoPath = "";
    
    /**
     * Created lazily by showPhotoDialog and reused until dismissPhotoDialog clears it.
     */
    private Dialog photoDialog;
    /**
     * Bitmap decoded from a camera or gallery result, used only to test whether the image fits
     * within 250 pixels.
     */
    Bitmap bitmap;
    
    /**
     * Working copies that updateUserInfo fills from preferences and then overrides with the one
     * edited field before posting.
     */
    String userName = "";
    String gender = "";
    String dutyCode = "";
    String remark;
    
    /**
     * An EditCallbackImpl bound to this editor, created in the constructor.
     */
    private SchoolClassTag callback;
    private SchoolClassAdapter adapter;
    /**
     * Holds the selected school, grade, duty and subject ids that the choose dialogs and
     * submitTeacherInfo check.
     */
    SchoolClassData classInfo;
    /**
     * Receives the numeric messages 6, 7, 8 and 9 sent by the save and update methods.
     */
    Handler handler;
    Activity activity;
    
    public UserInfoEditor (Activity activity,
            SchoolClassData classInfo, SchoolClassAdapter adapter, Handler handler) {
        this.activity = activity;
        this.classInfo = classInfo;
        this.adapter = adapter;
        this.handler = handler;
        callback = new EditCallbackImpl(this);
    }
    
    /**
     * Registers a JPEG row in the external images table with its DATA column set to
     * folder/fileName, then writes the bytes through the resolver's output stream for the new Uri.
     * Any exception along the way is logged and makes the result null, which the crop branch of
     * onActivityResult treats as a failed save. The title is the file name with .jpg removed, e.g.
     * 123.jpg gives 123.
     */
    private Uri saveImageToMediaStore(String folder, String fileName, byte[] data) {
        String filePath = folder + "/" + fileName;
        Uri fileUri;
        OutputStream outputStream;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, new Date().getTime());
            contentValues.put(MediaStore.Images.ImageColumns.ORIENTATION, "0");
            contentValues.put(MediaStore.Images.ImageColumns.TITLE, fileName.replace(".jpg", ""));
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.Images.ImageColumns.SIZE, data.length);
            contentValues.put(MediaStore.Images.ImageColumns.DATA, filePath);
            fileUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
            outputStream = activity.getContentResolver().openOutputStream(fileUri);
            outputStream.write(data);
            outputStream.close();
        } catch (Exception e) {
            fileUri = null;
            Log.e("insertMediaStore:", "Failed to save the Bitmap file. FilePath:" + filePath);
        }
        return fileUri;
    }
    
    /**
     * Opens a full-screen list dialog backed by the shared adapter and at once starts the network
     * load for dataMode. Mode 2 lists schools, mode 3 lists the grades of the school in
     * parentCode, and mode 4 lists the classes of the grade in parentCode, matching
     * loadErrInfoList. Keyword edits, row taps and the cancel button go to listener objects that
     * receive this editor, the mode and, where needed, the dialog.
     */
    private void showCommonPickDialog(Activity activity, int dataMode, String parentCode) {
        final Dialog dialog = new Dialog(activity, R.style.style_Dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.dialog_schoolclass_commonpick);
        EditText etKeywords = (EditText)window.findViewById(R.id.etKeywords);
        Button btnCancel = (Button)window.findViewById(R.id.btnCancel);
        // Only the school list, which is opened with a null parentCode, shows the keyword box;
        // grade and class lists are fetched by id.
        if (StringUtils.isEmpty(parentCode)) {
            etKeywords.setVisibility(View.VISIBLE); // 无上级编码（学校列表）时显示搜索框
        }
        ListView lvListView = (ListView)window.findViewById(R.id.lvListView);
        lvListView.setAdapter(adapter);
        etKeywords.addTextChangedListener(new InputWatcher(this, dataMode, parentCode));
        lvListView.setOnItemClickListener(new ObjectSelectListener(this, dataMode, dialog));
        btnCancel.setOnClickListener(new CancelClickListener(this, dialog));
        // The first load sends parentCode as the query value, so for schools a null code goes out
        // as the shoName keyword.
        this.loadErrInfoList(dataMode, parentCode);
    }
    
    /**
     * Static entry point that forwards straight to saveUserInfo.
     */
    static void access$4000(UserInfoEditor editor, String name, String sex, String dutyName, String dutyCode) {
        editor.saveUserInfo(name, sex, dutyName, dutyCode);
    }
    
    /**
     * Stores the new avatar URL twice: under its own userAvatarUrl key and as headPictureUrl
     * inside the cached userBase JSON. Message 6 goes to the handler only after the userBase write
     * succeeds; a JSONException skips that write and the message, although userAvatarUrl is
     * already saved by then.
     */
    void saveAvatarUrl(String url) {
        PreferenceStore.getInstance().putAndCommit(activity, "userAvatarUrl", url);
        JSONObject userBase = JsonUtils.parseJsonObject(
                PreferenceStore.getInstance().getString(activity, "userBase"), new JSONObject());
        try {
            userBase.put("headPictureUrl", url);
            PreferenceStore.getInstance().putAndCommit(activity, "userBase", userBase.toString());
            handler.sendEmptyMessage(6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Commits a profile into preferences. The sex is merged into the existing userBase object, the
     * name is stored as userName, and userDuty is replaced with a one-element array holding the
     * given duty name and code, so any earlier entries are discarded. Handler messages 9 and then
     * 8 follow the writes.
     */
    void saveUserInfo(String name, String sex, String dutyName, String dutyCode) {
        JSONObject userBase = JsonUtils.parseJsonObject(
            PreferenceStore.getInstance().getString(activity, "userBase"), new JSONObject());
        JsonUtils.putSafely(userBase, "sex", sex);
        PreferenceStore.getInstance().putAndCommit(activity, "userBase", userBase.toString());
        PreferenceStore.getInstance().putAndCommit(activity, "userName", name);
        JSONArray userDuty = new JSONArray();
        JSONObject dutyObj = new JSONObject();
        JsonUtils.putSafely(dutyObj, "dutyName", dutyName);
        JsonUtils.putSafely(dutyObj, "dutyCode", dutyCode);
        JsonUtils.appendToArray(userDuty, dutyObj);
        PreferenceStore.getInstance().putAndCommit(activity, "userDuty", userDuty.toString());
        handler.sendEmptyMessage(9);
        handler.sendEmptyMessage(8);
    }
    
    /**
     * Rebuilds the full profile from cached preferences and posts it, replacing only the field
     * chosen by type: 4 sets the name, 5 the sex code and 6 the duty code. Any other type posts
     * the cached values unchanged. These type values are the request codes onActivityResult gets
     * from the name, gender and duty editors. Handler message 7 is sent before the request, and
     * VerifyCallback handles the reply.
     */
    void updateUserInfo(int type, String data) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, "当前网络不可用，请检查你的网络设置");
            return;
        }
        handler.sendEmptyMessage(7);
        String userToken = PreferenceStore.getInstance().getString(activity, "token");
        userName = PreferenceStore.getInstance().getString(activity, "userName");
        
        JSONObject userBaseObj = JsonUtils.parseJsonObject(
            PreferenceStore.getInstance().getString(activity, "userBase"), new JSONObject());
        // A non-empty birthday is passed through StringUtils.truncate with a limit of 11 before
        // being sent as birthDate; an empty one is sent as it is.
        String birthday = JsonUtils.getString(userBaseObj, "birthday");
        if (!StringUtils.isEmpty(birthday)) {
            birthday = StringUtils.truncate(birthday, 11, "");
        }
        JSONObject userContactObj = JsonUtils.parseJsonObject(
            PreferenceStore.getInstance().getString(activity, "userContact"), new JSONObject());
        String address = JsonUtils.getString(userContactObj, "address");
        String mobile = JsonUtils.getString(JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(
            activity, "userContact"), new JSONObject()), "mobile");
        String email = JsonUtils.getString(JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(
            activity, "userContact"), new JSONObject()), "email");
        JSONObject userBase = JsonUtils.parseJsonObject(
            PreferenceStore.getInstance().getString(activity, "userBase"), new JSONObject());
        gender = JsonUtils.getString(userBase, "sex");
        // The duty code is not read from preferences directly. The name in the first userDuty
        // entry is looked up in RequestStore.requests, and when no duty is stored the lookup uses
        // the name 教师 (teacher).
        dutyCode = "";
        
        JSONArray userDuty = JsonUtils.parseJsonArray(
            PreferenceStore.getInstance().getString(activity, "userDuty"), new JSONArray());
        if (null != userDuty && userDuty.length() > 0) {
            String defaultDutyName = JsonUtils.getString(JsonUtils.getJsonObjectAt(userDuty, 0), "dutyName");
            dutyCode = (String) RequestStore.requests.get(defaultDutyName);
        } else {
            dutyCode = (String) RequestStore.requests.get("教师");
        }
        switch (type) {
        case 4:
            userName = data;
            break;
        case 5:
            gender = data;
            break;
        case 6:
            dutyCode = data;
            break;
        }
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        params.put("birthDate", birthday);
        params.put("address", address);
        params.put("mobile", mobile);
        params.put("email", email);
        params.put("sex", gender);
        params.put("dutyCode", dutyCode);
        String url = "https://admin.schoolportal.example/ws/json/user/updateSelInfo";
        // Fields that are not being edited are sent back from the cache, so the request always
        // carries every profile field along with the user's token.
        HttpHelper.REQUEST_OBJ.postWithToken(url, userToken, params, new VerifyCallback(this));
    }
    
    /**
     * Launches the system crop activity with a 1:1 aspect and 250x250 output. The return-data
     * extra asks for the cropped bitmap in the result Intent's data extra, which the cropRequest
     * branch of onActivityResult reads.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);// 关闭人脸检测
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, cropRequest);
    }
    
    /**
     * Static entry point that forwards to saveAvatarUrl.
     */
    static void access$4200(UserInfoEditor editor, String url) {
        editor.saveAvatarUrl(url);
    }
    
    /**
     * Resolves a content or file Uri to a filesystem path. When the resolver returns a cursor, the
     * DATA column of the first row is used. A missing row, a missing column, a null value or the
     * literal text null shows a centred toast saying the image was not found and gives an empty
     * string. Without a cursor, the Uri's own path is used if that file exists; otherwise the same
     * toast appears and the result is empty.
     */
    public String getImagePathFromUri(Uri uri) {
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        String photoPath = "";
        if (cursor != null) {
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            photoPath = (cursor.moveToFirst() && dataIndex >= 0) ? cursor.getString(dataIndex) : null;
            cursor.close();
            if(photoPath == null || photoPath.equals("null")){      
                Toast toast  = Toast.makeText(activity, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                photoPath = "";
            }                    
        } else {
            File file = new File(uri.getPath());
            if (file.exists()) {
                photoPath = file.getAbsolutePath();
            } else {
                Toast toast  = Toast.makeText(activity, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                photoPath = "";
            }
        }
        return photoPath;
    }
    
    public void uploadHeaderPic() {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, "当前网络暂不可用，请检查你的网络设置");
            return;
        }
        // PhotoUtil.compressImage returns a path for a compressed copy; if no file exists at that
        // path, the original photoPath is uploaded instead.
        String filePath = PhotoUtil.compressImage(this.photoPath);
        File file = new File(filePath);
        if (!file.exists()) {
            filePath = photoPath;
        }
        // The chosen file is encoded to a string and sent as picStr, with the userId preference
        // sent as stuId. The progress dialog is shown before the request, and UploadHeadCallback
        // receives the reply.
        String encodedFile = FileCodec.encodeFile(filePath);
        String userToken = PreferenceStore.getInstance().getString(activity, "token");
        String stuId = PreferenceStore.getInstance().getString(activity, "userId");
        Map<String, String> params = new HashMap<String, String>();
        params.put("picStr", encodedFile);
        params.put("stuId", stuId);
        DialogHelper.showProgressDialog(activity, "头像上传中...");
        HttpHelper.REQUEST_OBJ.postWithToken("https://admin.schoolportal.example/ws/json/user/uploadHeaderPic",
            userToken, params, new UploadHeadCallback(this));
    }
    
    /**
     * Dispatches every result the host Activity receives. Request codes for the camera, gallery
     * and crop drive the photo flow, and codes 4, 5 and 6 carry the name, gender and duty editors'
     * results into updateUserInfo.
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data, RoundedImageView headerImage) {
        // A camera result can arrive with a null Intent, so the method returns early only when
        // there is neither an Intent nor a PhotoUtil.cameraFile to use.
        if (data == null && PhotoUtil.cameraFile == null) {
            return;
        }

        if (requestCode == takePhotoRequest) { // 拍照结果
            if (resultCode == Activity.RESULT_OK) { // 拍照result_ok = -1
                if (PhotoUtil.cameraFile != null) {
                    // The captured file itself becomes the upload path; the bitmap is decoded only
                    // to check its size.
                    photoPath = PhotoUtil.cameraFile.toString();
                    Uri fileUri = Uri.fromFile(PhotoUtil.cameraFile);

                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(
                            activity.getContentResolver(), fileUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An image at most 250 pixels in both dimensions, which is the crop output
                    // size, is uploaded as it is; otherwise it is cropped first. For example,
                    // 250x200 uploads directly, while 251x100 goes to the crop screen. A null
                    // bitmap also goes to crop.
                    if (null != bitmap && bitmap.getHeight() <= 250
                            && bitmap.getWidth() <= 250) { // 图片足够小，直接上传
                        uploadHeaderPic();
                    } else {
                        // 剪切大图
                        startCrop(fileUri);
                    }
                }
            } else {
                // A cancelled capture removes tempFile when one is set.
                if (tempFile != null) {
                    PhotoUtil.deleteRecursively(tempFile);
                }
            }
        } else if (requestCode == pickPhotoRequest) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) { // 从相册
                    Uri uri = data.getData();
                    if (null != uri) {
                        // The gallery Uri is turned into a file path so that the size check, the
                        // crop and the upload all work from a file; an unresolved path comes back
                        // as an empty string.
                        photoPath = getImagePathFromUri(uri);
                        File file = new File(photoPath);
                        Uri fileUri = Uri.fromFile(file);

                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(
                                activity.getContentResolver(), fileUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (null != bitmap && bitmap.getHeight() <= 250
                            && bitmap.getWidth() <= 250) {
                            uploadHeaderPic();
                        } else {
                            startCrop(fileUri);
                        }
                    }

                }
            }
        } else if (requestCode == cropRequest) {
            // 保存剪切后图片到本地并上传到服务器
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The crop activity returns the bitmap in the data extra because startCrop set
                    // return-data.
                    Bitmap photo = (Bitmap)data.getParcelableExtra("data");
                    if (null == photo) {
                        ToastUtil.showToast(activity, "获取图片失败");
                        return;
                    }

                    // A millisecond timestamp names the JPEG, so each crop is written to a
                    // separate file in the compress directory.
                    String filename = System.currentTimeMillis() + ".jpg";

                    FileOutputStream b = null;
					try {
						File compressFile = new File(PhotoUtil.getCompressDir(), filename);
						b = new FileOutputStream(compressFile);
                        // Written at JPEG quality 100; the stream is flushed and closed in finally
                        // even if compression stops early.
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, b);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
							if (b != null) {
								b.flush();
								b.close();
							}
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    Uri fileUri;
                    try {
                        // The file just written is read back into memory in 1024-byte chunks and
                        // registered through saveImageToMediaStore. If any of this throws, for
                        // example because the file could not be created above, the bitmap is
                        // inserted with MediaStore.Images.Media.insertImage instead.
                        File compressedFile = new File(
                            PhotoUtil.getCompressDir().getPath() + File.separator + filename);
                        FileInputStream is = new FileInputStream(compressedFile);
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        byte[] byteArray = new byte[1024];
                        int count = -1;
                        while ((count = is.read(byteArray)) != -1) {
                            os.write(byteArray, 0, count);
                        }
                        is.close();
                        os.close();
                        byte[] photoArray = os.toByteArray();
                        fileUri = saveImageToMediaStore(
                            PhotoUtil.getCompressDir().getPath(), filename, photoArray);
                    } catch (Exception e) {
                        fileUri = Uri.parse(MediaStore.Images.Media.insertImage(
                            activity.getContentResolver(), photo, null, null));
                    }
                    // The upload path is always the compress-directory file, whichever media store
                    // route produced fileUri; fileUri only serves as a success check.
                    photoPath = PhotoUtil.getCompressDir().getPath() + File.separator + filename;
                    
                    if (null == fileUri) {
                        ToastUtil.showToast(activity, "获取图片失败");
                    } else {
                        uploadHeaderPic();
                    }
                }
            }
        } else if (requestCode == 4) {
            if (null != data) {
                // Name editor result: an empty name is rejected with a toast; any other name is
                // sent as update type 4.
                String inputedName = data.getStringExtra("inputed");
                if (StringUtils.isEmpty(inputedName)) {
                    ToastUtil.showToast(activity, "姓名不能为空，请重新输入");
                } else {
                    int msg = 4;
                    updateUserInfo(msg, inputedName);
                }
            }
        } else if (requestCode == 5) {
            if (null != data) {
                String sex = data.getStringExtra("gender");
                if (!StringUtils.isEmpty(sex)) {
                    int msg = 5;
                    // Gender editor result: the label 男 (male) becomes 1, and any other non-empty
                    // label becomes 0.
                    updateUserInfo(msg, "男".equals(sex) ? "1" : "0");
                }
            }
        } else if (requestCode == 6) {
            if (null != data) {
                String duty = data.getStringExtra("duty");
                if (!StringUtils.isEmpty(duty)) {
                    int msg = 6;
                    // Duty editor result: the chosen duty name is turned into its code through
                    // RequestStore.requests before it is sent as type 6.
                    updateUserInfo(msg, (String) RequestStore.requests.get(duty));
                }
            }
        }
    }
    
    /**
     * Fetches one level of the school hierarchy with the user's token. Mode 2 searches schools by
     * name, mode 3 lists the grades of a school id, and mode 4 lists the classes of a grade id.
     * LoadClassesCallback handles the reply for every mode.
     */
    public void loadErrInfoList(int mode, String code) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, "当前网络暂不可用，请检查你的网络设置");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        String userToken = PreferenceStore.getInstance().getString(activity,
            "token");
        String url = "";
        if (mode == 2) {
            params.put("shoName", code);
            url = "https://admin.schoolportal.example/ws/json/errInfo/shoList";
        } else if (mode == 3) {
            params.put("shoId", code);
            url = "https://admin.schoolportal.example/ws/json/errInfo/gradeList";
        } else if (mode == 4) {
            params.put("gradeId", code);
            url = "https://admin.schoolportal.example/ws/json/errInfo/claList";
        }

        HttpHelper.REQUEST_OBJ.getWithToken(url, userToken, params, new LoadClassesCallback(this));
    }
    
    /**
     * Requests the grade list of one school without a network check first; MatchGradeCallback
     * receives the reply together with the inputTip view.
     */
    public void loadGradeList(String shoid, TextView inputTip) {
        Map<String, String> params = new HashMap<String, String>();
        String userToken = PreferenceStore.getInstance().getString(activity,
            "token");
        String url = "https://admin.schoolportal.example/ws/json/errInfo/gradeList";
        params.put("shoId", shoid);
        HttpHelper.REQUEST_OBJ.getWithToken(url, userToken, params, new MatchGradeCallback(this, inputTip));
    }
    
    /**
     * Validates the form and posts the teacher's name, sex, school, grade, class, duty and
     * subject. The checks run in a fixed order, and the first that fails shows its toast and
     * returns: network, name, duty, school, grade, class, subject.
     */
    public void submitTeacherInfo(String teacherId, String classesId, EditText etName,
            RadioGroup rgGender) {
        String name = etName.getEditableText().toString();
        RadioButton rbSex = (RadioButton)activity.findViewById(rgGender.getCheckedRadioButtonId());

        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, "当前网络暂不可用，请检查你的网络设置");
            return;
        }
        
        // Sex is 1 for the label 男 (male) and 0 for any other label. It is an empty string when
        // findViewById finds no checked button, for example when none is selected.
        String sex = (rbSex != null ? ("男".equals(rbSex.getText().toString()) ? "1" : "0") : "");
        
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(activity, "教师姓名必须填写");
            return;
        }
        
        if (StringUtils.isEmpty(classInfo.getDutyCode())) {
            ToastUtil.showToast(activity, "职务不能为空");
            return;
        }
        
        if (StringUtils.isEmpty(classInfo.getSchoolId())) {
            ToastUtil.showToast(activity, "学校不能为空");
            return;
        }
        
        if (StringUtils.isEmpty(classInfo.getGradeId())) {
            ToastUtil.showToast(activity, "年级不能为空");
            return;
        }
        
        if (StringUtils.isEmpty(classesId)) {
            ToastUtil.showToast(activity, "班级不能为空");
            return;
        }
        
        if (StringUtils.isEmpty(classInfo.getSubjectId())) {
            ToastUtil.showToast(activity, "学科不能为空");
            return;
        }
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("teaname", name);
        params.put("shoid", classInfo.getSchoolId());
        params.put("teaid", teacherId);
        params.put("classesid", classesId);
        params.put("gradeid", classInfo.getGradeId());
        params.put("sex", sex);
        // The duty code is sent under deptno and the subject id under courseid; SubmitCallback
        // handles the reply after the progress dialog is shown.
        params.put("deptno", classInfo.getDutyCode());
        params.put("courseid", classInfo.getSubjectId());
        String userToken = PreferenceStore.getInstance().getString(activity,
            "token");
        DialogHelper.showProgressDialog(activity, "");
        
        HttpHelper.REQUEST_OBJ.postWithToken("https://admin.schoolportal.example/ws/json/errInfo/editTeaInfo", userToken,
            params, new SubmitCallback(this));
    }
    
    /**
     * Shows the bottom-anchored photo source dialog. It is built once and shown again on later
     * calls until dismissPhotoDialog discards it; the next call after that builds a fresh one.
     */
    public void showPhotoDialog() {
        if (null == photoDialog) {
            photoDialog = new Dialog(activity, R.style.style_Dialog);
            photoDialog.setOnKeyListener(new BackKeyListener(this));
            photoDialog.setCanceledOnTouchOutside(true);
            photoDialog.show();
            Window window = photoDialog.getWindow();
            window.setContentView(R.layout.dialog_add_photo);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.style_Dialog_show);
            View btn_exit = window.findViewById(R.id.btn_cancle);
            View btn_upd = window.findViewById(R.id.btn_take_photo);
            View btn_save = window.findViewById(R.id.btn_pick_photo);
            // Listeners by view: btn_cancle gets ActionClickListener, btn_take_photo gets
            // ResetClickListener, and btn_pick_photo gets SaveClickListener2.
            btn_exit.setOnClickListener(new ActionClickListener(this));
            btn_upd.setOnClickListener(new ResetClickListener(this));
            btn_save.setOnClickListener(new SaveClickListener2(this));

            // The window is widened to the full display width after show, so the bottom sheet
            // spans the screen.
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = photoDialog.getWindow().getAttributes();
            p.width = display.getWidth();
            window.setAttributes(p);
        } else {
            photoDialog.show();
        }
    }
    
    public void dismissPhotoDialog() {
        if (photoDialog != null) {
            photoDialog.dismiss();
            photoDialog = null;
        }
    }

    /**
     * The result comes back to onActivityResult with pickPhotoRequest, where the picked Uri is
     * resolved to a path.
     */
    public void pickPhotoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, pickPhotoRequest);
    }
    
    /**
     * The class list depends on the chosen grade, so the dialog does not open until classInfo has
     * a grade id.
     */
    public void showClassChoose(View view) {
        if (StringUtils.isEmpty(classInfo.getGradeId())) {
            ToastUtil.showToast(activity, "请先选择一个年级");
            return;
        }
        showCommonPickDialog(activity, 4, classInfo.getGradeId());
    }
    
    /**
     * Lists duty names from the dutyType preference, a JSON object that maps a duty code to its
     * name. Names appear in the order keys() yields them. A reverse name-to-code map is handed to
     * NameSelectListener so a tapped name can be turned back into its code. If two codes share a
     * name, both rows appear, but the map keeps only the last code read.
     */
    public void showDutyChoose(View view) {
        Dialog dialog = new Dialog(activity, R.style.style_Dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.dialog_schoolclass_commonpick);
        EditText etKeywords = (EditText)window.findViewById(R.id.etKeywords);
        Button btnCancel = (Button)window.findViewById(R.id.btnCancel);
        // No keyword search here; the whole list comes from preferences.
        etKeywords.setVisibility(View.GONE);
        // 职务名称 -> 职务编码
        Map<String, String> dutyCodes = new HashMap<String, String>();
        JSONObject dutyTypes = JsonUtils.parseJsonObject(
            PreferenceStore.getInstance().getString(activity, "dutyType"), new JSONObject());
        List<String> dutyNames = new ArrayList<String>();
        Iterator<String> keys = dutyTypes.keys();
        while (keys.hasNext()) {
            String code = keys.next();
            String name = JsonUtils.getString(dutyTypes, code);
            dutyCodes.put(name, code);
            dutyNames.add(name);
        }
        ListView lvListView = (ListView)window.findViewById(R.id.lvListView);
        lvListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, dutyNames));
        lvListView.setOnItemClickListener(new NameSelectListener(this, dutyCodes, dialog));
        btnCancel.setOnClickListener(new DismissClickListener(this, dialog));
    }
    
    /**
     * Grades are fetched by school id, so a school must be chosen first.
     */
    public void showGradeChoose(View view) {
        if (StringUtils.isEmpty(classInfo.getSchoolId())) {
            ToastUtil.showToast(activity, "请先选择一个学校");
            return;
        }
        showCommonPickDialog(activity, 3, classInfo.getSchoolId());
    }
    
    /**
     * Schools have no parent, and the null code makes the pick dialog show the keyword box.
     */
    public void showSchoolChoose(View view) {
        showCommonPickDialog(activity, 2, null);
    }
    
    /**
     * Lists the keys of ChatState.courseIds in the map's iteration order. The list and the map are
     * both passed to ItemSelectListener so that a tapped position can be matched to its entry. The
     * cancel button goes to CloseClickListener.
     */
    public void showSubjectChoose(View view) {
        Dialog dialog = new Dialog(activity, R.style.style_Dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.dialog_schoolclass_commonpick);
        EditText etKeywords = (EditText)window.findViewById(R.id.etKeywords);
        Button btnCancel = (Button)window.findViewById(R.id.btnCancel);
        etKeywords.setVisibility(View.GONE);
        Map<String, String> subjects = ChatState.courseIds;
        List<String> subjectNames = new ArrayList<String>();
        for (String subject : subjects.keySet()) {
            subjectNames.add(subject);
        }
        ListView lvListView = (ListView)window.findViewById(R.id.lvListView);
        lvListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, subjectNames));
        lvListView.setOnItemClickListener(new ItemSelectListener(this, subjectNames, subjects, dialog));
        btnCancel.setOnClickListener(new CloseClickListener(this, dialog));
    }
}
