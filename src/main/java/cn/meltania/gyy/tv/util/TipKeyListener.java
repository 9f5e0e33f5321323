package cn.meltania.gyy.tv.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 提示框对话框的取消逻辑
 *
 */
class TipKeyListener implements DialogInterface.OnKeyListener {

   /**
    * Back dismisses the dialog and is consumed; other keys reach the dialog's buttons.
    */
   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // 返回按键关闭对话框
      switch (keyCode) {
         case KeyEvent.KEYCODE_BACK:
            dialog.dismiss();
            break;
         default:
            break;
      }
      return keyCode == KeyEvent.KEYCODE_BACK;
   }
}
