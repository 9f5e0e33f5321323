/*
 * Request callback that posts its prepared Message to the owner ChatPActivity's uiHandler only
 * when the request succeeds. A failure is dropped, and no message is sent.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SendMessageCallback extends RequestCallBack {
    private final Message message;
    final ChatPActivity owner;

    SendMessageCallback(ChatPActivity owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        owner.uiHandler.sendMessage(message);
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }

}
