/*
 * Reports the result of a file download to the meeting screen: a toast on failure, or the stored
 * target path passed to notifyImageReady on success.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import java.io.File;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.meltania.gyy.tv.util.ToastUtil;

class DownloadCallback extends RequestCallBack<File>
{
    final ParentMeetingActivity activity;
    /**
     * The path is fixed at construction; success reports this path rather than reading the File
     * out of the response.
     */
    private final String        filePath;
    
    DownloadCallback ( ParentMeetingActivity activity , String filePath )
    {
        this.activity = activity;
        this.filePath = filePath;
    }
    
    @Override
    public void onFailure ( HttpException error , String msg )
    {
        ToastUtil.showToast ( activity.getBaseContext () , "文件获取失败" );
    }
    
    @Override
    public void onSuccess ( ResponseInfo<File> responseInfo )
    {
        activity.notifyImageReady ( filePath );
    }
}
