package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.activity.common.mutselectpic.ImgFolderSelectActivity;

/**
 * Click handler that opens the multi-image folder picker for the parent meeting chat.
 */
class PickImageClickListener implements android.view.View.OnClickListener {

    final ChatInputPanel activity;

    PickImageClickListener( ChatInputPanel panel)
    {
        activity = panel;
    }

    public void onClick(View v)
    {
        // Clears the shared selection held in MyApplication.selectedImages so that picks from an earlier
        // session do not carry over.
        MyApplication.selectedImages.clear();
        Intent intent = new Intent(activity.activity, ImgFolderSelectActivity.class);
        // The "parMeeting" action tells the picker which screen launched it.
        intent.setAction("parMeeting");
        activity.hidePanels();
        activity.dismissAddPhotoDialog();
        activity.activity.startActivity(intent);
    }
}
