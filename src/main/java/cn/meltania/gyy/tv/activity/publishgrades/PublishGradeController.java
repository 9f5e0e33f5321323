/*
 * Drives grade publishing for one class. It loads exam types from preferences, requests the
 * teacher's exams, and shows the new-exam dialog. It keeps entered scores in the participants held
 * in DataCache (each card's email field is the student id, its phone field the score) and stores
 * unfinished scores as drafts in preferences. It also fetches history scores and publishes them.
 * Results come back through the callback and listener classes, which call back into this
 * controller and share its gradeState, activity and dialog fields. The handler receives bare
 * message codes when the view should refresh.
 */
package cn.meltania.gyy.tv.activity.publishgrades;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.module.dto.ContactCard;
import cn.meltania.gyy.tv.module.dto.KeyValue;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishGradeController {

	/**
	 * Shared state read and written by this controller and by the listener and callback classes,
	 * which reach it through this package-private field.
	 */
	PublishGradeModel gradeState;

	/**
	 * Context for preferences, dialogs and toasts; callbacks read it directly.
	 */
	Activity activity;

	/**
	 * Receives the bare codes 1, 3 and -1 sent below; what each code triggers is up to the
	 * handler's owner.
	 */
	private Handler handler;

	/**
	 * Set by each showNewExamDialog call. CreateExamCallback and DismissDialogListener dismiss
	 * whatever dialog is stored here, so it must be set before they run.
	 */
	Dialog dialog;
	/**
	 * 加载考试类型
	 * 
	 * @param obj
	 */
	private void loadExamTypes(JSONObject obj) {
		// Keys of obj are type codes and values are display names, so {"1":"Midterm"} gives names
		// ["Midterm"] and map {"Midterm":"1"}. This lets the spinner show names and map a choice
		// back to its code. If two keys share a display name, the later one overwrites the map
		// entry while both names stay in the list. A null obj leaves the model unchanged.
		List examNames = new ArrayList();
		Map typeMap = new HashMap();
		if (obj != null) {

			Iterator iterator = obj.keys();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				String examName = JsonUtils.getString(obj, key);
				examNames.add(examName);
				typeMap.put(examName, key);
			}
			gradeState.setExamTypeNames(examNames);
			gradeState.setExamTypeMap(typeMap);
		}
	}
	
	void addExam(final String examType,final String examName){
		// Shows a progress dialog, then sends the new exam with teacher, class and school ids read
		// from preferences. CreateExamCallback closes the progress dialog on every outcome.
		DialogHelper.showProgressDialog(activity, "");
		Map params=new HashMap();
		String shoid = PreferenceStore.getInstance().getString(activity, "schoolId");
		String token = PreferenceStore.getInstance().getString(activity, "token");
		String teaId = PreferenceStore.getInstance().getString(activity, "userId");
		String classId =  PreferenceStore.getInstance().getString(activity, "classId");	       
		
		params.put("teaId", teaId);
		params.put("classId", classId);
		params.put("shoId", shoid);
		params.put("examtype", examType);
		params.put("examName", examName);
		
		String url = "https://service.campus.example/ws/json/exam/addExam";
		
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new CreateExamCallback(this));	
	}
	/**
	 * With [{examName:A, examId:1}, {examName:B, examId:2}], names become [new-exam entry, A, B]
	 * and the id map becomes {A:1, B:2}. A repeated name keeps its last id. An empty array sets
	 * the names to only the new-exam entry and keeps the previous id map.
	 */
	void loadExamList(JSONArray examList) {
		List teaExam = new ArrayList();
		Map examID = new HashMap();
		String[] examName=new String[examList.length()];
		String examId[]=new String[examList.length()];
		if(examList.length()>0){
			for(int i=0;i<examList.length();i++){
				JSONObject jsonObject=JsonUtils.getJsonObjectAt(examList,i);
				examName[i]=JsonUtils.getString(jsonObject,"examName");
				teaExam.add(examName[i]);
				examId[i]=JsonUtils.getString(jsonObject,"examId");
				examID.put(examName[i], examId[i]);
			}
			teaExam.add(0, "新建考试");
			gradeState.setExamNames(teaExam);
			gradeState.setExamIdMap(examID);			
		}	
		else {
			teaExam.add("新建考试");
			gradeState.setExamNames(teaExam);				
		}
		// Sent after the model is updated, so the handler sees the new list.
		handler.sendEmptyMessage(3);
	}
	
	/**
	 * 显示新建考试对话框
	 * @param examNames
	 */
	public void showNewExamDialog(List examNames) {
		// Touching outside cannot close this dialog; it closes only through save success, request
		// failure or the cancel button.
		dialog = new Dialog(activity,R.style.style_Dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		// 宽度布满屏幕，高度按照布局设置
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.dialog_publishgrade_newexam);
		window.setGravity(Gravity.CENTER_VERTICAL);

		Button saveButton = (Button) window.findViewById(R.id.dialog_save);
		Spinner examTypes = (Spinner) window
				.findViewById(R.id.publishgrade_newexamdlg_spinner);
		final EditText examName = (EditText) window
				.findViewById(R.id.publishgrade_newexamdlg_examname);
		examTypes.setAdapter(new ArrayAdapter(activity,
						android.R.layout.simple_dropdown_item_1line,
						examNames));
		JSONObject examTypeNames=JsonUtils.parseJsonObject(
				PreferenceStore.getInstance().getString(activity, "examType"),
				new JSONObject());
			
	 	// The first key of the stored exam-type object becomes the default type, so saving without
	 	// touching the spinner still sends a type. The spinner listener overwrites it on
	 	// selection.
	 	String type=examTypeNames.keys().next().toString();
		gradeState.setExamType(type);
		examTypes.setOnItemSelectedListener(new ExamSpinnerListener(this));
		saveButton.setOnClickListener(new NewExamClickListener(this, examName));
		
		Button cancleBtn = (Button) window.findViewById(R.id.dialog_cancle);
		cancleBtn.setOnClickListener(new DismissDialogListener(this));
	}

	/**
	 * gradeState must be assigned before loadExamTypes, which writes into it. The exam-list
	 * request then fills the model through ExamListCallback.
	 */
	public PublishGradeController(Activity activity, PublishGradeModel gradeState, Handler handler) {
		this.activity = activity;
		this.handler=handler;
		this.gradeState = gradeState;
		JSONObject examType =JsonUtils.parseJsonObject(
				PreferenceStore.getInstance().getString(activity, "examType"),
				new JSONObject());
		loadExamTypes(examType);
		requestExamList();		
	}

	public void bindScoreRows(List scores, List radios, List rows) {
		// radios and rows must each hold at least scores.size() entries. Every score gets a
		// visible radio labelled with its key, but rows are shown for all indices except the last,
		// so 3 scores show rows 0 and 1. An empty list only shows a toast.
		if (scores.size() > 0) {
			for (int i = 0; i < scores.size(); i++) {
				((RadioButton) radios.get(i)).setText(((KeyValue) scores.get(i)).getKey());
				((RadioButton) radios.get(i)).setVisibility(View.VISIBLE);
				if (i != scores.size() - 1) {
					((LinearLayout) rows.get(i)).setVisibility(View.VISIBLE);
				}
			}
		} else {
			ToastUtil.showToast(activity, "当前用户未添加课程！请联系客服");
		}
	}

	public void clearScores() {
		// Blanking each card's phone field clears its score in the shared DataCache list; the view
		// is not refreshed here.
		for(int i=0;i<DataCache.participants.size();i++){
			((ContactCard) DataCache.participants.get(i)).setPhone("");
		}
		
	}

	/**
	 * Joins each card's email (id) and phone (score) into parallel comma lists in participant
	 * order, so ids a, b and scores 90, 85 become "a,b" and "90,85". publishScores sends these
	 * values, so this method must run before it.
	 */
	public void prepareScoreSubmission() {

		StringBuilder stuIdStr = new StringBuilder();
		StringBuilder scoreStr = new StringBuilder();
		for (ContactCard person : (List<ContactCard>) DataCache.participants) {
			String tmpId = person.getEmail();
			String tmpScore = person.getPhone();
			stuIdStr.append(tmpId + ",");
			scoreStr.append(tmpScore + ",");
		}
		String ids = stuIdStr.toString();
		String scores = scoreStr.toString();
		// remove the final comma(,)
		String validIds = ids.substring(0, ids.length() - 1);
		String validScores = scores.substring(0, scores.length() - 1);
		gradeState.setStuIds(validIds);
		gradeState.setScores(validScores);
	
	}

	public void hideRowWithAnimation(LinearLayout from, LinearLayout to) {

		// from disappears at once, and to slides up from one of its own heights below to its place
		// over 200 ms; setFillAfter keeps it at the end position.
		from.setVisibility(View.GONE);
		TranslateAnimation action = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		action.setDuration(200);
		action.setFillAfter(true);
		to.startAnimation(action);
	}

	public boolean hasUnscoredStudent() {
		// True as soon as any participant's score is blank; an empty list gives false.
		boolean unscored = false;
		if(DataCache.participants.size()>0){
			for(int i=0;i<DataCache.participants.size();i++){
				if(StringUtils.isBlank(((ContactCard) DataCache.participants.get(i)).getPhone())){
					unscored=true;
					break;				
				}
			}
		}
		return unscored;	
	}

	public void saveScoresToCache() {
		// Skipped once the scores are published, so a later call cannot re-store scores that
		// PublishScoreCallback has just discarded.
		if(!gradeState.isPublished()){
		
			// The key joins userId, classId, subjectId and examId with no separator, so u1, c2, s3
			// and e4 give "u1c2s3e4"; getCachedScores and discardCachedScores build it the same
			// way.
			String key = PreferenceStore.getInstance().getString(activity, "userId")
					+ PreferenceStore.getInstance().getString(activity, "classId")
					+ gradeState.getSubjectId() + gradeState.getExamId();
			JSONObject cachedScores = JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(
					activity.getApplicationContext(), "noCompletedScores"),
					new JSONObject());

			// New entries are appended to any array already stored under this key rather than
			// replacing it.
			JSONArray scoresOfStudents = null;
			if (cachedScores.has(key)) {
				scoresOfStudents = JsonUtils.getJsonArrayField(cachedScores, key);
			} else {
				scoresOfStudents = new JSONArray();
			}
	
			for (ContactCard person : (List<ContactCard>) DataCache.participants) {
				JSONObject scoreOfStudent = new JSONObject();
				String stuId = person.getEmail();
				String score = person.getPhone();
				JsonUtils.putSafely(scoreOfStudent, "stuId", stuId);
				JsonUtils.putSafely(scoreOfStudent, "score", score);
				JsonUtils.appendToArray(scoresOfStudents, scoreOfStudent);
			}
			JsonUtils.putSafely(cachedScores, key, scoresOfStudents);
			// The whole noCompletedScores object is written back, so drafts under other keys are
			// kept.
			PreferenceStore.getInstance().putAndCommitAsync(
					activity.getApplicationContext(), "noCompletedScores",
					cachedScores.toString());
		}
	}

	/**
	 * 从缓存中恢复学生成绩
	 * 
	 * @return 如果有缓存数据，则返回学生列表以及学生的分数；否则返回null
	 */
	final JSONObject getCachedScores() {
		// The stored array is turned into an object mapping each stuId to its score, so [{stuId:a,
		// score:90}] gives {a:90}. null means there is no draft for this key.
		JSONObject cachedScores = JsonUtils.parseJsonObject(
				PreferenceStore.getInstance().getString(
						activity.getApplicationContext(), "noCompletedScores"),
				new JSONObject());
		String key = PreferenceStore.getInstance().getString(activity, "userId")
				+ PreferenceStore.getInstance().getString(activity, "classId")
				+ gradeState.getSubjectId() + gradeState.getExamId();
		if (cachedScores.has(key)) {
			JSONArray scoresOfStudents = JsonUtils.getJsonArrayField(
					cachedScores, key);
			JSONObject stuScores = JsonUtils.buildMapFromArray(
					scoresOfStudents, "stuId", "score");
			return stuScores;
		} else {
			return null;
		}
	}

	/** 清除缓存数据 */
	public void discardCachedScores() {
		// Clears in-memory scores first. It then drops only this key from the stored drafts,
		// writes the rest back, and signals the handler with 1.
		clearScores();
		JSONObject cachedScores = JsonUtils.parseJsonObject(
				PreferenceStore.getInstance().getString(
						activity.getApplicationContext(), "noCompletedScores"),
				new JSONObject());
		String key = PreferenceStore.getInstance().getString(activity, "userId")
				+ PreferenceStore.getInstance().getString(activity, "classId")
				+ gradeState.getSubjectId() + gradeState.getExamId();
		if (cachedScores.has(key)) {
			cachedScores.remove(key);
		}
		PreferenceStore.getInstance().putAndCommitAsync(
				activity.getApplicationContext(), "noCompletedScores",
				cachedScores.toString());
		handler.sendEmptyMessage(1);
	}


	final void applyScores(JSONObject stuScores) {
		// Each participant's score is looked up by the card's email field, which is also the stuId
		// key in both the cached and the server maps.
		for (ContactCard person : (List<ContactCard>) DataCache.participants) {
			person.setPhone(JsonUtils.getString(stuScores, person.getEmail()));
		}
	}

	public void requestHistoryScores() {
		// query student scores
		String token = PreferenceStore.getInstance().getString(activity, "token");
		// Appending the current time makes every request URL distinct. ScoreQueryCallback closes
		// the progress dialog opened below.
		String url = "https://service.campus.example/ws/json/exam/teaExamScore?t="+System.currentTimeMillis();
		Map params = new HashMap();
		params.put("subjectId",gradeState.getSubjectId());
		params.put("classId",PreferenceStore.getInstance().getString(activity, "classId"));
		params.put("examId",gradeState.getExamId());
		DialogHelper.showProgressDialog(activity,
				"获取历史成绩中...");
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, params,
				new ScoreQueryCallback(this));	
	}
	
	public void requestExamList(){
		// The reply goes to ExamListCallback, which passes the exam array to loadExamList; no
		// progress dialog is shown for this request.
		String url = "https://service.campus.example/ws/json/exam/teaExam?t="+System.currentTimeMillis();
		String shoid = PreferenceStore.getInstance().getString(activity, "schoolId");
		String token = PreferenceStore.getInstance().getString(activity, "token");
		String teaId = PreferenceStore.getInstance().getString(activity, "userId");
		String classId =  PreferenceStore.getInstance().getString(activity, "classId");	
		Map params = new HashMap();
		params.put("teaId", teaId);
		params.put("classId", classId);
		params.put("shoId", shoid);
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new ExamListCallback(this));
	}
	public void submitScore(){
		// inputScore is built by appendInputScore and written to the participant at currentIndex.
		// The handler then gets -1 and then 1, in that order. "95" is stored, "" shows a toast,
		// and "1234567" (7 characters) is rejected; inputScore is not cleared here.
		if (gradeState.getInputScore().length() < 7) {// at most 6 characters
			if (!StringUtils.isBlank(gradeState.getInputScore())) {
				((ContactCard) DataCache.participants.get(gradeState.getCurrentIndex())).setPhone(gradeState.getInputScore());
				handler.sendEmptyMessage(-1);
				handler.sendEmptyMessage(1);					
			} else {
				ToastUtil.showToast(activity, "分数不能为空！");
			}
		} else {
			Toast.makeText(activity, "长度超过限制", Toast.LENGTH_LONG).show();
		}
	}
	
	public void publishScores() {
		// stuIds and scores come from the model, so prepareScoreSubmission must run first. Unlike
		// the other requests, this one uses postWithToken, and PublishScoreCallback closes the
		// progress dialog.
		String token = PreferenceStore.getInstance().getString(activity, "token");
		Map params = new HashMap();	
		String teaId = PreferenceStore.getInstance().getString(activity, "userId");
		String classId =  PreferenceStore.getInstance().getString(activity, "classId");		
		params.put("teaId", teaId);
		params.put("classId",classId);
		params.put("subjectId", gradeState.getSubjectId());
		params.put("examId", gradeState.getExamId());
		params.put("stuIds", gradeState.getStuIds());
		params.put("scores", gradeState.getScores());
		DialogHelper.showProgressDialog(activity, "公布中...");
		String url = "https://service.campus.example/ws/json/exam/examScoreU";
		HttpHelper.REQUEST_OBJ.postWithToken(url, token, params, new PublishScoreCallback(this));

	}

}
