/*
 * Dismisses whatever DialogHelper.commonDialog holds at click time; it is the tip dialogs' default
 * cancel action.
 */
package cn.meltania.gyy.tv.util;

import android.view.View;

/**
 * 提示框提供的取消逻辑（注意，取消对dialog而言是消失）
 *
 */
class TipCancelListener implements View.OnClickListener {

   @Override
   public void onClick(View v) {
      DialogHelper.commonDialog.dismiss();
   }
}
