/*
 * Shows roll-call members as grid cells, one per ContactCard, each with the name, a summary line
 * and a mark icon. The cell's background and the icon depend on the card's visible flag. A null
 * member list counts as empty in getCount.
 */
package cn.meltania.gyy.tv.activity.common.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.ContactCard;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.List;

public class RollCallAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Public; getCount and getMemberAt read it on every call, and a null value counts as zero
	 * items.
	 */
	public List members;

	public RollCallAdapter(Activity activity, List series) {
		this.activity = activity;
		this.members = series;
	}

	/**
	 * Returns a fixed placeholder unless both note and remark are non-empty; otherwise it builds
	 * (note：remark), so note Mom with remark Lee gives (Mom：Lee).
	 */
	private String buildMemberSummary(ContactCard card) {
		String htmlTagName = card.getNote();
		String value = card.getRemark();
		
		StringBuilder builder = new StringBuilder();
		if (StringUtils.isEmpty(htmlTagName) || StringUtils.isEmpty(value)) {
			builder.append("未录入");
		} else {
			builder.append("(").append(htmlTagName).append("：").append(value).append(")");
		}
		return builder.toString();
	}

	public ContactCard getMemberAt(int position) {
		if (members == null) {
			return null;
		}
		return (ContactCard) members.get(position);
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return getMemberAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh cell on every call without reusing convertView.
		View root = activity.getLayoutInflater().inflate(
				R.layout.adi_noscrollgridview_rollcall, null);
		
		LinearLayout dianMingLl = (LinearLayout) root.findViewById(R.id.dianming_ll);
		TextView dianMingName = (TextView) root.findViewById(R.id.dianming_name);
		ImageView dianMingSelect = (ImageView) root.findViewById(R.id.dianming_select);
		TextView dianMingTvChildPar = (TextView) root.findViewById(R.id.tvChildPar);
		
		// A visible card gets the gray filled background and the set_wrong image; any other card
		// gets the white background and the set_right image.
		if (getMemberAt(position).isVisible()) {
			dianMingLl.setBackgroundResource(R.drawable.shape_grayd_stroke_grayx_solid);
			dianMingSelect.setImageResource(R.drawable.set_wrong);
		} else {
			dianMingLl.setBackgroundResource(R.drawable.shape_grayd_stroke_white_solid);
			dianMingSelect.setImageResource(R.drawable.set_right);
		}
		
		ContactCard member = getMemberAt(position);
		dianMingName.setText(member.getName());
		dianMingTvChildPar.setText(buildMemberSummary(member));

		return root;
	}
}
