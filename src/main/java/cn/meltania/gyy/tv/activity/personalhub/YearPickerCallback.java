/*
 * Applies a year chosen in the popup. It stores and displays the year, resets the month to "0",
 * requests monthly data for that year, then dismisses the popup.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import cn.meltania.gyy.tv.callback.text.StringCallback;
import cn.meltania.gyy.tv.util.PopupUtil;

class YearPickerCallback implements StringCallback {
    final ScoreDetailsActivity activity;

    @Override
    public void onStringResult(String banner) {
        activity.year = banner;
        activity.yearText.setText(activity.year);
        activity.month = "0";
        activity.requestMonthly();
        PopupUtil.dismissPopup();
    }

    YearPickerCallback(ScoreDetailsActivity activity) {
        super();
        this.activity = activity;
    }
}
