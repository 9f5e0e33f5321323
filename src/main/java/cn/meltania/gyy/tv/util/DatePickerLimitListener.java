/*
 * Checks each date a picker moves to against today. If the limit forbids that date, it shows a
 * toast, resets the picker to today and stores today instead. Otherwise it records the date the
 * same way DateChangedListener does. Both the shared Calendar and DialogHelper.selectedDate follow
 * the accepted date, so DateSubmitListener later copies it into the text view.
 */
package cn.meltania.gyy.tv.util;

import android.app.Activity;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期的限制逻辑
 *
 */
class DatePickerLimitListener implements DatePicker.OnDateChangedListener {
   /**
    * The sign selects the rule: below zero forbids dates after today, above zero forbids dates
    * before today, and zero accepts any date.
    */
   private final int limit;
   /**
    * Today as yyyyMMdd, fixed when the dialog opened rather than when a date changes.
    */
   private final String dateString;
   private final Activity activity;
   private final Calendar calendar;

   DatePickerLimitListener(int limit, String dateString, Activity activity, Calendar calendar) {
      this.limit = limit;
      this.dateString = dateString;
      this.activity = activity;
      this.calendar = calendar;
   }

   @Override
   public void onDateChanged(DatePicker view, int year, int monthOfYear,
                             int dayOfMonth) {
      // 当前时间
      Calendar now = Calendar.getInstance();

      // 设定时间
      Calendar curDate = Calendar.getInstance();
      curDate.set(Calendar.YEAR, year);
      curDate.set(Calendar.MONTH, monthOfYear);
      curDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

      // Both sides are fixed-width yyyyMMdd digits, so comparing them as integers orders them by
      // day.
      String selectedDate = DateUtils.formatDate(
              curDate.getTimeInMillis(), "yyyyMMdd");
      if (limit < 0
              && Integer.valueOf(dateString) < Integer
              .valueOf(selectedDate)) {
         ToastUtil.showToast(activity, "您选到未来的日期了");
         // Resets the picker to today and re-passes this listener so checks continue. selectedDate
         // follows the day shown.
         view.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                 now.get(Calendar.DAY_OF_MONTH),
                 this);
         // Keeps the Calendar and selectedDate in step with the picker after it is reset to today.
         calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
         DialogHelper.selectedDate = DateUtils.formatDate(now.getTimeInMillis(), "yyyy-MM-dd");
      } else if (limit > 0
              && Integer.valueOf(dateString) > Integer
              .valueOf(selectedDate)) {
         ToastUtil.showToast(activity, "您选到已经过去的日期了");
         view.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                 now.get(Calendar.DAY_OF_MONTH),
                 this);
         calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
         DialogHelper.selectedDate = DateUtils.formatDate(now.getTimeInMillis(), "yyyy-MM-dd");
      } else {
         // The date is accepted, or the limit is zero: it is stored zero-padded, so month index 10
         // and day 3 give -11-03.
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
}
