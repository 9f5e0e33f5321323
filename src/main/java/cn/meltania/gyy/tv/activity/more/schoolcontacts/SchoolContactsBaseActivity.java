/*
 * Builds the by-department contacts screen from a cached JSON address book: initData resets every
 * collection, loadTeachers turns each "root" entry into a teacher map and collects its department
 * id, and groupTeachersByDepartment groups the maps per department, fills the department list and
 * shows the first department's teachers. The package-visible fields teachersByDepartment,
 * departmentNames, currentTeachers and teacherAdapter are shared with the click listeners, which
 * read or replace them. initData must run after teacherList and departmentList are bound.
 */
package cn.meltania.gyy.tv.activity.more.schoolcontacts;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.more.schoolcontacts.adapter.DepartmentTeacherAdapter;
import cn.meltania.gyy.tv.module.cache.CacheStore;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.fragment_schoolcontacts_bydepartment)
public class SchoolContactsBaseActivity extends BaseActionBarActivity {

	@ViewById
	ListView teacherList;
	@ViewById
	ListView departmentList;
	DepartmentTeacherAdapter teacherAdapter;
	/**
	 * Department id to the list of teacher maps in that department.
	 */
	Map teachersByDepartment;
	/**
	 * Department display name to department id; two ids with the same name keep only the last id
	 * put.
	 */
	Map departmentNames;
	List currentTeachers;
	private List departmentIds;
	private List allTeachers;
	private Set departmentIdSet;

	/**
	 * Teachers with depId a, b, a end up as a to [first, third] and b to [second], each list in
	 * input order.
	 */
	private void groupTeachersByDepartment(List list) {
		
		System.out.println("---------------------"+list.size());

		for (int i = 0; i < list.size(); i++) {
			Map teacher = (Map) list.get(i);

			String depId = (String) teacher.get("depId");
			boolean isContains = teachersByDepartment.containsKey(depId);
			System.out.println("包不包含++++++++++"+isContains);
			if (isContains) {
				List departmentList = (List) teachersByDepartment.get(depId);
				departmentList.add(teacher);

			} else {
				List departmentList = new ArrayList();
				departmentList.add(teacher);
				teachersByDepartment.put(depId, departmentList);
			}
		}
		
		List departmentNameList = new ArrayList();
		
		// departmentIdSet is a HashSet, so the department order on screen follows its iteration
		// order, not the input order; departmentIds is filled in the same pass, so its index i
		// matches row i of the name list.
		for (String depId : (Set<String>)departmentIdSet){
			String departName ;
			// An empty department id is shown under the name stored at index key 1010.
			if(depId.equals("")){
				departName = (String) CacheStore.indexes.get("1010");
			}else {
				departName = (String) CacheStore.indexes.get(depId);
			}
			
			departmentNameList.add(departName);
			departmentNames.put(departName, depId);
			departmentIds.add(depId);
		}

		ArrayAdapter ad = new ArrayAdapter(this, R.layout.adi_listview_schoolcontacts_depart, departmentNameList);
		departmentList.setAdapter(ad);
		departmentList.setTextFilterEnabled(true);

		// Selects the first department. With no teachers, departmentIds is empty and the teacher
		// list stays empty.
		departmentList.setItemChecked(0, true);
		departmentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// The first row's teachers are fetched through departmentIds.get(0), which is the id
		// behind the first name shown.
		currentTeachers = departmentIds.isEmpty() ? new ArrayList() : (List) teachersByDepartment.get(departmentIds.get(0));
		teacherAdapter = new DepartmentTeacherAdapter(this, currentTeachers);
		teacherList.setAdapter(teacherAdapter);

		// 绑定监听器
		departmentList.setOnItemClickListener(new DepartmentClickListener(this));

		teacherList.setOnItemClickListener(new TeacherClickListener(this));
		
		DialogHelper.dismissProgressDialog();
		
	}

	private void loadTeachers() {
		// Reads the address book stored under teas_address_book and expects an object holding a
		// root array.
		String jsonStr = PreferenceStore.getInstance().getString(this, "teas_address_book");
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONArray array = json.getJSONArray("root");
			System.out.println("从服务器拿下来的通讯录大小"+array.length());
			
			for (int i = 0; i < array.length(); i++) {
				Map teacher = new HashMap();
				JSONObject sub = array.getJSONObject(i);
				String id = JsonUtils.getString(sub, "teaid");
				String name = JsonUtils.getString(sub, "name");
				String photoUrl = JsonUtils.getString(sub, "headPictureUrl");
				String department = JsonUtils.getString(sub, "deptNo");
				// These keys, teaName, headUrl, depId and teaid, are the ones
				// DepartmentTeacherAdapter and TeacherClickListener read back.
				teacher.put("teaName", name);
				teacher.put("headUrl", photoUrl);
				teacher.put("depId", department);
				teacher.put("teaid", id);
				
				departmentIdSet.add(department);
				
				allTeachers.add(teacher);
			}
			
			groupTeachersByDepartment(allTeachers);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@AfterViews
	void initData() {
		// All collections are created fresh here, so each call starts from empty rather than
		// adding to earlier data.
		currentTeachers = new ArrayList<Map>();
		departmentIds = new ArrayList<String>();
		teachersByDepartment = new HashMap<String, String>();
		departmentNames = new HashMap<String, String>();
		allTeachers = new ArrayList<Map>();
		departmentIdSet = new HashSet<String>();
		loadTeachers();
	}

}
