/*
 * Shows which participants appear in a homework or notice read list. initData takes the cached
 * participant list and requests details using the intent's "id" extra and its action, which
 * selects the homework or notice query; ReadDetailsCallback hands the returned array to
 * ReadDetailsHandler, which calls markReadStatus. That method hides every participant whose email
 * is among the returned keys, shows the rest, and binds a new adapter to the grid.
 */
package cn.meltania.gyy.tv.activity.assignhomework;

import android.os.Handler;
import android.widget.GridView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.common.adapters.RollCallAdapter;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.module.dto.ContactCard;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;

@EActivity(R.layout.activity_homework_read_details)
public class ReadDetailsBaseActivity extends BaseActionBarActivity {

	@ViewById GridView gridView;
	
	private List students;
	
	void markReadStatus(JSONArray data) {
		// Only the keys matter; the map serves as a set for constant-time lookups.
		Map<String, String> emails = new HashMap<String, String>();
		for(int i=0; i<data.length(); i++) {
			emails.put(JsonUtils.getString(JsonUtils.getJsonObjectAt(data, i), ""), "");
		}
		
		// Every card is first made visible, so flags left by an earlier call are reset before
		// matches are hidden.
		for(ContactCard s : (List<ContactCard>)students) {
			s.setVisible(true);
			if (emails.containsKey(s.getEmail())) {
				s.setVisible(false);
			}
		}
		gridView.setAdapter(new RollCallAdapter(this, students));
	}
	
	private void loadDetail(String detailId, String type) {
		String URL = "";
		String HOMEWORK_READED_DETAILS_URL = "https://admin.school-service.example/ws/json/homework/homeWorkLook?t=" + System.currentTimeMillis();
		String NOTICE_READED_DETAILS_URL = "https://admin.school-service.example/ws/json/stu/noticeLook?t=" + System.currentTimeMillis();
		String token = PreferenceStore.getInstance().getString(this, "token");
		Map<String, String> params = new HashMap<String, String>();
		
		// Any action other than "hw" or "notice" leaves both URL and params empty, and the request
		// is still sent.
		if ("hw".equals(type)) {
			params.put("workId", detailId);
			URL = HOMEWORK_READED_DETAILS_URL;
			
		} else if ("notice".equals(type)) {
			params.put("noticeId", detailId);
			URL = NOTICE_READED_DETAILS_URL;
		}
		
		HttpHelper.REQUEST_OBJ.getWithToken(URL, token, params, new ReadDetailsCallback(this));
	}
	Handler readDetailsHandler = new ReadDetailsHandler(this);
	
	@AfterViews
	void initData() {
		// students refers to the shared cached list, so markReadStatus changes visibility flags on
		// those shared cards.
		students = DataCache.participants;
		loadDetail(getIntent().getStringExtra("id"), getIntent().getAction());
	}

}
