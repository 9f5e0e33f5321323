/*
 * Relays the female radio button's checked state to the activity's onFemaleChecked, which turns
 * its label white when checked and blue_text otherwise.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.widget.CompoundButton;

class SexFemaleCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final SchoolClassActivity_ activity;

  SexFemaleCheckListener(SchoolClassActivity_ paramSchoolClassActivity_)
  {
    this.activity = paramSchoolClassActivity_;
  }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.activity.onFemaleChecked(paramBoolean);
  }
}
