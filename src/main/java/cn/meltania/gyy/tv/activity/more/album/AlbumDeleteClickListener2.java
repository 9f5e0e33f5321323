/*
 * Click handler that sends the delete request for the album in MyApplication.albumId. It checks
 * the network, then the edit controller's name and description fields. It then shows a progress
 * dialog and posts with the stored token, and AlbumDeleteCallback receives the reply and closes
 * the dialog.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class AlbumDeleteClickListener2 implements View.OnClickListener
{
    final AlbumEditController owner;

    AlbumDeleteClickListener2(AlbumEditController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        /* delete the current photo album on the server */
        String albumName = owner.nameEdit.getEditableText().toString();
        String albumDesc = owner.descEdit.getEditableText().toString();
        if (!CommonUtils.isNetworkAvailable(owner.activity))
        {
            ToastUtil.showToast(owner.activity, "当前网络不可用，请检查你的网络设置");
            return;
        }
        // The checks run in order: network, name, then description. The first one that fails shows
        // its toast and returns, so nothing is posted.
        if (StringUtils.isEmpty(albumName))
        {
            ToastUtil.showToast(owner.activity, "相册名称不能为空！");
            return;
        } else if (StringUtils.isEmpty(albumDesc))
        {
            ToastUtil.showToast(owner.activity, "相册描述不能为空！");
            return;
        } else
        {
            String token = PreferenceStore.getInstance().getString(owner.activity,
                    "token");
            // The progress dialog is shown before posting because AlbumDeleteCallback dismisses it
            // on both success and failure.
            DialogHelper.showProgressDialog(owner.activity, "");
            Map<String, String> params = new HashMap<String, String>();
            // Only the album id goes into the request parameters.
            params.put("albumId", MyApplication.albumId);
            HttpHelper.REQUEST_OBJ.postWithToken("https://admin.example/ws/json/photo/albumDel",
                    token, params, new AlbumDeleteCallback(this));
        }
    }
}
