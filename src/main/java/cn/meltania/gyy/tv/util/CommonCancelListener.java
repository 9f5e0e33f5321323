/*
 * Cancels whichever dialog DialogHelper.commonDialog holds at click time; the confirm dialog's
 * cancel button uses it.
 */
package cn.meltania.gyy.tv.util;

import android.view.View;

/**
 * 使用通常的取消事件的逻辑（注意，本质是对dialog的消失）
 *
 */
class CommonCancelListener implements View.OnClickListener {

   @Override
   public void onClick(View v) {
      DialogHelper.commonDialog.cancel();
   }
}
