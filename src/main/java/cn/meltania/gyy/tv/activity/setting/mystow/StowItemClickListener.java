/*
 * Opens the details screen for a tapped favourite. It reads the item's id and absurl from its JSON
 * object in the model and passes them with the fixed type 3 and the model title.
 */
package cn.meltania.gyy.tv.activity.setting.mystow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONObject;

/**
 * 列表数据行点击回调函数
 */
class StowItemClickListener implements AdapterView.OnItemClickListener {
    final StowLoader loader;

    StowItemClickListener(StowLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is offset by one for the header row that the pull-to-refresh list adds, so
        // position 1 maps to item index 0.
        JSONObject info = (JSONObject) loader.model.getItems().get(position - 1);
        String iid = JsonUtils.getString(info, "id"); // get the information id
        String absurl = JsonUtils.getString(info, "absurl"); // get the base url
        // 跳转
        Intent intent = new Intent(loader.activity, InfoDetailsActivity.class);
        intent.putExtra("INFO_TYPE", 3);
        intent.putExtra("INFO_ID", iid);
        intent.putExtra("INFO_ABSURL", absurl);
        intent.putExtra("INFO_MODEL", "资讯详情");
        loader.activity.startActivity(intent);
    }
}
