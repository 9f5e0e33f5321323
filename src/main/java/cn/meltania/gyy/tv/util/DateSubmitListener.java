/*
 * Copies the date held in DialogHelper.selectedDate into the given text view and dismisses the
 * date dialog; the limited picker's confirm button uses it.
 */
package cn.meltania.gyy.tv.util;

import android.view.View;
import android.widget.TextView;

class DateSubmitListener implements View.OnClickListener {
   private final TextView textView;

   DateSubmitListener(TextView textView) {
      this.textView = textView;
   }

   @Override
   public void onClick(View v) {
      textView.setText(DialogHelper.selectedDate);
      DialogHelper.dateDialog.dismiss();
   }
}
