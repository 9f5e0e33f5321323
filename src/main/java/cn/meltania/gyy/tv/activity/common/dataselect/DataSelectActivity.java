/*
 * Runs a shared picker screen whose mode is the integer "tag" extra, 0 to 6, which it stores in
 * tagType. initViews creates the shared state and then setupForTag fills items with
 * name/id/selected entries taken from intent data, stored preferences, fixed values or HTTP
 * requests, each loader sending message 0 to dataSelectHandler when done. A tap on a list row
 * writes the chosen text into resultBuilder and usually calls finish. The overridden finish copies
 * that text into a result intent under a key chosen by tagType.
 */
package cn.meltania.gyy.tv.activity.common.dataselect;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.common.adapters.DataSelectAdapter;
import cn.meltania.gyy.tv.module.dto.NamedExtras;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;
import cn.meltania.gyy.tv.http.HttpHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公共的选择数据Activity
 */
@EActivity(R.layout.activity_common_dataselect)
public class DataSelectActivity extends BaseActionBarActivity {

    /**
     * Every tag handled in setupForTag (0 to 6) sets this view to GONE.
     */
    @ViewById
    TextView titleView;

    @ViewById
    ListView listView;

    /**
     * Entries hold "name" and optionally "id" and "selected"; onItemSelected reads them by list
     * position, so their order must match the rows.
     */
    JSONArray items;
    /**
     * Read from the "tag" extra with -1 as the default; a value outside 0 to 6 gets no setup and
     * finish sets no result.
     */
    private int tagType;
    /**
     * Holds the id of the last tapped area in tag 1; finish adds it after a colon.
     */
    private String areaId = "";

    DataSelectAdapter adapter;
    /**
     * Gathers the text finish returns; created in initViews, so any tap or finish must come after
     * it.
     */
    private StringBuilder resultBuilder;

    /**
     * Starts at 0, so the first tap clears "selected" on entry 0 even when no entry was marked.
     */
    private int selectedIndex;

    private String subjectKey = "";
    /**
     * Only tag 6 replaces this; each value is a string of subject names already present, tested
     * with contains.
     */
    private Map subjectMap;

    Handler dataSelectHandler = new DataSelectHandler(this);

    /**
     * 将返回的年级或班级数据转换为 name/id 条目并刷新列表
     *
     * @param result
     */
    void appendItems(final JSONArray result) {
        // Adds to items rather than replacing them; for example {"gradeName":"一年级","uiid":"7"}
        // becomes {"name":"一年级","id":"7"}, and an entry with neither name field gets name "".
        for (int i = 0; i < result.length(); i++) {
            JSONObject data = new JSONObject();
            JSONObject jo = JsonUtils.getJsonObjectAt(result, i);

            String name = "";
            if (jo.has("gradeName")) {
                name = JsonUtils.getString(jo, "gradeName");
            } else if (jo.has("fullName")) {
                name = JsonUtils.getString(jo, "fullName");
            }
            String id = JsonUtils.getString(jo, "uiid");
            JsonUtils.putSafely(data, "name", name);
            JsonUtils.putSafely(data, "id", id);

            JsonUtils.appendToArray(items, data);
        }
        // Sent once, after all entries have been added.
        dataSelectHandler.sendEmptyMessage(0);
    }

    /**
     * Tag 3 sends the id as shoId to the grade list and tag 4 sends it as gradeId to the class
     * list; the current time in milliseconds goes into t, so each request URL differs.
     */
    private void loadList(String id) {
        String url = "";
        String token = PreferenceStore.getInstance().getString(this, "token");
        Map pram = new HashMap();
        switch (tagType) {
            case 3: //年级
                url = "https://admin.campus-portal.example/ws/json/errInfo/gradeList?t=" + System.currentTimeMillis();
                pram.put("shoId", id);
                break;
            case 4: //班级
                url = "https://admin.campus-portal.example/ws/json/errInfo/claList?t=" + System.currentTimeMillis();
                pram.put("gradeId", id);
                break;
        }
        //现在转圈
        CommonUtils.startFrameAnimation(progressView);
        //加载列表
        HttpHelper.REQUEST_OBJ.getWithToken(url, token, pram, new ListCallback(this));
    }

    private void setupForTag(int tagType) {
        switch (tagType) {
            case 0:
                titleText.setText("性别");
                titleView.setVisibility(View.GONE);
                // Tag 0 replaces items with the parsed "data" extra, using an empty array if
                // parsing fails; if the extra is empty, no entries load and no message is sent.
                String data = getIntent().getStringExtra("data");
                if (!StringUtils.isEmpty(data)) {
                    items = JsonUtils.parseJsonArray(data, new JSONArray());
                    // Takes the first entry whose "selected" is "1"; with none, selectedIndex
                    // stays 0.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject jo = JsonUtils.getJsonObjectAt(items, i);
                        String temp = JsonUtils.getString(jo, "selected");
                        if ("1".equals(temp)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                    dataSelectHandler.sendEmptyMessage(0);
                }
                break;
            case 1:
                titleView.setVisibility(View.GONE);
                titleText.setText("地区");
                // The area tree starts at code "10"; each later tap loads the children of the
                // tapped id.
                loadDictionary("10"); //默认加载10下面的数据
                break;
            case 2:
                titleText.setText("职务");
                titleView.setVisibility(View.GONE);
                loadDutyTypes();
                break;
            case 3:
                titleText.setText("年级");
                titleView.setVisibility(View.GONE);
                // The "id" extra goes straight to loadList as the parent of the grades or classes
                // to fetch.
                String id = getIntent().getStringExtra("id");
                loadList(id);
                break;
            case 4:
                titleText.setText("班级");
                titleView.setVisibility(View.GONE);
                id = getIntent().getStringExtra("id");
                loadList(id);
                break;
            case 5:
                titleText.setText("是否为班主任");
                titleView.setVisibility(View.GONE);
                loadYesNoTypes();
                break;
            case 6:
                titleText.setText("科目");
                titleView.setVisibility(View.GONE);

                // Tag 6 needs the "subjectSelectedSerObj" extra; its name becomes subjectKey and
                // its extras replace the empty subjectMap from initViews.
                NamedExtras serializable = (NamedExtras) getIntent().getSerializableExtra("subjectSelectedSerObj");
                subjectKey = serializable.getName();
                subjectMap = serializable.getExtras();
                //加载本地数据
                loadCourseTypes();
                break;
        }
    }

    /**
     * 加载数据字典信息
     *
     * @param parentId
     */
    private void loadDictionary(String parentId) {
        // Sends parentId as the "code" parameter and shows the progress animation; DictCallback
        // gets the response.
        String url = "https://admin.campus-portal.example/ws/json/dict/trative?t=" + System.currentTimeMillis();
        String token = PreferenceStore.getInstance().getString(this, "token");
        Map pram = new HashMap();
        pram.put("code", parentId);
        //现在转圈
        CommonUtils.startFrameAnimation(progressView);
        HttpHelper.REQUEST_OBJ.getWithToken(url, token, pram, new DictCallback(this));
    }

    /**
     * 加载职务
     */
    private void loadDutyTypes() {
        // Each value in the stored "dutyType" object becomes an entry, in the order keys() yields;
        // the one equal to the "data" extra gets selected "1". For example, values 教师 then 校长 with
        // data 校长 give selectedIndex 1.
        String data = getIntent().getStringExtra("data");
        String sDuty = PreferenceStore.getInstance().getString(this, "dutyType");
        JSONObject jo = JsonUtils.parseJsonObject(sDuty, new JSONObject());
        Iterator iteratorBook = jo.keys();
        int i = 0;
        while (iteratorBook.hasNext()) {
            String key = (String) iteratorBook.next();
            String value = JsonUtils.getString(jo, key);
            JSONObject data1 = new JSONObject();
            JsonUtils.putSafely(data1, "name", value);
            if (data.equals(value)) {
                JsonUtils.putSafely(data1, "selected", "1");
                selectedIndex = i;
            } else {
                JsonUtils.putSafely(data1, "selected", "0");
            }
            items.put(data1);
            i++;
        }
        dataSelectHandler.sendEmptyMessage(0);
    }

    /**
     * Tag 5 entries have names only, so the result is the tapped name, 是 or 否.
     */
    private void loadYesNoTypes() {
        JSONObject data1 = new JSONObject();
        JSONObject data2 = new JSONObject();
        JsonUtils.putSafely(data1, "name", "是");
        JsonUtils.putSafely(data2, "name", "否");
        JsonUtils.appendToArray(items, data1);
        JsonUtils.appendToArray(items, data2);
        dataSelectHandler.sendEmptyMessage(0);
    }

    /**
     * The stored "courseType" object maps id to name; each pair becomes one entry.
     */
    private void loadCourseTypes() {
        String sSubject = PreferenceStore.getInstance().getString(this, "courseType");
        JSONObject subject = JsonUtils.parseJsonObject(sSubject, new JSONObject());
        Iterator iteratorBook = subject.keys();
        while (iteratorBook.hasNext()) {
            String key = (String) iteratorBook.next();
            String value = JsonUtils.getString(subject, key);
            JSONObject data = new JSONObject();
            JsonUtils.putSafely(data, "id", key);
            JsonUtils.putSafely(data, "name", value);
            JsonUtils.appendToArray(items, data);
        }
        dataSelectHandler.sendEmptyMessage(0);
    }

    @Click(R.id.tvTitle)
    void onTitleClick(View view) {
        switch (view.getId()) {
            case R.id.tvTitle:
                // Clearing first makes finish return an empty string under the tag's key; for tag
                // 1 the empty text also skips adding the area id.
                resultBuilder.setLength(0);
                finish();
                break;
        }
    }

    @ItemClick
    void onItemSelected(final int position) {
        // The old mark is cleared and the new one set before the branch, so the selection is
        // updated for every tag, including a tag 6 tap that is rejected.
        JSONObject jo = JsonUtils.getJsonObjectAt(items, selectedIndex);
        JsonUtils.putSafely(jo, "selected", "0");
        JSONObject selected = JsonUtils.getJsonObjectAt(items, position);
        JsonUtils.putSafely(selected, "selected", "1");
        selectedIndex = position;
        //已经是选中状态了
        switch (tagType) {
            // Tags 0, 2 and 5 return the tapped name; nothing else writes to the builder in these
            // modes, so appending gives the name alone.
            case 0:
            case 2:
            case 5:
                dataSelectHandler.sendEmptyMessage(0);
                String gender = JsonUtils.getString(selected, "name");
                resultBuilder.append(gender);
                finish();
                break;
            // Tag 1 drills down without finishing: each level's name and a space are added unless
            // the text already contains that name. Tapping A then B gives "A B " and B's id in
            // areaId.
            case 1: //地区
                JSONObject jo1 = JsonUtils.getJsonObjectAt(items, position);
                areaId = JsonUtils.getString(jo1, "id");
                String area = JsonUtils.getString(jo1, "name");
                if (!resultBuilder.toString().contains(area)) {
                    resultBuilder.append(area).append(" ");
                }
                titleText.setText(area);
                loadDictionary(areaId); //加载下级数据
                break;
            // Rejects a subject whose name is already in the current class's string; for example,
            // with map {"c1":"语文,数学"} and key c1, tapping 数学 shows the toast and the screen stays
            // open. Otherwise control falls through to the grade case.
            case 6:
                String key = JsonUtils.getString(selected, "name");
                if (subjectMap.containsKey(subjectKey) && ((String) subjectMap.get(subjectKey)).contains(key)) {
                    ToastUtil.showToast(this, "这个班已经存在这个科目了哦");
                    break;
                }
                // 科目未重复时按年级的方式返回 id,name
            case 3: //年级
                // Reset so the result is exactly "id,name", for example "5,英语".
                resultBuilder.setLength(0);
                dataSelectHandler.sendEmptyMessage(0);
                String gid = JsonUtils.getString(selected, "id");
                String gname = JsonUtils.getString(selected, "name");
                resultBuilder.append(gid).append(",").append(gname);
                finish();
                break;
            case 4: //班级
                // Classes use the same "id,name" format as grades, under the key "class".
                resultBuilder.setLength(0);
                dataSelectHandler.sendEmptyMessage(0);
                String cid = JsonUtils.getString(selected, "id");
                String cname = JsonUtils.getString(selected, "name");
                resultBuilder.append(cid).append(",").append(cname);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Every tag from 0 to 6 sets RESULT_OK, even when the text is empty, and every path ends
        // in super.finish.
        switch (tagType) {
            case 0:
                Intent intent2 = new Intent().putExtra("gender", resultBuilder.toString());
                setResult(RESULT_OK, intent2);
                break;
            case 1:
                //当选择了最底层的地区之后再返回ID
                if (!StringUtils.isEmpty(resultBuilder.toString())) {
                    resultBuilder.append(":").append(areaId);
                }
                Intent intent = new Intent().putExtra("area", resultBuilder.toString());
                setResult(RESULT_OK, intent);
                break;
            case 2:
                Intent intent1 = new Intent().putExtra("duty", resultBuilder.toString());
                setResult(RESULT_OK, intent1);
                break;
            case 3:
                Intent intent3 = new Intent().putExtra("grade", resultBuilder.toString());
                setResult(RESULT_OK, intent3);
                break;
            case 4:
                Intent intent4 = new Intent().putExtra("class", resultBuilder.toString());
                setResult(RESULT_OK, intent4);
                break;
            case 5:
                Intent intent5 = new Intent().putExtra("yn", resultBuilder.toString());
                setResult(RESULT_OK, intent5);
                break;
            case 6:
                Intent intent6 = new Intent().putExtra("subject", resultBuilder.toString());
                setResult(RESULT_OK, intent6);
                break;
        }
        super.finish();
    }

    @AfterViews
    void initViews() {
        // These must exist before setupForTag runs, because its loaders write to items and
        // subjectMap.
        items = new JSONArray();
        resultBuilder = new StringBuilder();
        subjectMap = new HashMap();

        tagType = getIntent().getIntExtra("tag", -1);
        setupForTag(tagType);
    }
}
