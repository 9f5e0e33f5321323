/*
 * Forwards clicks, which come from the error submit button, to the activity's onSaveClick, which
 * passes the edited name and sex to the presenter.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.view.View;

class SaveClickListener implements View.OnClickListener
{
  final SchoolClassActivity_ activity;

  SaveClickListener(SchoolClassActivity_ paramSchoolClassActivity_)
  {
    this.activity = paramSchoolClassActivity_;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.onSaveClick();
  }
}
