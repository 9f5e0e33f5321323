/*
 * HTTP callback for a photo upload: on a "200" code it toasts the result with the experience
 * gained, runs a level-up check against the stored score rules, then empties and reloads the photo
 * list; failures show a toast and close the progress dialog.
 */
package cn.meltania.gyy.tv.activity.more.album;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoUploadCallback extends RequestCallBack<String>
{
	final AlbumDetailManager owner;
	
	PhotoUploadCallback(AlbumDetailManager owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onFailure(HttpException error, String msg)
	{
		ToastUtil.showToast(owner.activity, "上传图片失败");
		DialogHelper.dismissProgressDialog();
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
				String experience = JsonUtils.getString(jsonObject, "experience");
				ToastUtil.showToast(owner.activity, "上传图片成功！" 
						+ StringUtils.formatExperience(owner.activity, experience));
				
				CommonUtils.checkLevelUp(owner.activity, JsonUtils.parseJsonArray(
						PreferenceStore.getInstance().getString(owner.activity, 
								"scoreRule"), new JSONArray()));
				
				// The old groups are cleared before loadPhotos runs; unlike the failure branches,
				// this path does not dismiss the progress dialog itself.
				owner.photoGroups.clear();
				owner.loadPhotos();
			}
			else
			{
				ToastUtil.showToast(owner.activity, "上传图片失败");
				DialogHelper.dismissProgressDialog();
			}
		}
		catch(JSONException e)
		{
			// A malformed response body gets its own toast, distinct from the one for a non-200
			// code.
			ToastUtil.showToast(owner.activity, "上传图片异常");
			DialogHelper.dismissProgressDialog();
		}
	}
}
