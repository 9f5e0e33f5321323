/*
 * Opens the read-status screen when a homework row's read count is tapped, sending the record's
 * uuid as the id extra and hw as the intent action.
 */
package cn.meltania.gyy.tv.activity.assignhomework.adapter;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.activity.assignhomework.ReadDetailsActivity_;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONObject;

class ReadDetailsClickListener implements View.OnClickListener {
    final HomeworkAdapter adapter;
    private final int position;

    ReadDetailsClickListener(HomeworkAdapter adapter,int position) {
        this.adapter = adapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {

        //查看作业被阅读情况
        JSONObject json= (JSONObject) adapter.getItem(position);
        // uuid is read at click time, so the row's position must still index the same record in
        // the adapter's current array.
        String homeworkid= JsonUtils.getString(json,"uuid");
        Intent intent=new Intent(adapter.activity,ReadDetailsActivity_.class);
        intent.putExtra("id",homeworkid);
        intent.setAction("hw");
        adapter.activity.startActivity(intent);
    }
}
