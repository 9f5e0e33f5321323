/*
 * Shows a list of info entries, each a JSONObject, as rows with an image, a title, a creation time
 * and a shortened summary. getView reuses inflated rows through a ViewHolder kept in the row's
 * tag, reads each field with JsonUtils and loads the image with ImageLoaderHelper. The summary
 * text first has its HTML markup stripped and is then trimmed by summarize to a length derived
 * from the screen width. A null item list is allowed and simply yields an empty list.
 */
package cn.meltania.gyy.tv.activity.more.info.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ScreenUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class InfoListAdapter extends BaseAdapter{
    private Activity activity;
    private List items;
    
    public InfoListAdapter(Activity activity,List items){
        this.activity = activity;
        this.items = items;
    }
    
    /**
     * 摘要处理
     * @param str   原摘要
     * @return  处理之后生成摘要
     */
    private String summarize(String str){
    	// The limit is screen width times 0.6, rounded, passed through ScreenUtils.toDip, divided
    	// by 16, plus 2. If that gives 18: a 25-character text exceeds it by 7 (more than 4), so
    	// the limit grows to 21 and the result is the first 21 characters plus "...". A
    	// 20-character text exceeds it by only 2, so it is kept whole with "..." appended. A text
    	// of 18 characters or fewer gets a line break before the "...".
    	String summary = "";
    	
    	// 每行显示的字数
    	int ten_dp = (int)(ScreenUtils.getScreenWidth(activity)*0.6 + 0.5);
    	int limit = ScreenUtils.toDip(activity, ten_dp)/16;
    	limit += 2;
		int len = str.length();
		if (len > limit) {
			// 超出较多时截断后再加"..."
			if (len - limit > 4) {
				// Cutting only happens when len exceeds limit by more than 4, so limit + 3 is
				// always within the string and substring cannot go out of range.
				limit += 3;
				summary = str.substring(0, limit) + "...";
			} else { 
				summary = str + "...";
			}
		} else if (len <= limit) {
			// 是否是空的摘要
			if (len == 0)
				summary = "无摘要\n...";
			else
				summary = str + "\n" + "...";
		}
		return summary;
	}
    
    /**
     * Returns null only when the list itself is null; a position outside the list throws from
     * List.get.
     */
    public JSONObject getInfo(int position) {
    	if (items == null)
    		return null;
    	return (JSONObject) items.get(position);
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getInfo(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as the item id.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	ViewHolder mHolder = null;
    	JSONObject info = getInfo(position);
    	if (convertView == null) {
    		
    		mHolder = new ViewHolder();
    		// Inflated without a parent; the holder is stored as the tag so recycled rows skip the
    		// findViewById lookups.
    		convertView = activity.getLayoutInflater().inflate(
    				R.layout.adi_pulltorefreshlistview_edutea_list, null);
    		
    		mHolder.imageView = (ImageView) convertView.findViewById(R.id.more_img);
    		
    		mHolder.titleView = (TextView) convertView.findViewById(R.id.more_title);
    		mHolder.timeView = (TextView) convertView.findViewById(R.id.more_time);
    		mHolder.contentView = (TextView) convertView.findViewById(R.id.more_content);
    		
    		convertView.setTag(mHolder);
    	}else {
    		mHolder = (ViewHolder) convertView.getTag();
    	}
    	
    	
    	String imgUrl = JsonUtils.getString(info, "titleImage");
    	ImageLoaderHelper.displayImage(imgUrl, mHolder.imageView, null);
    	String title = JsonUtils.getString(info, "title");
    	String sketch = JsonUtils.getString(info, "sketch");
    	
    	mHolder.titleView.setText(Html.fromHtml(title));
    	// The sketch is converted from HTML to plain text before summarize measures it, so tag
    	// markup does not count toward the length limit.
    	mHolder.contentView.setText(summarize(Html.fromHtml(sketch).toString()));
    	
    	String createTime = JsonUtils.getString(info, "createTime");
    	// Only the first 10 characters of the creation time are shown, with an empty suffix.
    	mHolder.timeView.setText(StringUtils.truncate(createTime, 10, ""));
    	
    	
        return convertView;
    }
}
