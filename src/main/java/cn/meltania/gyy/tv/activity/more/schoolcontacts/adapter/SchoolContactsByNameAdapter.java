/*
 * Shows teachers grouped by letter: each list item is a map from a letter key to that letter's
 * teacher maps, and its row is a section view holding one inflated record per teacher. Each record
 * shows the teacher's department name from CacheStore.indexes, the name and the avatar. A tap
 * opens the details screen through TeacherItemClickListener, with the teacher's teaid and the
 * class id taken from the hosting activity's intent.
 */
package cn.meltania.gyy.tv.activity.more.schoolcontacts.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.cache.CacheStore;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import com.personal.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class SchoolContactsByNameAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List teachers;
	Context context;
	/**
	 * Class id passed on to the details screen; the constructor overwrites this default with the
	 * intent's clsId extra, which is null when that extra is absent.
	 */
	String currentClassId = "";

	public SchoolContactsByNameAdapter(Context context, List teachers) {
		this.inflater = LayoutInflater.from(context);
		this.teachers = teachers;
		this.context = context;
		// The context must be an Activity, since its intent is read here.
		this.currentClassId = ((Activity)context).getIntent().getStringExtra("clsId");
	}

	@Override
	public int getCount() {
		return teachers.size();
	}

	@Override
	public Object getItem(int position) {
		return teachers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = inflater.inflate(R.layout.adi_listview_schoolcontacts_byname, null);
		
		LinearLayout allTeasContainor = (LinearLayout) view.findViewById(R.id.schoolcontacts_byname_container);

		view.setOnClickListener(new SectionClickListener(this));
		
		TextView letter = (TextView) view.findViewById(R.id.schoolcontacts_byname_textView_letter);
		//得到每个字母对应的key
		for (final String key : ((Map<String, List>) teachers.get(position)).keySet()) {
			//设置字母的显示
			letter.setHint(key.toUpperCase());
			//循环取出每个key对应的list
			for (int i=0; i<((List<Map>)((Map) teachers.get(position)).get(key)).size(); i++){
				
				List<TextView> depName = new ArrayList<TextView>();
				
				View teaRecord = inflater.inflate(R.layout.adi_listview_schoolcontacts_byname_record, null);
				
				// Only the first job text view is used, and it holds the department name.
				depName.add((TextView) teaRecord.findViewById(R.id.schoolcontacts_textView_job1));
				
				ImageView div = (ImageView)teaRecord.findViewById(R.id.tea_contact_div);
				
				div.setVisibility(View.VISIBLE);
				
				for (int j=0; j<depName.size(); j++){
					depName.get(j).setVisibility(View.INVISIBLE);
				}
				//取出教师所在部门的ID
				String departmentId = (String) (((Map<String, List<Map>>) teachers.get(position)).get(key).get(i)).get("dep");
				
				String department;
				
				// An empty department id shows the name stored at index key 1010, as on the
				// by-department screen.
				if (departmentId.equals("")){
					department = (String) CacheStore.indexes.get("1010");
				}else {
					department = (String) CacheStore.indexes.get(departmentId);
				}
				
				
				depName.get(0).setText(department);
				depName.get(0).setVisibility(View.VISIBLE);
				
				TextView name = (TextView) teaRecord.findViewById(R.id.schoolcontacts_textView_teaName);
				
				RoundedImageView photoView = (RoundedImageView) teaRecord.findViewById(R.id.schoolcontacts_imageView_teaPhoto);
				
				name.setText((CharSequence) (((Map<String, List<Map>>) teachers.get(position)).get(key).get(i)).get("teaName"));
				
				String headUrl = (String) (((Map<String, List<Map>>) teachers.get(position)).get(key).get(i)).get("headUrl");
				
				String teaId = (String) (((Map<String, List<Map>>) teachers.get(position)).get(key).get(i)).get("teaid");
				
				ImageLoaderHelper.displayImage(headUrl, photoView, ImageLoaderHelper.teacherAvatarOptions);

				
				// Each record gets its own listener carrying this teacher's id, so a tap opens the
				// matching teacher.
				teaRecord.setOnClickListener(new TeacherItemClickListener(this, teaId));
				allTeasContainor.addView(teaRecord);
			}
		}
		

		return view;
	}
}
