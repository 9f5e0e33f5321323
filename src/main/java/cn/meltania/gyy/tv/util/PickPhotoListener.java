/*
 * Opens the album picker screen with the given intent action and then closes the photo dialog. If
 * a limit is on and the shared selectedImages list already holds maxCount images, it only shows a
 * toast and leaves the dialog open.
 */
package cn.meltania.gyy.tv.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.activity.common.mutselectpic.ImgFolderSelectActivity;

/**
 * 从相册中获取图片
 *
 */
class PickPhotoListener implements View.OnClickListener {
   private final boolean isLimited;
   private final int maxCount;
   private final Activity activity;
   private final String action;

   PickPhotoListener(boolean isLimited, int maxCount, Activity activity, String action) {
      this.isLimited = isLimited;
      this.maxCount = maxCount;
      this.activity = activity;
      this.action = action;
   }

   @Override
   public void onClick(View v) {
      // With maxCount 9 and nine images selected, the click is refused; when isLimited is false,
      // the count is not checked.
      if (isLimited && MyApplication.selectedImages.size() >= maxCount) {
         ToastUtil.showToast(activity, "最多支持" + maxCount + "张图片");
      } else {
         Intent intent = new Intent(activity, ImgFolderSelectActivity.class);
         intent.setAction(action);
         activity.startActivity(intent);
         DialogHelper.dismissDialog();
      }
   }
}
