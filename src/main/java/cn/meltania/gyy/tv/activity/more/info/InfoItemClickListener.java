/*
 * Opens the detail screen for a tapped list row. It reads id and absurl from the host's JSON item
 * at the clicked position and passes them, along with type 3 and the host's model, to
 * InfoDetailsActivity.
 */
package cn.meltania.gyy.tv.activity.more.info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONObject;

class InfoItemClickListener implements AdapterView.OnItemClickListener {
	final InfoListController host;

	InfoItemClickListener(InfoListController host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject jso = (JSONObject)this.host.items.get(position);
		String infoId = JsonUtils.getString(jso, "id");
		String infoAbsUrl = JsonUtils.getString(jso, "absurl");
		Intent intent = new Intent(this.host.activity, InfoDetailsActivity.class);
		// INFO_TYPE is fixed at 3 for every item opened from this list.
		intent.putExtra("INFO_TYPE", 3);
		intent.putExtra("INFO_ID", infoId);
		intent.putExtra("INFO_ABSURL", infoAbsUrl);
		intent.putExtra("INFO_MODEL", this.host.model);
		this.host.activity.startActivity(intent);
	}
}
