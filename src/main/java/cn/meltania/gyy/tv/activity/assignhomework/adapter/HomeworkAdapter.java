/*
 * Shows homework records from a JSONArray as list rows with date, subject, content, read and
 * comment counts and their pictures. getView builds each row from the JSON object at its position
 * and gives that position to four click listeners in the same package. Two of them call
 * openBigImage to open the image viewer, and two read the record's uuid and start detail screens
 * through the activity field.
 */
package cn.meltania.gyy.tv.activity.assignhomework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.imgshow.BigImgShowActivity;
import cn.meltania.gyy.tv.customview.NoScrollGridView;
import cn.meltania.gyy.tv.module.cache.ChatState;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.module.dto.ItemList;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkAdapter extends BaseAdapter {

	Activity activity;
	private JSONArray data;

	public HomeworkAdapter(Activity activity, JSONArray data) {
		this.activity = activity;
		this.data = data;
	}

	/**
	 * Replacing the array and notifying makes the list call getCount and getView again for the new
	 * records.
	 */
	public void setData(JSONArray data) {
		this.data = data;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.length();
	}

	@Override
	public Object getItem(int position) {
		return JsonUtils.getJsonObjectAt(data, position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(activity).inflate(R.layout.adi_homework_rcd, null);

		TextView tvSubject = (TextView) v.findViewById(R.id.tvSubject);
		TextView tvReaded = (TextView) v.findViewById(R.id.tvReaded);
		TextView tvTimes = (TextView) v.findViewById(R.id.tvWorkTime);
		ImageView ivWorkImg = (ImageView) v.findViewById(R.id.ivWorkImg);
		TextView tvWorkContent = (TextView) v.findViewById(R.id.tvWorkContent);
		TextView tvCommentSum = (TextView) v.findViewById(R.id.tvCommentSum);
		NoScrollGridView gridView = (NoScrollGridView) v.findViewById(R.id.nsgvMutipleImg);

		JSONObject json = JsonUtils.getJsonObjectAt(data, position);
		String times = JsonUtils.getString(json, "workTime");
		// workTime must split on hyphens into at least three parts, taken as year, month and day;
		// fewer parts make the indexing below throw.
		String[] array = times.split("-");

		String workTimes = array[0] + "年" + array[1] + "月" + array[2] + "日";
		// Subject name is looked up by courseId in ChatState.courseNames; a missing id gives null
		// and an empty subject label.
		String Course = (String) ChatState.courseNames.get(JsonUtils.getString(json, "courseId"));
		String workContent = JsonUtils.getString(json, "taskContent");
		String commentSum = JsonUtils.getString(json, "reviewnums");
		String readeds = JsonUtils.getString(json, "looknums");
		// Stays null without a contentPic key, and the picture check below treats that like an
		// empty array.
		JSONArray pics = null;
		if (json.has("contentPic")) {
			pics = JsonUtils.getJsonArrayField(json, "contentPic");
		}
		tvTimes.setText(workTimes);
		tvSubject.setText(Course);
		tvWorkContent.setText(workContent);
		// Shows looknums over the cached participant count, so looknums "3" with 20 participants
		// reads 已读家长3/20.
		tvReaded.setText("已读家长" + readeds + "/" + DataCache.participants.size());
		tvCommentSum.setText(commentSum + "条留言");

		// Both picture views start hidden so at most one shows: neither for no pictures, the
		// single image for one, the grid for two or more.
		ivWorkImg.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);

		if (pics != null && pics.length() > 0) {
			if (pics.length() > 1) {
				gridView.setVisibility(View.VISIBLE);
				gridView.setAdapter(new ImageGridAdapter(activity, pics));
			} else {
				ivWorkImg.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(JsonUtils.getStringAt(pics, 0), ivWorkImg, ImageLoaderHelper.defaultOptions);
			}
		}

		tvReaded.setOnClickListener(new ReadDetailsClickListener(this,position));
		ivWorkImg.setOnClickListener(new ImageClickListener(this,position));
		gridView.setOnItemClickListener(new ImageItemClickListener(this,position));
		tvCommentSum.setOnClickListener(new LeaveMsgClickListener(this,position));

		return v;
	}

	/**
	 * Rebuilds the picture list from the record's contentPic and opens the viewer on picture
	 * picPos. picPosition is zero-based and indexPosition one-based, so a tap on the third grid
	 * cell sends 2 and 3.
	 */
	final void openBigImage(int position,int picPos){
		Intent intent = new Intent(activity, BigImgShowActivity.class);
		JSONObject json = JsonUtils.getJsonObjectAt(data, position);
		ItemList bigitemList = new ItemList(buildImageList(JsonUtils.getJsonArrayField(json, "contentPic")));

		Bundle bundle = new Bundle();
		bundle.putSerializable("bigList", bigitemList);
		bundle.putInt("picPosition", picPos);
		bundle.putInt("indexPosition", picPos + 1);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Wraps each URL, in array order, in a map holding it as path and an empty imgID.
	 */
	private List buildImageList(JSONArray contentPic) {
		List list = new ArrayList();
		for (int i = 0; i < contentPic.length(); i++){
			Map map = new HashMap();
			map.put("path", JsonUtils.getStringAt(contentPic, i));
			map.put("imgID", "");
			list.add(map);
		}
		return list;
	}
}
