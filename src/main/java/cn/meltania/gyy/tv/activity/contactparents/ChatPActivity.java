/*
 * Runs one chat between the signed-in user and a single receiver named by the intent extras,
 * keeping the conversation in the messages list shown through ChatAdapter. onCreate reads the
 * class id and wires the views, onStart registers a broadcast receiver for the class's chat
 * action, and onResume fills the user id and name from PreferenceStore, loads a history page from
 * ChatDatabase and opens the XMPP chat. Outgoing text and files are posted to uiHandler as a local
 * echo before XmppClient sends them, while images are echoed only after sending. Incoming files
 * and voice clips are resolved under a fixed directory and downloaded when not already there.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.contactparents.adapter.ChatAdapter;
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
import cn.meltania.gyy.tv.xmpp.XmppClient;
import cn.meltania.gyy.tv.xmpp.chatdb.ChatDatabase;
import cn.meltania.gyy.tv.file.FileCodec;
import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.message.FileInfo;

import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.Chat;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ChatPActivity extends BaseActionBarActivity implements
		View.OnTouchListener {

	/**
	 * When true, setupMessageList reloads history even though messages already holds entries;
	 * otherwise a non-empty list is kept and only the scroll position is restored.
	 */
	private boolean needsReload;

	/**
	 * Recreated in setupMessageList on every onResume and passed to each XmppClient send; it is
	 * null until the first onResume.
	 */
	private Chat xmppChat;

	public static int pageSize = 4;

	/**
	 * Request codes matched in onActivityResult: requestGallery for a picked image and
	 * requestCamera for a photo written to cameraPhotoFile.
	 */
	private final int requestGallery = 1;
	private final int requestCamera = 2;
	private final int requestOther = 3;

	/**
	 * Read from the receiverid and receivername extras in initViews; an @ and a fixed domain are
	 * appended to receiverId to form each message's recipient id.
	 */
	String receiverId, receiverName;

	int pageIndex = 1;
	boolean loading;
	/**
	 * Set once a history page returns fewer than 10 rows; from then on loadHistory reads nothing
	 * and only posts what 0 with position 0.
	 */
	boolean allHistoryLoaded = false;

	/**
	 * Built once, on the first onResume, with the sender name, uiHandler and messageListener as
	 * they are at that moment.
	 */
	ChatInputPanel chatActionSheet;
	
	File cameraPhotoFile;

	View headerView;

	ListView messageList;
	List messages;
	ChatAdapter messageAdapter;

	EmojiEditText inputEditText;

	private Button sendButton;

	/**
	 * Created with the activity and released in onDestroy; togglePlayback swaps in a new instance
	 * each time it stops playback.
	 */
	MediaPlayer mediaPlayer;
	
	/**
	 * -1 means no saved position; setupMessageList restores both through setSelectionFromTop only
	 * when it skips reloading history.
	 */
	int scrollPosition = -1;
	int scrollOffset = -1;

	/**
	 * Empty until onResume fills them from PreferenceStore; once non-empty they are not re-read on
	 * later resumes.
	 */
	String userId = "", senderName = "", classId = "";
	
	private MessageReceiver messageReceiver;

	/**
	 * Codes posted to it here: 0 after a history load with the scroll position, 1 for an outgoing
	 * text or file echo, 5 for an image echo, and 7 with the local path of a received file.
	 */
	Handler uiHandler = new ChatHandler(this);

	private FileReadyListener messageListener = new TempFileCallback(this);

	public ChatPActivity() {
		mediaPlayer = new MediaPlayer();
	}

	/**
	 * The id is userId followed by a random UUID with its dashes removed, so for userId t42 it is
	 * t42 plus 32 hex digits; it becomes the file id and is also passed to sendFileMessage. The
	 * echo is posted before the send, so it appears even when sending throws, which is only
	 * printed.
	 */
	void sendChatMessage(ChatMessage cm) {

		String id = this.userId
				+ UUID.randomUUID().toString().replaceAll("-", "");

		cm.setFrom(this.senderName);
		cm.setFromId(this.userId);
		cm.setToId(this.receiverId + "@" + "acme.example");
		cm.setTo(receiverName);
		cm.setFromType("1");
		cm.setFileId(id);
		cm.setClsId(this.classId);

		Message message = uiHandler.obtainMessage();
		message.what = 1;
		message.obj = cm.toJson();
		uiHandler.sendMessage(message);

		try {
			XmppClient.getInstance().sendFileMessage(xmppChat, cm,
					receiverId, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When playing, stops and releases the player, calls completed and replaces the player;
	 * otherwise resets it, prepares the file synchronously and starts it. completed runs right
	 * after start, not at the end of playback, and is skipped when any step throws. A call while a
	 * clip plays only stops it, so tapping a second clip during the first stops the first without
	 * starting the second.
	 */
	public void togglePlayback(String file,
			final MediaPlayer.OnCompletionListener completed) {
		try {

			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				completed.onCompletion(mediaPlayer);
				// a released player cannot be reused
				mediaPlayer = new MediaPlayer();
			} else {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(file);
				mediaPlayer.prepare();
				mediaPlayer.start();
				completed.onCompletion(mediaPlayer);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理收到的消息
	 * @param msgJson
	 */
	final void onMessageReceived(String msgJson) {
		// The outer JSON carries the ChatMessage as a string under msg; any parse, path or
		// download-start error is caught and printed.
		try {
			JSONObject objMessage = new JSONObject(msgJson);
			ChatMessage cm = ChatMessage.fromJson(JsonUtils.getString(
					objMessage, "msg"));

			/**
			 * 检查缓存目录中是否已有文件，若没有，从文件url下载
			 */
			String filePath = CommonUtils.getChatDir() + cm.getFileName();
			File file = new File(filePath);
			// A file name that resolves outside the chat directory, for example one containing
			// ../, ends the method with nothing posted or downloaded.
			if (!isInsideDir(String.valueOf(CommonUtils.getChatDir()), file))
				return;
			// The what 7 message holding the local path is built first, then posted at once when
			// the file is already cached or handed to SendMessageCallback along with the download.
			Message message = uiHandler.obtainMessage(7);
			message.obj = filePath;
			// A directory at that path counts as missing, and the download targets that same path.
			if (file.isDirectory() || !file.exists()) {
				String url = cm.getFileUrl();
				HttpUtils http = new HttpUtils();
				http.download(url, filePath, new SendMessageCallback(this,
						message));
			} else {
				uiHandler.sendMessage(message);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tries three sources in turn: an existing file under RECORD_DIR, the base64 fileContent
	 * decoded to that file, or a download to that file, whose DownloadAudioCallback receives the
	 * path and the listener.
	 */
	void downloadAndPlayVoice(ChatMessage cm) {
		/** 下载并播放语音 */
		String fileName = cm.getFileName();
		String filePath = XmppClient.RECORD_DIR + File.separator + fileName;
		File file = new File(filePath);
		// Names resolving outside RECORD_DIR end the method without playback.
		if (!isInsideDir(String.valueOf(XmppClient.RECORD_DIR), file))
			return;

		EmptyCompletionListener ecl = new EmptyCompletionListener(this);
		if (file.exists() && !file.isDirectory()) {
			togglePlayback(filePath, ecl);
		} else {
			/**
			 * 1、首先尝试从fileContent获得缓存，如果存在，解析并播放
			 */
			String base64 = cm.getFileContent();
			if (!StringUtils.isEmpty(base64)) {
				try {
					FileCodec.decodeToFile(base64, filePath);
					togglePlayback(filePath, ecl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				/**
				 * 2、从文件地址下载
				 */
				String fileId = cm.getFileId();
				String fileUrl = cm.getFileUrl();
				String sendTime = cm.getSendTime();
				// With no URL, one is built from a fixed server path, the send time formatted as
				// yyyyMM and the file id; sendTime must parse as a long, since a
				// NumberFormatException here is not caught in this method.
				if (StringUtils.isEmpty(fileUrl))
					fileUrl = "http://203.0.113.10/images/"
							+ DateUtils.formatDate(Long.valueOf(sendTime).longValue(),
									"yyyyMM") + File.separator + fileId;

				HttpUtils http = new HttpUtils();
				http.download(fileUrl, filePath, true,
						new DownloadAudioCallback(this, filePath, ecl));
			}
		}
	}

	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved first. The
	 * separator appended to the base keeps a sibling such as /data/chatx/a from matching base
	 * /data/chat; any IOException answers false.
	 */
	private static boolean isInsideDir(String baseDir, File file) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			if (!base.endsWith(File.separator))
				base = base + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 更新输入面板的按钮显示
	 * @param state
	 */
	final void updateInputBarState(String state) {
		View less40View = (View) findViewById(R.id.chat_record);
		View over40View = (View) findViewById(R.id.ll_input_bar);

		View emojiView = (View) findViewById(R.id.chat_emoji);
		View voiceView = (View) findViewById(R.id.ll_voice);
		View noDataView = (View) findViewById(R.id.ll_no_data);
		View noNetView = (View) findViewById(R.id.ll_no_net);

		// All three codes show ll_input_bar, chat_emoji and ll_voice. 6 shows ll_no_data and hides
		// ll_no_net, 5 does the reverse, and 7 also shows chat_record and hides both; any other
		// string leaves every view unchanged.
		if ("6".equals(state)) {
			less40View.setVisibility(View.GONE);
			over40View.setVisibility(View.VISIBLE);
			emojiView.setVisibility(View.VISIBLE);
			voiceView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		}

		if ("5".equals(state)) {
			less40View.setVisibility(View.GONE);
			over40View.setVisibility(View.VISIBLE);
			emojiView.setVisibility(View.VISIBLE);
			voiceView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		}

		if ("7".equals(state)) {
			less40View.setVisibility(View.VISIBLE);
			over40View.setVisibility(View.VISIBLE);
			emojiView.setVisibility(View.VISIBLE);
			voiceView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
		}
	}

	/**
	 * 发送消息
	 * @param text
	 */
	final void sendText(String text) {
		// text must be non-null; an empty string only shows a toast. The echo is posted before
		// XmppClient sends, so it shows even if sending throws.
		if (text.length() > 0) {

			ChatMessage cm = new ChatMessage(senderName, userId, "1",
					receiverName, this.receiverId + "@" + "acme.example",
					text);

			cm.setClsId(classId);
			Message message = uiHandler.obtainMessage();
			message.what = 1;
			message.obj = cm.toJson();
			uiHandler.sendMessage(message);

			try {
				XmppClient.getInstance().sendMessage(xmppChat, cm);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "发送信息不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	private void sendImage(String filePath) {
		// The name is userId plus a dashless random UUID; the image is compressed to that name in
		// the chat directory, and the 480 and 800 given to the compressor are also recorded as the
		// message width and height.
		String md5String = userId
				+ UUID.randomUUID().toString().replaceAll("-", "");
		String dstPath = CommonUtils.getChatDir() + md5String;
		PhotoUtil.compressImageToSize(filePath, dstPath, 480, 800, 100);
		File tmp = new File(dstPath);
		// If compression produced no regular file, nothing is sent and nothing is shown.
		if (!tmp.isDirectory() && tmp.exists()) {
			String fn = md5String;
			ChatMessage cm = new ChatMessage(senderName, userId, "1",
					receiverName, this.receiverId + "@" + "acme.example",
					"2", "", fn, md5String, "", String.valueOf(tmp.length()),
					"0");

			cm.setWidth(String.valueOf(480));
			cm.setHeight(String.valueOf(800));
			cm.setClsId(classId);
			try {
				XmppClient.getInstance().sendVoiceRecordChat(xmppChat, cm, fn,
						dstPath);
				// The local echo (what 5) is posted only after the image is sent; on error a
				// toast shows the exception text.
				Message message = uiHandler.obtainMessage(5);
				message.obj = cm.toJson();
				uiHandler.sendMessage(message);
			} catch (Exception e) {
				ToastUtil.showToast(getBaseContext(), e.getMessage());
			}
		}
	}

	public String getImagePathFromUri(Uri uri) {
		// Returns an empty string, after a centred toast, when the image cannot be found;
		// onActivityResult still hands that result to sendImage.
		String filePath = "";

		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			// Only the first row's Images.Media.DATA column is read; a null value or the text null
			// counts as not found.
			cursor.moveToFirst();
			filePath = cursor.getString(cursor
					.getColumnIndex(Images.Media.DATA));
			cursor.close();

			// 如果本地选择的图片无法找到，就显示Toast提示
			if (filePath == null || filePath.equals("null")) {
				Toast toast = Toast.makeText(this, "找不到图片",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				filePath = "";
			}
		} else {
			// Without a cursor the URI's path itself is treated as the file path.
			File file = new File(uri.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, "找不到图片",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				filePath = "";
			} else {
				filePath = file.getAbsolutePath();
			}
		}
		return filePath;
	}

	private void sendPendingImages() {
		// Each selected LabelCount's label is a file path, sent one by one through sendImage; runs
		// from onNewIntent.
		if (MyApplication.selectedImages.size() > 0) {
			for (LabelCount lc : (List<LabelCount>) MyApplication.selectedImages) {
				String filePath = lc.getLabel();
				sendImage(filePath);
			}
		}
	}

	private void initViews() {
		Button reloadBtn = (Button) findViewById(R.id.button_reload);
		reloadBtn.setOnClickListener(new ChatActionClickListener(this));
		// The header is added as not selectable, and both chat_record and the list route their
		// touches to onTouch.
		headerView = getLayoutInflater().inflate(
				R.layout.layout_header_chatlist, null);

		messageList = (ListView) findViewById(R.id.meet_list);
		messageList.addHeaderView(headerView, null, false);

		/** 获取Extra */
		Intent intent = getIntent();
		receiverId = intent.getStringExtra("receiverid");
		receiverName = intent.getStringExtra("receivername");

		initTitle();

		findViewById(R.id.chat_record).setOnTouchListener(this);
		messageList.setOnTouchListener(this);
		messageList.setOnScrollListener(new ChatScrollListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only requestCamera and requestGallery are handled; a cancelled camera result deletes
		// cameraPhotoFile, while a cancelled gallery pick does nothing.
		if (requestCode == requestCamera) {
			if (resultCode == Activity.RESULT_OK) {
				if (cameraPhotoFile != null)
					sendImage(cameraPhotoFile.toString());
			} else {
				if (cameraPhotoFile != null)
					PhotoUtil.deleteRecursively(cameraPhotoFile);
			}
		} else if (requestCode == requestGallery) {
			if (resultCode == Activity.RESULT_OK) {
				if (null != data) {
					// 获得图片的uri
					Uri uri = data.getData();
					if (uri != null) {
						// 从本地获得图片的文件绝对路径
						String filePath = getImagePathFromUri(uri);
						sendImage(filePath);
					}
				}
			}
		}
	}

	private void initTitle() {
		// receiverName is normally already set by initViews; the extra is re-read only when it is
		// empty.
		if (StringUtils.isEmpty(receiverName)) {
			Intent intent = getIntent();
			receiverName = intent.getStringExtra("receivername");
		}

		titleText.setText(receiverName);
	}

	/**
	 * Runs on every onResume, so the send button gets a new SendTextClickListener each time.
	 */
	private void initInputViews() {
		sendButton = (Button) findViewById(R.id.chat_send);
		inputEditText = (EmojiEditText) findViewById(R.id.chat_input);

		sendButton.setOnClickListener(new SendTextClickListener(this));
	}

	final void setupMessageList() {
		// messages survives across resumes; only the adapter is rebuilt around it.
		if (this.messages == null)
			this.messages = new LinkedList();

		this.messageAdapter = new ChatAdapter(this, this.messages, uiHandler);
		messageList.setAdapter(messageAdapter);

		/** 首先判断消息数量，如果存在消息，就不加载 */
		if (this.messages.size() < 1 || needsReload) {
			loadHistory();
		} else {
			if (scrollPosition > -1)
				messageList.setSelectionFromTop(scrollPosition,
					scrollOffset);
		}

		/** 获得Chat对象 */
		try {
			// A new Chat is created on each call; when creation throws, the error is printed and
			// checkConnection is skipped.
			xmppChat = XmppClient.getInstanceWithNickname(this.senderName).createChat(
					XmppClient.getInstance().getChatManager(), this.receiverId);
			checkConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 检查与服务器的连接
	final void checkConnection() {
		// The progress dialog is dismissed either way; the retry and close dialog appears only
		// when XmppClient reports no connection.
		DialogHelper.dismissProgressDialog();

		if (!XmppClient.getInstance().isConnected())
			DialogHelper.showTipDialog(this, "错误提示", "无法连接到服务器", "重试",
					"关闭", new ResetClickListener(this),
					new CloseClickListener(this));
	}

	/**
	 * Reads rows for pageIndex, each holding ChatMessage JSON in getMd5, and inserts each at index
	 * 0, so the page lands reversed in front of older entries: rows a, b, c become c, b, a. The
	 * position posted with what 0 is the row count minus 2, e.g. 8 for 10 rows, and 0 when none
	 * come back; rows that fail to parse are skipped but still counted.
	 */
	final void loadHistory() {
		if (this.allHistoryLoaded) {
			Message message = uiHandler.obtainMessage(0);
			message.obj = 0;
			uiHandler.sendMessage(message);
		} else {

			int position = 0;

			List<FileInfo> messages = ChatDatabase.getInstance(this)
					.getMessagesFromUser(this.userId, "0", this.receiverId,classId,this.pageIndex);

			if (messages != null && messages.size() > 0) {
				/**
				 * 消息倒序
				 */
				int len = messages.size();
				position = len - 2;
				for (FileInfo message : messages) {
					ChatMessage cm = ChatMessage.fromJson(message.getMd5());
					if (cm != null) { // 可能解析出错
						this.messages.add(0, cm);
					}
				}
			}
			// A page shorter than 10 rows, or no result, marks all history loaded.
			if (messages == null || messages.size() < 10)
				this.allHistoryLoaded = true;

			this.loading = false;
			Message message = uiHandler.obtainMessage(0);
			message.obj = position;
			uiHandler.sendMessage(message);
		}
	}

	/**
	 * Clears the shared image selection and takes classId from the clsId extra; onResume falls
	 * back to the stored classId when that extra is empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parentmeeting);

		/**
		 * 清理发送的图片缓存
		 */
		MyApplication.selectedImages.clear();
		classId = getIntent().getStringExtra("clsId");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// userId is the stored userId prefixed with t, e.g. 42 becomes t42; senderName is the
		// stored userName followed by 老师.
		if (StringUtils.isEmpty(userId)) {
			userId = "t"
					+ PreferenceStore.getInstance().getString(
							this, "userId");
		}

		if (StringUtils.isEmpty(senderName)) {
			senderName = PreferenceStore.getInstance().getString(
					this, "userName")
					+ "老师";
		}

		if (StringUtils.isEmpty(classId))
			classId = PreferenceStore.getInstance().getString(
					this, "classId");

		// Created only once, so the panel keeps the senderName of the first resume.
		if (chatActionSheet == null)
			chatActionSheet = new ChatInputPanel(this, senderName, uiHandler, messageListener);

		// setupMessageList uses userId, senderName and classId, so it runs after they are filled.
		setupMessageList();
		initInputViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The broadcast action is the chat prefix followed by classId; with no classId no receiver
		// is registered.
		if (!StringUtils.isEmpty(classId)) {
			messageReceiver = new MessageReceiver(this);
			IntentFilter f = new IntentFilter();
			f.addAction("cn.meltania.gyy.tv.broadcast.chat." + classId);
			registerReceiver(messageReceiver, f);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Any exception, such as when onStart registered nothing, is caught and printed.
		try {
			unregisterReceiver(this.messageReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sendPendingImages();
	}

	@Override
	protected void onDestroy() {
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Posts HideKeyboardRunnable 200 ms later and returns false, so the list and the record
		// view still handle the touch themselves.
		new Handler().postDelayed(new HideKeyboardRunnable(this), 200);
		return false;
	}

}
