/*
 * Mirrors a time picker into the shared Calendar and into DialogHelper.selectedTime as zero-padded
 * HH:mm.
 */
package cn.meltania.gyy.tv.util;

import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 时间变化逻辑
 *
 */
class TimeChangedListener implements TimePicker.OnTimeChangedListener {

   private final Calendar calendar;

   TimeChangedListener(Calendar calendar) {
      this.calendar = calendar;
   }

   @Override
   public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
      calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
      calendar.set(Calendar.MINUTE, minute);
      // For example, hour 9 and minute 5 give 09:05, while 14 and 30 stay 14:30.
      DialogHelper.selectedTime = ((hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":"
         + (minute < 10 ? ("0" + minute) : minute));
   }
}
