/*
 * Opens the comment-details screen when a homework row's comment count is tapped, passing the
 * record's uuid as the workId extra and starting the activity from the adapter's activity.
 */
package cn.meltania.gyy.tv.activity.assignhomework.adapter;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.activity.assignhomework.LeaveMsgDetailsActivity_;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONObject;

/**
 * 发布者查看家长留言
 */
class LeaveMsgClickListener implements View.OnClickListener {
    final HomeworkAdapter adapter;
    private final int position;

    LeaveMsgClickListener(HomeworkAdapter adapter,int position) {
        this.adapter = adapter;
        this.position=position;
    }
    @Override
    public void onClick(View view) {

        // Reads the record at click time through the adapter, so it reflects whatever array is set
        // at that moment.
        JSONObject json= (JSONObject) adapter.getItem(position);
        String workId= JsonUtils.getString(json,"uuid");
        Intent intent=new Intent(adapter.activity, LeaveMsgDetailsActivity_.class);
        intent.putExtra("workId",workId);
        adapter.activity.startActivity(intent);
    }
}
