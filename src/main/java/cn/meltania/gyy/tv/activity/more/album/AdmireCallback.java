/*
 * Handles the server's reply to a like request for one photo in the big-photo view. A "200" code
 * counts as a new like: it updates the controller's like icon and the current photo's map, then
 * calls loadPhoto with the URL given at construction. Any other code is shown as an already-liked
 * message.
 */
package cn.meltania.gyy.tv.activity.more.album;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AdmireCallback extends RequestCallBack<String>
{
    final PhotoBigShowController owner;

    private final String imageUrl;

    AdmireCallback(PhotoBigShowController owner, String imageUrl)
    {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onFailure(HttpException exception, String msg)
    {
        ToastUtil.showToast(owner.activity, "请求发生错误,或网络连接已断开");
    }

    @Override
    public void onSuccess(ResponseInfo<String> info)
    {
        try
        {
            JSONObject obj = new JSONObject(info.result);
            String resCode = JsonUtils.getString(obj, "code");
            if ("200".equals(resCode))
            {
                owner.likeIcon.setImageResource(R.drawable.like_red);
                // The entry changed is the one at currentIndex when the reply arrives. The map
                // value "1" and the icon tag 1 both record the like.
                owner.photoList.get(owner.currentIndex).put("selfAdmired", "1");
                owner.likeIcon.setTag(1);
                owner.loadPhoto(imageUrl);
            } else
            {
                ToastUtil.showToast(owner.activity, "您已经点过赞了！");
            }
        } catch (JSONException e)
        {
            // A body that is not JSON is only logged. No toast is shown and the UI does not
            // change.
            e.printStackTrace();
        }
    }
}
