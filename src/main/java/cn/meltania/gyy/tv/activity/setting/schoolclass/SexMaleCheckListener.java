/*
 * Relays the male radio button's checked state to the activity's onMaleChecked, which turns its
 * label white when checked and blue_text otherwise.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.widget.CompoundButton;

class SexMaleCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final SchoolClassActivity_ activity;

  SexMaleCheckListener(SchoolClassActivity_ paramSchoolClassActivity_)
  {
    this.activity = paramSchoolClassActivity_;
  }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.activity.onMaleChecked(paramBoolean);
  }
}
