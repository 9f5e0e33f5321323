/*
 * Binds a list of ChatMessage objects to chat rows, using an incoming or an outgoing layout
 * depending on whether the sender id equals the current user's id. The constructor reads the user
 * id, the avatar and the two address books from PreferenceStore once, and indexes the address
 * books into teacherMap and guardianMap so getView can look up avatars by id. getView draws text
 * rows with emoji spans, voice rows with a length label and a VoicePlayListener, and image rows
 * from the chat directory or from a download. Downloads go through xUtils HttpUtils and report
 * back through the callback classes in this package. Those listeners and ChatHandler share the
 * playing flag, and requests that leave the adapter are posted to messageHandler.
 */
package cn.meltania.gyy.tv.activity.contactparents.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.customview.EmojiTextView;
import cn.meltania.gyy.tv.module.dto.Option;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DateUtils;
import cn.meltania.gyy.tv.util.EmojiLoader;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonListParser;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.xmpp.XmppClient;
import cn.meltania.gyy.tv.message.ChatMessage;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ChatAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list object itself, so changes the caller makes appear after
	 * notifyDataSetChanged; getCount and getMessage treat null as an empty list.
	 */
	private List messages = null;
	/**
	 * The listeners post to this handler: what 4 carries a voice message's JSON after a play
	 * click, and what 7 carries an image file path.
	 */
	Handler messageHandler = null;

	/**
	 * 当前的用户头像
	 */
	private String userAvatarUrl = "";

	/** 替换表情 */
	private Map emojiMap;

	/** 存放监护人对应的头像 */
	private Map guardianMap = new HashMap();

	/**
	 * Teacher address-book entries keyed by teaid, which has no "t" prefix, so chat ids must be
	 * stripped before lookup.
	 */
	private Map teacherMap = new HashMap();

	/** 当前用户id */
	private String userId = "";

	/** 语音播放动画 */
	Handler mediaHandler = new ChatHandler(this);

	/**
	 * Used to inflate rows and load resources here, and by the listeners and callbacks to show
	 * toasts.
	 */
	Activity activity;
	/**
	 * A click in VoicePlayListener or ImageClickListener proceeds only while this is false and
	 * then sets it. ChatHandler what 3, FileDownloadCallback.onFailure and
	 * VoiceSendCallback.onFailure clear it again.
	 */
	boolean playing;

	public ChatAdapter(Activity activity, List messages, Handler messageHandler) {
		super();
		this.activity = activity;
		this.messages = messages;
		this.messageHandler = messageHandler;

		// Maps each bracketed token such as "[smile]" to an Option whose getIndex() getView uses
		// as a drawable resource id.
		emojiMap = EmojiLoader.buildEmojiMap(EmojiLoader.loadEmojiLines(activity), activity);
		userId = PreferenceStore.getInstance().getString(activity, "userId");
		// Teacher chat ids carry a "t" prefix, so a stored id of "42" becomes "t42", the form
		// compared with getFromId() in getItemViewType and getView.
		userId = "t" + userId;
		userAvatarUrl = PreferenceStore.getInstance().getString(activity,
				"userAvatarUrl");

		// 家长通讯录
		String parentsAddressbook = PreferenceStore.getInstance().getString(
				activity, "parents_address_book");

		// 教师通讯录
		String teachersAddressbook = PreferenceStore.getInstance()
				.getString(activity, "teas_address_book");
		// An unparsable teacher book falls back to an empty object. Its "root" array is turned
		// back into text because JsonListParser takes a string; the parents book is parsed
		// directly as a list.
		JSONObject teachersJsonObject = JsonUtils.parseJsonObject(
				teachersAddressbook, new JSONObject());
		teachersAddressbook = JsonUtils.getJsonArrayField(teachersJsonObject,
				"root").toString();

		try {
			List teaList = JsonListParser.parseJsonList(teachersAddressbook);
			for (int i = 0; i < teaList.size(); i++) {
				// If two entries share a teaid, the later entry replaces the earlier one.
				String teacherId = (String) ((Map) teaList.get(i))
						.get("teaid");
				teacherMap.put(teacherId, teaList.get(i));
			}

		} catch (JSONException e2) {
			// If parsing fails, teacherMap stays empty and the parents book is still loaded below.
			e2.printStackTrace();
		}
		try {
			List patList = JsonListParser.parseJsonList(parentsAddressbook);

			for (int i = 0; i < patList.size(); i++) {
				String parentId = (String) ((Map) patList.get(i)).get("patid");

				// 家长头像
				String parentAvatar = (String) ((Map) patList.get(i))
						.get("isFirstGuardian");
				System.out.println("家长id:" + parentId + "头像地址：" + parentAvatar);

				// The whole entry is stored under its patid; getView reads the entry's
				// isFirstGuardian value as the avatar URL.
				guardianMap.put(parentId, patList.get(i));
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public ChatMessage getMessage(int position) {
		// There is no bounds check, so position must lie within the list.
		return messages == null ? null : (ChatMessage) messages.get(position);
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so a row's id shifts whenever messages are inserted above it.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 inflates adi_listview_chatin and type 1 inflates adi_listview_chatout, which lets
		// recycled views be reused only by rows of the same side.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMessage message = getMessage(position);
		if (message == null) {
			return -1;
		}
		if (userId == null) {
			return -1;
		}
		// With a stored user id of 42, a message from "t42" is type 1 (outgoing) and one from "p7"
		// is type 0 (incoming).
		return userId.equals(message.getFromId()) ? 1 : 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage message = getMessage(position);
		int itemViewType = getItemViewType(position);

		ViewHolder holder;
		// A holder is built only when a view is first inflated. Recycled views keep their holder
		// and their old state, which is why every visible state below is reset on each call.
		if (convertView == null) {
			holder = new ViewHolder(this);
			switch (itemViewType) {
			case 0:
				convertView = activity.getLayoutInflater().inflate(
						R.layout.adi_listview_chatin, null);
				break;
			case 1:
				convertView = activity.getLayoutInflater().inflate(
						R.layout.adi_listview_chatout, null);
				break;
			}

			holder.contentView = (EmojiTextView) convertView
					.findViewById(R.id.tv_chat_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_chat_time);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_chat_name);
			holder.lengthView = (TextView) convertView
					.findViewById(R.id.tv_chat_length);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_chat_img);
			holder.headView = (ImageView) convertView
					.findViewById(R.id.iv_chat_head);
			holder.voiceLayout = (LinearLayout) convertView
					.findViewById(R.id.sound_img_linearlayout);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.chat_img_progressBar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameView.setVisibility(View.GONE);
		// Holds the same holder object as holder; the voice and image branches use both names.
		ViewHolder tag = (ViewHolder) convertView.getTag();

		try {
			// sendTime must be a numeric string. If it doesn't parse, the time text left from the
			// recycled row stays.
			holder.timeView.setText(DateUtils.formatTime(Long
					.parseLong(message.getSendTime())));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		DisplayImageOptions displayImageOptions = null;
		String userImg = "";
		// A fromType of "1" is drawn as a teacher; any other value is drawn as a parent.
		if ("1".equals(message.getFromType())) {
			// 老师
			displayImageOptions = ImageLoaderHelper.teacherAvatarOptions;
			String orgUserId = message.getFromId();
			// Your own messages use the stored avatar. Other teacher ids have every "t" removed
			// ("t42" becomes "42") to match the teaid keys, and userImg stays empty when no entry
			// matches.
			if (orgUserId.equals(userId)) {
				userImg = userAvatarUrl;
			} else {
				orgUserId = orgUserId.replace("t", "");
				Map teacher = (Map) teacherMap.get(orgUserId);
				if (teacher != null) {
					userImg = (String) teacher.get("headPictureUrl");
				}
			}
		} else {
			// 家长
			displayImageOptions = ImageLoaderHelper.parentAvatarOptions;
			String orgUserId = message.getFromId();

			// If "p" or "t" appears anywhere in the id, the first character is dropped ("p7"
			// becomes "7"); other ids are looked up unchanged.
			if (orgUserId.indexOf("p") > -1 || orgUserId.indexOf("t") > -1) {
				orgUserId = orgUserId.substring(1);
			}

			Map item = (Map) guardianMap.get(orgUserId);
			if (item != null && item.size() > 0) {
				if (item.containsKey("isFirstGuardian")) {
					userImg = (String) item.get("isFirstGuardian");
				}
			}
		}
		ImageLoaderHelper.displayImage(userImg, holder.headView,
				displayImageOptions);
		// Clears any image left from the recycled row before this row's type decides what to show.
		ImageLoaderHelper.resetImage(holder.imageView);
		// Names the image this row waits for; a download for another row's image leaves it alone.
		holder.imageView.setTag(null);
		// All three views are hidden first and each branch shows its own; a msgType other than
		// "0", "1" or "2" leaves only the avatar and time.
		holder.voiceLayout.setVisibility(View.GONE);
		holder.contentView.setVisibility(View.GONE);
		holder.lengthView.setVisibility(View.GONE);
		String msgType = message.getMsgType();
		if ("0".equals(msgType)) { // 文字
			holder.contentView.setVisibility(View.VISIBLE);
			holder.voiceLayout.setVisibility(View.GONE);

			// 处理表情
			String replace = message.getMsg();
			SpannableStringBuilder builder = new SpannableStringBuilder(
					replace);
			// The non-greedy pattern gives "hi[a][b]" two matches, "[a]" and "[b]"; tokens missing
			// from emojiMap stay plain text.
			Pattern pattern = Pattern.compile("(\\[.*?\\])");
			Matcher matcher = pattern.matcher(message.getMsg()); // 正则表达式的matcher(整个文本）

			while (matcher.find()) {
				String emo = matcher.group(1); // 输出emo为"[表情]"

				Option option = (Option) emojiMap.get(emo);
				if (option != null) {
					int index = option.getIndex();
					Drawable drawable = activity.getResources().getDrawable(
							index);
					if (drawable != null) {
						// Emoji are drawn at 1.5 times the line height, so a 40 px line gives a 60
						// px square (integer division).
						drawable.setBounds(0, 0,
								holder.contentView.getLineHeight() * 3 / 2 ,
								holder.contentView.getLineHeight() * 3 / 2);
						ImageSpan span = new ImageSpan(drawable,
								ImageSpan.ALIGN_BOTTOM);

						// The span covers the whole bracketed token, so the drawable is drawn in
						// place of its text.
						builder.setSpan(span, matcher.start(), matcher.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
			holder.contentView.setEmojiText(builder);
		} else if ("1".equals(msgType)) { // 声音
			tag.contentView.setVisibility(View.GONE);
			tag.voiceLayout.setVisibility(View.VISIBLE);
			// The animation background follows the row side: left for incoming rows, right for
			// outgoing ones.
			if (itemViewType == 0) {
				tag.imageView
						.setBackgroundResource(R.drawable.animation_list_chat_icon_playing_left);
			} else {
				tag.imageView
						.setBackgroundResource(R.drawable.animation_list_chat_icon_playing_right);
			}

			holder.lengthView.setVisibility(View.VISIBLE);
			// Shows the length followed by a double-quote mark, so a length of 5 displays as 5".
			holder.lengthView.setText(message.getLength() + "\"");

			// 将文件名保存到音频文件临时目录中，将数据有文件名对应
			String rec = XmppClient.RECORD_DIR;
			// The file name is joined straight onto the record dir (as where playback looks for
			// it), so the canonical check below decides whether download and playback are allowed.
			String filePath = rec + File.separator + message.getFileName();
			File file = new File(filePath);
			// A file name such as "../x" resolves outside RECORD_DIR, so inRecordDir is false:
			// nothing is downloaded and no play listener is set.
			boolean inRecordDir = isInsideDir(rec, filePath);
			
			// The file is fetched ahead of a click only when it is missing, and the view stays
			// unclickable until VoiceDownloadCallback.onSuccess enables it again.
			if (inRecordDir && !file.exists()) {
				String url = message.getFileUrl();
				if(StringUtils.isEmpty(url)){
					// 没有地址时按发送月份拼出下载地址
					try {
						// The fallback URL is a fixed server path plus the send month (yyyyMM) and
						// the file id. If sendTime doesn't parse, url stays empty and nothing is
						// downloaded.
						String time = DateUtils.formatTime(Long
								.valueOf(message.getSendTime()), "yyyyMM");
						url = "http://203.0.113.10/images/"+time+File.separator+ message.getFileId();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				
				if (!StringUtils.isEmpty(url)) {
					tag.imageView.setClickable(false);
					new HttpUtils().download(url, filePath,
							new VoiceDownloadCallback(this, tag));
				}
			}
			// The listener is set on every bind so it replaces a recycled row's listener; null
			// removes it for paths outside the directory.
			holder.imageView.setOnClickListener(inRecordDir ? new VoicePlayListener(this, position,
					filePath, message, tag) : null);
		} else if ("2".equals(msgType)) { // 图片
			holder.contentView.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.VISIBLE);
			String url = message.getFileUrl();
			String fileId = message.getFileId();
			// The file id is appended to the chat directory with no separator added, and
			// isInsideDir checks the result.
			String filePath = CommonUtils.getChatDir() + fileId;
			File file = new File(filePath);
			boolean inChatDir = isInsideDir(CommonUtils.getChatDir(), filePath);
			// A path outside the chat directory shows the default image and gets no click
			// listener.
			if (!inChatDir) {
				holder.imageView
						.setImageBitmap(BitmapFactory.decodeResource(
								activity.getResources(),
								R.drawable.chat_default_img));
			} else if (file.exists()) {
				ImageLoaderHelper.displayLocalImage(activity
						.getBaseContext(), filePath, holder.imageView);
			} else {
				if(StringUtils.isEmpty(url)){
					try {
						String time = DateUtils.formatTime(Long
								.valueOf(message.getSendTime()), "yyyyMM");
						url = "http://203.0.113.10/images/"+time+File.separator+ message.getFileId();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				if (StringUtils.isEmpty(url)) {
					holder.imageView
							.setImageBitmap(BitmapFactory.decodeResource(
									activity.getResources(),
									R.drawable.chat_default_img));
				} else {
					// Tags the view with this path so that ImageDownloadCallback draws the file
					// only if the row still waits for it.
					tag.imageView.setTag(filePath);
					new HttpUtils().download(url, filePath,
							new ImageDownloadCallback(this, filePath, tag));
				}
			}
			holder.imageView.setOnClickListener(inChatDir ? new ImageClickListener(this, filePath, file, tag, message) : null);
		}

		return convertView;
	}

	/**
	 * Canonical paths resolve "..", so "/d/rec/../x" becomes "/d/x". Adding the separator stops a
	 * sibling such as "/d/rec2" from matching "/d/rec". An IOException counts as outside.
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

}
