/*
 * HTTP callback for the album photo list: on a "200" code the "root" array of groups goes to the
 * owner's parseGroups, and on any failure the loading animation stops, the pull-to-refresh state
 * ends and a toast is shown.
 */
package cn.meltania.gyy.tv.activity.more.album;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoListCallback extends RequestCallBack<String>
{
	final AlbumDetailManager owner;
	
	PhotoListCallback(AlbumDetailManager owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onFailure(HttpException error, String msg)
	{
		owner.photoListView.onRefreshComplete();
		CommonUtils.stopFrameAnimation(owner.imageView);
		ToastUtil.showToast(owner.activity, "请求发生错误,或网络连接已断开");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) 
	{
		try
		{
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			String code = JsonUtils.getString(jsonObject, "code");
			
			if( "200".equals(code) )
			{
				// This path neither stops the animation nor ends the refresh itself; a missing
				// "root" key throws JSONException, which takes the failure branch below.
				JSONArray groups = jsonObject.getJSONArray("root");
				owner.parseGroups(groups);
			}
			else
			{
				ToastUtil.showToast(owner.activity, "获取相册详情列表失败");
				CommonUtils.stopFrameAnimation(owner.imageView);
				owner.photoListView.onRefreshComplete();
			}
			
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			CommonUtils.stopFrameAnimation(owner.imageView);
			owner.photoListView.onRefreshComplete();
			ToastUtil.showToast(owner.activity, "获取相册详情列表失败");
		}
	}
}
