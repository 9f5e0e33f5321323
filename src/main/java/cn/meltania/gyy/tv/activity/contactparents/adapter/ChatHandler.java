/*
 * Runs voice-play animations posted to ChatAdapter.mediaHandler. What 0 or 1 passes the ImageView
 * in obj and the length in arg1 to CommonUtils.startFrameAnimationDelayed, while what 3 stops an
 * AnimationDrawable, clears playing and redraws the rows.
 */
package cn.meltania.gyy.tv.activity.contactparents.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.meltania.gyy.tv.util.CommonUtils;

class ChatHandler extends Handler {
	final ChatAdapter adapter;

	ChatHandler(ChatAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// arg1 is in seconds, so 5 becomes a 5000 ms delay.
			CommonUtils.startFrameAnimationDelayed((ImageView) msg.obj, msg.arg1 * 1000,
					msg.what, this);
			break;
		case 1:
			CommonUtils.startFrameAnimationDelayed((ImageView) msg.obj, msg.arg1 * 1000,
					msg.what, this);
			break;
		case 3:
			AnimationDrawable mAnimationDrawable = (AnimationDrawable) msg.obj;
			mAnimationDrawable.stop();
			this.adapter.playing = false;
			this.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		
	}
}
