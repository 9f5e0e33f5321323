/*
 * Builds the form for publishing a homework task: subject radio buttons filled from
 * ChatState.classSubjects, a date defaulting to today, a text field, and images held in the shared
 * MyApplication.selectedImages list. SubmitClickListener validates the input and copies date and
 * content into workDate and workContent. ConfirmClickListener then calls submitWork, and
 * SubmitCallback calls resetForm on success. SubjectCheckListener keeps subjectId current, and
 * PublishHandler redraws the image grid whenever message 0 arrives.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.common.adapters.PhotoAdapter;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.cache.ChatState;
import cn.meltania.gyy.tv.module.dto.KeyValue;
import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.customview.NoScrollGridView;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.KeyboardUtil;
import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级任务的Fragment
 *
 */
public class PublishHomeworkFragment extends Fragment {
	private ScrollView scrollRoot;
	EditText workText;
	private RadioGroup subjectGroup;
	/**
	 * Ten radio buttons in screen order; index i pairs with the separator layout at the same index
	 * in subjectLayouts.
	 */
	private List subjectButtons;
	private List subjectLayouts;
	private LinearLayout dateLayout;
	private RelativeLayout captureLayout;
	private Button submitButton;

	TextView dateText;
	NoScrollGridView imageGrid;
	PhotoAdapter imageAdapter;
	/**
	 * Course id sent as subjectId; loadSubjects, resetForm and SubjectCheckListener set it from
	 * ChatState.courseIds.
	 */
	String subjectId = "";
	/**
	 * Written only by SubmitClickListener right before the confirm dialog, so submitWork sends the
	 * values that passed validation.
	 */
	String workDate = "";
	String workContent = "";
	/**
	 * Receives message 0 to redraw the image grid from selectedImages.
	 */
	public Handler handler = new PublishHandler(this);
	/**
	 * SubjectCheckListener also reads this view to find the checked button by id.
	 */
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_buzhi, null);
		// selectedImages is a static shared list, so clearing it here starts each new form with no
		// images left from an earlier one.
		MyApplication.selectedImages.clear();
		initViews();
		return rootView;
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		scrollRoot = (ScrollView) rootView.findViewById(R.id.svRoot);
		workText = (EditText) rootView.findViewById(R.id.etTextWork);
		subjectGroup = (RadioGroup) rootView.findViewById(R.id.rgSubject);
		dateLayout = (LinearLayout) rootView.findViewById(R.id.llDatePick);
		captureLayout = (RelativeLayout) rootView.findViewById(R.id.rlCapture);
		submitButton = (Button) rootView.findViewById(R.id.btnSubmitWork);
		dateText = (TextView) rootView.findViewById(R.id.tvSelectedDate);
		imageGrid = (NoScrollGridView) rootView.findViewById(R.id.nsgvWorkImg);

		// initSubjects must run before loadSubjects, which indexes the button and separator lists
		// it fills.
		initSubjects(rootView);

		// 默认滚动到最顶部
		scrollRoot.smoothScrollTo(0, 0);
		// 设置学科
		loadSubjects();
		// 设置日期
		dateText.setText(StringUtils.formatDate(new Date()));

		// 解决软键盘覆盖界面问题
		KeyboardUtil.setAdjustResize(getActivity());
		// 绑定监听事件
		bindListeners();
	}

	@SuppressWarnings("unchecked")
	private void initSubjects(View rootView) {
		subjectButtons = new ArrayList();
		subjectLayouts = new ArrayList();

		RadioButton subject1 = (RadioButton) rootView.findViewById(R.id.subject1);
		subjectButtons.add(subject1);
		RadioButton subject2 = (RadioButton) rootView.findViewById(R.id.subject2);
		subjectButtons.add(subject2);
		RadioButton subject3 = (RadioButton) rootView.findViewById(R.id.subject3);
		subjectButtons.add(subject3);
		RadioButton subject4 = (RadioButton) rootView.findViewById(R.id.subject4);
		subjectButtons.add(subject4);
		RadioButton subject5 = (RadioButton) rootView.findViewById(R.id.subject5);
		subjectButtons.add(subject5);
		RadioButton subject6 = (RadioButton) rootView.findViewById(R.id.subject6);
		subjectButtons.add(subject6);
		RadioButton subject7 = (RadioButton) rootView.findViewById(R.id.subject7);
		subjectButtons.add(subject7);
		RadioButton subject8 = (RadioButton) rootView.findViewById(R.id.subject8);
		subjectButtons.add(subject8);
		RadioButton subject9 = (RadioButton) rootView.findViewById(R.id.subject9);
		subjectButtons.add(subject9);
		RadioButton subject10 = (RadioButton) rootView.findViewById(R.id.subject10);
		subjectButtons.add(subject10);

		LinearLayout l1 = (LinearLayout) rootView.findViewById(R.id.l1);
		subjectLayouts.add(l1);
		LinearLayout l2 = (LinearLayout) rootView.findViewById(R.id.l2);
		subjectLayouts.add(l2);
		LinearLayout l3 = (LinearLayout) rootView.findViewById(R.id.l3);
		subjectLayouts.add(l3);
		LinearLayout l4 = (LinearLayout) rootView.findViewById(R.id.l4);
		subjectLayouts.add(l4);
		LinearLayout l5 = (LinearLayout) rootView.findViewById(R.id.l5);
		subjectLayouts.add(l5);
		LinearLayout l6 = (LinearLayout) rootView.findViewById(R.id.l6);
		subjectLayouts.add(l6);
		LinearLayout l7 = (LinearLayout) rootView.findViewById(R.id.l7);
		subjectLayouts.add(l7);
		LinearLayout l8 = (LinearLayout) rootView.findViewById(R.id.l8);
		subjectLayouts.add(l8);
		LinearLayout l9 = (LinearLayout) rootView.findViewById(R.id.l9);
		subjectLayouts.add(l9);
		LinearLayout l10 = (LinearLayout) rootView.findViewById(R.id.l10);
		subjectLayouts.add(l10);

		// All ten buttons and separators start hidden so loadSubjects can show only as many as
		// there are subjects. The loop relies on both lists holding exactly ten entries.
		for (int i = 0; i < 10; i++) {
			((RadioButton) subjectButtons.get(i)).setVisibility(View.GONE);
			((LinearLayout) subjectLayouts.get(i)).setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		submitButton.setOnClickListener(new SubmitClickListener(this));
		subjectGroup.setOnCheckedChangeListener(new SubjectCheckListener(this));
		dateLayout.setOnClickListener(new DatePickClickListener(this));
		imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
		captureLayout.setOnClickListener(new PickImageClickListener(this));
	}

	/**
	 * 加载学科
	 */
	private void loadSubjects() {
		// 显示学科
		if (ChatState.classSubjects != null && ChatState.classSubjects.size() > 0) {
			// Example: with 3 subjects, buttons 0 to 2 become visible with their names. Separators
			// 0 and 1 are shown while separator 2 stays hidden, so no separator trails the last
			// button.
			for (int idx = 0; idx < ChatState.classSubjects.size() && idx < subjectButtons.size(); idx++) {
				((RadioButton) subjectButtons.get(idx)).setText(((KeyValue) ChatState.classSubjects.get(idx)).getKey());
				((RadioButton) subjectButtons.get(idx)).setVisibility(View.VISIBLE);
				// 不显示分隔符
				if (idx != ChatState.classSubjects.size() - 1) {
					((LinearLayout) subjectLayouts.get(idx)).setVisibility(View.VISIBLE);
				}
			}

			// subjectId starts as the id of the first subject, looked up by its display name in
			// ChatState.courseIds. The name must therefore match a key in sessions exactly.
			String subjectName = ((RadioButton) subjectButtons.get(0)).getText().toString();
			subjectId = (String) ChatState.courseIds.get(subjectName);
		} else {
			// 显示提示
			ToastUtil.showToast(getActivity(), "当前用户未添加课程，请联系客服！");
		}
	}

	/**
	 * 重置表单
	 */
	final void resetForm() {
		// Clears the text and images, then returns subject and date to their defaults after a
		// successful publish.
		workText.setText("");
		MyApplication.selectedImages.clear();
		// 把第一个学科设为选择项
		((RadioButton) subjectButtons.get(0)).setChecked(true);
		String subjectName = ((RadioButton) subjectButtons.get(0)).getText().toString();
		// subjectId is set directly because setChecked fires no change event when the first button
		// is already checked. In that case SubjectCheckListener would not update it.
		subjectId = (String) ChatState.courseIds.get(subjectName);
		dateText.setText(StringUtils.formatDate(new Date()));

		// 发送刷新界面消息
		handler.sendEmptyMessage(0);
	}

	/**
	 * 提交用户布置的作业。
	 */
	final void submitWork() {
		// Clears any open DialogHelper dialog before the progress dialog, which SubmitCallback
		// closes on either outcome.
		DialogHelper.dismissDialog();
		// 显示进度条对话框
		DialogHelper.showProgressDialog(getActivity(), "发布中...");
		// 准备参数
		Map params = new HashMap();
		// classId comes from preferences at send time, not from the form.
		String classId = PreferenceStore.getInstance().getString(getActivity(), "classId");
		params.put("classId", classId);
		// 学科
		params.put("subjectId", subjectId);
		// 作业时间
		params.put("workDate", workDate);
		// 作业内容
		params.put("workContent", workContent);
		// 文件扩展名
		params.put("extSuffix", "jpg");
		// 获取TOKEN
		String token = PreferenceStore.getInstance().getString(getActivity(), "token");
		// 文件
		List files = new ArrayList();
		// With no images, files stays empty and the request carries only the form fields.
		if (MyApplication.selectedImages.size() > 0) {
			for (LabelCount photo : (List<LabelCount>) MyApplication.selectedImages) {
				File file = new File(photo.getLabel());
				// Each selected path that exists and is not a directory is compressed into a new
				// file named from the current millisecond time plus .jpg, and the path PhotoUtil
				// returns is the one uploaded. Missing paths are skipped without notice.
				if (!file.isDirectory() && file.exists()) {
					String uuid = String.valueOf(System.currentTimeMillis());
					String newName = new StringBuilder(uuid).append(".jpg").toString();
					// 继续压缩图片
					String path = PhotoUtil.processAndSave(photo.getLabel(), newName, true);
					files.add(new File(path));
				}
			}
		}
		String url = "https://admin.school-homework.example/ws/json/homework/teacherWork";
		// The response goes to SubmitCallback, which resets the form on success.
		HttpHelper.REQUEST_OBJ.postWithFiles(url, token, params, files, new SubmitCallback(this));
	}
}
