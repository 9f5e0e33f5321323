/*
 * Shows one department's teachers, one row per teacher map, with the avatar loaded from headUrl
 * and the name from teaName. The list is held by reference, so counts and items follow it live,
 * and ids are positions.
 */
package cn.meltania.gyy.tv.activity.more.schoolcontacts.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import com.personal.view.RoundedImageView;

import java.util.List;
import java.util.Map;

@SuppressLint("ViewHolder")
public class DepartmentTeacherAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List teachers;

	public DepartmentTeacherAdapter(Context context, List teachers) {
		this.inflater = LayoutInflater.from(context);
		this.teachers = teachers;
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

		// Each row is inflated anew and convertView is not reused.
		View teaRecord = inflater.inflate(R.layout.adi_listview_schoolcontacts_byname_record, null);
		
		LinearLayout layout =(LinearLayout) teaRecord.findViewById(R.id.contacts_teaWork);
		// The job section of the shared record layout is hidden here, leaving only the photo and
		// the name.
		layout.setVisibility(View.GONE);
		RoundedImageView photoView = (RoundedImageView) teaRecord.findViewById(R.id.schoolcontacts_imageView_teaPhoto);
		final TextView name = (TextView) teaRecord.findViewById(R.id.schoolcontacts_textView_teaName);
		
		String headUrl = (String) ((Map)teachers.get(position)).get("headUrl");
		
		String tName = (String) ((Map)teachers.get(position)).get("teaName");
		// The image is handed to ImageLoaderHelper with the shared teacher avatar options.
		ImageLoaderHelper.displayImage(headUrl, photoView,ImageLoaderHelper.teacherAvatarOptions);
		name.setText(tName);
		
		return teaRecord;
	}

}
