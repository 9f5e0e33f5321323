/*
 * Opens the detail screen for a tapped search result, passing the id and absurl read from that
 * result's JSON.
 */
package cn.meltania.gyy.tv.activity.more.info.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONObject;

public class ResultItemClickListener implements AdapterView.OnItemClickListener {

    final SearchController controller;

    public ResultItemClickListener(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
        // List positions are one ahead of the results index, so position 1 maps to results.get(0).
        JSONObject result = (JSONObject) this.controller.state.getResults().get(i - 1);
        String infoId = JsonUtils.getString(result, "id");
        String infoAbsurl = JsonUtils.getString(result, "absurl");
        Intent intent = new Intent(this.controller.activity, InfoDetailsActivity.class);
        // Uses the same extra keys and type value 3 as the recommendation pager, but with a fixed
        // model string.
        intent.putExtra("INFO_TYPE", 3);
        intent.putExtra("INFO_ID", infoId);
        intent.putExtra("INFO_ABSURL", infoAbsurl);
        intent.putExtra("INFO_MODEL", "资讯详情");
        this.controller.activity.startActivity(intent);
    }
}
