/*
 * Hosts the password recovery screen. The layout is set once in onCreate, and onResume builds a
 * new FindPasswordController around this activity on every resume.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import android.os.Bundle;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

public class FindPasswordActivity extends BaseActionBarActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_forget_password);
	}

	protected void onResume() {
		super.onResume();
		
		// Only the constructor's work matters here, because the new controller is not kept in a
		// variable after this method returns.
		@SuppressWarnings("unused")
		FindPasswordController controller = new FindPasswordController(this);
	}
}
