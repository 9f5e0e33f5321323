/*
 * Completes an album delete request started by AlbumDeleteClickListener2, reaching the edit
 * activity through owner.owner. On a "200" code it opens AlbumFolderActivity and finishes the
 * current activity. Any other code is reported as a lack of permission.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.content.Intent;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除相册回调
 */
class AlbumDeleteCallback extends RequestCallBack<String>
{
    final AlbumDeleteClickListener2 owner;

    AlbumDeleteCallback(AlbumDeleteClickListener2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException exception, String msg)
    {
        ToastUtil.showToast(owner.owner.activity, "请求发生错误,或网络连接已断开");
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
                Intent intent = new Intent(owner.owner.activity, AlbumFolderActivity.class);
                owner.owner.activity.startActivity(intent);
                // Finishing removes the current screen, so Back from the folder list does not
                // return to the deleted album's page.
                owner.owner.activity.finish();

            } else
            {
                ToastUtil.showToast(owner.owner.activity, "当前用户没有权限删除此相册！");
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        } finally
        {
            // Runs for every reply, including parse errors, and closes both the progress dialog
            // and DialogHelper's other dialog. The failure path closes only the progress dialog.
            DialogHelper.dismissProgressDialog();
            DialogHelper.dismissDialog();
        }
    }
}
