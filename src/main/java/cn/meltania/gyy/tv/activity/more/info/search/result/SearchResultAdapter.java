/*
 * Shows search results in a list: each item is a JSONObject whose "title" and "createTime" strings
 * are rendered from HTML into two text views of a row. The list is held by reference, so getCount
 * and getItem read it live, and row ids are simply positions.
 */
package cn.meltania.gyy.tv.activity.more.info.search.result;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultAdapter extends BaseAdapter implements Filterable {
	private List items;
	private Context context;
	private Filter filter;

	public SearchResultAdapter(Context pContext, List pList) {
		super();
		this.context = pContext;
		this.items = pList;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the passed-in view is not reused, so no state
		// from earlier rows carries over.
		view = LayoutInflater.from(context).inflate(R.layout.adi_pulltorefreshlistiview_info_search, null);

		TextView tv_infoTitle = (TextView) view.findViewById(R.id.mystow_search_result_tv_infoTitle);
		TextView tv_infoTime = (TextView) view.findViewById(R.id.mystow_search_result_tv_infoTime);

		// Both fields are read before either is set, so a missing key throws before any text is
		// set and the row comes back blank.
		try {
			Spanned title = Html.fromHtml(((JSONObject) items.get(position)).getString("title"));

			Spanned createTime = Html.fromHtml(((JSONObject) items.get(position)).getString("createTime"));

			tv_infoTitle.setText(title);
			// Drops the last three characters of the time text; for example, a 19-character value
			// shows as its first 16.
			tv_infoTime.setText(createTime.toString().substring(0, createTime.length()-3));

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return view;
	}

}
