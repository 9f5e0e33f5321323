/*
 * Lets the teacher mark students of the current class on a grid and submit the marked ids as one
 * roll call. Marks live in the visible flag of each ContactCard in the shared
 * DataCache.participants list, and handler message 0 follows each change to them. submitRollcall
 * sends absentIds, so collectAbsentIds must run first. saveRollcallTime stores the time per class
 * under the rollCall_class preference, and canSubmit reads it to refuse marking for 30 minutes.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.common.adapters.RollCallAdapter;
import cn.meltania.gyy.tv.customview.NoScrollGridView;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.module.dto.ContactCard;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RollcallFragment extends Fragment {

	private View rootView;
	private TextView timeView;
	private Button submitButton;
	NoScrollGridView studentGrid;
	RollCallAdapter studentAdapter;
    private List students;
    private String userId = "";
    private String classId = "";
    /**
     * Marked students' ids as built by StringUtils.join; empty until collectAbsentIds runs, and
     * again after resetState.
     */
    String absentIds = "";
    Handler handler = new RollcallHandler(this);

	private void initViews() {
		final ScrollView svRoot = (ScrollView) rootView.findViewById(R.id.svRoot);
		timeView = (TextView) rootView.findViewById(R.id.tvRollcallTime);
		studentGrid = (NoScrollGridView) rootView.findViewById(R.id.nsgvStus);
		submitButton = (Button) rootView.findViewById(R.id.btnSubmit);
		
		svRoot.smoothScrollTo(0, 0);
		// The time is read once, when the view is created, and is not updated afterward.
		timeView.setText(StringUtils.formatTime(new Date()));
		// Clears marks left on the shared participant list by earlier use before the grid is first
		// shown.
		clearChecks();
		bindListeners();
	}
	
	/**
	 * position is used as an index into DataCache.participants. Nothing changes while canSubmit
	 * refuses.
	 */
	final void toggleStudent(int position) {
		if (canSubmit()) {
			ContactCard student = (ContactCard) DataCache.participants.get(position);
			if (student.isVisible()) {
				student.setVisible(false);
			} else {
				student.setVisible(true);
			}
			handler.sendEmptyMessage(0);
		}
	}

	private void bindListeners() {
		studentGrid.setOnItemClickListener(new RollcallItemClickListener(this));
		submitButton.setOnClickListener(new RollcallSubmitListener(this));
	}
	
	/**
	 * Returns false with a toast when rollCall_class holds a time for this classId less than 30
	 * minutes before now. Saved at 10:00 with now at 10:20 gives 20 and blocks, while 10:30 gives
	 * 30 and allows. A missing preference or missing class entry allows.
	 */
	final boolean canSubmit() {
		final Date now = new Date();
		final String objStr = PreferenceStore.getInstance().getString(getActivity(), "rollCall_class");
		if (!StringUtils.isEmpty(objStr)) {
			final JSONObject obj = JsonUtils.parseJsonObject(objStr, new JSONObject());
			if (obj.has(classId)) {
				final String lastTime = JsonUtils.getString(obj, classId);
				// lastTime was written by saveRollcallTime with StringUtils.formatDate, so
				// parseDate must accept that format.
				final Date d = StringUtils.parseDate(lastTime);
				final long diff = StringUtils.minutesBetween(d, now);
				if (diff < 30) {
					ToastUtil.showToast(getActivity(), "30分钟内不能重复点名哦！");
					return false;
				}
			}
		}
		return true;
	}
	
	private void clearChecks() {
		for (Object obj : DataCache.participants) {
			final ContactCard student = (ContactCard)obj;
			student.setVisible(false);
		}
		handler.sendEmptyMessage(0);
	}
	
	final void collectAbsentIds() {
		// Rebuilds from empty, so repeated calls do not add duplicates.
		students.clear();
		absentIds = "";
		for (Object obj : DataCache.participants) {
			final ContactCard student = (ContactCard)obj;
			if (student.isVisible()) {
				students.add(student);
			}
		}
		absentIds = StringUtils.join(students);
	}
	
	/**
	 * Keeps other classes' entries and overwrites this class's entry with the current time. A
	 * stored value that cannot be parsed is replaced by an empty object.
	 */
	final void saveRollcallTime() {
		final String objStr = PreferenceStore.getInstance().getString(getActivity(), "rollCall_class");
		JSONObject obj = null;
		if (StringUtils.isEmpty(objStr)) {
			obj = new JSONObject();
		} else {
			obj = JsonUtils.parseJsonObject(objStr, new JSONObject());
		}
		final Date now = new Date();
		JsonUtils.putSafely(obj, classId, StringUtils.formatDate(now));
		PreferenceStore.getInstance().putAndCommit(getActivity(), "rollCall_class", obj.toString());
	}
	
	/**
	 * Empties the collected list and the id string and unmarks every participant, ready for a new
	 * roll call.
	 */
	final void resetState() {
		students.clear();
		absentIds = "";
		clearChecks();
	}	
	
	final void submitRollcall() {
		final String token = PreferenceStore.getInstance().getString(getActivity(), "token");
		
		final Map params = new HashMap();
		params.put("id", userId);
		params.put("classId", classId);
		// Carries absentIds as last built by collectAbsentIds.
		params.put("stuIdUnCall", absentIds);		
		
		DialogHelper.showProgressDialog(getActivity(), "提交中...");
		HttpHelper.REQUEST_OBJ.postWithToken("https://api.school.example/ws/json/teawork/teacherRollCall", token, params, new RollcallSubmitCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_dianming, null);
		userId = PreferenceStore.getInstance().getString(getActivity(), "userId");
		classId = PreferenceStore.getInstance().getString(getActivity(), "classId");
		students = new ArrayList();
		initViews();
		return rootView;
	}

}
