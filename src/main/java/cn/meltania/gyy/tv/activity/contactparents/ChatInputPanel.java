/*
 * Builds and drives the bottom input area of the chat screen. It looks up every view from the host
 * activity, then gives each view a small listener object that keeps a reference back to this panel
 * and reads or writes its package-private views and flags. The booleans addPanelShown,
 * smilePanelShown, voicePanelShown and inputBarVisible record what is on screen, so code that
 * changes a panel's visibility must also update its flag and its button icon. Emoji are split into
 * pages of 12 in a ViewPager with one dot per page, and b(), c() and d() drive the photo sheet and
 * the camera launch.
 */
package cn.meltania.gyy.tv.activity.contactparents;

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
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.parentmeeting.adapter.ExpressionAdapter;
import cn.meltania.gyy.tv.activity.parentmeeting.adapter.ImagePagerAdapter;
import cn.meltania.gyy.tv.customview.VoiceRecorder;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.EmojiLoader;
import cn.meltania.gyy.tv.util.KeyboardUtil;
import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 底部输入区域：输入框、表情、图片、录音，以及所有面板的显示/隐藏状态管理
 */
public class ChatInputPanel {

    /**
     * Every view is found through this activity, and it also launches the camera.
     */
    Activity activity;
    Handler handler;

    // ── 弹出面板 ──
    LinearLayout addPanel;
    LinearLayout smilePanel;
    /**
     * Each flag mirrors its panel's visibility and decides which branch the button listeners take;
     * if a flag and its view disagree, the next click toggles the wrong way.
     */
    boolean addPanelShown = false;
    boolean smilePanelShown = false;
    boolean voicePanelShown = false;

    // ── 输入栏 ──
    LinearLayout inputBar;
    /**
     * Starts true; listeners call setVisibility on the bar only when this is false, so it must be
     * cleared wherever the bar is hidden.
     */
    boolean inputBarVisible = true;
    ImageView addButton;
    ImageView smileButton;
    EditText inputEdit;

    // ── 表情 ──
    ViewPager smilePager;
    /**
     * Emoji options in page order; a tapped cell maps to index page*12+position.
     */
    List smileList;
    /**
     * Looked up by the bracketed token text when the input is turned back into images.
     */
    Map smileMap;
    private List pageViews;
    /**
     * Equals ceil(list size / 12); it is the count of emoji grids and also of indicator dots.
     */
    private int pageCount;
    private LinearLayout dotContainer;
    private ArrayList dotViews;

    // ── 图片/相机 ──
    private LinearLayout imagePanel;
    /**
     * Created on the first b() call and dropped by c(), so the sheet is rebuilt after each c().
     */
    private Dialog photoDialog = null;
    /**
     * The camera writes into this file, which is handed to photoCallback before the camera starts.
     */
    private File photoFile = null;
    private final int REQUEST_PICK_PHOTO = 1;
    /**
     * Request code for the camera intent; the activity's onActivityResult receives this value.
     */
    private final int REQUEST_TAKE_PHOTO = 2;

    // ── 录音 ──
    private LinearLayout voiceEntry;
    LinearLayout voicePanel;
    LinearLayout beforeRecordPanel;
    LinearLayout recordingPanel;
    LinearLayout recordPlayPanel;
    private ImageView recordButton;
    ImageView recordPlayingIcon;
    private Button sendButton;
    private Button cancelButton;
    VoiceRecorder voiceRecordView = null;
    /**
     * While true, a() leaves every panel as it is; VoiceRecordOwnerListener clears it after a
     * recording that has a file path.
     */
    boolean sending;

    // ── 回调 ──
    private FileReadyListener photoCallback;

    /**
     * findViewById runs at once, so the activity must already have its content view set; otherwise
     * the lookups return null and setting the listeners throws NullPointerException.
     */
    public ChatInputPanel(Activity activity, String sid, Handler handler, FileReadyListener photoCallback) {
        this.activity = activity;
        this.handler = handler;
        this.photoCallback = photoCallback;
        initViews();
    }

    private void initViews() {
        addPanel = activity.findViewById(R.id.send_type);
        smilePanel = activity.findViewById(R.id.send_smile);
        addButton = activity.findViewById(R.id.chat_add);
        smileButton = activity.findViewById(R.id.chat_smile);
        inputEdit = activity.findViewById(R.id.chat_input);
        smilePager = activity.findViewById(R.id.smile_pager);
        dotContainer = activity.findViewById(R.id.point_ll);
        imagePanel = activity.findViewById(R.id.ll_chat_img);
        voiceEntry = activity.findViewById(R.id.ll_chat_voice);
        inputBar = activity.findViewById(R.id.ll_input_bar);
        voicePanel = activity.findViewById(R.id.ll_voice);
        beforeRecordPanel = activity.findViewById(R.id.ll_before_record);
        recordingPanel = activity.findViewById(R.id.ll_recording);
        recordPlayPanel = activity.findViewById(R.id.ll_record_play);
        recordButton = activity.findViewById(R.id.iv_record);
        recordPlayingIcon = activity.findViewById(R.id.iv_record_playing);
        sendButton = activity.findViewById(R.id.btn_send);
        cancelButton = activity.findViewById(R.id.btn_cancel);

        // 录音
        voiceRecordView = new VoiceRecorder(activity);
        // The recorder reports back through VoiceRecordOwnerListener, which swaps the recording
        // and playback sub-panels.
        voiceRecordView.setListener(new VoiceRecordOwnerListener(this));
        recordButton.setOnClickListener(new OwnerVoiceOpenClickListener(this));
        recordButton.setOnLongClickListener(new VoiceLongClickListener(this));
        recordPlayingIcon.setOnClickListener(new PlayButtonClickListener(this));
        sendButton.setOnClickListener(new SendVoiceClickListener(this));
        cancelButton.setOnClickListener(new CancelVoiceClickListener(this));

        // 输入栏事件
        voiceEntry.setOnClickListener(new AddPanelCloseClickListener(this));
        imagePanel.setOnClickListener(new InnerPanelClickListener(this));
        inputEdit.setOnFocusChangeListener(new InputFocusChangeListener(this));
        inputEdit.setOnClickListener(new HideAllPanelsClickListener(this));
        addButton.setOnClickListener(new AddButtonClickListener(this));
        smileButton.setOnClickListener(new SmileButtonClickListener(this));

        // 表情
        initSmilePages();
        initDots();
    }

    private void initSmilePages() {
        // The emoji lines are loaded twice, once for the ordered list and once for the lookup map.
        smileList = EmojiLoader.buildEmojiList(EmojiLoader.loadEmojiLines(activity), activity);
        // Dividing by 12.0 keeps the fraction, so ceil counts a partial page: 30 emoji give
        // ceil(2.5) = 3 pages.
        pageCount = (int) Math.ceil(smileList.size() / 12.0);
        pageViews = new ArrayList<View>();
        smileMap = EmojiLoader.buildEmojiMap(EmojiLoader.loadEmojiLines(activity), activity);

        for (int i = 0; i < pageCount; i++) {
            GridView grid = new GridView(activity);
            int start = i * 12;
            // The end is capped at the list size, so 30 emoji fill pages with items 0–11, 12–23
            // and 24–29.
            int end = (i * 12 + 12) > smileList.size() ? smileList.size() : (i * 12 + 12);
            grid.setAdapter(new ExpressionAdapter(activity, smileList.subList(start, end)));
            // Each grid gets its own listener, which works out the item from the pager's current
            // page.
            grid.setOnItemClickListener(new SmileItemClickListener(this));
            // Six columns give two rows for a full page of 12.
            grid.setNumColumns(6);
            grid.setBackgroundColor(Color.TRANSPARENT);
            grid.setHorizontalSpacing(1);
            grid.setVerticalSpacing(1);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            grid.setCacheColorHint(0);
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grid.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            grid.setGravity(Gravity.CENTER);
            pageViews.add(grid);
        }
        smilePager.setAdapter(new ImagePagerAdapter(pageViews));
        smilePager.setOnPageChangeListener(new SmilePageChangeListener(this));
    }

    private void initDots() {
        dotViews = new ArrayList<ImageView>();
        // Clearing first keeps a repeated call from stacking extra dots.
        dotContainer.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(activity);
            dot.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each dot is 7 dp square with 7 dp on each side, converted to pixels for this screen.
            lp.leftMargin = ScreenUtils.dpToPx(activity, 7.0F);
            lp.rightMargin = ScreenUtils.dpToPx(activity, 7.0F);
            lp.width = ScreenUtils.dpToPx(activity, 7.0F);
            lp.height = ScreenUtils.dpToPx(activity, 7.0F);
            dotContainer.addView(dot, lp);
            // Page 0 starts highlighted to match the pager's first page.
            if (i == 0) dot.setBackgroundResource(R.drawable.d2);
            dotViews.add(dot);
        }
    }

    /**
     * 隐藏所有弹出面板（表情、工具栏、录音）
     */
    public void a() {
        // Does nothing while sending is true, so an outside call cannot hide the voice panels at
        // that point.
        if (sending) return;
        if (!inputBarVisible) {
            inputBar.setVisibility(View.VISIBLE);
            inputBarVisible = true;
        }
        if (addPanelShown) {
            addPanel.setVisibility(View.GONE);
            addButton.setImageResource(R.drawable.chat_add);
            addPanelShown = false;
        }
        if (smilePanelShown) {
            smilePanel.setVisibility(View.GONE);
            smileButton.setImageResource(R.drawable.smile);
            smilePanelShown = false;
        }
        if (voicePanelShown) {
            voicePanel.setVisibility(View.GONE);
            voicePanelShown = false;
        }
        // Unlike HideAllPanelsClickListener, this also hides every recording sub-panel, and it
        // hides the voice panel whatever its flag says.
        recordPlayPanel.setVisibility(View.GONE);
        recordingPanel.setVisibility(View.GONE);
        beforeRecordPanel.setVisibility(View.GONE);
        voicePanel.setVisibility(View.GONE);
        KeyboardUtil.setAdjustResize(activity);
    }

    /**
     * 更新表情页底部圆点指示器
     */
    public void a(int selectIndex) {
        // Only the dot at selectIndex is highlighted; an index outside 0..pageCount-1 leaves every
        // dot plain.
        for (int i = 0; i < pageCount; i++) {
            if (selectIndex == i) {
                ((ImageView) dotViews.get(i)).setBackgroundResource(R.drawable.d2);
            } else {
                ((ImageView) dotViews.get(i)).setBackgroundResource(R.drawable.d1);
            }
        }
    }

    // region 弹出式对话框展示（相机/图库选择）

    public void b() {
        // The dialog is shown first, and only then does its window get the layout, the buttons and
        // the width.
        if (photoDialog == null) {
            photoDialog = new Dialog(activity, R.style.style_Dialog);
            photoDialog.setOnKeyListener(new BackKeyDismissListener(this));
            photoDialog.setCanceledOnTouchOutside(true);
            photoDialog.show();

            final Window window = photoDialog.getWindow();
            window.setContentView(R.layout.dialog_add_photo);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.style_Dialog_show);

            // Buttons are looked up on the dialog window, so this must come after setContentView.
            window.findViewById(R.id.btn_cancle).setOnClickListener(new SheetCancelClickListener(this));
            window.findViewById(R.id.btn_take_photo).setOnClickListener(new SheetRefreshClickListener(this));
            window.findViewById(R.id.btn_pick_photo).setOnClickListener(new PickImageClickListener(this));

            Display display = activity.getWindowManager().getDefaultDisplay();
            android.view.WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
            // Setting the width to the display width makes the bottom sheet span the whole screen.
            lp.width = display.getWidth();
            window.setAttributes(lp);
        } else {
            // A dialog kept from an earlier call is shown again with the same layout and
            // listeners.
            photoDialog.show();
        }
    }

    public void c() {
        if (photoDialog != null) {
            // Setting the field to null makes the next b() call build a fresh dialog.
            photoDialog.dismiss();
            photoDialog = null;
        }
    }
    // endregion 弹出式对话框展示

    // region 拍照

    @SuppressLint("ShowToast")
    public void d() {
        // Without mounted storage, the camera is not started and the user sees a toast.
        if (!CommonUtils.isSdCardMounted()) {
            Toast.makeText(activity, "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            photoFile = PhotoUtil.createPhotoFile();
            // The caller gets the file before the camera opens, so it knows where the picture will
            // be when the result returns.
            photoCallback.onFileReady(photoFile);
            // EXTRA_OUTPUT makes the camera app write the full image into photoFile instead of
            // returning a thumbnail.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            // Any failure is only printed; if it happens before startActivityForResult, the camera
            // is not opened.
            e.printStackTrace();
        }
    }
    // endregion 拍照

}
