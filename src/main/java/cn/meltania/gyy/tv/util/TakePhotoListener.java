/*
 * Opens the camera through PhotoUtil and closes the photo dialog. If a limit is on and
 * selectedImages already has maxCount entries, it shows a toast instead and leaves the dialog
 * open.
 */
package cn.meltania.gyy.tv.util;

import android.app.Activity;
import android.view.View;

import cn.meltania.gyy.tv.MyApplication;

/**
 * 拍照获取图片逻辑
 *
 */
class TakePhotoListener implements View.OnClickListener {
   private final boolean isLimited;
   private final int maxCount;
   private final Activity activity;

   TakePhotoListener(boolean isLimited, int maxCount, Activity activity) {
      this.isLimited = isLimited;
      this.maxCount = maxCount;
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (isLimited && MyApplication.selectedImages.size() >= maxCount) {
         ToastUtil.showToast(activity, "最多支持" + maxCount + "张图片");
      } else {
         PhotoUtil.openCamera(activity);
         DialogHelper.dismissDialog();
      }
   }
}
