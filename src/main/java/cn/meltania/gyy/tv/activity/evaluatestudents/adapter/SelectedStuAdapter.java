/*
 * Shows the selected students as a grid of name buttons, each with a delete icon. The list is
 * shared with the owner, which also supplies the Handler: a tap on a delete icon posts message 0
 * carrying the row's position as text, and the owner's handler removes that entry and refreshes
 * this adapter.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.ContactCard;

import java.util.List;

/**
 * 选择的学生信息的数据适配器
 */
public class SelectedStuAdapter extends BaseAdapter {

	private Activity context;
	private List students;
	/**
	 * Package-visible so StuDeleteListener can post through it.
	 */
	Handler handler;

	public SelectedStuAdapter(Activity context, List studentList,
			Handler handler) {
		this.context = context;
		this.students = studentList;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return students.size();
	}

	@Override
	public Object getItem(int position) {
		return students.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = LayoutInflater.from(context).inflate(
				R.layout.adi_evaluatestu_selected, null);

		Button stuName = (Button) v.findViewById(R.id.btnStuName);
		ImageView delImg = (ImageView) v.findViewById(R.id.ivDelSelectedStu);

		ContactCard tmp = (ContactCard) students.get(position);

		// 点击删除按钮,删除查看的学生
		stuName.setText(tmp.getName());
		delImg.setOnClickListener(new StuDeleteListener(this, position));

		return v;
	}
}
