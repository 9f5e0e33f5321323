/*
 * Writes the chosen date and time, joined by one space, into the text view and dismisses the date
 * dialog; showDatePicker splits that space back out when reopened.
 */
package cn.meltania.gyy.tv.util;

import android.view.View;
import android.widget.TextView;

class DateTimeSubmitListener implements View.OnClickListener {
   private final TextView textView;

   DateTimeSubmitListener(TextView textView) {
      this.textView = textView;
   }

   @Override
   public void onClick(View v) {
      textView.setText(DialogHelper.selectedDate + " " + DialogHelper.selectedTime);
      DialogHelper.dateDialog.dismiss();
   }
}
