/*
 * Pull-to-refresh listener: pulling down clears the owner's action and reloads the photos; pulling
 * up does nothing, and AlbumMessageHandler sets the list to pull-from-start only.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PhotoRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	final AlbumDetailManager owner;
	
	PhotoRefreshListener(AlbumDetailManager owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) 
	{
		owner.action = "";
		owner.loadPhotos();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
	}
}
