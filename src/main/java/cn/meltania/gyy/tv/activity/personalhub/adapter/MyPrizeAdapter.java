/*
 * Shows the user's won prizes directly from a JSONArray of server records, one row per JSON
 * object. getView inflates a row once, caches its five views in a MyPrizeHolder stored as the
 * view's tag, and on later recycled calls rebinds those cached views from the record at the new
 * position. Fields are read by key through JsonUtils, and the stateId value picks both the image
 * loading call and which timestamp the time line shows.
 */
package cn.meltania.gyy.tv.activity.personalhub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.DateUtils;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人中心的我的奖品适配器
 */
public class MyPrizeAdapter extends BaseAdapter {
    private Context context;
    private JSONArray prizes;

    public MyPrizeAdapter(Context context, JSONArray prizes) {
        this.context = context;
        this.prizes = prizes;
    }

    /**
     * The position goes straight to JsonUtils.getJsonObjectAt, so rows follow the array's
     * zero-based order.
     */
    public JSONObject getPrize(int position) {
        return JsonUtils.getJsonObjectAt(prizes, position);
    }

    @Override
    public int getCount() {
        return prizes.length();
    }

    @Override
    public Object getItem(int position) {
        return getPrize(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPrizeHolder holder;
        // Only a null convertView is inflated. A recycled view already carries its holder in the
        // tag, so the findViewById lookups run once per row view.
        if (convertView == null) {
            holder = new MyPrizeHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adi_myprize, null);

            holder.prizeImage = (ImageView) convertView.findViewById(R.id.ivPrizeImg);
            holder.prizeName = (TextView) convertView.findViewById(R.id.tvPrizeName);
            holder.prizeDes = (TextView) convertView.findViewById(R.id.tvPrizeDes);
            holder.exchangeStatus = (TextView) convertView.findViewById(R.id.tvExchangeStatus);
            holder.exchangeTime = (TextView) convertView.findViewById(R.id.tvExchangeTime);

            convertView.setTag(holder);

        } else {
            holder = (MyPrizeHolder) convertView.getTag();
        }

        JSONObject info = getPrize(position);

        // All fields are read again on every bind, because a recycled row must show this
        // position's record rather than the one it displayed last.
        String imgUrl = JsonUtils.getString(info, "commodityImageUrl");
        String name = JsonUtils.getString(info, "commodname");
        String sketch = JsonUtils.getString(info, "commoditySketch");
        String id = JsonUtils.getString(info, "stateId");
        String status = JsonUtils.getString(info, "handname");
        String exchangeTime = JsonUtils.getString(info, "convertTime");
        String handleTime = JsonUtils.getString(info, "handleTime");
        String time = null;
        // stateId "0" loads through displayImage and shows the exchange time; any other value,
        // including a missing one, loads a scaled image and shows the handle time.
        if ("0".equals(id)) {
            ImageLoaderHelper.displayImage(imgUrl, holder.prizeImage, ImageLoaderHelper.defaultOptions);
            // The image view is tagged with the URL it was just bound to.
            holder.prizeImage.setTag(imgUrl);

            // The label is joined directly to the raw string with no separator, so a convertTime
            // of "12:30" shows as 兑换时间12:30.
            time = "兑换时间" + exchangeTime;
        } else {
            ImageLoaderHelper.displayScaledImage(imgUrl, holder.prizeImage, ImageLoaderHelper.defaultOptions);
            holder.prizeImage.setTag(imgUrl);

            time = "处理时间" + handleTime;
        }
        if (!StringUtils.isBlank(exchangeTime)) {
            DateUtils.parseDate(exchangeTime);
        }
        // Every text view is set on each bind, so no text from a recycled row survives.
        holder.prizeName.setText(name);
        holder.prizeDes.setText(sketch);
        holder.exchangeStatus.setText(status);
        holder.exchangeTime.setText(time);

        return convertView;
    }
}
