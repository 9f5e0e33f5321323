/*
 * Forwards clicks on the action bar's left item to onToggleInfoClick, which finishes the activity
 * or returns from the report-error layout to the info view.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.view.View;

class ToggleInfoClickListener implements View.OnClickListener
{
  final SchoolClassActivity_ activity;

  ToggleInfoClickListener(SchoolClassActivity_ paramSchoolClassActivity_)
  {
    this.activity = paramSchoolClassActivity_;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.onToggleInfoClick();
  }
}
