/*
 * Click listener that starts LoginActivity with the boolean extra "auto" set to true from the
 * add-class activity it holds, then calls MyApplication.finishAll.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.activity.login.LoginActivity;

class LoginRedirectClickListener2 implements View.OnClickListener{

	final AddClassBaseActivity activity;

	LoginRedirectClickListener2(AddClassBaseActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("auto", true);
		activity.startActivity(intent);
		MyApplication.finishAll();
	}
	
}
