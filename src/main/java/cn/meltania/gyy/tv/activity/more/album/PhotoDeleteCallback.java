/*
 * HTTP callback for a photo delete request: a response whose code is "200" reloads the photos
 * through the owner, while any other code or a network failure shows a toast.
 */
package cn.meltania.gyy.tv.activity.more.album;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoDeleteCallback extends RequestCallBack<String>
{
	final AlbumDetailManager owner;
	
	PhotoDeleteCallback(AlbumDetailManager owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onFailure(HttpException error, String msg)
	{
		DialogHelper.dismissProgressDialog();
		ToastUtil.showToast(owner.activity, "请求发生错误,或网络连接已断开");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) 
	{
		try
		{
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			String code = JsonUtils.getString(jsonObject, "code");
			
			// Comparing from the literal keeps this test false, rather than throwing, if code is
			// null.
			if( "200".equals(code) )
			{
				owner.loadPhotos();
			}
			else
			{
				ToastUtil.showToast(owner.activity, "删除相片失败");
			}
			
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		finally 
		{
			// The progress dialog is dismissed on every outcome, including a malformed body, which
			// only logs a stack trace.
			DialogHelper.dismissProgressDialog();
		}
	}
}
