/*
 * Shows the score ranking from a JSONArray, inflating a new row for each JSON object and reading
 * the avatar, name and experience value by key. The rank number is not read from the data but
 * derived from the row position, so the array must already be in rank order.
 */
package cn.meltania.gyy.tv.activity.personalhub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;

import com.personal.view.RoundedImageView;

import org.json.JSONObject;

/**
 * 个人中心积分排行的适配器
 */
public class ScoreRankAdapter extends BaseAdapter {
    private Context context;
    private org.json.JSONArray ranks;

    public ScoreRankAdapter(Context context, org.json.JSONArray ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    @Override
    public int getCount() {
        return ranks.length();
    }

    @Override
    public Object getItem(int position) {
        return JsonUtils.getJsonObjectAt(ranks, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.adi_score_rank, null);

        TextView rank = (TextView) convertView.findViewById(R.id.tvRankNum);
        RoundedImageView lectURLAvatar = (RoundedImageView) convertView.findViewById(R.id.rivAvatar);
        TextView lectName = (TextView) convertView.findViewById(R.id.tvName);
        TextView score = (TextView) convertView.findViewById(R.id.tvExpValue);

        JSONObject info = (JSONObject) getItem(position);

        String url = JsonUtils.getString(info, "headPictureUrl");
        String name = JsonUtils.getString(info, "name");
        String integral = JsonUtils.getString(info, "experienceValue");

        // The zero-based position becomes a one-based rank: the first object shows 1, and the
        // tenth shows 10.
        rank.setText(String.valueOf(position + 1));
        // Avatars load with teacherAvatarOptions, unlike the prize images, which use
        // defaultOptions.
        ImageLoaderHelper.displayImage(url, lectURLAvatar, ImageLoaderHelper.teacherAvatarOptions);
        lectName.setText(name);
        score.setText(integral);

        return convertView;
    }
}
