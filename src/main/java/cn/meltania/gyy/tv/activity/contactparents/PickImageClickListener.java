/*
 * Opens ImgFolderSelectActivity with the action singleChat after clearing the shared image
 * selection and calling the host panel's a() then c().
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.activity.common.mutselectpic.ImgFolderSelectActivity;

class PickImageClickListener implements View.OnClickListener {
	
	final ChatInputPanel host;
	
	PickImageClickListener(ChatInputPanel host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// Clearing first makes the selection start empty for this pick.
		MyApplication.selectedImages.clear();
		Intent intent = new Intent(host.activity, ImgFolderSelectActivity.class);
		intent.setAction("singleChat");
		this.host.a();
		this.host.c();
		host.activity.startActivity(intent);
	}
}
