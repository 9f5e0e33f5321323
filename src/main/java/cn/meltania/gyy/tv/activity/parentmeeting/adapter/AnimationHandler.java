/*
 * Runs voice-message animations for ChatAdapter: what 0 or 1 starts a frame animation on the
 * ImageView in obj for arg1 seconds, and what 3 stops one and clears the adapter's playing flag.
 */
package cn.meltania.gyy.tv.activity.parentmeeting.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.meltania.gyy.tv.util.CommonUtils;

class AnimationHandler extends Handler {
	final ChatAdapter adapter;
	AnimationHandler(ChatAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// arg1 holds seconds, so a 4-second clip gives 4000 ms.
			CommonUtils.startFrameAnimationDelayed(
					(ImageView) msg.obj,
					((Integer) msg.arg1) * 1000,
					msg.what,
					this);
			break;
		case 1:
			CommonUtils.startFrameAnimationDelayed(
					(ImageView) msg.obj,
					((Integer) msg.arg1) * 1000,
					msg.what,
					this);
			break;
		case 3:
			((AnimationDrawable) msg.obj).stop();
			adapter.playing = false;
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
