/*
 * Serves as both the adapter and the click handler of the class album list. initViews binds itself
 * to the ListView, starts the progress animation and requests the album list for the stored class
 * id with the stored token. A "200" code replaces the albums with the answer's "root" array and
 * redraws the list; another code or a failed request stops the animation and shows a toast. Each
 * row shows cover, name and photo count from one JSON object. A tap copies that album's fields
 * into MyApplication's static fields before starting the detail screen, which is how later
 * screens, such as the edit form, know which album is meant.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班级相册列表：封面、名称、照片数；点一项进入相册
 */
class AlbumListController extends BaseAdapter implements AdapterView.OnItemClickListener {

	final Activity activity;
	private final ImageView progressView;
	/**
	 * Starts empty, so getCount is 0 and the list shows no rows until the answer arrives; a later
	 * answer replaces the array instead of appending to it.
	 */
	private JSONArray albums = new JSONArray();

	AlbumListController(Activity activity, ImageView progressView) {
		this.activity = activity;
		this.progressView = progressView;
	}

	void initViews() {
		ListView list = (ListView) activity.findViewById(R.id.lvAlbums);
		list.setAdapter(this);
		list.setOnItemClickListener(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("classId", PreferenceStore.getInstance().getString(activity, "classId"));
		CommonUtils.startFrameAnimation(progressView);
		HttpHelper.REQUEST_OBJ.getWithToken("https://admin.example/ws/json/photo/albumList", PreferenceStore
				.getInstance().getString(activity, "token"), params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				CommonUtils.stopFrameAnimation(progressView);
				// An empty JSONObject is passed as the fallback for the parse.
				JSONObject obj = JsonUtils.parseJsonObject(info.result, new JSONObject());
				if ("200".equals(JsonUtils.getString(obj, "code"))) {
					albums = JsonUtils.getJsonArrayField(obj, "root");
					// Must run after the array is replaced, so that getCount and getView read the
					// new albums.
					notifyDataSetChanged();
				} else {
					ToastUtil.showToast(activity, "获取相册列表失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				CommonUtils.stopFrameAnimation(progressView);
				ToastUtil.showToast(activity, "请求发生错误,或网络连接已断开");
			}
		});
	}

	@Override
	public int getCount() {
		return albums.length();
	}

	@Override
	public Object getItem(int position) {
		return JsonUtils.getJsonObjectAt(albums, position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since the album objects carry no numeric id used here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when there is no recycled one; every field is set again
			// below, so a recycled row shows no earlier album's cover, name or count.
			convertView = activity.getLayoutInflater().inflate(R.layout.adi_album_folder, null);
		}
		JSONObject album = (JSONObject) getItem(position);
		ImageLoaderHelper.displayImage(JsonUtils.getString(album, "albumCover"),
				(ImageView) convertView.findViewById(R.id.ivAlbumCover), ImageLoaderHelper.defaultOptions);
		((TextView) convertView.findViewById(R.id.tvAlbumName)).setText(JsonUtils.getString(album, "albumName"));
		((TextView) convertView.findViewById(R.id.tvPhotoCount)).setText(JsonUtils.getString(album, "photoCount") + "张");
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject album = (JSONObject) getItem(position);
		// All five static fields are overwritten before the start, so the detail screen sees this
		// album and no trace of the one picked before.
		MyApplication.albumId = JsonUtils.getString(album, "albumId");
		MyApplication.albumName = JsonUtils.getString(album, "albumName");
		MyApplication.albumDesc = JsonUtils.getString(album, "albumDesc");
		MyApplication.albumCover = JsonUtils.getString(album, "albumCover");
		MyApplication.albumOwnerId = JsonUtils.getString(album, "userId");
		activity.startActivity(new Intent(activity, AlbumDetailActivity.class));
	}
}
