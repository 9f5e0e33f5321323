/*
 * Draws the ladder of user levels from a JSONArray, inflating a fresh row for each level and
 * comparing its position with the current level index given at construction. Reached levels get a
 * congratulation line. Higher levels show the experience still needed and the reward, on gray
 * backgrounds. The last row hides its portrait image.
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
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONObject;

/**
 * 等级适配器
 */
public class ScoreLevelAdapter extends BaseAdapter {
    private Context context;
    private org.json.JSONArray levels;
    /**
     * Zero-based index into levels of the user's current level, compared against row positions in
     * getView.
     */
    private int currentLevel;

    public ScoreLevelAdapter(Context context, org.json.JSONArray levels, int currentLevel) {
        this.context = context;
        this.levels = levels;
        this.currentLevel = currentLevel;
    }

    @Override
    public int getCount() {
        return levels.length();
    }

    @Override
    public Object getItem(int position) {
        return JsonUtils.getJsonObjectAt(levels, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.adi_myscore, null);
        TextView score = (TextView) convertView.findViewById(R.id.tvLevel);
        TextView status = (TextView) convertView.findViewById(R.id.tvLevelName);
        TextView desc = (TextView) convertView.findViewById(R.id.tvLevelDes);
        ImageView portrait = (ImageView) convertView.findViewById(R.id.ivPortrait);

        JSONObject info = (JSONObject) getItem(position);

        String level = JsonUtils.getString(info, "levelName");// 等级
        String statusText = JsonUtils.getString(info, "aliasName");// 状态
        String des = JsonUtils.getString(info, "totalFertilityCurrency");// 奖励的积分

        // This reads the same object already held in info.
        String differeValue = JsonUtils.getString(JsonUtils.getJsonObjectAt(levels, position), "diffExp");// 与经验值的差

        score.setText(level);
        status.setText(statusText);

        // Positions up to and including currentLevel count as reached. With currentLevel 2, rows
        // 0, 1 and 2 get the congratulation, and rows from 3 onward get the gray style.
        if (position <= currentLevel) {
            desc.setText("恭喜您，您已经达到了”" + statusText + "”等级！");
            desc.setTextColor(context.getResources().getColor(R.color.black_textColorC));
        } else {
            // Example: a diffExp of "120" and a totalFertilityCurrency of "50" give
            // 还差120经验值，奖励50积分.
            desc.setText("还差" + differeValue + "经验值，奖励" + des + "积分");
            score.setBackgroundResource(R.drawable.shape_gray_solid_bigcorner);
            status.setBackgroundResource(R.drawable.shape_gray_solid_bigcorner);
            desc.setTextColor(context.getResources().getColor(R.color.gray_textColorE));
        }
        // Only the final level hides its portrait. Since each row is newly inflated, every other
        // row keeps the layout's own visibility.
        if (position == (levels.length() - 1)) {
            portrait.setVisibility(View.GONE);
        }

        return convertView;
    }
}
