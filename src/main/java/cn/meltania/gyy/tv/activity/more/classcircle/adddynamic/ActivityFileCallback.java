/*
 * Stores a File passed to it into AddDynamicActivity's photoFile field, which onActivityResult
 * reads after a camera return.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import java.io.File;

class ActivityFileCallback implements FileCallback {

	final AddDynamicActivity	activity;

	ActivityFileCallback(AddDynamicActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void setPhotoFile(File file)
	{
		this.activity.photoFile = file;
	}

}
