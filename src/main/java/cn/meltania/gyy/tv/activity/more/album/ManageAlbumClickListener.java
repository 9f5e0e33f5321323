/*
 * Opens the album create screen in a "manageAlbum" mode, pre-filled with the album name and
 * description held in MyApplication's static fields, and then closes the dialog owned by the
 * AlbumDetailManager passed in.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.MyApplication;

class ManageAlbumClickListener implements View.OnClickListener {
    final AlbumDetailManager activity;

    ManageAlbumClickListener(AlbumDetailManager activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.activity, AlbumCreateActivity.class);
        i.setAction("manageAlbum");
        i.putExtra("albumName", MyApplication.albumName);
        i.putExtra("albumDesc", MyApplication.albumDesc);
        // The screen is started from the manager's own activity, and only then is the dialog
        // dismissed, so the dialog closes after the launch has been requested.
        activity.activity.startActivity(i);
        activity.dismissDialog();
    }
}
