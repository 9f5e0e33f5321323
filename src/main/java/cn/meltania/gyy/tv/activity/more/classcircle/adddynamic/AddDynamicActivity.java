/*
 * Hosts the compose screen for a class-circle post, keeping chosen images in the shared
 * MyApplication.selectedImages list and handing view work to AddDynamicPresenter. A grid tap opens
 * BigImgShowActivity to preview images. On return, the activity either appends the camera photo,
 * removes an image flagged for deletion, or discards the photo file.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import android.content.Intent;
import android.os.Bundle;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.imgshow.BigImgShowActivity;
import cn.meltania.gyy.tv.callback.index.IntIndexCallback;
import cn.meltania.gyy.tv.module.dto.ItemList;
import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDynamicActivity extends BaseActionBarActivity implements
		IntIndexCallback {

	/**
	 * These request codes let onActivityResult tell a camera return from a preview return.
	 */
	private final int					photoRequestCode	= 2;
	private final int					bigImageRequestCode	= 3;

	private AddDynamicPresenter			presenter;
	private FileCallback				fileCallback;

	/**
	 * This field is set through ActivityFileCallback and read when the camera request returns.
	 */
	File								photoFile			= null;

	/**
	 * onResume consumes this flag once: when it is true, the grid reloads from selectedImages and
	 * the flag is reset.
	 */
	public static boolean				needsRefresh		= false;

	public AddDynamicActivity()
	{
		this.fileCallback = new ActivityFileCallback(this);
	}

	@Override
	public void onIndex(int index)
	{
		List<Map<String, Object>> imgUrl = new ArrayList<Map<String, Object>>();
		for (LabelCount c : MyApplication.selectedImages) {
			String filePath = c.getLabel();
			String path = "file://" + filePath;
			String imgID = String.valueOf(c.getCount());
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("path", path);
			map.put("imgID", imgID);
			imgUrl.add(map);
		}

		Intent intent = new Intent(this, BigImgShowActivity.class);
		ItemList pathList = new ItemList(imgUrl);
		Bundle extras = new Bundle();
		extras.putSerializable("bigList", pathList);
		// Grid position 0 is the add cell, so the image index is one less; for example, position 3
		// opens image 2.
		extras.putInt("picPosition", index - 1);
		extras.putInt("indexPosition", index);
		extras.putBoolean("delFlag", true);
		intent.putExtras(extras);
		startActivityForResult(intent, bigImageRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == photoRequestCode && resultCode == RESULT_OK) {
			if (photoFile != null) {
				PhotoUtil.scanFile(this, photoFile.toString());
				LabelCount c = new LabelCount(photoFile.toString(), true);
				MyApplication.selectedImages.add(c);
				presenter.setPhotos(MyApplication.selectedImages);
			}
		}
		else if (requestCode == bigImageRequestCode) {
			// This branch acts only when a deletion is pending. If the index lies past the list
			// end, it returns without clearing the flags.
			if (PhotoUtil.deletePending && PhotoUtil.deletePosition > -1) {
				if (MyApplication.selectedImages.size() <= PhotoUtil.deletePosition) {
					return;
				}
				MyApplication.selectedImages.remove(PhotoUtil.deletePosition);
				PhotoUtil.deletePosition = -1;
				PhotoUtil.deletePending = false;
				presenter.refreshGrid();
			}
		}

		else {
			// 删除拍照所拍照片
			if (photoFile != null) {
				PhotoUtil.deleteRecursively(photoFile);
			}
			if (MyApplication.selectedImages.size() > 9) {
				ToastUtil.showToast(this, "最多只能上传9张图片");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_dynamic);
		presenter = new AddDynamicPresenter(this, this, this.fileCallback);
		// Each new screen starts with an empty selection.
		MyApplication.selectedImages.clear();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (needsRefresh) {
			presenter.setPhotos(MyApplication.selectedImages);
			needsRefresh = false;
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

}
