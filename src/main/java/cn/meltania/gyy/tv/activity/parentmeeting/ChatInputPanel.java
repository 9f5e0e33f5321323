/*
 * Builds and drives the chat input area of an activity. It looks up every view once, wires each
 * control to a small listener class that keeps a reference back to this panel, and holds the
 * visibility flags those listeners read and write. The emoticon picker is split into pages of 12
 * in a ViewPager, with one indicator dot per page. It also shows the notice, photo-source and
 * meeting-order dialogs and launches the camera, handing the target file to the caller's
 * FileCallback before the camera starts. The constructor must run after the activity's content
 * view is set, since every view is found by id.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.parentmeeting.adapter.ExpressionAdapter;
import cn.meltania.gyy.tv.activity.parentmeeting.adapter.ImagePagerAdapter;
import cn.meltania.gyy.tv.customview.VoiceRecorder;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.EmojiLoader;
import cn.meltania.gyy.tv.util.FocusBorderUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.KeyboardUtil;
import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ChatInputPanel {
	
	/**
	 * Activity whose layout holds all the views below; it is also the context for dialogs, toasts
	 * and the camera launch.
	 */
	Activity activity;
	Handler handler;
	
	LinearLayout sendTypeLayout;
	LinearLayout sendSmileLayout;
	ImageView addImage;
	ImageView smileImage;
	EditText chatInput;
	ViewPager smilePager;
	private LinearLayout pointLayout; // 放置指示点的线性布局
	private LinearLayout meetingLayout;
	private LinearLayout imageLayout;
	private LinearLayout voiceLayout;
	
	Map emoticonMap;
	List emoticonList;
	
	private int pageCount;
	private List pageViews; // 每一页显示的内容
	private ArrayList dotViews; // 指示点列表
	
	/**
	 * Panel flags shared with the listener classes; the add and smile opening paths each close the
	 * other panel and set these to match.
	 */
	boolean addPanelShown = false;
	boolean smilePanelShown = false;
	boolean voicePanelShown = false;
	LinearLayout inputBar;
	LinearLayout voicePanel;
	LinearLayout beforeRecordLayout;
	LinearLayout recordingLayout;
	LinearLayout recordPlayLayout;
	private ImageView recordImage;
	ImageView recordPlayingImage;
	private Button sendButton;
	private Button cancelButton;
	
	VoiceRecorder voiceRecorder = null; // 录音器
	/**
	 * While true, hidePanels does nothing; ChatVoiceRecordCallback clears it once a recording file
	 * is ready.
	 */
	boolean sending;
	/**
	 * Starts true; each click listener shows the bar again and sets this flag when it finds it
	 * false.
	 */
	boolean inputBarVisible = true;
	
	private Dialog photoDialog = null; // 选择图片来源的对话框
	private File photoFile = null; // 拍照的图片文件
	
	private final int pickPhotoRequest = 1;
	/**
	 * Request code the camera intent is started with; the result reaches the activity's
	 * onActivityResult with code 2.
	 */
	private final int takePhotoRequest = 2; // 拍照获取图片
	/**
	 * Receives the camera's output file before the camera is launched.
	 */
	private FileCallback photoCallback;
	
	public ChatInputPanel(Activity activity, Handler handler, FileCallback callback) {
		this.activity = activity;
		this.handler = handler;
		photoCallback = callback;
		initViews();
	}
	
	/**
	 * Looks up every view by id, creates the voice recorder and attaches one listener object per
	 * control, each holding this panel. It then builds the emoticon pages and their dots. The dot
	 * step depends on pageCount, which the pager step sets, so the two calls must stay in this
	 * order.
	 */
	private void initViews() {
		sendTypeLayout = (LinearLayout) activity.findViewById(R.id.send_type);
		sendSmileLayout = (LinearLayout) activity.findViewById(R.id.send_smile);
		addImage = (ImageView) activity.findViewById(R.id.chat_add);
		smileImage = (ImageView) activity.findViewById(R.id.chat_smile);
		chatInput = (EditText) activity.findViewById(R.id.chat_input);
		smilePager = (ViewPager) activity.findViewById(R.id.smile_pager);
		pointLayout = (LinearLayout) activity.findViewById(R.id.point_ll);
		meetingLayout = (LinearLayout) activity.findViewById(R.id.ll_chat_meeting);
		imageLayout = (LinearLayout) activity.findViewById(R.id.ll_chat_img);
		voiceLayout = (LinearLayout) activity.findViewById(R.id.ll_chat_voice);
		inputBar = (LinearLayout) activity.findViewById(R.id.ll_input_bar);
		voicePanel = (LinearLayout) activity.findViewById(R.id.ll_voice);
		beforeRecordLayout = (LinearLayout) activity.findViewById(R.id.ll_before_record);
		recordingLayout = (LinearLayout) activity.findViewById(R.id.ll_recording);
		recordPlayLayout = (LinearLayout) activity.findViewById(R.id.ll_record_play);
		recordImage = (ImageView) activity.findViewById(R.id.iv_record);
		recordPlayingImage = (ImageView) activity.findViewById(R.id.iv_record_playing);
		sendButton = (Button) activity.findViewById(R.id.btn_send);
		cancelButton = (Button) activity.findViewById(R.id.btn_cancel);
		
		voiceRecorder = new VoiceRecorder(activity);
		// The recorder reports back through ChatVoiceRecordCallback, which switches the recording
		// layouts.
		voiceRecorder.setListener(new ChatVoiceRecordCallback(this));
		
		recordImage.setOnClickListener(new ShowRecorderClickListener(this));
		recordPlayingImage.setOnClickListener(new PlayRecordClickListener(this));
		sendButton.setOnClickListener(new UploadRecordClickListener(this));
		cancelButton.setOnClickListener(new StopRecordClickListener(this));
		
		voiceLayout.setOnClickListener(new HidePanelsClickListener(this));
		imageLayout.setOnClickListener(new FirstActionClickListener(this));
		meetingLayout.setOnClickListener(new SecondActionClickListener(this));
		chatInput.setOnFocusChangeListener(new InputFocusChangeListener(this));
		chatInput.setOnClickListener(new ChatInputClickListener(this));
		addImage.setOnClickListener(new AddPanelClickListener(this));
		smileImage.setOnClickListener(new SmilePanelClickListener(this));
		
		initEmoticonPager();
		initPageDots();
	}
	
	/**
	 * Builds the emoticon list and the lookup map separately, each from a fresh read of the emoji
	 * lines. List order fixes the page and cell each emoticon lands in, and SmileItemClickListener
	 * looks the map up by bracketed text.
	 */
	private void initEmoticonPager() {
		emoticonList = EmojiLoader.buildEmojiList(EmojiLoader.loadEmojiLines(activity), activity);
		
		// Twelve emoticons per page, rounded up: 30 emoticons give ceil(2.5) = 3 pages, and an
		// empty list gives 0 pages and no grids.
		pageCount = (int) Math.ceil(emoticonList.size() / 12.00);
		pageViews = new ArrayList();
		
		emoticonMap = EmojiLoader.buildEmojiMap(EmojiLoader.loadEmojiLines(activity), activity);
		
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = new GridView(activity);
			// Page i gets items from i*12 up to min(i*12+12, size); with 30 items the last page
			// holds items 24 to 29, six cells.
			gridView.setAdapter(new ExpressionAdapter(activity, emoticonList.subList(i * 12,
					i * 12 + 12 > emoticonList.size() ? emoticonList.size() : i * 12 + 12)));
			gridView.setOnItemClickListener(new SmileItemClickListener(this));
			
			// Six columns make two rows of six on a full page, so cell 11 is the last cell of each
			// page.
			gridView.setNumColumns(6);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(1);
			gridView.setVerticalSpacing(1);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setCacheColorHint(0);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			gridView.setGravity(Gravity.CENTER);
			pageViews.add(gridView);
		}
		
		smilePager.setAdapter(new ImagePagerAdapter(pageViews));
		// Page changes go to SmilePageChangeListener; setCurrentDot takes the same page index.
		smilePager.setOnPageChangeListener(new SmilePageChangeListener(this));
	}
	
	/**
	 * Adds one 7 dp dot per page with 7 dp margins on each side. The first dot starts as d2 to
	 * mark the current page and the rest use d1. removeAllViews clears earlier dots, so a second
	 * run does not double them.
	 */
	private void initPageDots() {
		dotViews = new ArrayList();
		pointLayout.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(activity);
			imageView.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = ScreenUtils.dpToPx(activity, 7.0F);
			layoutParams.rightMargin = ScreenUtils.dpToPx(activity, 7.0F);
			layoutParams.width = ScreenUtils.dpToPx(activity, 7.0F);
			layoutParams.height = ScreenUtils.dpToPx(activity, 7.0F);
			pointLayout.addView(imageView, layoutParams);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.d2);
			}
			dotViews.add(imageView);
		}
	}
	
	/**
	 * Closes every panel and voice sub-layout, restores the input bar, then sets the window to
	 * adjust-resize. While sending is true, the call returns without changing anything.
	 */
	public void hidePanels() {
		if (!sending) {
			if (!inputBarVisible) {
				inputBar.setVisibility(View.VISIBLE);
				
				inputBarVisible = true;
			}
			if (addPanelShown) {
				sendTypeLayout.setVisibility(View.GONE);
				addImage.setImageResource(R.drawable.chat_add);
				addPanelShown = false;
			}
			if (smilePanelShown) {
				sendSmileLayout.setVisibility(View.GONE);
				smileImage.setImageResource(R.drawable.smile);
				smilePanelShown = false;
			}
			if (voicePanelShown) {
				voicePanel.setVisibility(View.GONE);
				voicePanelShown = false;
			}
			// The voice sub-layouts are hidden unconditionally, even when voicePanelShown was
			// already false.
			recordPlayLayout.setVisibility(View.GONE);
			recordingLayout.setVisibility(View.GONE);
			beforeRecordLayout.setVisibility(View.GONE);
			voicePanel.setVisibility(View.GONE);
			KeyboardUtil.setAdjustResize(activity);
		}
	}

	/**
	 * Gives d2 to the dot at position and d1 to every other dot; a position outside 0 to
	 * pageCount-1 leaves every dot as d1.
	 */
	public void setCurrentDot(int position) {
		for (int i = 0; i < pageCount; i++) {
			if (position == i) {
				((ImageView) dotViews.get(i)).setBackgroundResource(R.drawable.d2);
			} else {
				((ImageView) dotViews.get(i)).setBackgroundResource(R.drawable.d1);
			}
		}
	}
	
	/**
	 * 显示提醒框
	 */
	public void showNotice(String noticeString) {
		// A tap outside closes this notice, and DismissDialogRunnable is posted with it below.
		final Dialog dialog = new Dialog(activity, R.style.style_Dialog);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.dialog_parentmeeting_notice);
		window.setGravity(Gravity.CENTER_VERTICAL);

		TextView tvTipTitle = (TextView) window.findViewById(R.id.tvTipTitle);
		TextView tvTipContent = (TextView) window.findViewById(R.id.tvTipContent);
		tvTipTitle.setText("提示");
		// noticeString is parsed as HTML, so tags in it render as formatting rather than text.
		tvTipContent.setText(Html.fromHtml(noticeString));

		dialog.show();

		// DismissDialogRunnable runs with this dialog 3000 ms later, on a Handler tied to the
		// calling thread.
		new Handler().postDelayed(new DismissDialogRunnable(this, dialog), 3000L);
		
		// 检测是否升级并获取金币
		CommonUtils.checkLevelUp(activity, JsonUtils.parseJsonArray(PreferenceStore.getInstance().
				getString(activity, "scoreRule"), new JSONArray()));
	}
	
	/**
	 * 显示选择照片来源的对话框
	 */
	public void showAddPhotoDialog() {
		// Built once and reused. dismissAddPhotoDialog drops the instance, so the next call builds
		// it again.
		if (photoDialog == null) {
			photoDialog = new Dialog(activity, R.style.style_Dialog);
			
			photoDialog.setOnKeyListener(new PhotoDialogKeyListener(this));
			photoDialog.setCanceledOnTouchOutside(true);
			// show() comes before the window setup here; the content view, bottom gravity and
			// animation are applied to the window afterwards.
			photoDialog.show();
			
			Window window = photoDialog.getWindow();
			window.setContentView(R.layout.dialog_add_photo);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.style_Dialog_show);
			
			window.findViewById(R.id.btn_cancle).setOnClickListener(new PhotoDialogCancelListener(this));
			window.findViewById(R.id.btn_take_photo).setOnClickListener(new MeetingSetupClickListener(this));
			window.findViewById(R.id.btn_pick_photo).setOnClickListener(new PickImageClickListener(this));
			
			WindowManager windowManager = activity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			
			WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
			// Width is set to the full display width so the bottom dialog spans the screen.
			lp.width = display.getWidth(); // 设置宽度
			window.setAttributes(lp);
		} else {
			photoDialog.show();
		}
	}
	
	/**
	 * 销毁选择照片来源的对话框
	 */
	public void dismissAddPhotoDialog() {
		// Does nothing when no dialog exists; after it runs, showAddPhotoDialog rebuilds the
		// dialog.
		if (photoDialog != null) {
			photoDialog.dismiss();
			photoDialog = null;
		}
	}
	
	/**
	 * 拍照
	 */
	@SuppressLint("ShowToast")
	public void takePhoto() {
		// Without mounted external storage, only a toast appears and no file is created.
		if (CommonUtils.isSdCardMounted()) {
			try {
				// The file is created and handed to photoCallback before startActivityForResult,
				// so the caller already holds it when the camera result arrives with code 2.
				photoFile = PhotoUtil.createPhotoFile();
				photoCallback.onFileReady(photoFile);
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				activity.startActivityForResult(cameraIntent, takePhotoRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void showOrderMeetingDialog() {
		final Dialog dialog = new Dialog(activity, R.style.style_Dialog);
		// Outside taps do not close this dialog; the save and cancel listeners are given the
		// dialog instance.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window dialogWindow = dialog.getWindow(); // 获取window对象
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setContentView(R.layout.dialog_parentmeeting_order);
		dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

		TextView tvOrderMeetTime = (TextView) dialogWindow.findViewById(R.id.parentmeeting_order_tv_orderMeetTime);
		EditText tvOrderMeetTheme = (EditText) dialogWindow.findViewById(R.id.parentmeeting_order_tv_orderMeetTheme);
		RadioGroup group = (RadioGroup) dialogWindow.findViewById(R.id.parentmeeting_order_tv_rgrp);
		Button btn_dialog_save = (Button) dialogWindow.findViewById(R.id.dialog_save);
		Button btn_dialog_cancle = (Button) dialogWindow.findViewById(R.id.dialog_cancle);

		FocusBorderUtils.setFocusBorder(tvOrderMeetTime);
		FocusBorderUtils.setFocusBorder(tvOrderMeetTheme);

		tvOrderMeetTime.setOnClickListener(new ShapeStyleClickListener(this, tvOrderMeetTime));
		// The save listener receives the time view, the theme field, the radio group and the
		// dialog.
		btn_dialog_save.setOnClickListener(new CreateMeetingClickListener2(this,
				tvOrderMeetTime, tvOrderMeetTheme, group, dialog));
		btn_dialog_cancle.setOnClickListener(new DismissDialogClickListener(this, dialog));
	}
}
