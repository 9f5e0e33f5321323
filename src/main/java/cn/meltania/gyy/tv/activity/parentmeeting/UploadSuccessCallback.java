/*
 * After an upload succeeds, posts a Message prepared by the caller to the activity's uiHandler, so
 * the chosen handler case runs on the handler's thread. On failure nothing is posted.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UploadSuccessCallback extends RequestCallBack<String>
{
    final ParentMeetingActivity activity;
    /**
     * Built by the caller with its what and obj already set; it is sent at most once.
     */
    private final Message       message;
    
    UploadSuccessCallback ( ParentMeetingActivity activity , Message message )
    {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public void onSuccess ( ResponseInfo<String> responseInfo )
    {
        activity.uiHandler.sendMessage ( message );
    }
    
    @Override
    public void onFailure ( HttpException error , String msg )
    {
    }
}
