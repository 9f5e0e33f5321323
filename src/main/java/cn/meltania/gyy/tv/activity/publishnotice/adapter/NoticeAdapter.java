/*
 * Binds published class notices to list rows. Each row shows the notice's HTML-rendered title and
 * content, its time, and a read count against the number of cached participants. Rows for notices
 * the user has opened are drawn in a highlighted style. The list is held by reference, so changes
 * its owner makes to it appear after notifyDataSetChanged.
 */
package cn.meltania.gyy.tv.activity.publishnotice.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.module.dto.Member;

import java.util.List;

/**
 * 
 * Function: 通知适配器. <br>
 */
public class NoticeAdapter extends BaseAdapter
{
    /**
     * Raw list whose items are read as Member; any other element type fails the cast in getView.
     */
    public List notices;
    private Activity activity;

    public NoticeAdapter(Activity activity, List notices)
    {
        this.activity = activity;
        this.notices = notices;
    }

    @Override
    public int getCount()
    {
        return notices.size();
    }

    @Override
    public Object getItem(int position)
    {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position itself serves as the id, so an id follows the row slot rather than the
        // notice when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call instead of reusing convertView, so the clicked
        // styling below never carries over to another row and unclicked rows need no reset.
        View view = activity.getLayoutInflater().inflate(R.layout.adi_pulltorefreshlistview_publishnotice_list, null);
        ImageView publish_notice_img = (ImageView) view.findViewById(R.id.publish_notice_img);
        TextView publish_notice_content = (TextView) view.findViewById(R.id.publish_notice_content);
        TextView publish_notice_readInfo = (TextView) view.findViewById(R.id.tvReadedPar);
        TextView publish_notice_time = (TextView) view.findViewById(R.id.publish_notice_time);
        TextView publish_notice_title = (TextView) view.findViewById(R.id.publish_notice_title);
        TextView publish_notice_type = (TextView) view.findViewById(R.id.publish_notice_type);
        publish_notice_img.setImageResource(R.drawable.notice_class);
        publish_notice_type.setText("班级");
        publish_notice_title.setText(Html.fromHtml(((Member) notices.get(position)).getTitle()));
        // pubTime must have at least 16 characters; only characters 0 to 15 are shown.
        publish_notice_time.setText(((Member) notices.get(position)).getPubTime().substring(0, 16));
        publish_notice_content.setText(Html.fromHtml(((Member) notices.get(position)).getContent()));
        // The read text is the notice's read count over the cached participant total, e.g. a count
        // of 12 with 30 participants gives 12/30 after the prefix.
        publish_notice_readInfo.setText("已读家长"+((Member) notices.get(position)).getReadCount()+"/"+DataCache.participants.size());
        if (((Member) notices.get(position)).isClicked())
        {
            view.setBackgroundColor(Color.argb(0xFF, 0xF1, 0xF1, 0xF1));
            publish_notice_img.setImageResource(R.drawable.notice_class_1);
            publish_notice_type.setTextColor(activity.getResources()
                    .getColor(R.color.blue_deep));
            publish_notice_title.setTextColor(activity.getResources()
                    .getColor(R.color.gray_text));
            publish_notice_time.setTextColor(activity.getResources()
                    .getColor(R.color.gray_text));
            publish_notice_content.setTextColor(activity.getResources()
                    .getColor(R.color.gray_text));
        }
        return view;
    }

}
