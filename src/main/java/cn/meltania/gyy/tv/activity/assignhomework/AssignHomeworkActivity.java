/*
 * Hosts a two-tab pager whose first page publishes homework and whose second shows the homework
 * record, and relays camera, image-removal and new-intent events to the publish page. onCreate
 * builds the title and fragment lists in matching order before calling setup and createTabs, keeps
 * a reference to the publish fragment, and clears the app-wide selected-image list. Later events
 * add to or prune that shared list and then send message 0 to the publish fragment's handler so it
 * redraws. onResult starts the progress animation for 0 and stops it for 1.
 */
package cn.meltania.gyy.tv.activity.assignhomework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.assignhomework.ui.HomeworkRecordFragment;
import cn.meltania.gyy.tv.activity.assignhomework.ui.PublishHomeworkFragment;
import cn.meltania.gyy.tv.activity.base.BaseTabActivity;
import cn.meltania.gyy.tv.callback.number.IntegerCallback;
import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.Logger;
import cn.meltania.gyy.tv.util.PhotoUtil;

import java.util.ArrayList;

/**
 * 教师布置与发送作业最外层的容器 
 *
 */
public class AssignHomeworkActivity extends BaseTabActivity implements View.OnClickListener, IntegerCallback {
	private ArrayList titles2;
	private ArrayList fragments2;
	/** 发布作业的fragment*/
	private PublishHomeworkFragment assignFragment;
	
	@Override
	public void onResult(Integer result) {
		// Null results are ignored, and any value other than 0 or 1 falls through the switch with
		// no effect.
		if (result == null) return;
		switch (result) {
			case 0:
				CommonUtils.startFrameAnimation(progressView);
				break;
			case 1:
				CommonUtils.stopFrameAnimation(progressView);
				break;
		}
	}
	
	/**
	 * 处理作业列表中的“加号图片”去系统相机拍摄相片保存到相册后动态更新作业的图片路径 .
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
		
	    // Request code 2 is the camera capture; the photo path is read from PhotoUtil.cameraFile,
	    // not from the returned Intent.
	    if (requestCode == 2 && Activity.RESULT_OK == resultCode) {
			if (PhotoUtil.cameraFile != null) {// 如果系统相机拍照,将照片保存到小图标
				Logger.debug("作业图片路径", PhotoUtil.cameraFile.getAbsolutePath() );
				LabelCount lc = new LabelCount(PhotoUtil.cameraFile.getAbsolutePath(), true);
				MyApplication.selectedImages.add(lc); //把拍的图片放到全局变量的列表中
				assignFragment.handler.sendEmptyMessage(0); //刷新列表
			}
		} else if (requestCode == 3) {
			if (PhotoUtil.deletePending && PhotoUtil.removePendingImage()) {
				assignFragment.handler.sendEmptyMessage(0);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each tab view's tag must hold an Integer page index; any other tag type would throw
		// ClassCastException on this cast.
		this.pager.setCurrentItem((Integer) v.getTag());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabbar);
		
		titles2 = new ArrayList();
		fragments2 = new ArrayList();
		
		titles2.add(this.getString(R.string.assignHomework_tabAssign));
		titles2.add(this.getString(R.string.common_record));
		// Index 0 becomes the publish fragment and every later index a record fragment, so
		// fragment order matches title order for setup.
		for (int i=0; i < titles2.size(); i++) {
			if (i == 0) {
				assignFragment = new PublishHomeworkFragment();
				fragments2.add(assignFragment);
			} else {
				HomeworkRecordFragment recordFragment = new HomeworkRecordFragment();
				fragments2.add(recordFragment);
			}
		}
		setup(titles2, fragments2);
		
		
		createTabs(AssignHomeworkActivity.this);

		// Images selected on an earlier visit would otherwise still be listed by the publish
		// fragment, since the list is app-wide.
		MyApplication.selectedImages.clear(); // 重要：进入布置作业清空图标
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.debug("", "" );
		assignFragment.handler.sendEmptyMessage(0);
	}

}
