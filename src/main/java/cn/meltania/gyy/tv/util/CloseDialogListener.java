/*
 * Closes the current shared common dialog when its view is clicked.
 */
package cn.meltania.gyy.tv.util;

import android.view.View;

/**
 * 取消操作
 *
 */
class CloseDialogListener implements View.OnClickListener {

   @Override
   public void onClick(View v) {
      DialogHelper.dismissDialog();
   }
}
