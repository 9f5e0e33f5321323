/*
 * Cancel-button handler for the add-photo dialog; it only asks the owning manager to dismiss the
 * dialog.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class AddPhotoCancelListener implements View.OnClickListener
{
	final AlbumDetailManager owner;
	
	AddPhotoCancelListener(AlbumDetailManager owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.dismissDialog();
	}
}
