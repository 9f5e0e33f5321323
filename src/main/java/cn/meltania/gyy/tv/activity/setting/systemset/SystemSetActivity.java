/*
 * Shows the system settings screen. Once the layout exists, it writes the app's version into a
 * text view. Its click methods open a cache-clearing dialog, open the push settings screen, or
 * start a version check. The check's UpdateChecker is kept in a field and is given
 * systemSetHandler, which passes its messages back to that same checker.
 */
package cn.meltania.gyy.tv.activity.setting.systemset;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.setting.clearcache.ClearCacheDialog;
import cn.meltania.gyy.tv.activity.setting.pushsetting.PushSettingActivity;
import cn.meltania.gyy.tv.activity.setting.update.UpdateChecker;
import cn.meltania.gyy.tv.util.CommonUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_system_set)
public class SystemSetActivity  extends BaseActionBarActivity {
	public static String versionLabel="";
	public static String cacheLabel="";
	private String[] versionInfo;
	UpdateChecker versionChecker=null;
	Handler systemSetHandler=new SystemSetHandler(this);
	
	
	
	/**
	 * 页面跳转
	 * @param intent
	 */
	private void launchIntent(Intent intent){
		startActivity(intent);
	}
	
	@AfterViews
	void setupVersionText(){
		versionInfo=CommonUtils.getAppVersion(this.getApplicationContext());
		TextView versionText=(TextView) findViewById(R.id.setting_textView_version);
		// Element 1 of the array from CommonUtils.getAppVersion is the version shown on screen.
		versionText.setText("(当前版本"+versionInfo[1]+")");
	}
	
	
	public void toClearCache(View v){
		new ClearCacheDialog(SystemSetActivity.this,R.style.style_Dialog).show();
		
	}
	
	public void toPushSet(View v){
		Intent i=new Intent(SystemSetActivity.this, PushSettingActivity.class);
		launchIntent(i);
	}
	
	public void toVersionCheck(View v){
		// Each tap replaces versionChecker, so SystemSetHandler forwards later messages only to
		// the newest checker.
		versionChecker=new UpdateChecker(SystemSetActivity.this,systemSetHandler);
		versionChecker.checkVersion();
	}

}
