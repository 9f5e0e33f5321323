/*
 * Opens the full-screen viewer for a post with a single picture, sending a one-entry list of
 * path/imgID maps.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.meltania.gyy.tv.activity.imgshow.BigImgShowActivity;
import cn.meltania.gyy.tv.module.dto.ItemList;

import java.util.List;

class OpenImageListener implements View.OnClickListener {

    final ClassCircleAdapter owner;
    private final List images;

    OpenImageListener(ClassCircleAdapter owner, List images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, BigImgShowActivity.class);
        ItemList itemList = new ItemList(images);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bigList", itemList);
        // Always the first and only picture: zero-based index 0 and one-based index 1.
        bundle.putInt("picPosition", 0);
        bundle.putInt("indexPosition", 1);
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
