/*
 * Lets a teacher write an evaluation by picking a level, editing the content, choosing students
 * and submitting. Student choice lives in each DataCache.participants card's visible flag, where
 * false means chosen; the picker popup flips flags and its confirm copies the false-flag cards
 * into selectedStudents, which SelectedStuHandler shows in studentGrid. SubmitButtonListener
 * validates and stores content and stuIds, and DialogConfirmListener then calls submitEvaluation
 * to post them with teaId and classId.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.common.adapters.RollCallAdapter;
import cn.meltania.gyy.tv.activity.evaluatestudents.adapter.SelectedStuAdapter;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.module.dto.ContactCard;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.KeyboardUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 撰写评价界面
 * 
 */
public class WriteEvaluateFragment extends Fragment {

	private View rootView;
	private Button addProjectButton;
	private Button submitButton;
	EditText contentEdit;
	GridView studentGrid;
	private RadioGroup levelGroup;
	RadioButton goodRadio;
	RadioButton mediumRadio;
	RadioButton badRadio;

	private String teaId = ""; // 教师ID
	private String classId = ""; // 班级ID
	/**
	 * Adapter for the picker popup, built over DataCache.participants itself.
	 */
	RollCallAdapter studentAdapter;
	SelectedStuAdapter selectedAdapter;
	/**
	 * Shared with selectedAdapter and only cleared and refilled in place, so the adapter keeps
	 * seeing the same list.
	 */
	List selectedStudents;
	/**
	 * Level code sent as appraiseLevel; '1' is what the good radio sets.
	 */
	String level = "1";
	String content = "";
	String stuIds = "";

	/**
	 * Posts to SelectedStuHandler; an empty message 0 just refreshes the grid or first creates its
	 * adapter.
	 */
	private Handler handler = new SelectedStuHandler(this);

	/**
	 * 初始化布局组件和相关成员变量。
	 */
	private void initViews() { 
		badRadio = (RadioButton) rootView.findViewById(R.id.bad);
		goodRadio = (RadioButton) rootView.findViewById(R.id.good);
		mediumRadio = (RadioButton) rootView.findViewById(R.id.middle);

		addProjectButton = (Button) rootView.findViewById(R.id.add_project);
		submitButton = (Button) rootView.findViewById(R.id.pingjiaDone_Button);
		contentEdit = (EditText) rootView
				.findViewById(R.id.pingjiaContent_EditText);
		studentGrid = (GridView) rootView.findViewById(R.id.gvSelectedStus);

		levelGroup = (RadioGroup) rootView
				.findViewById(R.id.pingjiaLevel_radiogroup);

		bindListeners();
	}

	/**
	 * Positions index DataCache.participants directly, the same list studentAdapter shows.
	 */
	AdapterView.OnItemClickListener itemClickListener = new StuItemClickListener(this);

	final void toggleStudent(ContactCard card) {
		if (card.isVisible()) {
			card.setVisible(false);
		} else {
			card.setVisible(true);
		}

		// Redraws the popup list so the flipped flag shows right away.
		studentAdapter.notifyDataSetChanged();
	}

	private void bindListeners() {

		addProjectButton.setOnClickListener(new SubmitClickListener(this));

		levelGroup
				.setOnCheckedChangeListener(new CheckedChangeListener(this));

		submitButton.setOnClickListener(new SubmitButtonListener(this));
	}

	/**
	 * Sets every participant's flag to true, so refreshSelectedList collects nobody until cards
	 * are tapped.
	 */
	final void selectAllStudents() {
		if (DataCache.participants.size() <= 0) {
			ToastUtil.showToast(getActivity(), "当前班级未添加学生，请联系客服");
		} else {
			for (ContactCard contact : (List<ContactCard>) DataCache.participants) {
				contact.setVisible(true);
			}
		}
	}

	final void refreshSelectedList() {
		// Rebuilt from scratch on each confirm, so the order follows DataCache.participants, not
		// tap order.
		selectedStudents.clear();
		for (ContactCard student : (List<ContactCard>) DataCache.participants) {
			if (!student.isVisible()) {
				selectedStudents.add(student);
			}
		}
		
		handler.sendEmptyMessage(0);
	}

	final void resetForm() {
		// 重置学生选择面板
		selectedStudents.clear();
		stuIds = "";
		contentEdit.setText(R.string.evaluateStudents_evaluateContent1);
		goodRadio.setChecked(true);
		// Set directly because checking an already checked good radio fires no change event.
		level = "1";

		// The empty message refreshes the now-empty grid before the flags are reset.
		handler.sendEmptyMessage(0);

		selectAllStudents();
	}

	final void submitEvaluation() {
		String url = "https://admin.campus.example/ws/json/teawork/teaAppraise";
		String token = PreferenceStore.getInstance().getString(getActivity(),
				"token");
		Map<String, String> params = new HashMap<String, String>();
		params.put("teaId", teaId);
		params.put("classId", classId);
		// stuIds and content are the values SubmitButtonListener stored at its last successful
		// validation.
		params.put("stuIds", stuIds);
		params.put("appraiseLevel", level);
		params.put("appraiseContent", content);

		DialogHelper.showProgressDialog(getActivity(), "");
		HttpHelper.REQUEST_OBJ.postWithToken(url, token, params,
				new EvaluateCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_write_pingjia, null);

		KeyboardUtil.setAdjustResize(getActivity());

		teaId = PreferenceStore.getInstance().getString(getActivity(),
				"userId");
		classId = PreferenceStore.getInstance().getString(getActivity(),
				"classId");

		// Both are built before initViews so the listeners bound there find them ready.
		studentAdapter = new RollCallAdapter(getActivity(),
				DataCache.participants);
		selectedStudents = new ArrayList();

		// Starts every card with its flag true, so no student counts as chosen at first.
		selectAllStudents();
		
		initViews();

		return rootView;
	}

}
