/*
 * Runs a screen for posting a class-circle dynamic with optional photos: it binds the photo grid,
 * text box and submit button, and shows a bottom dialog for taking or picking photos. Posting has
 * two steps. sendDynamic posts the text with a stored token under a progress dialog, and
 * submitDynamicImages either finishes the screen at once or uploads the selected images for a
 * topic id. The selected images live in the shared MyApplication.selectedImages list, which the
 * grid adapter also displays.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.more.classcircle.adddynamic.photo.PhotoGridAdapter;
import cn.meltania.gyy.tv.callback.index.IntIndexCallback;
import cn.meltania.gyy.tv.customview.EmojiEditText;
import cn.meltania.gyy.tv.customview.NoScrollGridView;
import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;

@SuppressLint("HandlerLeak")
public class AddDynamicPresenter {

	Activity							activity;
	IntIndexCallback					listener;
	private FileCallback				callback;

	private NoScrollGridView			photoGrid;
	private PhotoGridAdapter			adapter;

	private Dialog						photoDialog			= null;

	private File						photoFile			= null;
	private final int					capturePhotoRequestCode	= 2;

	EmojiEditText							contentEditText		= null;
	private Button						submitButton		= null;

	String								userId				= "";
	String								classId				= "";

	Handler								handler				= new PresenterHandler(this);

	/**
	 * initViews looks up views by id, so the activity's content view must already be set before
	 * this constructor runs.
	 */
	public AddDynamicPresenter(Activity activity, IntIndexCallback listener,
			FileCallback callback)
	{
		this.activity = activity;
		this.listener = listener;
		this.callback = callback;
		initViews();
	}

	/**
	 * Opens a progress dialog that is closed elsewhere; the response is handled by
	 * PublishCallback, which gets this presenter.
	 */
	final void sendDynamic(String userId, String classId, String content) {
		String token = PreferenceStore.getInstance().getString(activity, "token");

		HttpUtils httpUtils = new HttpUtils();
		DialogHelper.showProgressDialog(activity, "发布中...");
		// 发布通知
		RequestParams params = new RequestParams();
		params.addHeader("token", token);
		params.addBodyParameter("content", content);
		params.addBodyParameter("userid", userId);
		params.addBodyParameter("usertype", "3");
		params.addBodyParameter("classid", classId);
		httpUtils.send(HttpMethod.POST, "https://portal.example/ws/json/circle/gradeLoopSend", params,
				new PublishCallback(this));
	}

	// 上传动态中的图片
	final void submitDynamicImages(String topicId, String score) {
		// With no selected images or a blank topic id, nothing is uploaded. The post is reported
		// as done with its formatted score, a level-up check runs against the stored score rules,
		// and the screen closes.
		if (MyApplication.selectedImages.size() <= 0 || StringUtils.isBlank(topicId)) {
			ToastUtil.showToast(activity, "已发布，" + StringUtils.formatExperience(activity, score));
			// An empty JSONArray is passed as the fallback for the stored "scoreRule" string.
			JSONArray scoreRule = JsonUtils.parseJsonArray(PreferenceStore.getInstance()
					.getString(activity, "scoreRule"), new JSONArray());
			CommonUtils.checkLevelUp(activity, scoreRule);
			DialogHelper.dismissProgressDialog();
			activity.finish();
			return;
		}

		HttpUtils httpUtils = new HttpUtils();
		String token = PreferenceStore.getInstance().getString(activity, "token");
		RequestParams params = new RequestParams();
		params.addHeader("token", token);
		params.addBodyParameter("topicId", topicId);
		params.addBodyParameter("extSuffix", "jpg");

		// Numbers the multipart fields img1, img2 and so on. It only advances when a file is
		// added, so skipped entries leave no gaps.
		int i = 1;
		if (MyApplication.selectedImages != null
				&& MyApplication.selectedImages.size() > 0) {
			for (LabelCount c : MyApplication.selectedImages) {
				File file = new File(c.getLabel());
				// Directories and missing paths are skipped, so they use none of the nine slots.
				if (!file.isDirectory() && file.exists()) {
					String imgName = System.currentTimeMillis() + ".jpg";
					// Each image is processed and saved under a timestamped name, and the saved
					// copy is uploaded, not the original file.
					String filename = PhotoUtil.processAndSave(c.getLabel(),
							imgName, true);
					params.addBodyParameter("img" + i++, new File(filename));
				}
				// After the ninth added file i is 10, so the loop stops and at most nine images go
				// up.
				if (i > 9) {
					break;
				}
			}
		}

		httpUtils.send(
				HttpMethod.POST,
				"https://portal.example/ws/json/circle/gradeLoopImg",
				params, new PublishResultCallback(this));
	}

	private void initViews()
	{
		this.photoGrid = (NoScrollGridView) activity.findViewById(R.id.photo_grid);
		this.adapter = new PhotoGridAdapter(activity, MyApplication.selectedImages, photoGrid);
		this.photoGrid.setAdapter(adapter);
		photoGrid.setOnItemClickListener(new GridItemClickListener(this));
		this.contentEditText = (EmojiEditText) activity.findViewById(R.id.etDynamicText);
		this.submitButton = (Button) activity.findViewById(R.id.dynamic_submit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * Only re-renders; the adapter keeps reading the list it already holds.
	 */
	public void refreshGrid()
	{
		this.adapter.notifyDataSetChanged();
	}

	public void setPhotos(List<LabelCount> photos)
	{
		// Swaps the adapter's list, so later grid refreshes show this list rather than the one
		// given at construction.
		this.adapter.photos = photos;
		this.adapter.notifyDataSetChanged();
	}

	public void showPhotoDialog()
	{
		// The dialog is built on the first call and cached. Later calls only show it again, until
		// dismissPhotoDialog clears it.
		if (photoDialog == null) {
			photoDialog = new Dialog(activity, R.style.style_Dialog);
			photoDialog.setOnKeyListener(new DialogKeyListener(this));
			photoDialog.setCanceledOnTouchOutside(true);
			photoDialog.show();

			Window window = photoDialog.getWindow();
			// The content is set after show(), on the dialog's window, then anchored to the bottom
			// with its own animation.
			window.setContentView(R.layout.dialog_add_photo);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.style_Dialog_show);
			window.findViewById(R.id.btn_cancle).setOnClickListener(new CancelPhotoClickListener(this));
			window.findViewById(R.id.btn_take_photo).setOnClickListener(new TakePhotoClickListener(this));
			window.findViewById(R.id.btn_pick_photo).setOnClickListener(new PickPhotoClickListener(this));

			// 屏幕宽度
			WindowManager windowManager = activity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
			// Stretches the dialog to the full display width.
			lp.width = display.getWidth();
			window.setAttributes(lp);
		}
		else {
			photoDialog.show();
		}
	}

	public void dismissPhotoDialog()
	{
		if (photoDialog != null) {
			photoDialog.dismiss();
			// Clearing the reference makes the next showPhotoDialog build a fresh dialog and
			// attach new listeners.
			photoDialog = null;
		}
	}

	/**
	 * 拍照
	 */
	@SuppressLint("ShowToast")
	public void takePhoto()
	{
		if (!CommonUtils.isSdCardMounted()) {
			Toast.makeText(activity, "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
		}
		else {
			try {
				photoFile = PhotoUtil.createPhotoFile();
				// The target file goes to the callback before the camera starts, so the activity
				// can find the photo when the result for request code 2 comes back.
				this.callback.setPhotoFile(photoFile);
				Uri fileUri = Uri.fromFile(photoFile);
				Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				activity.startActivityForResult(captureIntent, capturePhotoRequestCode);
			}
			catch (Exception e) {
				// A failure while creating the file or starting the camera is only printed, and no
				// photo is taken.
				e.printStackTrace();
			}
		}
	}
}
