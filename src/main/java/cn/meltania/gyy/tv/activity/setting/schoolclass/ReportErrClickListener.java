/*
 * Forwards clicks to the activity's onShowReportErr, which hides the info scroll view and shows
 * the report-error layout in its place.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.view.View;

class ReportErrClickListener implements View.OnClickListener
{
  final SchoolClassActivity_ activity;

  ReportErrClickListener(SchoolClassActivity_ paramSchoolClassActivity_)
  {
    this.activity = paramSchoolClassActivity_;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.onShowReportErr();
  }
}
