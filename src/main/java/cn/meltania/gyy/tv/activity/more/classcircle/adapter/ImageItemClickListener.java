/*
 * Opens the full-screen viewer at the tapped picture of a multi-picture post, passing the whole
 * list of path/imgID maps wrapped in ItemList.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.activity.imgshow.BigImgShowActivity;
import cn.meltania.gyy.tv.module.dto.ItemList;

import java.util.List;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final ClassCircleAdapter owner;
    private final List images;

    ImageItemClickListener(ClassCircleAdapter owner, List images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.activity, BigImgShowActivity.class);
        ItemList itemList = new ItemList(images);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bigList", itemList);
        // The grid position indexes the same filtered list as images. picPosition is zero-based
        // and indexPosition one-based: the third cell gives 2 and 3.
        bundle.putInt("picPosition", position);
        bundle.putInt("indexPosition", position + 1);
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
