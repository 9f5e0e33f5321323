/*
 * Download callback for a voice file. On success it passes the stored path and completion listener
 * to ChatPActivity.togglePlayback; on failure it shows a toast saying the file could not be
 * fetched. The response itself is never read, and the path given at construction is what gets
 * played.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.media.MediaPlayer;

import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DownloadAudioCallback extends RequestCallBack {
    private final String path;
    private final MediaPlayer.OnCompletionListener listener;
    final ChatPActivity owner;

    DownloadAudioCallback(ChatPActivity owner, String path, MediaPlayer.OnCompletionListener listener) {
        this.owner = owner;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo arg0) {
    	owner.togglePlayback(path, listener);
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
    	ToastUtil.showToast(owner.getBaseContext(), "文件获取失败");
    }
}
