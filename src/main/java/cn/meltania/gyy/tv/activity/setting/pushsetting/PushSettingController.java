/*
 * Keeps the push configuration as a JSONArray: entry 0 is the master value and later entries are
 * single switches with title and cfgValue. The constructor finds the list and master switch views,
 * loads the local settings and starts the server request with a loading animation. The request's
 * callback sends message 0 to the handler. The handler builds the master switch and the adapter,
 * then stops the animation. Clicks on a row change one entry and recompute the master value.
 * Clicks on the master switch set every entry. saveConfig sends the array to the server.
 */
package cn.meltania.gyy.tv.activity.setting.pushsetting;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.PushCfg;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.PushUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushSettingController {

    /**
     * Also used by the adapter to inflate row layouts.
     */
    Activity activity = null;
    ListView listView = null;
    /**
     * Replaced as a whole by loadConfig and applyServerConfig. The adapter reads it on each call,
     * so the list follows the current array.
     */
    public JSONArray config = null;
    /**
     * Null until the handler handles message 0.
     */
    PushSettingAdapter adapter;
    /**
     * Created as the object is built, so it is bound to the Looper of the constructing thread,
     * here the activity's main thread.
     */
    Handler handler = new PushHandler(this);

    ImageView loadingView;
    ImageView sumSwitchView;

    public PushSettingController(Activity activity, ImageView loadingView) {
        this.activity = activity;
        this.loadingView = loadingView;

        listView = (ListView) activity.findViewById(R.id.nslvPushList);
        sumSwitchView = (ImageView) activity.findViewById(R.id.setting_iv_sumSwitch);

        // 加载本地配置
        loadConfig();
    }

    /**
     * After setting one entry, the master switch follows the items. If all items are "1" it turns
     * on, if all are "0" it turns off, and if they are mixed neither branch runs. For example,
     * values 1,1,0 give "" and leave the master unchanged.
     */
    final void applyItemChange(int itemIndex, String cfgValue) {

        // 应用新状态
        setItemValue(itemIndex, cfgValue);

        // 是否需要更新总开关状态？
        if (computeSumValue().equals("0")) {
            sumSwitchView.setImageResource(R.drawable.switch_off);
            sumSwitchView.setTag(Integer.valueOf(R.drawable.switch_off));
            setItemValue(0, "0");
        } else if (computeSumValue().equals("1")) {
            sumSwitchView.setImageResource(R.drawable.switch_on);
            sumSwitchView.setTag(Integer.valueOf(R.drawable.switch_on));
            setItemValue(0, "1");
        }
    }

    /**
     * The view's tag holds the drawable id it shows. initSumSwitch sets the tag first, and this
     * method flips it together with the image.
     */
    void toggleSwitch(ImageView sumSwitchView) {
        switch (((Integer) sumSwitchView.getTag()).intValue()) {
        case R.drawable.switch_off:
            sumSwitchView.setImageResource(R.drawable.switch_on);
            sumSwitchView.setTag(Integer.valueOf(R.drawable.switch_on));

            setAllValues("1");
            break;
        case R.drawable.switch_on:
            sumSwitchView.setImageResource(R.drawable.switch_off);
            sumSwitchView.setTag(Integer.valueOf(R.drawable.switch_off));

            setAllValues("0");
            break;
        }
    }

    /**
     * The loop starts at 0, so the master entry gets the value too, and notifyDataSetChanged
     * redraws every row from the new values. The adapter exists by the time a click arrives,
     * because the same message that attaches this listener also creates the adapter.
     */
    private void setAllValues(String value) {
        for (int i = 0; i < config.length(); i++) {
            JsonUtils.putSafely(JsonUtils.getJsonObjectAt(config, i), "cfgValue", value);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Only the six item values come from the server. The master value is read from the current
     * local entry 0, and the array is rebuilt from PushCfg's serialized JSON.
     */
    void applyServerConfig(JSONObject push) {

        // 综合配置项
        int tagSum = Integer.valueOf(JsonUtils.getString(JsonUtils.getJsonObjectAt(config, 0), "cfgValue"));

        int tagChat = JsonUtils.getIntValue(push, "tagChat");
        int tagJzh = JsonUtils.getIntValue(push, "tagJzh");
        int tagXxtz = JsonUtils.getIntValue(push, "tagXxtz");
        int tagJydt = JsonUtils.getIntValue(push, "tagJydt");
        int tagJsxy = JsonUtils.getIntValue(push, "tagJsxy");
        int tagXtxx = JsonUtils.getIntValue(push, "tagXtxx");

        PushCfg pushCfg = new PushCfg();
        pushCfg.setTagSum(tagSum);
        pushCfg.setTagChat(tagChat);
        pushCfg.setTagJzh(tagJzh);
        pushCfg.setTagXxtz(tagXxtz);
        pushCfg.setTagJydt(tagJydt);
        pushCfg.setTagJsxy(tagJsxy);
        pushCfg.setTagXtxx(tagXtxx);

        // 转换为Json字符串
        config = JsonUtils.parseJsonArray(pushCfg.serialToJson(), new JSONArray());
    }

    /**
     * Changes only the in-memory array. The row image is updated separately by the click listener.
     */
    private void setItemValue(int itemIndex, String value) {
        JsonUtils.putSafely(JsonUtils.getJsonObjectAt(config, itemIndex), "cfgValue", value);
    }

    /**
     * Only an exact "0" shows the master as off. The tag is set with the image so toggleSwitch can
     * read the state later.
     */
    final void initSumSwitch() {

        // 初始化推送开关状态
        if ("0".equals(JsonUtils.getString(JsonUtils.getJsonObjectAt(config, 0), "cfgValue"))) {
            sumSwitchView.setImageResource(R.drawable.switch_off);
            sumSwitchView.setTag(R.drawable.switch_off);
        } else {
            sumSwitchView.setImageResource(R.drawable.switch_on);
            sumSwitchView.setTag(R.drawable.switch_on);
        }

        // 开关点击操作
        sumSwitchView.setOnClickListener(new SumSwitchClickListener(this));
    }

    /**
     * Joins the values of entries 1 and up and checks which digits appear. For "111" it returns
     * "1", for "000" it returns "0", and for "101" or no items it returns "".
     */
    private String computeSumValue() {
        StringBuilder sb = new StringBuilder();

        for (int i = 1; i < config.length(); i++) {
            // 将所有开关的状态拼接
            sb.append(JsonUtils.getString(JsonUtils.getJsonObjectAt(config, i), "cfgValue"));
        }
        boolean containOn = sb.toString().contains("1");
        boolean containOff = sb.toString().contains("0");
        if (containOn && !containOff) {
            return "1";
        } else if (!containOn && containOff) {
            return "0";
        } else {
            return "";
        }
    }

    // 从服务器获取配置
    private void fetchConfig() {

        // The current time in milliseconds is added as a query value, so each request URL is
        // different.
        String url = "http://push.service.example/push/config/get?t=" + System.currentTimeMillis();

        Map<String, String> headers = new HashMap<String, String>();
        String userId = PreferenceStore.getInstance().getString(activity, "userId");
        // The stored user id is sent with a "t" prefix. The signed parameters are built from these
        // same headers.
        headers.put("userId", "t" + userId);

        // The animation is stopped by the handler after either callback outcome.
        CommonUtils.startFrameAnimation(loadingView);

        HttpHelper.REQUEST_OBJ.getWithHeaders(url, PushUtils.buildSignedParams(headers), headers, new ConfigGetCallback(this));
    }

    public void loadConfig() {
        // The local settings are parsed with an empty JSONArray passed as the second argument. The
        // server request then starts at once, and the list is only drawn once that request ends.
        config = JsonUtils.parseJsonArray(PushUtils.loadPushSettings(activity.getApplicationContext()), new JSONArray());

        fetchConfig();
    }

    public void saveConfig() {
        Map<String, String> headers = new HashMap<String, String>();

        String minSchoolId = PreferenceStore.getInstance().getString(activity, "schoolId");
        String deptId = "";
        String classId = PreferenceStore.getInstance().getString(activity, "classId");
        // The whole array goes in one "jsonString" header together with school and class ids from
        // preferences. The department id is sent as an empty string.
        headers.put("jsonString", PushUtils.buildPushCfgJson(activity, config, minSchoolId, deptId, classId));

        HttpHelper.REQUEST_OBJ.postWithHeaders("http://push.service.example/push/config/save", PushUtils.buildSignedParams(headers), headers,
                new SaveConfigCallback(this));
    }

}
