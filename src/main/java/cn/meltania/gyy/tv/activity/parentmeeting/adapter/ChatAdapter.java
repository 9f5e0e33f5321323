/*
 * Binds a list of ChatMessage objects to chat rows, using one layout when fromType is "1" and
 * another otherwise. The constructor loads teacher and parent address books from preferences so
 * getView can pick each sender's avatar. Each row body is filled by msgType: "0" text with emoji
 * images, "1" voice with a download and a play listener, "2" an image from a local file or a
 * download. The playing flag is shared with VoicePlayClickListener, AnimationHandler and
 * VoiceDownloadCallback to keep one voice clip playing at a time.
 */
package cn.meltania.gyy.tv.activity.parentmeeting.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.personal.view.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ChatAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept, not copied, so its changes show after notifyDataSetChanged.
	 */
	private List items = null;
	Activity activity = null;
	Handler handler = null;
	private String userId = "";
	private String avatarUrl = "";
	/**
	 * Maps bracketed tokens such as "[x]" to an Option whose index is a drawable resource.
	 */
	private Map emojiMap;
	/**
	 * Keyed by patid; holds only parents whose isFirstGuardian value is non-empty.
	 */
	private Map parentsMap = new HashMap();
	/**
	 * Keyed by teaid from the teachers address book's "root" list.
	 */
	private Map teachersMap = new HashMap();
	/**
	 * True from a play tap until the animation stops or the download fails.
	 */
	public boolean playing;
	Handler animationHandler = new AnimationHandler(this);

	public ChatAdapter(Activity activity, List items, Handler handler) {
		this.activity = activity;
		this.items = items;
		this.handler = handler;
		this.emojiMap = EmojiLoader.buildEmojiMap(EmojiLoader.loadEmojiLines(
				activity), activity);

		avatarUrl = PreferenceStore.getInstance().getString(activity, "userAvatarUrl");
		try {
			// A missing or bad teachers book leaves teachersMap empty; those teachers then get the
			// built-in avatar.
			JSONObject object = JsonUtils.parseJsonObject(PreferenceStore
					.getInstance().getString(activity, "teas_address_book"), new JSONObject());
			String tea_list_str = JsonUtils.getString(object, "root");
			List list_tea = JsonListParser.parseJsonList(tea_list_str);
			for (Iterator iterator = list_tea.iterator(); iterator.hasNext();) {
				Map m = (Map) iterator.next();
				teachersMap.put(m.get("teaid"), m);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String para_list_str = PreferenceStore.getInstance().getString(activity, "parents_address_book");
		List list_para;
		try {
			list_para = JsonListParser.parseJsonList(para_list_str);
			for (Iterator iterator = list_para.iterator(); iterator.hasNext();) {
				Map m = (Map) iterator.next();
				String patid = (String) m.get("patid");
				// 获取每个家长的第一关系人
				if (!StringUtils.isEmpty((String) m.get("isFirstGuardian"))) {
					parentsMap.put(patid, m);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Used to recognise this user's own teacher messages.
		userId = PreferenceStore.getInstance().getString(activity, "userId");
	}

	public ChatMessage getItemAt(int position) {
		if (items == null)
			return null;
		return (ChatMessage) items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Type 0 for fromType "1", type 1 for every other non-null message; this decides which layout
	 * a row is inflated from and which recycled rows it may reuse.
	 */
	@Override
	public int getItemViewType(int position) {
		ChatMessage msg = getItemAt(position);
		return msg == null ? -1 : ("1".equals(msg.getFromType()) ? 0 : 1);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatMessage msg = getItemAt(position);
		ViewHolder vh = null;

		int type = getItemViewType(position);

		// A new row caches its views in a ViewHolder tag; a recycled row of the same type reuses
		// them.
		if (convertView == null) {
			vh = new ViewHolder(this);
			if (type == 0) {
				convertView = activity.getLayoutInflater().inflate(R.layout.adi_listview_chatin, null);
			} else if (type == 1) {
				convertView = activity.getLayoutInflater().inflate(R.layout.adi_listview_chatout, null);
			}

			vh.content = (EmojiTextView) convertView.findViewById(R.id.tv_chat_content);
			vh.dateText = (TextView) convertView.findViewById(R.id.tv_chat_time);
			vh.timeText = (TextView) convertView.findViewById(R.id.tv_chat_name);
			vh.countText = (TextView) convertView.findViewById(R.id.tv_chat_length);
			vh.image = (ImageView) convertView.findViewById(R.id.iv_chat_img);
			vh.avatar = (RoundedImageView) convertView.findViewById(R.id.iv_chat_head);// 用户头像
			vh.root = (LinearLayout) convertView.findViewById(R.id.sound_img_linearlayout);
			vh.progress = (ProgressBar) convertView.findViewById(R.id.chat_img_progressBar);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		String name = msg.getFrom();

		vh.timeText.setText(name);
		try {
			// An unparsable sendTime leaves the date text unchanged.
			vh.dateText.setText(DateUtils.formatTime(Long.parseLong(msg.getSendTime())));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		// Reduces the sender id to the key used by the address books: "t1024@host/x" becomes
		// "t1024" and then "1024".
		String fromId = msg.getFromId() == null ? "" : msg.getFromId();
		if (!StringUtils.isEmpty(fromId) && fromId.indexOf("@") > -1) {
			fromId = fromId.substring(0, fromId.indexOf("@"));
		}
		
		if (fromId.startsWith("p") || fromId.startsWith("t")) {
			fromId = fromId.substring(1);
		}
		
		String avatarUrl = "";
		DisplayImageOptions options = null;
		if ("1".equals(msg.getFromType())) {// 教师
			options = ImageLoaderHelper.teacherAvatarOptions;

			// The user's own messages use the stored avatar; unknown teachers get a built-in
			// drawable, and known ones without headPictureUrl an empty URL.
			if (fromId.equals(userId)) {// 自己
				avatarUrl = this.avatarUrl;
			} else { // 获取老师本身的头像
				if (!teachersMap.containsKey(fromId)) {
					avatarUrl = "drawable://2130837639";
				} else {
					if (((Map) teachersMap.get(fromId))
							.containsKey("headPictureUrl")) {
						avatarUrl = (String) ((Map) teachersMap.get(fromId))
								.get("headPictureUrl");
					}
				}
			}
		} else {// 家长

			options = ImageLoaderHelper.parentAvatarOptions;
			// 获取每个家长的第一关系人头像
			Map p = (Map) parentsMap.get(fromId);
			// The parent's avatar URL is read from the map's isFirstGuardian value; unknown
			// parents keep an empty URL.
			if (p != null && p.size() > 0 && p.containsKey("isFirstGuardian")) {
				avatarUrl = (String) p.get("isFirstGuardian");
			}
		}
		vh.avatar.setTag(avatarUrl);
		ImageLoaderHelper.displayImage(avatarUrl, vh.avatar, options);

		// A recycled row starts with its image reset and its voice area, text and length hidden,
		// so the branch below shows only what its type needs.
		ImageLoaderHelper.resetImage(holder.image);
		// Names the image this row waits for; a download for another row's image leaves it alone.
		holder.image.setTag(null);
		vh.root.setVisibility(View.GONE);
		vh.content.setVisibility(View.GONE);
		vh.countText.setVisibility(View.GONE);

		String msgType = msg.getMsgType();
		if ("0".equals(msgType)) {// 普通文本
			vh.content.setVisibility(View.VISIBLE);
			vh.root.setVisibility(View.GONE);

			SpannableStringBuilder builder = new SpannableStringBuilder(
					msg.getMsg());

			// Non-greedy, so "a[x]b[y]" yields "[x]" and "[y]" rather than one match spanning
			// both.
			Pattern pattern = Pattern.compile("(\\[.*?\\])");
			Matcher matcher = pattern.matcher(msg.getMsg());

			while (matcher.find()) {
				String matchText = matcher.group(1);

				Option option = (Option) emojiMap.get(matchText);
				// Tokens not in emojiMap stay as plain text.
				if (option == null) {
					continue;
				}

				Drawable drawable = activity.getResources().getDrawable(
						option.getIndex());

				if (drawable != null) {
					// Emoji are drawn at 1.5 times the line height, e.g. 40 px lines give a 60 by
					// 60 box.
					int lineHeight = vh.content.getLineHeight();
					drawable.setBounds(0, 0, lineHeight * 3 / 2, lineHeight * 3
							/ 2);

					ImageSpan imageSpan = new ImageSpan(drawable,
							ImageSpan.ALIGN_BOTTOM);
					// The span replaces the whole token, brackets included, with the image.
					builder.setSpan(imageSpan, matcher.start(), matcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			vh.content.setEmojiText(builder);
			return convertView;
		} else if ("1".equals(msgType)) {// 语音
			holder.content.setVisibility(View.GONE);
			holder.root.setVisibility(View.VISIBLE);
			// fromType "0" uses the right-facing playing animation, others the left-facing one.
			if ("0".equals(msg.getFromType())) {
				holder.image
						.setBackgroundResource(R.drawable.animation_list_chat_icon_playing_right);
			} else {
				holder.image
						.setBackgroundResource(R.drawable.animation_list_chat_icon_playing_left);
			}
			holder.countText.setVisibility(View.VISIBLE);
			// Shows the length followed by a double quote, e.g. 12 becomes 12".
			holder.countText.setText(new StringBuilder(String.valueOf(msg.getLength())).append("\"").toString());

			String filePath = new StringBuilder(String.valueOf(XmppClient.RECORD_DIR)).append(File.separator).append(msg.getFileName()).toString();
			// A fileName that resolves outside RECORD_DIR, e.g. one containing "../", is neither
			// downloaded nor given a play listener.
			boolean inRecordDir = isInsideDir(String.valueOf(XmppClient.RECORD_DIR), filePath);
			boolean downloading = false;
			if (inRecordDir && !new File(filePath).exists()) {
				String url = msg.getFileUrl();
				if (StringUtils.isEmpty(url)) {
					// Without a URL, one is built from the send month (yyyyMM) and the file id; an
					// unparsable sendTime leaves the URL empty and skips the download.
					try {
						url = "http://203.0.113.10/images/"
								+ DateUtils.formatTime(
										Long.valueOf(msg.getSendTime()), "yyyyMM")
								+ File.separator + msg.getFileId();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				if (!StringUtils.isEmpty(url)) {
					// The icon stays unclickable until ImageDownloadCallback reports the file
					// saved.
					holder.image.setClickable(false);
					downloading = true;
					HttpUtils http = new HttpUtils();
					http.download(url, filePath, new ImageDownloadCallback(this, holder));
				}
			}
			// Voice rows outside RECORD_DIR get their click listener removed, since the row may be
			// recycled from one that had one.
			convertView.findViewById(R.id.iv_chat_img).setOnClickListener(inRecordDir
					? new VoicePlayClickListener(this, filePath, position, msg, holder) : null);
			// setOnClickListener marks the view clickable, so a row still downloading is set
			// unclickable again after it.
			if (downloading) {
				holder.image.setClickable(false);
			}
		} else if ("2".equals(msgType)) {// 图片
			vh.content.setVisibility(View.GONE);
			vh.root.setVisibility(View.VISIBLE);
			String url = msg.getFileUrl();
			String fileId = msg.getFileId();
			// The path is the chat directory string followed directly by the file id, with no
			// separator added.
			final String localPath = new StringBuilder(String.valueOf(CommonUtils.getChatDir())).append(fileId).toString();
			File localFile = new File(localPath);
			boolean inChatDir = isInsideDir(String.valueOf(CommonUtils.getChatDir()), localPath);

			// A cached file inside the chat directory is shown without a request.
			if (inChatDir && localFile.exists()) {
				ImageLoaderHelper.displayLocalImage(activity, localPath, vh.image);
			} else {
				if (StringUtils.isEmpty(url)) {
					try {
						url = "http://203.0.113.10/images/"
								+ DateUtils.formatTime(
										Long.valueOf(msg.getSendTime()), "yyyyMM")
								+ File.separator + msg.getFileId();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				// With no URL, or a path outside the chat directory, the default chat image is
				// shown instead.
				if (StringUtils.isEmpty(url) || !inChatDir) {
					vh.image.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.chat_default_img));
				} else {
					holder.image.setTag(localPath);
					HttpUtils http = new HttpUtils();
					http.download(url, localPath, new AttachmentCallback(this, localPath, holder));
				}
			}

			holder.progress.setVisibility(View.GONE);

			// Every image row gets a click listener, whether the image came from disk, a download
			// or the default.
			holder.image.setOnClickListener(
					new AttachmentClickListener(this, localPath, localFile, holder, msg));
		}
		return convertView;
	}

	/**
	 * Compares canonical paths, so "..", "." and symbolic links are resolved before the check.
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The separator stops a sibling prefix from matching: base "/data/rec" accepts
			// "/data/rec/a.amr" but not "/data/records/a.amr", and the directory itself also
			// fails. An IOException counts as outside.
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

}
