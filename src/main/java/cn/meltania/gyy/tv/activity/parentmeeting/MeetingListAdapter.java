/*
 * Shows each meeting from the controller's meetings list as a row with date, time span, subject
 * and a status. The status comes from comparing start and end times with the current clock. Rows
 * are recycled through convertView, and each row is tagged with its meeting_id.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.DateUtils;
import cn.meltania.gyy.tv.util.JsonUtils;

import java.util.Date;

import org.json.JSONObject;

class MeetingListAdapter extends BaseAdapter
{
    /**
     * Owns the meetings list; its own activity field supplies the layout inflater.
     */
    final MeetingListController activity;
    
    MeetingListAdapter ( MeetingListController activity )
    {
        this.activity = activity;
    }
    
    public JSONObject getMeetingAt ( int pos )
    {
        // Entries must be JSONObjects, since the cast throws on any other type, and pos must fall
        // within meetings.
        return (JSONObject) activity.meetings.get ( pos );
    }
    
    @Override
    public int getCount ()
    {
        return activity.meetings.size ();
    }
    
    @Override
    public Object getItem ( int position )
    {
        return getMeetingAt ( position );
    }
    
    @Override
    public long getItemId ( int position )
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    
    @Override
    public View getView ( int position , View convertView , ViewGroup parent )
    {
        if ( convertView == null )
        {
            convertView = activity.activity.getLayoutInflater ().inflate ( R.layout.activity_meeting_list_item , null );
        }
        TextView tvDate = (TextView) convertView.findViewById ( R.id.tvDay );
        TextView tvTime = (TextView) convertView.findViewById ( R.id.tvTimes );
        TextView tvSubject = (TextView) convertView.findViewById ( R.id.tvSubject );
        TextView tvStatus = (TextView) convertView.findViewById ( R.id.tvStatus );
        
        JSONObject current = getMeetingAt ( position );
        String beginStr = JsonUtils.getString ( current , "meeting_time_start" );
        String endStr = JsonUtils.getString ( current , "meeting_time_end" );
        
        // Start and end are epoch-millisecond strings; a missing or non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        Date begin = new Date ( Long.valueOf ( beginStr ) );
        Date end = new Date ( Long.valueOf ( endStr ) );
        Date now = new Date ();
        
        // The default is ended. That also covers the exact instants where now equals begin or end,
        // because the third test uses strict before and after.
        String status = "已结束";
        
        // Example with begin 10:00 and end 11:00: at 11:30 the row reads ended, at 09:30 not
        // started, and at 10:30 in progress.
        if ( end.before ( now ) )
        {
            status = "已结束";
        }
        else if ( begin.after ( now ) )
        {
            status = "未开始";
        }
        else if ( begin.before ( now ) && end.after ( now ) )
        {
            status = "正在进行";
        }
        
        String day = DateUtils.formatDate ( begin , "yyyy-MM-dd" );
        String beginTime = DateUtils.formatDate ( begin , "HH:mm" );
        String endTime = DateUtils.formatDate ( end , "HH:mm" );
        // Gives, for example, "09:00-10:00"; a meeting that runs past midnight shows only its
        // start day.
        String time = beginTime + "-" + endTime;
        
        tvDate.setText ( day );
        tvTime.setText ( time );
        tvSubject.setText ( JsonUtils.getString ( current , "meeting_subject" ) );
        tvStatus.setText ( status );
        // The tag carries meeting_id for any code that reads the row view.
        convertView.setTag ( JsonUtils.getString ( current , "meeting_id" ) );
        
        return convertView;
    }
}
