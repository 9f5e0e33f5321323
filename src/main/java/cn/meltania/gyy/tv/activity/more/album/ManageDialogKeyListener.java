/*
 * Key handler for the manage dialog: Back dismisses the dialog and is consumed by returning true,
 * while any other key returns false so normal handling continues.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ManageDialogKeyListener implements DialogInterface.OnKeyListener
{
	final AlbumDetailManager owner;
	
	ManageDialogKeyListener(AlbumDetailManager owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		switch (keyCode) 
		{
			case KeyEvent.KEYCODE_BACK:
			{
				dialog.dismiss();
				break;
			}
	
			default:
			{
				return false;
			}
		}
		return true;
	}
}
