/*
 * Renders each RecordInfo in the list as a row with four tappable fields and a delete button. Each
 * field shows the record's level, name, kind or note. getView inflates a row only when it has no
 * recycled view, and keeps the child views in a ViewHolder tag. It then fills in the text: an
 * empty value is replaced by a gray prompt string. The arrow icons are shown only when the record
 * is enabled. Taps are not handled here: each field and the delete button get a per-position
 * listener that posts a message to the shared Handler, and the Handler's owner decides what each
 * tap does.
 */
package cn.meltania.gyy.tv.activity.classset.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.RecordInfo;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.List;

public class ClassAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and read resources, and read by DeleteClassListener to show its dialog.
	 */
	Context context;
	/**
	 * Package-visible so the click listeners can post to it; every message carries a code in what
	 * and the row position in arg1.
	 */
	Handler handler;
	/**
	 * Raw list whose entries are cast to RecordInfo on read, so a non-RecordInfo entry throws
	 * ClassCastException in getClassInfo.
	 */
	private List classes;

	public ClassAdapter(Context context, Handler handler, List classes) {
		this.context = context;
		this.handler = handler;
		this.classes = classes;
	}

	/**
	 * A position outside 0..size-1 throws from List.get. Every listener calls this at click time,
	 * so a click reads the record as it is then, not as it was at bind time.
	 */
	public RecordInfo getClassInfo(int position) {
		return (RecordInfo) this.classes.get(position);
	}

	@Override
	public int getCount() {
		return classes.size();
	}

	@Override
	public Object getItem(int position) {
		return getClassInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row inflates the layout and looks up its children; a recycled row reuses
		// the holder from its tag. Every field below must therefore be reset on each call, not
		// only on creation.
		if (convertView == null) {
			holder = new ViewHolder(ClassAdapter.this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.adi_class, null);

			holder.gradeLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlGrade);
			holder.classLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlClass);
			holder.masterLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlIsMaster);
			holder.subjectLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlSubject);

			holder.deleteButton = (Button) convertView
					.findViewById(R.id.btnDelClass);
			holder.gradeValue = (TextView) convertView
					.findViewById(R.id.tvGradeValue);
			holder.classValue = (TextView) convertView
					.findViewById(R.id.tvClassValue);
			holder.masterValue = (TextView) convertView
					.findViewById(R.id.tvIsMasterValue);
			holder.subjectValue = (TextView) convertView
					.findViewById(R.id.tvSubjectValue);

			holder.gradeArrow = (ImageView) convertView
					.findViewById(R.id.ivGradeRight);
			holder.classArrow = (ImageView) convertView
					.findViewById(R.id.ivClassRight);
			holder.masterArrow = (ImageView) convertView
					.findViewById(R.id.ivIsMasterRight);
			holder.subjectArrow = (ImageView) convertView
					.findViewById(R.id.ivSubjectRight);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Level feeds the grade view, name the class view, kind the master view and note the
		// subject view.
		RecordInfo recordInfo = getClassInfo(position);
		String gradeValue = recordInfo.getLevel();
		String classValue = recordInfo.getName();
		String masterValue = recordInfo.getKind();
		String subjectValue = recordInfo.getNote();
		// An empty value is replaced by a prompt string and shown in gray, while a non-empty one
		// uses the normal text colour. Both branches set the colour because a recycled row may
		// have used the other one.
		if (StringUtils.isEmpty(gradeValue)) {
			holder.gradeValue.setTextColor(context.getResources().getColor(
					R.color.gray_d));
			gradeValue = context.getResources().getString(
					R.string.ClassExchange_gradeGradeValue);
		} else {
			holder.gradeValue.setTextColor(context.getResources().getColor(
					R.color.black_textColorC));
		}
		if (StringUtils.isEmpty(classValue)) {
			holder.classValue.setTextColor(context.getResources().getColor(
					R.color.gray_d));
			classValue = context.getResources().getString(
					R.string.ClassExchange_classPrompt);
		} else {
			holder.classValue.setTextColor(context.getResources().getColor(
					R.color.black_textColorC));
		}
		if (StringUtils.isEmpty(masterValue)) {
			holder.masterValue.setTextColor(context.getResources().getColor(
					R.color.gray_d));
			masterValue = context.getResources().getString(
					R.string.ClassExchange_isMasterPrompt);
		} else {
			holder.masterValue.setTextColor(context.getResources().getColor(
					R.color.black_textColorC));
		}
		if (StringUtils.isEmpty(subjectValue)) {
			holder.subjectValue.setTextColor(context.getResources().getColor(
					R.color.gray_d));
			subjectValue = context.getResources().getString(
					R.string.ClassExchange_subjectPrompt);
		} else {
			holder.subjectValue.setTextColor(context.getResources().getColor(
					R.color.black_textColorC));
		}

		// For a disabled record the arrows are hidden with GONE, and the field listeners also
		// ignore taps, so the row shows no sign of being editable.
		if (recordInfo.isEnabled()) {
			holder.gradeArrow.setVisibility(View.VISIBLE);
			holder.classArrow.setVisibility(View.VISIBLE);
			holder.masterArrow.setVisibility(View.VISIBLE);
			holder.subjectArrow.setVisibility(View.VISIBLE);
		} else {
			holder.gradeArrow.setVisibility(View.GONE);
			holder.classArrow.setVisibility(View.GONE);
			holder.masterArrow.setVisibility(View.GONE);
			holder.subjectArrow.setVisibility(View.GONE);
		}

		holder.gradeValue.setText(gradeValue);
		holder.classValue.setText(classValue);
		holder.masterValue.setText(masterValue);
		holder.subjectValue.setText(subjectValue);

		// Listeners are rebuilt on every bind so a recycled row never keeps the position of the
		// item it showed before. The delete button is wired whether or not the record is enabled.
		holder.deleteButton.setOnClickListener(new DeleteClassListener(
				ClassAdapter.this, position));
		holder.gradeLayout.setOnClickListener(new GradeClickListener(
				ClassAdapter.this, position));
		holder.classLayout.setOnClickListener(new ClassClickListener(
				ClassAdapter.this, position));
		holder.masterLayout
				.setOnClickListener(new MasterClickListener(ClassAdapter.this, position));
		holder.subjectLayout.setOnClickListener(new SubjectClickListener(
				ClassAdapter.this, position));
		return convertView;
	}
}
