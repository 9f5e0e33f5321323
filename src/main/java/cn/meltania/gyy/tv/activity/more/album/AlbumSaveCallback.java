/*
 * Handles the reply to saving an album, for both editing and creating, as chosen by the
 * controller's action string. On a "200" code, the id from root plus the captured name,
 * description and cover become the app-wide current album in MyApplication. The activity then
 * finishes, after opening AlbumDetailActivity when creating. Other codes show a failure toast that
 * matches the action.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.content.Intent;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AlbumSaveCallback extends RequestCallBack<String>
{
    final AlbumEditController owner;

    /**
     * Name, description and cover are captured when the request is made. Later edits to the form
     * therefore do not change what is stored on success.
     */
    private final String albumName;

    private final String albumDesc;

    private final String albumCover;

    AlbumSaveCallback(AlbumEditController owner, String albumName, String albumDesc,
            String albumCover)
    {
        this.owner = owner;
        this.albumName = albumName;
        this.albumDesc = albumDesc;
        this.albumCover = albumCover;
    }

    @Override
    public void onFailure(HttpException exception, String msg)
    {
        ToastUtil.showToast(owner.activity, "请求发生错误,或网络连接已断开");
        DialogHelper.dismissProgressDialog();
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
                // For both actions, root holds the album id, which overwrites the id already held
                // in MyApplication.
                MyApplication.albumId = JsonUtils.getString(obj, "root");
                MyApplication.albumName = albumName;
                MyApplication.albumDesc = albumDesc;
                MyApplication.albumCover = albumCover;
                // Any action other than "manageAlbum" is treated as creation. A null action would
                // throw a NullPointerException here.
                if (owner.action.equals("manageAlbum"))
                {
                    ToastUtil.showToast(owner.activity, "修改相册信息成功！");
                } else
                {
                    ToastUtil.showToast(owner.activity, "创建相册成功！");
                    Intent intent = new Intent(owner.activity, AlbumDetailActivity.class);
                    owner.activity.startActivity(intent);
                }
                owner.activity.finish();
            } else
            {
                if (owner.action.equals("manageAlbum"))
                {
                    ToastUtil.showToast(owner.activity, "修改相册信息失败");
                } else
                {
                    ToastUtil.showToast(owner.activity, "创建相册失败");
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        } finally
        {
            // The progress dialog closes on every reply path, including parse errors.
            DialogHelper.dismissProgressDialog();
        }
    }
}
