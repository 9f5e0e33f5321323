package cn.meltania.gyy.tv.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.activity.setting.aboutus.AboutUsActivity;
import cn.meltania.gyy.tv.activity.setting.clearcache.ClearCacheDialog;
import cn.meltania.gyy.tv.activity.setting.feedback.ReplyActivity;
import cn.meltania.gyy.tv.activity.setting.pushsetting.PushSettingActivity;
import cn.meltania.gyy.tv.activity.setting.serveprotocol.ServiceProtocolActivity;
import cn.meltania.gyy.tv.activity.setting.systeminfo.SystemInfoActivity;
import cn.meltania.gyy.tv.module.cache.CacheStore;
import cn.meltania.gyy.tv.module.cache.ChatState;
import cn.meltania.gyy.tv.module.cache.ClassListCache;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.module.cache.RequestStore;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 * 
 */
@EActivity(R.layout.activity_setting)
public class SettingBaseActivity extends BaseActionBarActivity implements View.OnClickListener {
	
	@ViewById
	View systemMsgItem, feedbackItem, serveProtocolItem, aboutUsItem, cleanCacheItem, pushSetItem;
	
	@ViewById
	Button exitButton;
	
	@ViewById
	ImageView stateSwitch;
	
	// 提示小红点
	private ImageView promptDot;
	
	private TipBroadcastReceiver tipReceiver;
	
	/**
	 * 消息处理
	 */
	Handler handler = new MainTipHandler(this);
	
	/**
	 * Requires every item view to contain ivItemLeft, tvItemName and, for the four with dividers,
	 * ivItemDiver; aboutUs and pushSet have no divider shown.
	 */
	@AfterViews
	void initViews() {
		// 获取各设置项的控件
		ImageView systemMsgIcon = (ImageView) systemMsgItem.findViewById(R.id.ivItemLeft);
		ImageView feedbackIcon = (ImageView) feedbackItem.findViewById(R.id.ivItemLeft);
		ImageView serveProtocolIcon = (ImageView) serveProtocolItem.findViewById(R.id.ivItemLeft);
		ImageView aboutUsIcon = (ImageView) aboutUsItem.findViewById(R.id.ivItemLeft);
		ImageView cleanCacheIcon = (ImageView) cleanCacheItem.findViewById(R.id.ivItemLeft);
		ImageView pushSetIcon = (ImageView) pushSetItem.findViewById(R.id.ivItemLeft);
		
		ImageView systemMsgDiver = (ImageView) systemMsgItem.findViewById(R.id.ivItemDiver);
		ImageView feedbackDiver = (ImageView) feedbackItem.findViewById(R.id.ivItemDiver);
		ImageView serveProtocolDiver = (ImageView) serveProtocolItem.findViewById(R.id.ivItemDiver);
		ImageView cleanCacheDiver = (ImageView) cleanCacheItem.findViewById(R.id.ivItemDiver);
		
		TextView systemMsgName = (TextView) systemMsgItem.findViewById(R.id.tvItemName);
		TextView feedbackName = (TextView) feedbackItem.findViewById(R.id.tvItemName);
		TextView serveProtocolName = (TextView) serveProtocolItem.findViewById(R.id.tvItemName);
		TextView aboutUsName = (TextView) aboutUsItem.findViewById(R.id.tvItemName);
		TextView cleanCacheName = (TextView) cleanCacheItem.findViewById(R.id.tvItemName);
		TextView pushSetName = (TextView) pushSetItem.findViewById(R.id.tvItemName);
		
		promptDot = (ImageView) systemMsgItem.findViewById(R.id.ivItemPromptDot);
		
		systemMsgItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		serveProtocolItem.setOnClickListener(this);
		aboutUsItem.setOnClickListener(this);
		cleanCacheItem.setOnClickListener(this);
		pushSetItem.setOnClickListener(this);
		
		exitButton.setOnClickListener(this);
		
		// 分割线
		systemMsgDiver.setVisibility(View.VISIBLE);
		feedbackDiver.setVisibility(View.VISIBLE);
		serveProtocolDiver.setVisibility(View.VISIBLE);
		cleanCacheDiver.setVisibility(View.VISIBLE);
		// 左侧图标
		systemMsgIcon.setImageResource(R.drawable.ic_set_systemmsg);
		feedbackIcon.setImageResource(R.drawable.ic_set_feedback);
		serveProtocolIcon.setImageResource(R.drawable.ic_set_serviecprotocol);
		aboutUsIcon.setImageResource(R.drawable.ic_set_aboutus);
		cleanCacheIcon.setImageResource(R.drawable.ic_set_clearcache);
		pushSetIcon.setImageResource(R.drawable.ic_set_systemset);
		// 左侧字体
		systemMsgName.setText(R.string.setting_sysinfo);
		feedbackName.setText(R.string.setting_reply);
		serveProtocolName.setText(R.string.setting_serviceProtocol);
		aboutUsName.setText(R.string.setting_aboutus);
		cleanCacheName.setText(R.string.setting_cleanCache);
		pushSetName.setText(R.string.setting_pushSet);
		
		PreferenceStore ps = PreferenceStore.getInstance();
		String onlineSwitchStatus = ps.getString(this, "teacher_message_receive_status");
		// An empty stored status is treated as "0" (online) and written back, so later reads see a
		// value.
		if (StringUtils.isEmpty(onlineSwitchStatus)) {
			onlineSwitchStatus = "0";
			ps.putAndCommit(this, "teacher_message_receive_status", "0");
		}
		// The tag mirrors the drawable so switchOnLineState can tell the current state; "0" means
		// on, any other value means off.
		if ("0".equals(onlineSwitchStatus)) {
			stateSwitch.setBackgroundResource(R.drawable.ic_onlinestate_on);
			stateSwitch.setTag(R.drawable.ic_onlinestate_on);
		} else {
			stateSwitch.setBackgroundResource(R.drawable.ic_onlinestate_off);
			stateSwitch.setTag(R.drawable.ic_onlinestate_off);
		}
	}
	
	/**
	 * Leaves the dot unchanged when no tip info is stored or it does not parse; promptDot must
	 * already be bound by initViews.
	 */
	public void refreshTipDot() {
		String jsonStr = PreferenceStore.getInstance().getString(this, "main_tip_info");
		JSONObject jsonObj = JsonUtils.parseJsonObject(jsonStr, null);
		if (jsonObj != null) {
			boolean newSystemInfo = "1".equals(JsonUtils.getString(jsonObj, "XTXX"));
			if (newSystemInfo) {
				promptDot.setVisibility(View.VISIBLE);
			} else {
				promptDot.setVisibility(View.GONE);
			}
		}
	}
	
	public void openSystemInfo(int id) {
		// 未读标记变为已读
		markTipRead(id);
		Intent intent = new Intent(this, SystemInfoActivity.class);
		startActivity(intent);
	}
	
	public void openReply() {
		Intent intent = new Intent(this, ReplyActivity.class);
		startActivity(intent);
	}
	
	public void openServiceProtocol() {
		Intent intent = new Intent(this, ServiceProtocolActivity.class);
		startActivity(intent);
	}
	
	public void openAboutUs() {
		Intent intent = new Intent(this, AboutUsActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Clears the stored password and tip info before the in-memory caches, then opens the login
	 * screen; this activity is not finished here.
	 */
	public void logout() {
		PreferenceStore ps = PreferenceStore.getInstance();
		// 清除密码
		ps.putAndCommit(this, "password", "");
		// 清除提示信息
		ps.putAndCommit(this, "main_tip_info", "");
		MyApplication.clearSession();
		ClassListCache.clear();
		ChatState.clearAll();
		ChatState.clearClassSubjects();
		CacheStore.clearCaches();
		DataCache.clear();
		RequestStore.clearRequests();
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vSystemMsg:
			// 系统消息
			openSystemInfo(R.id.vSystemMsg);
			break;
		case R.id.vFeedback:
			// 意见反馈
			openReply();
			break;
		case R.id.vServeProtocol:
			// 服务协议
			openServiceProtocol();
			break;
		case R.id.vAboutUs:
			// 关于我们
			openAboutUs();
			break;
		case R.id.vCleanCache:
			// 清除缓存
			toClearCache();
			break;
		case R.id.vPushSet:
			// 推送设置
			toPushSet();
			break;
		case R.id.btnExit:
			logout();
			break;
		}
	}
	
	/**
	 * 清除消息标记，变为已读
	 * 
	 * @param tabId
	 */
	private void markTipRead(int tabId) {
		// Writes straight to the "meltania" preferences file, while the value is read through
		// PreferenceStore.
		SharedPreferences sp = getSharedPreferences("meltania", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		PreferenceStore ps = PreferenceStore.getInstance();
		String jsonStr = ps.getString(this, "main_tip_info");
		JSONObject jsonObj = JsonUtils.parseJsonObject(jsonStr, null);
		if (jsonObj == null) {
			jsonObj = new JSONObject();
		}
		
		switch (tabId) {
		case R.id.vSystemMsg:
			try {
				// Only the system-message flag is reset; other keys in the stored object are kept
				// and written back unchanged.
				jsonObj.put("XTXX", "0");
			} catch (JSONException e) {
				jsonObj.remove("XTXX");
			}
			promptDot.setVisibility(View.GONE);
			break;
		}
		// 存回数据
		editor.putString("main_tip_info", jsonObj.toString());
		editor.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshTipDot();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A fresh receiver is made on every start and removed in onStop, so tip broadcasts arrive
		// only while the screen is visible.
		tipReceiver = new TipBroadcastReceiver(this);
		registerReceiver(tipReceiver, new IntentFilter("cn.meltania.gyy.tv.broadcast.maintip"));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Failures when unregistering are only logged, so an unregistered receiver does not
			// crash onStop.
			unregisterReceiver(tipReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void switchOnLineState(View v) {
		// The cast assumes initViews has already set an Integer tag; a null tag throws here.
		if ((Integer) stateSwitch.getTag() == R.drawable.ic_onlinestate_off) {
			stateSwitch.setBackgroundResource(R.drawable.ic_onlinestate_on);
			stateSwitch.setTag(R.drawable.ic_onlinestate_on);
			PreferenceStore.getInstance().putAndCommit(this, "teacher_message_receive_status", "0");
			// 调用接口
			new Thread(new OnlineStateOnRunnable(this)).start();
		} else {
			stateSwitch.setBackgroundResource(R.drawable.ic_onlinestate_off);
			stateSwitch.setTag(R.drawable.ic_onlinestate_off);
			PreferenceStore.getInstance().putAndCommit(this, "teacher_message_receive_status", "1");
			// 调用接口
			new Thread(new OnlineStateOffRunnable(this)).start();
		}
	}
	
	public void toClearCache() {
		new ClearCacheDialog(this, R.style.style_Dialog).show();
	}
	
	public void toPushSet() {
		Intent intent = new Intent(this, PushSettingActivity.class);
		startActivity(intent);
	}
	
}
