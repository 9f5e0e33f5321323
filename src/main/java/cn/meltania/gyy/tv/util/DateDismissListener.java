/*
 * Dismisses the shared date dialog; the date-and-time picker's cancel button uses it.
 */
package cn.meltania.gyy.tv.util;

import android.view.View;

/**
 * 日期dialog消失的逻辑
 *
 */
class DateDismissListener implements View.OnClickListener {

   @Override
   public void onClick(View v) {
      // 关闭dialog
      DialogHelper.dateDialog.dismiss();
   }
}
