/*
 * Shows a teacher's points history in two modes: earned, driven by a monthly summary request, and
 * spent, driven by a purchase-records request. onCreate creates the shared lists and reads the
 * stored point balance and the current year. initViews then fills the header, and setupRefresh
 * fires both requests. The network callbacks lead into parseSummary and loadRecords, which rebuild
 * records, months and monthSummaries and post numbered messages to handler for the UI update.
 * Radio and month clicks re-issue requests from the yearText label and the month field, so both
 * must hold sensible values before requestMonthly runs.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.personalhub.adapter.MonthAdapter;
import cn.meltania.gyy.tv.activity.personalhub.adapter.ScoreDetailsAdapter;
import cn.meltania.gyy.tv.customview.NoScrollListView;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.dto.Banner;
import cn.meltania.gyy.tv.module.dto.PersonSummary;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PopupUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;

@EActivity(value = R.layout.activity_tscore_details)
public class ScoreDetailsActivity extends BaseActionBarActivity {

    @ViewById
    LinearLayout headerLayout;

    @ViewById
    PullToRefreshScrollView refreshView;

    @ViewById
    NoScrollListView recordListView;

    @ViewById
    TextView pointsText;

    @ViewById
    TextView getTotalText;

    @ViewById
    TextView yearText;

    @ViewById
    ImageView monthIcon;

    @ViewById
    RadioButton getRadio;

    @ViewById
    RadioButton payRadio;

    @ViewById
    ListView recordList;

    @ViewById
    RelativeLayout emptyLayout;

    ScoreDetailsAdapter recordAdapter;

    MonthAdapter monthAdapter;

    /**
     * Rows for the list: rebuilt by parseSummary with earned entries and by loadRecords with spent
     * entries when needClear is true.
     */
    List<PersonSummary> records;

    /**
     * After parseSummary holds thirteen items: a hidden header at index 0, then months 1 to 12.
     * visible marks months that have records and clickable marks the selected month.
     */
    List<Banner> months;

    /**
     * Keyed by the raw createMonth value and looked up with unpadded month numbers such as "3", so
     * keys must use that form to match.
     */
    Map<String, Banner> monthSummaries;

    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    Timer timer;

    /**
     * Current year plus the 年 suffix, set in onCreate and copied back into yearText whenever the
     * earned radio is clicked.
     */
    String year = "";

    /**
     * Month query parameter for requestMonthly; stays "0" until a month is picked in onMonthClick.
     */
    String month = "0";

    /**
     * Balance from the stored userBase JSON; an empty value counts as 0 in loadRecords.
     */
    private String totalPoints = "";

    Handler handler = new ScoreDetailsHandler(this);

    /**
     * Sums consumeIntegral over the spent entries. With needClear false, only the radio labels
     * change, and the earned label shows balance plus spent: a balance of "100" with entries 20
     * and 30 gives 收150 and 支50. With needClear true, the rows are added to records and message 0
     * is posted, but the earned label is left alone.
     */
    void loadRecords(JSONArray jsonArray, boolean needClear) {
        int totalIntPoints = StringUtils.isEmpty(totalPoints) ? 0 : Integer.valueOf(totalPoints);
        int payTotalPoints = 0;
        int totalGoalIntPoints = 0;
        if (jsonArray.length() > 0) {
            // Message -1 carries whether there are rows to show; the empty branch below sends
            // false.
            Message msg = handler.obtainMessage(-1, true);
            handler.sendMessage(msg);
            if (records != null && needClear) {
                records.clear();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = JsonUtils.getJsonObjectAt(jsonArray, i);
                String goodsName = JsonUtils.getString(jsonObject, "commodname");
                String time = JsonUtils.getString(jsonObject, "convertTime");
                String v = JsonUtils.getString(jsonObject, "consumeIntegral");
                if (!StringUtils.isEmpty(time)) {
                    // Drops the last three characters of the timestamp before display.
                    time = time.substring(0, time.length() - 3);
                }
                if (!StringUtils.isEmpty(v)) {
                    payTotalPoints += Integer.valueOf(v);
                }
                if (needClear) {
                    PersonSummary personSummary = new PersonSummary();
                    personSummary.setTitle(goodsName);
                    personSummary.setName(time);
                    personSummary.setPhone("-" + v);
                    records.add(personSummary);
                }
            }
            if (needClear) {
                handler.sendEmptyMessage(0);
            }
            totalGoalIntPoints = totalIntPoints + payTotalPoints;
        } else {
            Message msg1 = handler.obtainMessage(-1, false);
            handler.sendMessage(msg1);
            payTotalPoints = 0;
            totalGoalIntPoints = totalIntPoints + payTotalPoints;
        }
        if (!needClear) {
            getRadio.setText("收" + totalGoalIntPoints);
        }
        payRadio.setText("支" + payTotalPoints);
    }

    /**
     * 解析月汇总数据
     */
    void parseSummary(JSONObject data) {
        // Cleared before the refill so that months absent from this response keep no old counts.
        if (monthSummaries != null) {
            monthSummaries.clear();
        }
        boolean hasMonthSumList = data.has("count");
        if (hasMonthSumList) {
            JSONArray jsonArray = JsonUtils.getJsonArrayField(data, "count");
            if (jsonArray.length() > 0) {
                // 汇总每月数据
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = JsonUtils.getJsonObjectAt(jsonArray, i);
                    String createTime = JsonUtils.getString(jsonObject, "createMonth");
                    String totalPointsStr = JsonUtils.getString(jsonObject, "sumCny");
                    String count = JsonUtils.getString(jsonObject, "countCny");
                    Banner monthSummary = new Banner();
                    monthSummary.setTitle(createTime);
                    monthSummary.setSubtitle(totalPointsStr);
                    monthSummary.setCaption(count);
                    monthSummaries.put(createTime, monthSummary);
                }
            }
        }
        // Rebuilt on every response, so every item starts unclickable and any earlier selection is
        // dropped. A month becomes visible only when its countCny parses to a positive number.
        months.clear();
        Banner monthItem = new Banner();
        monthItem.setTitle("月");
        monthItem.setClickable(false);
        monthItem.setVisible(false);
        months.add(monthItem);
        for (int i = 1; i < 13; i++) {
            String title = String.valueOf(i);
            monthItem = new Banner();
            monthItem.setTitle(title);
            monthItem.setClickable(false);
            if (monthSummaries.containsKey(title)) {
                Banner monthSummary = monthSummaries.get(title);
                String back = monthSummary.getCaption();
                if (!StringUtils.isEmpty(back) && Integer.valueOf(back) > 0) {
                    monthItem.setVisible(true);
                }
            }
            months.add(monthItem);
        }
        // Message 2 is also posted by onMonthClick after the selection changes.
        handler.sendEmptyMessage(2);

        boolean hasInfo = data.has("info");
        // info must be present and non-empty. Otherwise message -1 with false is sent and records
        // keeps its old rows.
        hasInfo = hasInfo && JsonUtils.getJsonArrayField(data, "info").length() > 0;
        if (hasInfo) {
            if (records != null) {
                records.clear();
            }
            Message msg1 = handler.obtainMessage(-1, true);
            handler.sendMessage(msg1);
            JSONArray jsonArray = JsonUtils.getJsonArrayField(data, "info");
            // category and temp carry across iterations, so an entry with an empty integralId or
            // createTime inherits the values of the entry before it.
            int category = 0;
            String temp = "";
            String preTemp = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = JsonUtils.getJsonObjectAt(jsonArray, i);
                String track = JsonUtils.getString(jsonObject, "integralId");
                String memberId = JsonUtils.getString(jsonObject, "createTime");
                String totalPointsStr = JsonUtils.getString(jsonObject, "totalFertilityCurrency");
                if (!StringUtils.isEmpty(track)) {
                    category = Integer.valueOf(track);
                }
                if (!StringUtils.isEmpty(memberId)) {
                    // Month is the second dash-separated field of createTime with its leading zero
                    // removed, so "03" becomes "3" and matches the monthSummaries keys.
                    temp = memberId.split("-")[1];
                    if (temp.startsWith("0")) {
                        temp = temp.replace("0", "");
                    }
                    memberId = memberId.substring(0, memberId.length() - 3);
                }
                PersonSummary personSummary = new PersonSummary();
                String categoryName = getCategoryName(category);
                personSummary.setTitle(categoryName);
                personSummary.setName(memberId);
                personSummary.setPhone("+" + totalPointsStr);
                personSummary.setEmail(temp + "月");
                // Only the first row of each consecutive run for a month is flagged active and
                // gets that month's sumCny as remark; a month that reappears later starts a new
                // run.
                if (!temp.equals(preTemp)) {
                    personSummary.setActive(true);
                    Banner monthSummary = monthSummaries.get(temp);
                    if (monthSummary != null) {
                        personSummary.setRemark("收：" + monthSummary.getSubtitle());
                    }
                }
                records.add(personSummary);
                preTemp = temp;
            }
            handler.sendEmptyMessage(0);
        } else {
            Message msg1 = handler.obtainMessage(-1, false);
            handler.sendMessage(msg1);
        }
    }

    /**
     * Fetches spent records with the stored token and passes needClear on to RecordsCallback. When
     * offline, only a toast is shown and the progress animation never starts.
     */
    void requestRecords(final boolean needClear) {
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, "当前网络不可用，请检查你的网络设置");
        } else {
            String url = "https://jf.edu-cloud.example/jfws/json/mallitg/usedCmdty?t=" + System.currentTimeMillis();
            PreferenceStore store = PreferenceStore.getInstance();
            String token = store.getString(this, "token");
            Map<String, Object> params = new HashMap<String, Object>();
            CommonUtils.startFrameAnimation(progressView);
            HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new RecordsCallback(this, needClear));
        }
    }

    /**
     * Maps integralId to a label. Values 9 to 11 share one label, and any value outside 1 to 14
     * gives an empty title.
     */
    private String getCategoryName(int category) {
        String name = "";
        switch (category) {
            case 1:
                name = "学生考勤";
                break;

            case 2:
                name = "布置作业";
                break;

            case 3:
                name = "评价学生";
                break;

            case 4:
                name = "发布通知";
                break;

            case 5:
                name = "公布成绩";
                break;

            case 6:
                name = "家长会";
                break;

            case 7:
                name = "班级圈";
                break;

            case 8:
                name = "班级相册";
                break;

            case 9:
            case 10:
            case 11:
                name = "个人信息";
                break;

            case 12:
                name = "意见反馈";
                break;

            case 13:
                name = "家长激活";
                break;

            case 14:
                name = "等级升级";
                break;

            default:
                break;
        }
        return name;
    }

    /**
     * Allows pulling from the top only. A plain Handler posts DelayedHideRunnable after 5000 ms.
     * Both requests start here: the summary for the earned tab, and the records with needClear
     * false, which only computes the radio-label totals.
     */
    private void setupRefresh() {
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new PullRefreshListener(this));
        ScrollView scrollView = refreshView.getRefreshableView();
        scrollView.setOnTouchListener(new ScrollTouchListener(this));

        Handler delayHandler = new Handler();
        delayHandler.postDelayed(new DelayedHideRunnable(this), 5 * 1000);
        requestMonthly();
        requestRecords(false);
    }

    /**
     * 获取月交易汇总数据
     */
    final void requestMonthly() {
        // The year parameter is yearText with 年 stripped. The earned radio resets yearText to year
        // before calling this, which replaces the 全部支出 label set on the spend tab.
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, "当前网络不可用，请检查你的网络设置");
        } else {
            String url = "https://admin.edu-cloud.example/ws/json/teawork/teaIntegralByMon?t=" + System.currentTimeMillis();
            PreferenceStore store = PreferenceStore.getInstance();
            String token = store.getString(this, "token");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("year", yearText.getText().toString().replace("年", ""));
            params.put("month", month);
            CommonUtils.startFrameAnimation(progressView);
            HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new SummaryCallback(this));
        }
    }

    /**
     * Shows 说明 in the right action-bar slot and routes its clicks to ExplainClickListener.
     */
    private void setupExplainButton() {
        rightContainer.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("说明");
        rightContainer.setOnClickListener(new ExplainClickListener(this));
    }

    /**
     * Creates the collections before initViews runs, so the requests started in setupRefresh find
     * them non-null. The balance is read from the stored userBase JSON, with an empty JSONObject
     * passed as fallback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupExplainButton();
        timer = new Timer();
        months = new ArrayList<Banner>();
        records = new ArrayList<PersonSummary>();
        monthSummaries = new HashMap<String, Banner>();
        PreferenceStore store = PreferenceStore.getInstance();
        String userBase = store.getString(this, "userBase");
        JSONObject jsonObject = JsonUtils.parseJsonObject(userBase, new JSONObject());
        totalPoints = JsonUtils.getString(jsonObject, "totalFertilityCurrency");
        year = Calendar.getInstance().get(Calendar.YEAR) + "年";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * rbGet restores the year label and reloads the summary for the current month value. rbPay
     * hides recordList, loads the spent rows with needClear true and shows 全部支出 in place of the
     * year. The year picker opens only while the spend radio is unchecked.
     */
    @Click({R.id.rbGet, R.id.rbPay, R.id.llSelectYear})
    void onOptionClick(View view) {
        switch (view.getId()) {
            case R.id.rbGet:
                monthIcon.setVisibility(View.VISIBLE);
                getTotalText.setVisibility(View.VISIBLE);
                yearText.setText(year);
                requestMonthly();
                break;

            case R.id.rbPay:
                recordList.setVisibility(View.INVISIBLE);
                requestRecords(true);
                monthIcon.setVisibility(View.INVISIBLE);
                getTotalText.setVisibility(View.GONE);
                yearText.setText("全部支出");
                break;

            case R.id.llSelectYear:
                if (!payRadio.isChecked()) {
                    PopupUtil.showYearPicker(this, view, new YearPickerCallback(this));

                }
                break;

            default:
                break;
        }
    }

    /**
     * Index into months of the selected month; starts at 0, the header.
     */
    private int selectedIndex;


    @ItemClick
    void onMonthClick(int position) {
        if (position != 0) {
            Banner lastItem = months.get(selectedIndex);
            lastItem.setClickable(false);
            Banner item = months.get(position);
            if (item.isVisible()) {
                item.setClickable(true);
                selectedIndex = position;
                handler.sendEmptyMessage(2);
                month = item.getTitle() + "";
                requestMonthly();
            }
        }
    }

    /**
     * Runs once the views are bound: checks the earned radio, fills the year and balance labels,
     * then starts refresh handling and both requests.
     */
    @AfterViews
    void initViews() {
        getRadio.setChecked(true);
        yearText.setText(year);
        pointsText.setText(totalPoints);
        setupRefresh();
    }
}
