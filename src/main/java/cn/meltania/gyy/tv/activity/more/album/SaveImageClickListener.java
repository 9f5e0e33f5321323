/*
 * Saves the photo currently shown when the popup's save view is clicked. It first tries to copy
 * the image from the image loader's disk cache. If that fails and the network is up, it downloads
 * the full-size URL to a new file, and SaveImageCallback finishes the job.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class SaveImageClickListener implements View.OnClickListener
{
    final PhotoBigShowController owner;

    private final Context context;

    private final PopupWindow popup;

    SaveImageClickListener(PhotoBigShowController owner, Context context, PopupWindow popup)
    {
        this.owner = owner;
        this.context = context;
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        // Uses the photo at currentIndex and strips "_thb" just as ImagePagerAdapter does. The
        // cache lookup therefore uses the same URL the fragment loaded.
        String url = owner.photoList.get(owner.currentIndex).get("imageContent")
                .replace("_thb", "");
        if (StringUtils.isEmpty(url))
        {
            ToastUtil.showToast(owner.activity, "保存图片失败");
            return;
        }
        File imgFile = ImageLoader.getInstance().getDiskCache().get(url);
        if (PhotoUtil.copyToDownloads(context, imgFile))
        {
            ToastUtil.showToast(owner.activity, "保存图片成功！");
            popup.dismiss();
            return;
        }
        if (!CommonUtils.isNetworkAvailable(owner.activity))
        {
            // When offline, the popup stays open and no download starts.
            ToastUtil.showToast(owner.activity, "当前网络不可用，请检查你的网络设置");
        } else
        {
            // The file name is the current time in milliseconds, for example 123456789.jpg, so
            // repeated saves get distinct files.
            String target = PhotoUtil.getDownloadDir() + System.currentTimeMillis() + ".jpg";
            new HttpUtils().download(url, target, true, true, new SaveImageCallback(this, context,
                    target, popup));
        }
    }
}
