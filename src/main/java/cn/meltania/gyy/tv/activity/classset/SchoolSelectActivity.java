/*
 * Lets the user pick a school. Typing in the search box sends a token-authenticated GET carrying
 * the typed name and the current area code. Tapping the area row opens a selection screen, whose
 * result updates the area name and code used by later searches. Tapping a list entry saves the
 * chosen area and school to preferences and closes the screen.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.classset.adapters.SchoolAdapter;
import cn.meltania.gyy.tv.activity.common.dataselect.DataSelectCommonActivity_;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学校选择
 *  */
@EActivity(R.layout.activity_schoolselect)
public class SchoolSelectActivity extends BaseActionBarActivity{

	@ViewById LinearLayout areaLayout;
	@ViewById TextView areaText;
	@ViewById EditText searchInput;
	@ViewById ListView schoolList;
	@ViewById ImageView clearIcon;
	
	JSONArray schools; 
	SchoolAdapter schoolAdapter;
	/**
	 * Both start empty, so searches made before any area is picked send an empty areaCode.
	 */
	private String areaCode = "";
	private String areaName = "";

	Handler schoolSelectHandler = new SchoolSelectHandler(this);
	
	@AfterViews
	void afterViews(){
		
	}
	
	private void searchSchools(String name){
		if(!CommonUtils.isNetworkAvailable(this)){
			ToastUtil.showToast(SchoolSelectActivity.this, "当前网络不可用，请检查你的网络设置！");
		}else{
			// Appending the current time as t makes each request URL distinct.
			String url = "https://admin.appserver.example/ws/json/errInfo/shoList?t=" + System.currentTimeMillis();
			String token = PreferenceStore.getInstance().getString(this, "token");
			Map<String, String> args = new HashMap<String, String>();
			args.put("shoName", name);
			args.put("areaCode", this.areaCode);
			HttpHelper.REQUEST_OBJ.getWithToken(url, token, args, new SchoolListCallBack(this));
		}
	}
	
	// 搜索框文本改变事件
	@TextChange
	void onSearchChanged(CharSequence text){
		// Empty text, such as after the clear icon resets the box, sends no request and leaves the
		// list as it was.
		if(!StringUtils.isEmpty(text.toString())){
			searchSchools(text.toString());
		}
	}
	
	@Click({R.id.llAreaSelect, R.id.icClear})
	void onViewClick(View view){
		switch (view.getId()) {
		case R.id.llAreaSelect:
			Intent intent = new Intent(SchoolSelectActivity.this, DataSelectCommonActivity_.class);
			intent.putExtra("tag", 1);
			// Request code 1 is the case that onActivityResult handles to read the chosen area.
			startActivityForResult(intent, 1);
			break;
		case R.id.icClear:
			this.searchInput.setText("");
			break;
		default:
			break;
		}
	}

	// 学校列表项点击事件
	@ItemClick
	void onSchoolClick(int position){
		// The position indexes straight into schools, so the array order must match the rows shown
		// in the list.
		JSONObject school = JsonUtils.getJsonObjectAt(this.schools, position);
		String schoolName = JsonUtils.getString(school, "fullName");
		String schoolId = JsonUtils.getString(school, "shoid");	
		// If no area was ever chosen, the saved name falls back to the all-areas label while
		// areaCode stays empty.
		if(StringUtils.isEmpty(areaName)){
			areaName = "全部地区";
		}
		PreferenceStore.getInstance().putAndCommit(SchoolSelectActivity.this, "areaName", areaName);
		PreferenceStore.getInstance().putAndCommit(SchoolSelectActivity.this, "areaCode", areaCode);
		PreferenceStore.getInstance().putAndCommit(SchoolSelectActivity.this, "schoolId", schoolId);
		PreferenceStore.getInstance().putAndCommit(SchoolSelectActivity.this, "schoolFullName", schoolName);
		this.searchInput.setText(schoolName);
		finish();
	}

	// 当activity界面返回结果后，调用此方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			String area = data.getStringExtra("area");
			// An empty result resets to all areas and clears the code, so later searches are not
			// filtered by area.
			if(StringUtils.isEmpty(area)){
				this.areaName = "全部地区";
				this.areaCode = "";
				this.areaText.setText(areaName);
			}else{
				// The result is split at the first colon, so "East:0101" gives areaName "East" and
				// areaCode "0101".
				int index = area.indexOf(":");
				this.areaName = area.substring(0, index);
				this.areaCode = area.substring(index + 1, area.length());
				this.areaText.setText(areaName);
			}
			break;
		default:
			break;
		}
	}
}
