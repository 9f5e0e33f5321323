/*
 * Drives the album form in one of two modes, chosen once from the launching intent's action.
 * "manageAlbum" fills the name and description from the intent extras and shows only the delete
 * button; any other action, including none, shows only the save button. submit checks the name,
 * then posts either to the edit endpoint with the album id from MyApplication or to the add
 * endpoint with the stored class id, showing a progress dialog meanwhile. confirmDelete only opens
 * a warning dialog whose listener is given this controller. initViews must run after the
 * activity's layout is set, because it looks views up by id.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 新建相册（action "newAlbum"）或管理相册（"manageAlbum"：修改名称、描述，删除）
 */
class AlbumEditController {

	final Activity activity;
	/**
	 * Read once here, so initViews and submit always agree on the mode.
	 */
	final String action;
	EditText nameEdit;
	EditText descEdit;

	AlbumEditController(Activity activity) {
		this.activity = activity;
		this.action = activity.getIntent().getAction();
	}

	void initViews() {
		nameEdit = (EditText) activity.findViewById(R.id.etAlbumName);
		descEdit = (EditText) activity.findViewById(R.id.etAlbumDesc);
		View deleteButton = activity.findViewById(R.id.btnDeleteAlbum);
		View saveButton = activity.findViewById(R.id.btnSaveAlbum);
		// Only the exact string selects manage mode; a null action falls to new-album mode.
		if ("manageAlbum".equals(action)) {
			nameEdit.setText(activity.getIntent().getStringExtra("albumName"));
			descEdit.setText(activity.getIntent().getStringExtra("albumDesc"));
			deleteButton.setOnClickListener(new PrimaryClickListener(this));
			saveButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.GONE);
			saveButton.setOnClickListener(new SecondaryClickListener(this));
		}
	}

	void submit(View v) {
		String name = nameEdit.getEditableText().toString();
		String desc = descEdit.getEditableText().toString();
		// A blank name stops the form before any dialog or request; an empty description is sent
		// as it is.
		if (StringUtils.isBlank(name)) {
			ToastUtil.showToast(activity, "相册名称不能为空！");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("albumName", name);
		params.put("albumDesc", desc);
		String url;
		if ("manageAlbum".equals(action)) {
			// The album id comes from the app-wide static field set when the album was chosen from
			// the list, not from this intent.
			params.put("albumId", MyApplication.albumId);
			url = "https://admin.example/ws/json/photo/albumEdit";
		} else {
			params.put("classId", PreferenceStore.getInstance().getString(activity, "classId"));
			url = "https://admin.example/ws/json/photo/albumAdd";
		}
		DialogHelper.showProgressDialog(activity, "请稍候...");
		// The callback gets the submitted name and description and the static cover value as it is
		// now, not as it is when the answer arrives.
		HttpHelper.REQUEST_OBJ.postWithToken(url, PreferenceStore.getInstance().getString(activity, "token"), params,
				new AlbumSaveCallback(this, name, desc, MyApplication.albumCover));
	}

	void confirmDelete(View v) {
		DialogHelper.showTipDialog(activity, "警告", "是否删除这个相册?删除后不可恢复", "删掉", "点错了",
				new AlbumDeleteClickListener2(this));
	}
}
