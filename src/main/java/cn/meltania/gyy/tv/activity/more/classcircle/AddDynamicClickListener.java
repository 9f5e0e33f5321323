/*
 * Launches AddDynamicActivity for a result under ClassCircleActivity.addDynamicRequestCode, so
 * that ClassCircleActivity.onActivityResult can recognise the return and refresh the list.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.activity.more.classcircle.adddynamic.AddDynamicActivity;

class AddDynamicClickListener implements View.OnClickListener {
    final ClassCircleActivity activity;

    AddDynamicClickListener(ClassCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent i = new Intent(activity, AddDynamicActivity.class);
        // startActivityForResult, not startActivity, is what makes the return reach
        // onActivityResult and trigger the delayed refresh.
        activity.startActivityForResult(i, ClassCircleActivity.addDynamicRequestCode);
    }
}
