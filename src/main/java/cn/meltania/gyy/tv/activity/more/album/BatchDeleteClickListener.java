/*
 * Starts batch-delete mode: the adapter redraws in manage mode, the dialog closes at once, and
 * half a second later DeleteHintRunnable checks whether anything can be deleted.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.os.Handler;
import android.view.View;

class BatchDeleteClickListener implements View.OnClickListener
{
	final AlbumDetailManager owner;
	
	BatchDeleteClickListener(AlbumDetailManager owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.manageMode = true;
		owner.adapter.notifyDataSetChanged();
		
		new Handler().postDelayed(new DeleteHintRunnable(this), 500);
		
		owner.dismissDialog();
	}
}
