/*
 * Renders a JSON array of exam records as list rows. Each row shows the exam name and a formatted
 * exam time, then gets one child row per entry of the record's "list" array with course name, max,
 * min and average scores. getItem pulls the JSONObject at a position through JsonUtils, and
 * getView reads its fields from that object. Course labels come from the shared
 * ChatState.courseNames lookup, keyed by each entry's courseId.
 */
package cn.meltania.gyy.tv.activity.publishgrades.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.cache.ChatState;
import cn.meltania.gyy.tv.util.DateUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradeRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Backing array; its length is the row count, and each element is read as a JSONObject with
     * examName, examTime and list fields.
     */
    private JSONArray root;

    public GradeRecordAdapter(Activity activity, JSONArray root) {
        this.inflater = LayoutInflater.from(activity);
        this.root = root;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getCount() {
        return this.root.length();
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public Object getItem(int position) {
        return JsonUtils.getJsonObjectAt(this.root, position);
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = this.inflater.inflate(R.layout.adi_pulltorefreshlistview_grade_record, (ViewGroup) null);
        TextView examTypeName = (TextView) itemView.findViewById(R.id.grade_record_examType);
        TextView examTime = (TextView) itemView.findViewById(R.id.grade_record_time);
        LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.publishgrade_adapteritem_ll_scorerecord);
        // Goes through getItem, so the adapter contract and the drawing code use the same
        // JsonUtils lookup.
        JSONObject item = (JSONObject) getItem(position);
        String examName = JsonUtils.getString(item, "examName");
        String timeToFormat = JsonUtils.getString(item, "examTime");
        // The raw examTime string is passed to DateUtils.formatDate, and its result goes to the
        // time view unchanged.
        String formateTime = DateUtils.formatDate(timeToFormat);
        JSONArray scorelList = JsonUtils.getJsonArrayField(item, "list");
        examTypeName.setText(examName);
        examTime.setText(formateTime);
        // Score rows are appended to the freshly inflated layout, so a row never carries children
        // added by an earlier call.
        addScoreRows(ll, scorelList);
        return itemView;
    }

    /**
     * Appends one inflated sub-row per element of scorelList, in array order; an empty array adds
     * nothing and leaves only the exam name and time.
     */
    private void addScoreRows(LinearLayout scoreLayout, JSONArray scorelList) {
        for (int tmp = 0; tmp < scorelList.length(); tmp++) {
            View itemView = this.inflater.inflate(R.layout.adi_pulltorefreshlistview_publishgrade_graderecord, (ViewGroup) null);
            TextView course = (TextView) itemView.findViewById(R.id.grade_record_examSubject);
            TextView maxScore = (TextView) itemView.findViewById(R.id.grade_record_examMaxScores);
            TextView minScore = (TextView) itemView.findViewById(R.id.grade_record_examMinScores);
            TextView aveScore = (TextView) itemView.findViewById(R.id.grade_record_examAve);
            // The course label is the value stored under this entry's courseId in
            // ChatState.courseNames, not the raw id itself.
            course.setText((CharSequence) ChatState.courseNames.get(JsonUtils.getString(JsonUtils.getJsonObjectAt(scorelList, tmp), "courseId")));
            // Max, min and average are read as strings and passed through StringUtils.formatScore
            // before display; each field fetches the same entry again by index.
            maxScore.setText(StringUtils.formatScore(JsonUtils.getString(JsonUtils.getJsonObjectAt(scorelList, tmp), "scoreMax")));
            minScore.setText(StringUtils.formatScore(JsonUtils.getString(JsonUtils.getJsonObjectAt(scorelList, tmp), "scoreMin")));
            aveScore.setText(StringUtils.formatScore(JsonUtils.getString(JsonUtils.getJsonObjectAt(scorelList, tmp), "scoreAvg")));
            scoreLayout.addView(itemView);
        }
    }
}
