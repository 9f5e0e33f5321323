/*
 * Forwards clicks, which come from the upload head button, to onSubmitClick, which opens the photo
 * dialog only when a network is available.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.view.View;

class SubmitClickListener implements View.OnClickListener
{
  final SchoolClassActivity_ activity;

  SubmitClickListener(SchoolClassActivity_ paramSchoolClassActivity_)
  {
    this.activity = paramSchoolClassActivity_;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.onSubmitClick();
  }
}
