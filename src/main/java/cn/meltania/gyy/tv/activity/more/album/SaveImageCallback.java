/*
 * Handles the result of downloading a photo to the download folder when no cached copy could be
 * copied. On success it passes the saved path to PhotoUtil.scanFile, shows a success toast and
 * closes the popup. On failure it shows an error toast and closes the popup.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.content.Context;
import android.widget.PopupWindow;

import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class SaveImageCallback extends RequestCallBack<File>
{
    final SaveImageClickListener owner;

    private final Context context;

    /**
     * This is the same path given to the download call, so the scan covers the file just written.
     */
    private final String savePath;

    private final PopupWindow popup;

    SaveImageCallback(SaveImageClickListener owner, Context context, String savePath,
            PopupWindow popup)
    {
        this.owner = owner;
        this.context = context;
        this.savePath = savePath;
        this.popup = popup;
    }

    @Override
    public void onFailure(HttpException exception, String msg)
    {
        ToastUtil.showToast(owner.owner.activity, "保存图片失败");
        popup.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<File> info)
    {
        PhotoUtil.scanFile(context, savePath);
        ToastUtil.showToast(owner.owner.activity, "保存图片成功！");
        popup.dismiss();
    }
}
