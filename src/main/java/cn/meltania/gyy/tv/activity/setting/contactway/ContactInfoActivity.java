/*
 * Hosts the contact-info screen by inflating its layout and handing all widget wiring, editing and
 * submission to a ContactInfoView built on this activity.
 */
package cn.meltania.gyy.tv.activity.setting.contactway;

import android.os.Bundle;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

/**
 * 父母联系信息
 * @className: ContactInfoActivity
 */
public class ContactInfoActivity extends BaseActionBarActivity {
	
	private ContactInfoView contactView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_info);
		
		contactView  = new ContactInfoView(this);
	}
	
	//出生日期选择器
	public void showBirthPick(View view){
		// Forwards to the helper created in onCreate, so it relies on onCreate having set
		// contactView first.
		contactView.showBirthPick(view);
	}
	
}
