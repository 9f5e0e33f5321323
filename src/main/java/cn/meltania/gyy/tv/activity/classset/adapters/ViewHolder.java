/*
 * Caches the child views of one class row so ClassAdapter.getView can skip findViewById on
 * recycled rows. It is stored as the row's tag; its fields are filled once at inflation and
 * rebound on every call.
 */
package cn.meltania.gyy.tv.activity.classset.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	final ClassAdapter adapter;
	
	RelativeLayout gradeLayout;
	RelativeLayout classLayout;
	RelativeLayout masterLayout;
	RelativeLayout subjectLayout;
	
	Button deleteButton;
	TextView gradeValue;
	TextView classValue;
	TextView masterValue;
	TextView subjectValue;
	
	ImageView gradeArrow;
	ImageView classArrow;
	ImageView masterArrow;
	ImageView subjectArrow;
	
	ViewHolder(ClassAdapter adapter) {
		this.adapter = adapter;
	}
}
