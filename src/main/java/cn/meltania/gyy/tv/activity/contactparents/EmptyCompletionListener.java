/*
 * Completion listener for voice playback in ChatPActivity whose callback is empty, so a finished
 * clip triggers no further action.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.media.MediaPlayer;

//某段音乐播放结束
    class EmptyCompletionListener implements MediaPlayer.OnCompletionListener {
    	final ChatPActivity owner;

        EmptyCompletionListener(ChatPActivity owner) {
            this.owner = owner;
        }
		@Override
		public void onCompletion(MediaPlayer arg0) {
			
		}
	}
