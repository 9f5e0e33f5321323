/*
 * Cancel-button handler for the manage dialog; it only asks the owning manager to dismiss the
 * dialog.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

class ManageCancelListener implements View.OnClickListener
{
	final AlbumDetailManager owner;
	
	ManageCancelListener(AlbumDetailManager owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.dismissDialog();
	}
}
