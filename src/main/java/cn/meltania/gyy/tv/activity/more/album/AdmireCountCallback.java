/*
 * Fills the controller's like-count label from the server's like-count reply. On a "200" code it
 * reads root.admires and shows it after the 赞 prefix, or clears the label when the value is "0".
 * Any other code shows the server's msg, or a generic error text when msg is empty.
 */
package cn.meltania.gyy.tv.activity.more.album;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞次数回调
 */
class AdmireCountCallback extends RequestCallBack<String>
{
    final PhotoBigShowController owner;

    AdmireCountCallback(PhotoBigShowController owner)
    {
        this.owner = owner;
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
                JSONObject rootObj = obj.getJSONObject("root");
                // The count is compared as text. For example, admires "3" shows "赞3", while "0"
                // leaves the label empty rather than showing "赞0".
                if (!"0".equals(JsonUtils.getString(rootObj, "admires")))
                {
                    owner.likeCountView.setText("赞"
                            + JsonUtils.getString(rootObj, "admires"));
                } else
                {
                    owner.likeCountView.setText("");
                }
            } else
            {
                String resMsg = StringUtils.isEmpty(JsonUtils.getString(obj,
                        "msg")) ? "请求发生错误" : JsonUtils.getString(obj, "msg");
                ToastUtil.showToast(owner.activity, resMsg);
            }
        } catch (JSONException e)
        {
            // Parse failures are only logged, including a missing root object, since getJSONObject
            // throws on it.
            e.printStackTrace();
        }
    }
}
