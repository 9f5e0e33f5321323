/*
 * Opens the full-size image viewer when a picture in a post's photo grid is tapped. It passes the
 * post's whole photo list and the tapped position, so the viewer can page through every picture.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.activity.imgshow.BigImgShowActivity;
import cn.meltania.gyy.tv.module.dto.ItemList;

import java.util.List;

@SuppressWarnings("rawtypes")
class ImageClickListener implements AdapterView.OnItemClickListener {

    final PersonalDynamicAdapter adapter;
    private final List photoList;

    ImageClickListener(PersonalDynamicAdapter adapter, List photoList) {
        this.adapter = adapter;
        this.photoList = photoList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(adapter.activity, BigImgShowActivity.class);
        ItemList itemList = new ItemList(photoList);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bigList", itemList);
        bundle.putInt("picPosition", position);
        // picPosition is the zero-based index of the tapped picture and indexPosition is the same
        // index counted from one, so tapping the third thumbnail sends 2 and 3.
        bundle.putInt("indexPosition", position + 1);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
