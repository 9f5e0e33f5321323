/*
 * Shows the pictures of one folder in a grid for toggling and, on submit, sends the enabled ones
 * to the screen named by the intent action. loadData reads the "picList" extra and the count
 * already held in MyApplication.selectedImages. Grid clicks go through togglePicSelection, which
 * in multi-select mode caps and recounts the selection and updates the title. The header button
 * calls navigateByAction with the stored action.
 */
package cn.meltania.gyy.tv.activity.common.mutselectpic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.assignhomework.AssignHomeworkActivity;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.contactparents.ChatPActivity;
import cn.meltania.gyy.tv.activity.more.album.AlbumDetailActivity;
import cn.meltania.gyy.tv.activity.more.classcircle.adddynamic.AddDynamicActivity;
import cn.meltania.gyy.tv.activity.more.classcircle.adddynamic.photo.SelectPhotoAdapter;
import cn.meltania.gyy.tv.activity.parentmeeting.ParentMeetingActivity;
import cn.meltania.gyy.tv.module.dto.EntryList;
import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.List;

public class ImgSelectActivity extends BaseActionBarActivity {
	private GridView picGrid;
	private List pics;
	private SelectPhotoAdapter picAdapter;
	private int selectedCount;
	/**
	 * Size of the shared selection list when the screen opened; added to every recount.
	 */
	private int preselectedCount;
	/**
	 * True only for the classCircle and hmwork actions; other actions skip both the cap and the
	 * title count.
	 */
	private boolean multiSelect;
	/**
	 * Package-visible so SubmitClickListener can pass it back; replaced by the intent action in
	 * loadData.
	 */
	String action = "";
	private EntryList picListData;
	
	void navigateByAction(String action) {
		// Every enabled picture is appended to the shared MyApplication.selectedImages before
		// leaving, on top of any already there.
		for (LabelCount pic: (List<LabelCount>)pics) {
			if (pic.isEnabled()) {
				MyApplication.selectedImages.add(pic);
			}
		}
		Intent intent = null;
		// Each known action picks a target screen; album also tags the new intent, and classCircle
		// first sets AddDynamicActivity.needsRefresh.
		if ("singleChat".equals(action)) {
			intent = new Intent(ImgSelectActivity.this, 
				ChatPActivity.class);
		} else if ("parMeeting".equals(action)) {
			intent = new Intent(ImgSelectActivity.this, 
					ParentMeetingActivity.class);
		} else if ("album".equals(action)) {
			intent = new Intent(ImgSelectActivity.this, 
					AlbumDetailActivity.class);
			intent.setAction("album");
		} else if ("classCircle".equals(action)) {
			AddDynamicActivity.needsRefresh = true;
			intent = new Intent(ImgSelectActivity.this, 
					AddDynamicActivity.class);
		} else if ("hmwork".equals(action)) {
			intent = new Intent(ImgSelectActivity.this, 
					AssignHomeworkActivity.class);
		}
		startActivity(intent);
	}
	
	void togglePicSelection(int posi) {
		if (((LabelCount)pics.get(posi)).isEnabled()) {
			((LabelCount)pics.get(posi)).setEnabled(false);
			if (multiSelect) {
				selectedCount--;
			}
		} else {
			// The cap compares selectedCount as of the last recount with 9, so a picture beyond
			// that is refused with a toast before any flag changes.
			if (selectedCount >= 9 && multiSelect) {
				ToastUtil.showToast(this, "最多可选取9张");
				return;
			} else {
				((LabelCount)pics.get(posi)).setEnabled(true);
			}
		}
		// The count is rebuilt from the enabled flags instead of relying on the decrement above;
		// for example 2 preselected plus 3 enabled in the grid gives 5.
		if (multiSelect) {
			selectedCount = 0;
			for (LabelCount pic: (List<LabelCount>)pics) {
				if (pic.isEnabled()) {
					selectedCount++;
				}
			}
			selectedCount += preselectedCount;
			updateSelectedText(selectedCount);
		}
		picAdapter.updateCheckState(posi);
	}
	
	private void updateSelectedText(int count) {
		// Zero shows the prompt, 1 to 9 fill the count into the string resource, and larger counts
		// leave the title as it was.
		if (count == 0) {
			titleText.setText("请选择图片");
		} else if (count <= 9){
			String text = getString(R.string.picSelect_selectedPicAmount,count);
			titleText.setText(text);
		}
	}
	
	private void initViews() {
		rightContainer.setVisibility(View.VISIBLE);
		picGrid = (GridView) findViewById(R.id.pic_grid);
		picGrid.setOnItemClickListener(new PicItemClickListener(this));
		
		rightContainer.setOnClickListener(new SubmitClickListener(this));
		
		loadData();
	}
	
	private void loadData() {
		preselectedCount = MyApplication.selectedImages.size();
		updateSelectedText(preselectedCount);
		Intent i = getIntent();
		action = i.getAction();
		picListData = (EntryList) 
				i.getSerializableExtra("picList");
		pics = picListData.getEntries();
		picAdapter =  new SelectPhotoAdapter(
				ImgSelectActivity.this,pics,picGrid);
		picGrid.setAdapter(picAdapter);	
		multiSelect = "classCircle".equals(action) 
						|| "hmwork".equals(action);
		if ("singleChat".equals(action) 
				|| "parMeeting".equals(action)
				|| "hmwork".equals(action)) {
			rightIcon.setImageResource(R.drawable.icon_submit);
		} else {
			rightIcon.setImageResource(R.drawable.upload);
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);
		initViews();
	}
}
