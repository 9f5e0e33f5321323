/*
 * Handles a tap on a row of the class popup list. Without a network it only shows a toast. A tap
 * on the last row closes the popup and opens the add-class screen after a delay. Any other row
 * stores the chosen class in preferences, updates the activity's title and selection, and starts
 * loading that class's students. The tapped position is used directly as an index into
 * ClassListCache.classes, so that list must be in the same order as the rows on screen.
 */
package cn.meltania.gyy.tv.activity.main;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.module.cache.ClassListCache;
import cn.meltania.gyy.tv.module.dto.RecordInfo;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

class ClassItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;
	
	ClassItemClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long l) {
		
		if (!CommonUtils.isNetworkAvailable(activity)) {
			ToastUtil.showToast(activity, "\u5f53\u524d\u7f51\u7edc\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u8bbe\u7f6e");
			return;
		}
		
		// The last cache entry is treated as the add-class row, matching the row ClassListAdapter
		// draws with the blue add icon. For example, with 4 entries a tap at position 3 opens
		// AddClassActivity_ instead of selecting a class.
		if (position == (ClassListCache.classes.size() - 1)) {
			
			((MainActivity)activity).classPopup.dismiss();
			// The popup is dismissed first, and the new screen is started 500 ms later through a
			// Handler on the current thread's looper.
			new Handler().postDelayed(new OpenAddClassRunnable(this), 500);
			
			return;
		}
		
		// The record's title is used as the class id, and its kind is stored under "isMaster".
		String classId = ((RecordInfo) ClassListCache.classes.get(position)).getTitle();
		String className = ((RecordInfo) ClassListCache.classes.get(position)).getName();
		
		String isMaster = ((RecordInfo) ClassListCache.classes.get(position)).getKind();

		activity.checkCurrentClass(classId);

		// The "classId" written here is what ClassListAdapter reads on each row draw to decide
		// which class is current.
		PreferenceStore.getInstance().putAndCommit(activity, "classId", classId);
		PreferenceStore.getInstance().putAndCommit(activity, "className", className);
		PreferenceStore.getInstance().putAndCommit(activity, "isMaster", isMaster);

		String schoolShortName = PreferenceStore.getInstance().getString(activity, "schoolShortName");
		activity.class_name_tv.setText(schoolShortName + className);

		activity.selectClass(position);
		activity.loadStudents(classId);
		
		MainActivity.xmppBinder.start();

		// 更新各班级的提示框
		activity.refreshTipBadges();
		
		((MainActivity)activity).classPopup.dismiss();
	}
}
