package cn.meltania.gyy.tv.activity.parentmeeting;

import java.io.File;

/**
 * Stores the file handed back by a file callback as the activity's photo file.
 */
class MeetingFileCallback implements FileCallback
{
    final ParentMeetingActivity activity;
    
    MeetingFileCallback ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onFileReady ( File file )
    {
        activity.photoFile = file;
    }
}
