/*
 * Shows the user's experience value, rank and level list, all read from PreferenceStore. initViews
 * queues a what-1 message, and MyLevelHandler then calls loadExpInfo. loadExpInfo fills the texts
 * and calls computeLevel, which marks the current level in currentLevel and writes each "diffExp"
 * into the rules. It then posts them as a what-0 message, and the handler binds them to levelList
 * through ScoreLevelAdapter.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.personalhub.adapter.ScoreLevelAdapter;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的等级
 * 
 */
@EActivity(R.layout.activity_mylevel)
public class MyLevelActivity extends BaseActionBarActivity {

	@ViewById
	ScrollView scrollView;
	@ViewById
	LinearLayout container;
	@ViewById
	TextView rankText, expText, preTeaText;
	@ViewById
	ListView levelList;

	/**
	 * Set by loadExpInfo and never left empty there, because an empty value becomes "0".
	 */
	private String expValue = "";
	/**
	 * -1 means no level has matched yet. MyLevelHandler reads this value when it creates the
	 * adapter.
	 */
	int currentLevel = -1;
	/**
	 * Takes what 1 to load the info and what 0 to show the level rules.
	 */
	private Handler levelHandler = new MyLevelHandler(this);
	/**
	 * Created once by MyLevelHandler on the first what-0 message. Later messages only notify it.
	 */
	ScoreLevelAdapter levelAdapter;

	/**
	 * 找到当前经验值所处的等级，并计算下一等级所差经验值
	 */
	private void computeLevel(JSONArray levelRules) {
		// expValue and every rule's "experienceValue" must be decimal integers, because
		// Integer.valueOf throws NumberFormatException otherwise.
		if (!StringUtils.isEmpty(expValue)) {
			int exp = Integer.valueOf(expValue);
			int lastMinExp, minExp;
			for (int i = 0; i < levelRules.length(); i++) {
				if (i == 0) {
					// Level 0 starts at 0. Level i starts one above rule i-1's experienceValue, so
					// level i covers values up to and including its own experienceValue.
					lastMinExp = 0;
				} else {
					lastMinExp = Integer.valueOf(JsonUtils.getString(
							JsonUtils.getJsonObjectAt(levelRules, i - 1),
							"experienceValue")) + 1;
				}
				minExp = Integer.valueOf(JsonUtils.getString(
						JsonUtils.getJsonObjectAt(levelRules, i),
						"experienceValue")) + 1;
				// Thresholds 100 and 300 give level 0 the range 0..100 and level 1 the range
				// 101..300. With exp 150, pass 0 fails (150 >= 101), and pass 1 matches (101 <=
				// 150 < 301), so currentLevel becomes 1.
				if (i == 0 && (exp >= 0 && exp < minExp)) {
					currentLevel = i;
				} else if (i > 0
						&& (exp >= lastMinExp && exp < minExp)) {
					currentLevel = i;
				} else if (currentLevel < 0 && i == levelRules.length() - 1
						&& exp >= minExp) {
					currentLevel = i;
				}
				// From the matched pass on, each pass stores in rule i+1 the gap minExp - exp.
				// With thresholds 100 and 300 and exp 50, rule 1 gets diffExp 51.
				if (currentLevel >= 0) {
					// 计算差距
					JSONObject jsonLevel = JsonUtils.getJsonObjectAt(
							levelRules, i + 1);
					JsonUtils.putSafely(jsonLevel, "diffExp", String.valueOf(minExp - exp));
					// The handler is only told on the last pass, and only once a level has
					// matched. An exp above every level counts as the highest level. If the rules
					// are empty, nothing is sent.
					if (i == levelRules.length() - 1) {
						levelHandler.sendMessage(levelHandler.obtainMessage(0, levelRules));
					}
				}
			}
		}
	}

	/**
	 * Reads "userBase" twice for the experience value and the rank. Empty values are shown as "0",
	 * and an empty "expPreTeaName" hides preTeaText.
	 */
	final void loadExpInfo() {
		String preTeaName = PreferenceStore.getInstance().getString(this,
				"expPreTeaName");
		expValue = JsonUtils.getString(
				JsonUtils.parseJsonObject(PreferenceStore.getInstance()
						.getString(this, "userBase"), new JSONObject()),
				"experienceValue");
		String ranking = JsonUtils.getString(
				JsonUtils.parseJsonObject(PreferenceStore.getInstance()
						.getString(this, "userBase"), new JSONObject()),
				"experienceShoRank");
		if (StringUtils.isEmpty(expValue)) {
			expValue = "0";
		}
		if (StringUtils.isEmpty(ranking)) {
			ranking = "0";
		}
		if (StringUtils.isEmpty(preTeaName)) {
			preTeaText.setVisibility(View.GONE);
		} else {
			preTeaText.setText(preTeaName + "比你领先一名");
		}
		rankText.setText(ranking);
		expText.setText("经验值：" + expValue);
		// "scoreRule" falls back to an empty array. With no rules the loop never runs, nothing is
		// posted, and levelList gets no adapter.
		computeLevel(JsonUtils.parseJsonArray(PreferenceStore.getInstance()
				.getString(this, "scoreRule"), new JSONArray()));
	}

	// 设置右侧按钮
	private void setupExplainButton() {
		// Shows the right action-bar slot as a "说明" button that opens the level explanation.
		rightContainer.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("说明");
		rightContainer.setOnClickListener(new LevelExplainClickListener(this));
	}
	
	/**
	 * The id is checked again, so a view with another id does nothing.
	 */
	@Click(R.id.llExpRank)
	void onExpRankClick(View v) {
		switch (v.getId()) {
	    case R.id.llExpRank:
	    	startActivity(new Intent(this, ExpRankActivity_.class));
			break;
		}
	}

	@AfterViews
	void initViews() {
		// The message is queued, so loadExpInfo runs only after initViews, including
		// setupExplainButton, has returned.
		levelHandler.sendEmptyMessage(1);
		setupExplainButton();
	}
}
