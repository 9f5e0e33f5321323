/*
 * Click listener that opens LoginActivity with the boolean extra "auto" set to true. It starts it
 * from the activity held by the given ExitClickListener, then calls MyApplication.finishAll.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.activity.login.LoginActivity;

class LoginRedirectClickListener	implements View.OnClickListener{

	final ExitClickListener host;

	LoginRedirectClickListener(ExitClickListener host){
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host.activity , LoginActivity.class);
		intent.putExtra("auto", true);
		host.activity.startActivity(intent);
		MyApplication.finishAll();
	}
	
}
