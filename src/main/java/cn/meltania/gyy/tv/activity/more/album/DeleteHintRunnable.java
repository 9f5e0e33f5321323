/*
 * Delayed step of batch delete that either warns there are no photos or shows the delete bar.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.meltania.gyy.tv.util.ToastUtil;

class DeleteHintRunnable implements Runnable
{
	final BatchDeleteClickListener batchListener;
	
	DeleteHintRunnable(BatchDeleteClickListener listener) 
	{
		this.batchListener = listener;
	}
	
	@Override
	public void run()
	{
		// On an empty album only a toast is shown, and manageMode stays true as
		// BatchDeleteClickListener set it.
		if( batchListener.owner.photoGroups.size() <= 0 )
		{
			ToastUtil.showToast(batchListener.owner.activity, "没有图片可以删除！");
		}
		else 
		{
			batchListener.owner.deleteBar.setVisibility(View.VISIBLE);
			// Pull-to-refresh is disabled so the list cannot reload while the delete bar is shown.
			batchListener.owner.photoListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}
}
