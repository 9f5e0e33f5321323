/*
 * Feeds a chat list with one row per message, showing the other party's name, an HH:mm send time,
 * the text or a type label, and an avatar. The constructor reads the teacher and parent address
 * books from PreferenceStore once and indexes them by id. getView then resolves each row's avatar
 * URL from those two maps. It picks teacher or parent display options by the sender type and by
 * whether the current user sent the message.
 */
package cn.meltania.gyy.tv.activity.contactparents.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonListParser;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatListAdapter extends BaseAdapter {
	private Activity activity;
	private List items = null;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Current user's id in the "t"-prefixed form used by message ids; it is compared with fromId
	 * to spot outgoing messages.
	 */
	private String myUserId = "";
	/**
	 * Teacher address-book entries keyed by their teaid value, filled once in the constructor.
	 */
	private Map teacherMap = new HashMap();
	/**
	 * Parent entries keyed by patid; avatar URLs are read from their isFirstGuardian value.
	 */
	private Map parentMap = new HashMap();

	public ChatListAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		this.myUserId = "t"
				+ PreferenceStore.getInstance().getString(activity,
						"userId");
		// Pulls the "root" array out of the stored teacher address book as JSON text for
		// JsonListParser.
		String teas_address_book_root = JsonUtils
				.getJsonArrayField(
						JsonUtils
								.parseJsonObject(
										PreferenceStore.getInstance()
												.getString(activity,
														"teas_address_book"),
										new JSONObject()), "root").toString();
		String parents_address_book = PreferenceStore.getInstance().getString(
				activity, "parents_address_book");
		try {
			// A parse failure is only logged and leaves the map as filled so far; ids with no
			// entry later yield an empty avatar URL.
			List list = JsonListParser.parseJsonList(teas_address_book_root);
			for (int i = 0; i < list.size(); i++) {
				this.teacherMap.put((String) ((Map) list.get(i)).get("teaid"),
						(Map) list.get(i));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			List list = JsonListParser.parseJsonList(parents_address_book);
			for (int i = 0; i < list.size(); i++) {
				String key = (String) ((Map) list.get(i)).get("patid");
				String url = (String) ((Map) list.get(i))
						.get("isFirstGuardian");
				System.out.println("家长id:" + key + "头像地址：" + url);
				this.parentMap.put(key, (Map) list.get(i));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public ChatMessage getItemAt(int position) {
		return this.items == null ? null : (ChatMessage) this.items
				.get(position);
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses row views through a ViewHolder2 kept as the view tag, so findViewById runs only when
	 * a row is first inflated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;

		if (convertView == null) {
			holder = new ViewHolder2(this);
			convertView = this.activity.getLayoutInflater().inflate(
					R.layout.fragment_chatlist_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_chat_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_chat_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_chat_content);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.ivChatHead);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// getCount returns 0 for a null list, so rows are only requested while a list is present.
		ChatMessage ch = this.getItemAt(position);
		String timeStamp = ch.getSendTime();

		String time = "";
		// sendTime is epoch milliseconds as text, shown in the device's time zone, so "3600000"
		// shows as 01:00 in UTC. A non-numeric value leaves the time blank.
		try {
			time = timeFormat.format(new Date(Long.parseLong(timeStamp)));
		} catch (NumberFormatException e) {

		}

		// Type "0" shows the message text; "1", "2" and any other type get fixed placeholder
		// labels.
		final String content = "0".equals(ch.getMsgType()) ? ch.getMsg()
				: "1".equals(ch.getMsgType()) ? "[语音信息]"
						: "2".equals(ch.getMsgType()) ? "[图片信息]" : "[其他信息]";
		// For an outgoing message (fromId equals myUserId) the row is titled with the recipient,
		// otherwise with the sender.
		final String name = myUserId.equals(ch.getFromId()) ? ch.getTo() : ch
				.getFrom();
		holder.timeView.setText(time);
		holder.contentView.setText(content);
		holder.nameView.setText(name);
		DisplayImageOptions options = null;
		String headUrl = "";
		String toId2 = ch.getToId();
		// Teacher ids carry a "t" prefix, parent ids a "p" prefix
		if ("1".equals(ch.getFromType())) {
			options = ImageLoaderHelper.teacherAvatarOptions;
			// Every "t" is removed, so "t15" gives "15"; an id without "t" leaves from_id empty,
			// which finds no teacher entry.
			String from_id = "";
			if (ch.getFromId().contains("t")) {
				from_id = ch.getFromId().replace("t", "");
			}

			// A teacher sender other than the user shows that teacher's headPictureUrl, or an
			// empty URL when it is absent.
			if (!from_id.equals(PreferenceStore.getInstance().getString(
					activity, "userId"))) {
				headUrl = teacherMap.containsKey(from_id) ? (((Map) teacherMap
						.get(from_id)).containsKey("headPictureUrl") ? (String) ((Map) teacherMap
						.get(from_id)).get("headPictureUrl") : "") : "";
			} else {
				options = ImageLoaderHelper.parentAvatarOptions;
				// Keeps the part before "@", e.g. "p42@server" becomes "p42"; a toId without "@"
				// makes substring throw.
				toId2 = toId2.substring(0, toId2.indexOf("@"));
				// The recipient's prefix picks the map: "p" ids are looked up among parents with
				// every "p" removed, others among teachers with "t" removed.
				if (toId2.contains("p")) {
					toId2 = toId2.replace("p", "");
					Map parentInfo = ((Map) parentMap.get(toId2));
					headUrl = parentInfo != null && parentInfo.size() > 0 ? (parentInfo
							.containsKey("isFirstGuardian") ? (String) parentInfo
							.get("isFirstGuardian") : "") : "";
				} else {
					toId2 = toId2.replace("t", "");
					headUrl = teacherMap.containsKey(toId2) ? (((Map) teacherMap
							.get(toId2)).containsKey("headPictureUrl") ? (String) ((Map) teacherMap
							.get(toId2)).get("headPictureUrl") : "") : "";
				}
			}
		} else {
			// Any fromType other than "1" is treated as a parent sender and looked up in
			// parentMap.
			options = ImageLoaderHelper.parentAvatarOptions;
			String from_id = "";
			if (ch.getFromId().contains("p")) {
				from_id = ch.getFromId().replace("p", "");
			}
			Map parentInfo = ((Map) parentMap.get(from_id));
			headUrl = parentInfo != null && parentInfo.size() > 0 ? (parentInfo
					.containsKey("isFirstGuardian") ? (String) parentInfo
					.get("isFirstGuardian") : "") : "";
		}

		holder.avatarView.setTag(headUrl);

		ImageLoaderHelper.displayImage(headUrl, holder.avatarView, options);

		return convertView;
	}
}
