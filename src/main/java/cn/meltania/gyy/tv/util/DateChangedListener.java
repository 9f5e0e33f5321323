/*
 * Keeps a date picker's choice in a shared Calendar and in DialogHelper.selectedDate as a
 * zero-padded yyyy-MM-dd string, which the submit listeners later copy into a text view.
 */
package cn.meltania.gyy.tv.util;

import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期发生变化的逻辑
 *
 */
class DateChangedListener implements DatePicker.OnDateChangedListener {


   private final Calendar calendar;

   DateChangedListener(Calendar calendar) {
      this.calendar = calendar;
   }

   @Override
   public void onDateChanged(DatePicker view, int year, int monthOfYear,
                             int dayOfMonth) {
      // monthOfYear is zero-based, so month index 2 is written as 03 below, and day 7 becomes 07.
      calendar.set(year, monthOfYear, dayOfMonth);
      StringBuilder dateBuilder = new StringBuilder();
      dateBuilder.append(year).append("-");
      if (monthOfYear + 1 < 10) {
         dateBuilder.append("0").append(monthOfYear + 1);
      } else {
         dateBuilder.append(monthOfYear + 1);
      }

      dateBuilder.append("-");
      if (dayOfMonth < 10) {
         dateBuilder.append("0").append(dayOfMonth);
      } else {
         dateBuilder.append(dayOfMonth);
      }
      DialogHelper.selectedDate = dateBuilder.toString();
   }
}
