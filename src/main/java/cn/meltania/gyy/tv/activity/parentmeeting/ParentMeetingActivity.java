/*
 * Runs a class group-chat screen for a parent meeting. On resume it either shows a no-network
 * state or refreshes the message list from the local chat database, creates the "meeting" chat,
 * checks that the class room can be joined and starts MeetingStatusThread. Outgoing text, images
 * and files are all addressed to the room built from clsId and sent through XmppClient after
 * joinRoom. Callbacks and background work report back by posting numbered messages to uiHandler,
 * which the ChatAdapter also receives. The broadcast receiver's action ends with clsId, so clsId
 * must be loaded (in onCreate via initViews) before onStart registers it.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.parentmeeting.adapter.ChatAdapter;
import cn.meltania.gyy.tv.xmpp.XmppClient;
import cn.meltania.gyy.tv.file.FileCodec;
import cn.meltania.gyy.tv.xmpp.chatdb.ChatDatabase;
import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.message.FileInfo;
import cn.meltania.gyy.tv.customview.EmojiEditText;
import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DateUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.Chat;
import org.json.JSONObject;

public class ParentMeetingActivity extends BaseActionBarActivity implements
		View.OnTouchListener {

	View headerView;
	private Button reloadButton;
	public static int pageSize = 4;
	/**
	 * Set by loadUserInfo to "t" plus the stored userId; used as the sender id and as the prefix
	 * of every generated file id.
	 */
	String fromId = "";
	/**
	 * Class id from preferences; it is the room name for joinRoom, the local part of the room
	 * address, and the suffix of the broadcast action.
	 */
	String clsId = "";
	private String fromName = "";
	EmojiEditText chatInput;
	private Button sendButton;
	ListView listView;
	ChatAdapter chatAdapter;
	private View chatRecordView;
	/**
	 * LinkedList shared with ChatAdapter; loadHistory inserts older messages at index 0, so list
	 * edits must be followed by notifyDataSetChanged.
	 */
	List messageList;
	ChatInputPanel chatController;
	Chat meetingChat = null;
	JSONObject meetingInfo = null;
	private ParentMeetingMessageReceiver groupChatReceiver;
	File photoFile = null;
	/**
	 * setupActionBar compares its argument only with this value; any other value builds the
	 * group-chat bar.
	 */
	private final int msgTypeOne = 1;
	private final int msgTypeTwo = 2;
	private final int msgTypeThree = 3;
	JSONObject extraInfo = null;
	int startIndex = 1;
	/**
	 * Cleared by loadHistory once a page has been read.
	 */
	boolean isLoading;
	/**
	 * Becomes true when a page returns null or fewer than 10 rows; after that loadHistory only
	 * posts handler message 0 with value 0.
	 */
	boolean allLoaded = false;
	/**
	 * -1 means no saved scroll position; handleIncomingMessage stores a position here and
	 * refreshChat restores it with setSelectionFromTop.
	 */
	int selectedPosition = -1;
	int selectedOffset = -1;
	private FileCallback chatListener = new MeetingFileCallback(this);
	Handler uiHandler = new ParentMeetingHandler(this);
	MediaPlayer.OnCompletionListener completionListener = new EmptyCompletionListener(this);
	/**
	 * Created lazily by playVoice and replaced there if it has been released.
	 */
	MediaPlayer mediaPlayer = null;

	/**
	 * The file id is fromId followed by a UUID with its dashes removed, e.g. "t42" plus 32 hex
	 * digits; it is set on the message and also passed on its own to sendGroupFile. Join or send
	 * failures are only printed, with no feedback to the user.
	 */
	void sendMessageObject(ChatMessage chatMessage) {
		String s = new StringBuilder(String.valueOf(fromId)).append(
				UUID.randomUUID().toString().replaceAll("-", "")).toString();
		chatMessage.setFrom(fromName);
		chatMessage.setFromId(fromId);
		chatMessage.setToId((new StringBuilder(String.valueOf(clsId)))
				.append("@").append("muc.acme.example").toString());
		chatMessage.setFileId(s);
		try {
			XmppClient.getInstance().sendGroupFile(
					XmppClient.getInstance().joinRoom(clsId, getBaseContext()),
					chatMessage, s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Uses the cached file, decodes inline content, or downloads the file
	void downloadMessageFile(ChatMessage msg) {
		String fileName = msg.getFileName();
		// A name holding a path separator, NUL, "." or ".." could point outside RECORD_DIR, so
		// such messages are dropped without a download.
		if (!isPlainFileName(fileName)) {
			return;
		}
		String localPath = (new StringBuilder(String.valueOf(XmppClient.RECORD_DIR)))
				.append(File.separator).append(fileName).toString();
		File file = new File(localPath);
		// A cached copy is reused, so no decode or network request happens for files already on
		// disk.
		if (file.exists() && !file.isDirectory()) {

			notifyImageReady(localPath);
		} else {
			String content = msg.getFileContent();
			// Inline content is decoded straight into localPath; if decoding throws, the error is
			// only printed and no ready notification is posted.
			if (!StringUtils.isEmpty(content)) {
				try {
					FileCodec.decodeToFile(content, localPath);
					notifyImageReady(localPath);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String fileId = msg.getFileId();
				String url = msg.getFileUrl();
				String sendTime = msg.getSendTime();
				// Without a URL, the address is rebuilt from the month of sendTime (pattern
				// yyyyMM) followed by the file id.
				if (StringUtils.isEmpty(url)) {
					url = (new StringBuilder("http://203.0.113.1/images/"))
							.append(
									DateUtils.formatDate(
											Long.valueOf(sendTime).longValue(),
											"yyyyMM")).append(File.separator)
							.append(fileId).toString();
				}
				(new HttpUtils()).download(url, localPath, true,
						new DownloadCallback(this, localPath));
			}
		}
	}

	/**
	 * Accepts only a single path segment: "photo1.jpg" gives true, while "", ".", "..", "../x",
	 * "a\\b" or any name containing NUL give false. A null name returns true, so callers go on
	 * with it.
	 */
	private static boolean isPlainFileName(String name) {
		if (name == null) {
			return true;
		}
		if (name.length() == 0 || name.equals(".") || name.equals("..")) {
			return false;
		}
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.indexOf('\0') < 0;
	}

	/**
	 * Empties rlRoot, inflates a new bar and rebinds the inherited leftContainer, rightContainer,
	 * rightIcon and titleText fields, so later code that uses those fields acts on the new views.
	 */
	void setupActionBar(int i) {

		RelativeLayout rl_title_bar = (RelativeLayout) actionBarView.findViewById(R.id.rlRoot);
		View actionbar = null;
		if (i == msgTypeOne) {
			rl_title_bar.removeAllViews();
			actionbar = getLayoutInflater().inflate(
					R.layout.layout_actionbar_green, null);
			leftContainer = (LinearLayout) actionbar
					.findViewById(R.id.actionbar_ll_left);
			rightContainer = (LinearLayout) actionbar
					.findViewById(R.id.actionbar_ll_right);
			rightIcon = (ImageView) actionbar
					.findViewById(R.id.actionbar_iv_right);
			rightIcon.setVisibility(View.GONE);
			titleText = (TextView) actionbar
					.findViewById(R.id.actionbar_tv_title);
			titleText.setText("家长会");
			View rightbt = actionbar.findViewById(R.id.tvRightBtn);
			rightbt.setVisibility(View.GONE);
			// The creator id is stored in the same "t" plus userId form as fromId, so only the
			// teacher who created the meeting gets the end button; other users see the right side
			// hidden.
			if (JsonUtils.getString(meetingInfo, "meeting_creator_id").equals(
					"t"
							+ PreferenceStore.getInstance().getString(this,
									"userId"))) {
				TextView rightButton = (TextView) actionbar
						.findViewById(R.id.tvRightBtn);
				rightButton.setText("结束");
				rightButton.setVisibility(View.VISIBLE);
				rightContainer.setVisibility(View.VISIBLE);
				rightContainer.setOnClickListener(new ParentMeetingRefreshListener(this));

			}
		} else {
			rl_title_bar.removeAllViews();
			actionbar = getLayoutInflater().inflate(R.layout.layout_actionbar,
					null);
			rightContainer = (LinearLayout) actionbar
					.findViewById(R.id.actionbar_ll_right);
			leftContainer = (LinearLayout) actionbar
					.findViewById(R.id.actionbar_ll_left);
			titleText = (TextView) actionbar
					.findViewById(R.id.actionbar_tv_title);
			titleText.setText("群聊");

			rightIcon = (ImageView) actionbar
					.findViewById(R.id.actionbar_iv_right);
			rightIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.set_album_info));
			rightContainer.setVisibility(View.VISIBLE);
			rightContainer.setOnClickListener(new MeetingListButtonListener(
					this));
		}
		// Both bar variants share the same back handler on the left container.
		leftContainer.setOnClickListener(new FinishClickListener(this));

		rl_title_bar.addView(actionbar);
	}

	/**
	 * Only the codes "5", "6" and "7" change anything; other values leave every view as it was. In
	 * all three the input bar, emoji and voice views stay visible. "6" shows the no-data panel,
	 * "5" the no-network panel (used by onResume when offline), and "7" shows the record view with
	 * both panels hidden.
	 */
	final void showViewsForState(String s) {
		View chatRecord = findViewById(R.id.chat_record);
		View inputBar = findViewById(R.id.ll_input_bar);
		View chatEmoji = findViewById(R.id.chat_emoji);
		View voiceLayout = findViewById(R.id.ll_voice);
		View chatNoData = findViewById(R.id.ll_no_data);
		View chatNoNet = findViewById(R.id.ll_no_net);

		if ("6".equals(s)) {
			chatRecord.setVisibility(View.GONE);
			inputBar.setVisibility(View.VISIBLE);
			chatEmoji.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.VISIBLE);
			chatNoNet.setVisibility(View.GONE);
			chatNoData.setVisibility(View.VISIBLE);
		} else if ("5".equals(s)) {
			chatRecord.setVisibility(View.GONE);
			inputBar.setVisibility(View.VISIBLE);
			chatEmoji.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.VISIBLE);
			chatNoNet.setVisibility(View.VISIBLE);
			chatNoData.setVisibility(View.GONE);
		} else if ("7".equals(s)) {
			chatRecord.setVisibility(View.VISIBLE);
			inputBar.setVisibility(View.VISIBLE);
			chatEmoji.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.VISIBLE);
			chatNoNet.setVisibility(View.GONE);
			chatNoData.setVisibility(View.GONE);
		}
	}

	/**
	 * Expects JSON with an int "position" and a "msg" string. The position is stored before the
	 * file id is checked, so it is kept even when the message is then dropped. Any parse or
	 * download setup error is only printed.
	 */
	final void handleIncomingMessage(String s) {
		try {
			JSONObject jsonobject = new JSONObject(s);
			selectedPosition = jsonobject.getInt("position");
			ChatMessage chatmessage = ChatMessage
					.fromJson(JsonUtils.getString(jsonobject, "msg"));
			if (!isPlainFileName(chatmessage.getFileId())) {
				return;
			}
			String filePath = (new StringBuilder(String.valueOf(CommonUtils
					.getChatDir()))).append(chatmessage.getFileId()).toString();
			File file = new File(filePath);
			// The message is built before branching so the same instance, carrying the local path,
			// can be sent now for a cached file or handed to the download callback.
			Message message = uiHandler.obtainMessage(7);
			message.obj = filePath;
			if (!file.isDirectory() && file.exists()) {
				uiHandler.sendMessage(message);
			} else {

				String url = chatmessage.getFileUrl();

				(new HttpUtils())
						.download(url, filePath, new UploadSuccessCallback(this,
								message));

			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * An empty string only shows a toast and sends nothing. A send failure is printed and shown as
	 * a toast.
	 */
	final void sendTextMessage(String s) {
		if (s.length() > 0) {
			ChatMessage chatmessage = new ChatMessage(fromName, fromId, "1", "",
					(new StringBuilder(String.valueOf(clsId))).append("@")
							.append("muc.acme.example").toString(), s);

			try {
				XmppClient.getInstance().sendGroupMessage(
						XmppClient.getInstance().joinRoom(clsId,
								getBaseContext()), chatmessage);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(getBaseContext(), "发送失败");
			}
		} else {
			Toast.makeText(this, "发送信息不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Compresses the picked image into the chat directory under a fresh id (fromId plus a dashless
	 * UUID). Nothing is sent if the compressed file is missing afterwards. The 480 and 800 passed
	 * to the compressor are also written as the message's width and height, and the size field is
	 * the compressed file length in bytes.
	 */
	private void sendImageMessage(String s) {
		String fileId = (new StringBuilder(String.valueOf(fromId)))
				.append(UUID.randomUUID().toString().replaceAll("-", ""))
				.toString();
		String filePath = (new StringBuilder(String.valueOf(CommonUtils
				.getChatDir()))).append(fileId).toString();
		PhotoUtil.compressImageToSize(s, filePath, 480, 800, 100);
		File file1 = new File(filePath);
		if (!file1.isDirectory() && file1.exists()) {
			ChatMessage chatmessage = new ChatMessage(fromName, fromId, "1", "",
					(new StringBuilder(String.valueOf(clsId))).append("@")
							.append("muc.acme.example").toString(), "2", "", fileId,
					fileId, "", String.valueOf(file1.length()), "0");

			chatmessage.setWidth(String.valueOf(480));
			chatmessage.setHeight(String.valueOf(800));
			try {
				XmppClient.getInstance().sendGroupVoiceRecord(
						XmppClient.getInstance().joinRoom(clsId,
								getBaseContext()), chatmessage, fileId, filePath);
			} catch (Exception exception) {
				exception.printStackTrace();
				ToastUtil.showToast(getBaseContext(), exception.getMessage());
			}
		}
	}

	/**
	 * Order matters: headerView is added here, before loadUserInfo calls setAdapter, because on
	 * older Android versions a header must be added before the adapter is set. bindListeners runs
	 * last because it needs chatRecordView, reloadButton and sendButton to be assigned.
	 */
	private void initViews() {
		setupChatActionBar();
		headerView = getLayoutInflater().inflate(R.layout.layout_header_chatlist,
				null);
		chatRecordView = findViewById(R.id.chat_record);
		listView = (ListView) findViewById(R.id.meet_list);
		// The header is added as not selectable (isSelectable false).
		listView.addHeaderView(headerView, null, false);
		reloadButton= (Button) findViewById(R.id.button_reload);
		findViewById(R.id.ll_chat_meeting).setVisibility(View.VISIBLE);
		sendButton = (Button) findViewById(R.id.chat_send);
		chatInput = (EmojiEditText) findViewById(R.id.chat_input);
		chatController = new ChatInputPanel(this, uiHandler, chatListener);
		loadUserInfo();
		bindListeners();
	}

	private void loadUserInfo() {
		// For userId "42", fromId becomes "t42".
		fromId = "t"
				+ PreferenceStore.getInstance().getString(this, "userId");
		clsId = PreferenceStore.getInstance().getString(this, "classId");
		// The display name is the stored userName with the suffix 老师 ("teacher").
		fromName = new StringBuilder(String.valueOf(PreferenceStore.getInstance()
				.getString(this, "userName"))).append("老师").toString();
		messageList = new LinkedList();
		chatAdapter = new ChatAdapter(this, messageList,
				uiHandler);
		listView.setAdapter(chatAdapter);
	}

	private void bindListeners() {
		chatRecordView.setOnTouchListener(this);
		listView.setOnTouchListener(this);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		sendButton.setOnClickListener(new SendMessageClickListener(this));
		listView.setOnScrollListener(new ParentMeetingScrollListener(this));

	}

	/**
	 * Sends one image message per entry in MyApplication.selectedImages, using each entry's label
	 * as the file path. The size is read once before the loop. onCreate clears this list, so only
	 * images picked after this screen started are sent.
	 */
	private void sendPendingImages() {
		if (MyApplication.selectedImages.size() > 0) {
			java.util.List list = MyApplication.selectedImages;
			int i = 0;
			int j = list.size();
			while (true) {
				if (i >= j) {
					return;
				}

				LabelCount item = (LabelCount) list.get(i);
				sendImageMessage(item.getLabel());
				i++;
			}
		}
	}

	/**
	 * Works only on the action bar fields inherited from BaseActionBarActivity; it does not
	 * inflate a new bar.
	 */
	private void setupChatActionBar() {
		rightIcon.setImageResource(R.drawable.set_album_info);
		titleText.setText("群聊");
		rightContainer.setVisibility(View.VISIBLE);
		rightContainer.setOnClickListener(new MeetingListClickListener(this));
	}

	/**
	 * Loads the first history page only when the list is empty, then restores any saved scroll
	 * position. It creates the "meeting" chat that requestMeetingStatus and sendRawMessage later
	 * send through; if creation throws, meetingChat keeps its earlier value and those sends fail
	 * inside their own catch blocks.
	 */
	final void refreshChat() {
		chatAdapter.notifyDataSetChanged();
		if (messageList.size() < 1) {
			loadHistory();
		}
		if (selectedPosition > -1) {
			listView.setSelectionFromTop(selectedPosition, selectedOffset);
		}

		try {
			meetingChat = XmppClient.getInstance().createChat(
					XmppClient.getInstance().getChatManager(), "meeting");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		checkConnection();
		loadHistoryInBackground();
	}

	/**
	 * The progress dialog is dismissed before checking. A room that is not joined and an exception
	 * while joining both lead to the same retry/close dialog.
	 */
	final void checkConnection() {
		boolean notJoined = false;
		DialogHelper.dismissProgressDialog();
		try {
			if (!XmppClient.getInstance().joinRoom(clsId,
					getBaseContext()).isJoined()) {
				notJoined = true;
			}
		} catch (Exception exception1) {
			exception1.printStackTrace();
			notJoined = true;
		}

		if (notJoined) {
			DialogHelper.showTipDialog(this, "错误提示", "无法连接到服务器", "重试", "关闭",
					new CreateMeetingClickListener(this), new BackClickListener(this));
		}
	}

	private void loadHistoryInBackground() {
		(new MeetingStatusThread(this)).start();
	}

	/**
	 * Does nothing when offline. Otherwise it sends a JSON string over meetingChat: for class
	 * "1001" the text is {"opType":"5","clsId":"1001","token":"query"}.
	 */
	final void requestMeetingStatus() {
		if (CommonUtils.isNetworkAvailable(this)) {
			JSONObject jsonobject = new JSONObject();
			JsonUtils.putSafely(jsonobject, "opType", "5");
			JsonUtils
					.putSafely(
							jsonobject,
							"clsId",
							PreferenceStore.getInstance().getString(this,
									"classId"));
			JsonUtils.putSafely(jsonobject, "token", "query");

			try {
				meetingChat.sendMessage(jsonobject.toString());
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Each row's message JSON is read from FileInfo.getMd5. Rows are inserted at index 0 in page
	 * order, so a page [A, B, C] ends up as C, B, A ahead of the existing messages. The handler
	 * gets size minus 2: a full page of 10 gives 8, 7 rows give 5 and also set allLoaded, and an
	 * empty page gives 0. Rows that fail to parse are skipped but still counted.
	 */
	final void loadHistory() {
		if (allLoaded) {
			Message message = uiHandler.obtainMessage(0);
			message.obj = Integer.valueOf(0);
			uiHandler.sendMessage(message);
		} else {
			List history = ChatDatabase.getInstance(this).getMessages(
					clsId, "1",
					clsId, startIndex);

			int i;
			if (history != null && history.size() > 0) {
				i = history.size() - 2;
				for (FileInfo fileInfo : (List<FileInfo>) history) {
					ChatMessage chatmessage1 = ChatMessage
							.fromJson(fileInfo.getMd5());
					if (chatmessage1 != null) {
						messageList.add(0, chatmessage1);
					}
				}
			} else {
				i = 0;
			}
			if (history == null || history.size() < 10) {
				allLoaded = true;
			}
			isLoading = false;
			Message message = uiHandler.obtainMessage(0);
			message.obj = Integer.valueOf(i);
			uiHandler.sendMessage(message);
		}
	}

	/**
	 * Content URIs are resolved through the "_data" column. If the query returns no cursor, the
	 * URI path is treated as a file path. On failure it shows a centered toast (gravity 17 is
	 * Gravity.CENTER) and returns "".
	 */
	public String getImagePath(Uri uri) {
		String path = null;
		String result = "";
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			String dataPath = cursor.getString(cursor.getColumnIndex("_data"));
			cursor.close();
			if (dataPath == null || dataPath.equals("null")) {
				Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
				toast.setGravity(17, 0, 0);
				toast.show();
				result = "";
			} else {
				path = dataPath;
				result = path;
			}
		} else {
			String absolutePath = null;
			File file = new File(uri.getPath());
			if (!file.exists()) {
				Toast toast1 = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
				toast1.setGravity(17, 0, 0);
				toast1.show();
				result = "";
			} else {
				absolutePath = file.getAbsolutePath();
				result = absolutePath;
			}
		}
		return result;
	}

	/**
	 * Acts as a toggle. If audio is playing, the player is stopped and released, and only in that
	 * case is the caller's listener invoked. Otherwise it resets, loads the source and prepares it
	 * asynchronously. isPlaying on a released player throws IllegalStateException, which is why
	 * the inner catch replaces the player with a new one.
	 */
	public void playVoice(String s, MediaPlayer.OnCompletionListener oncompletionlistener) {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			boolean flag = false;

			try {
				flag = mediaPlayer.isPlaying();
			} catch (Exception exception) {
				mediaPlayer = new MediaPlayer();
			}
			if (flag) {
				mediaPlayer.stop();
				mediaPlayer.release();
				oncompletionlistener.onCompletion(mediaPlayer);
			} else {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(s);
				mediaPlayer.setOnPreparedListener(new AudioPreparedListener(
						this));
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnCompletionListener(new AudioCompletionListener(
						this));
			}
		} catch (Exception exception1) {
			exception1.printStackTrace();
		}
	}

	/**
	 * Status 1 shows the banner with the subject in quotes followed by 正在进行 ("in progress"). Only
	 * the creator also gets the stop icon and the end label; for other users the icon and label
	 * stay as they were. Any other status hides the banner and restores the start-meeting icon,
	 * label and click handler.
	 */
	public void updateMeetingTitle(int status) {
		RelativeLayout rlMeeting = (RelativeLayout) findViewById(R.id.rlMeetingTitle);
		ImageView ivMeeting = (ImageView) findViewById(R.id.ivMeeting);
		TextView tvMeeting = (TextView) findViewById(R.id.tvMeeting);
		if (status == 1) {
			rlMeeting.setVisibility(View.VISIBLE);
			TextView tvMeetingTitle = (TextView) findViewById(R.id.tvMeetingTitle);
			tvMeetingTitle.setText("\""
					+ JsonUtils.getString(meetingInfo, "meeting_subject")
					+ "\"" + "正在进行");

			if (JsonUtils.getString(meetingInfo, "meeting_creator_id").equals(
					"t"
							+ PreferenceStore.getInstance().getString(this,
									"userId"))) {
				ivMeeting.setImageDrawable(getResources().getDrawable(
						R.drawable.chat_meeting_stop));
				ImageView chatMeeting = (ImageView) findViewById(R.id.ivMeeting);
				chatMeeting.setOnClickListener(new RefreshClickListener(this));
				tvMeeting.setText("结束");
			}

		} else {
			rlMeeting.setVisibility(View.GONE);
			ivMeeting.setImageDrawable(getResources().getDrawable(
					R.drawable.chat_meeting));
			ImageView chatMeeting = (ImageView) findViewById(R.id.ivMeeting);
			chatMeeting.setOnClickListener(new ChatActionClickListener(this));
			tvMeeting.setText("开会");
		}
	}

	/**
	 * Sends the given string unchanged over meetingChat; a failure shows a toast with the
	 * exception text.
	 */
	public void sendRawMessage(String s) {
		try {
			meetingChat.sendMessage(s);
		} catch (Exception exception) {
			exception.printStackTrace();
			ToastUtil.showToast(getBaseContext(), "家长会创建失败"
					+ exception.getMessage());
		}
	}

	/**
	 * Handler.sendMessage may be called from any thread, and uiHandler was created with the
	 * activity, so download and decode callbacks reach the UI thread through message 8 carrying
	 * the path.
	 */
	public void notifyImageReady(String s) {
		uiHandler.sendMessage(uiHandler.obtainMessage(8, s));
	}

	public void confirmEndMeeting() {
		DialogHelper.showTipDialog(this, "提示", "是否结束当前家长会", "结束", "点错了",
				new FinishMeetingClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// resultCode -1 is Activity.RESULT_OK. For request 2 a success sends photoFile, while a
		// cancel deletes it so no unused capture file is left behind.
		if (requestCode == 2) {
			if (resultCode == -1) {
				if (photoFile != null) {
					sendImageMessage(photoFile.toString());
				}
			} else if (photoFile != null) {
				PhotoUtil.deleteRecursively(photoFile);
			}
		} else if (requestCode == 1 && (resultCode == -1 && intent != null)) {
			Uri uri = intent.getData();
			if (null != uri) {
				sendImageMessage(getImagePath(uri));
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parentmeeting);
		initViews();

		// Clearing here keeps selections from a previous visit from being sent by onNewIntent.
		MyApplication.selectedImages.clear();
		// Falls back to preferences in case initViews left clsId empty.
		if (StringUtils.isEmpty(clsId)) {
			clsId = PreferenceStore.getInstance().getString(this, "classId");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sendPendingImages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When offline, state "5" shows the no-network panel and no refresh is attempted.
		if (CommonUtils.isNetworkAvailable(this)) {
			refreshChat();
		} else {
			showViewsForState("5");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A fresh receiver is created on each start. For clsId "1001" the action is
		// "cn.meltania.gyy.tv.broadcast.groupchat.1001".
		groupChatReceiver = new ParentMeetingMessageReceiver(this);
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction((new StringBuilder(
				"cn.meltania.gyy.tv.broadcast.groupchat.")).append(clsId)
				.toString());
		registerReceiver(groupChatReceiver, intentfilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; the catch keeps onStop from failing in that case.
			unregisterReceiver(groupChatReceiver);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides the keyboard 200 ms after any touch on the list or record view. It returns false
		// so the touch still goes through the view's normal handling, such as scrolling.
		Handler handler = new Handler();
		handler.postDelayed(new HideKeyboardRunnable(this),
				200L);
		return false;
	}

}
