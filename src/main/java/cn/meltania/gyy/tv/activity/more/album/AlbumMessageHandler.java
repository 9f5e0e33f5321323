/*
 * Handler that redraws the album photo screen when message 1 arrives, switching between an
 * empty-album layout and the photo list built from the owner's photoGroups; every other message is
 * ignored.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AlbumMessageHandler extends Handler
{
	final AlbumDetailManager owner;
	
	AlbumMessageHandler(AlbumDetailManager owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch( msg.what )
		{
			case 1: 
			{
				// Empty album: show the no-image placeholder and nav bar, hide the list and delete
				// bar, and leave manage mode.
				if( owner.photoGroups.size() <= 0 )
				{
					owner.noImgLayout.setVisibility(View.VISIBLE);
					owner.navBar.setVisibility(View.VISIBLE);
					owner.photoListView.setVisibility(View.GONE);
					owner.deleteBar.setVisibility(View.GONE);
					owner.manageMode = false;
				}
				else 
				{
					owner.manageMode = false;
					owner.buildPhotoList(owner.photoGroups);
					owner.photoListView.setVisibility(View.VISIBLE);
					owner.photoListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					owner.noImgLayout.setVisibility(View.GONE);
					owner.deleteBar.setVisibility(View.GONE);
					
					// The nav bar is shown only when the stored userId matches the album owner's
					// id; otherwise its visibility is left as it was.
					String userId = PreferenceStore.getInstance().getString(owner.activity, "userId");
					if( userId.equals(MyApplication.albumOwnerId) )
					{
						owner.navBar.setVisibility(View.VISIBLE);
					}
					
					if(owner.adapter != null)
					{
						owner.adapter.notifyDataSetChanged();
					}
				}
			}
			break;
			
			default:
			{
				break;
			}
		}
	}
}
