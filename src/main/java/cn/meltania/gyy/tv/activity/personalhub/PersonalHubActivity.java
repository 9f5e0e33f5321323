/*
 * Shows the user's personal hub: name, avatar, role and school text, level, points, and a badge
 * for unexchanged prizes, plus rows that open the related screens. initViews looks up the parts of
 * each row and fills the text that is read once from PreferenceStore and ChatState. onResume
 * refreshes points, name and avatar and requests the unexchanged count each time the screen comes
 * back. The count arrives through UnExchangeCountCallback, which posts it to
 * UnExchangeCountHandler. That handler writes badgeText, so initViews must have run before any
 * reply lands.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.more.scoremall.ScoreMallMainActivity_;
import cn.meltania.gyy.tv.activity.setting.mystow.MyStowActivity;
import cn.meltania.gyy.tv.activity.setting.personalinfo.PersonalInfoActivity_;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.cache.ChatState;
import cn.meltania.gyy.tv.module.dto.KeyValue;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.personal.view.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_personal_hub)
public class PersonalHubActivity extends BaseActionBarActivity implements View.OnClickListener {
	
	//页面控件
	@ViewById RoundedImageView avatarView;
	@ViewById TextView userNameText,levelText,schoolText;
	@ViewById View teaInfoItem,levelItem,scoreItem,scoreMallItem,prizeItem,stowItem;
	/**
	 * These are not bound by annotation. initViews takes them from the description views inside
	 * the score and prize rows, and onResume and UnExchangeCountHandler write to them afterwards.
	 */
	TextView scoreText,badgeText;
	/**
	 * Receives the unexchanged-prize count from UnExchangeCountCallback as message 0 and updates
	 * badgeText with it.
	 */
	Handler handler = new UnExchangeCountHandler(this);
	
	//事件处理
	private void openPersonalInfo() {
		startActivity(new Intent(this, PersonalInfoActivity_.class));
	}
	private void openLevel() {
		startActivity(new Intent(this, LevelActivity_.class));
	}
	private void openScoreDetails() {
		startActivity(new Intent(this, ScoreDetailsActivity_.class));
	}
	private void openScoreMall() {
		startActivity(new Intent(this, ScoreMallMainActivity_.class));
	}
	private void openMyPrize() {
		startActivity(new Intent(this, MyPrizeActivity_.class));
	}
	private void openMyStow() {
		startActivity(new Intent(this, MyStowActivity.class));
	}
	
	//更新UI控件
	private void showSettingEntry() {
		// Turns the right-hand action-bar container and icon from the base class into a settings
		// entry; clicks on it go to SettingClickListener.
		rightContainer.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.ic_set_character);
		rightContainer.setOnClickListener(new SettingClickListener(this));
	}
	
	//数据请求操作
	private void loadUnExchangedCount() {
		// With no network the request is skipped after a toast, so the badge keeps whatever it
		// showed before.
		if (!CommonUtils.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u8bbe\u7f6e");
			return;
		}
		// The current time is appended as the t parameter, so each request URL differs from the
		// last one.
		String requestUrl = "https://jf.points-mall.example/jfws/json/mallitg/countUnExchangeCmdty?t="+System.currentTimeMillis();
		String token = PreferenceStore.getInstance().getString(this, "token");
		Map<String, String> params = new HashMap<String, String>();
		// Sends an empty parameter map together with the stored token; the reply is handled by
		// UnExchangeCountCallback.
		HttpHelper.REQUEST_OBJ.getWithToken(requestUrl, token, params, new UnExchangeCountCallback(this));
	}
	
	//初始化页面
	@AfterViews void initViews() {
		showSettingEntry();
		
		// Each row is an included item layout that shares the ids ivItemLeft, ivItemDiver,
		// tvItemName and tvItemDes, so each part is looked up inside its own row view rather than
		// in the activity.
		ImageView levelItemIcon = (ImageView) levelItem.findViewById(R.id.ivItemLeft);
		ImageView scoreItemIcon = (ImageView) scoreItem.findViewById(R.id.ivItemLeft);
		ImageView scoreMallItemIcon = (ImageView) scoreMallItem.findViewById(R.id.ivItemLeft);
		ImageView prizeItemIcon = (ImageView) prizeItem.findViewById(R.id.ivItemLeft);
		ImageView stowItemIcon = (ImageView) stowItem.findViewById(R.id.ivItemLeft);
		
		ImageView scoreItemDiver = (ImageView) scoreItem.findViewById(R.id.ivItemDiver);
		ImageView scoreMallItemDiver = (ImageView) scoreMallItem.findViewById(R.id.ivItemDiver);
		
		TextView levelItemTitle = (TextView) levelItem.findViewById(R.id.tvItemName);
		TextView scoreItemTitle = (TextView) scoreItem.findViewById(R.id.tvItemName);
		TextView scoreMallItemTitle = (TextView) scoreMallItem.findViewById(R.id.tvItemName);
		TextView prizeItemTitle = (TextView) prizeItem.findViewById(R.id.tvItemName);
		TextView stowItemTitle = (TextView) stowItem.findViewById(R.id.tvItemName);
		
		TextView levelItemDes = (TextView) levelItem.findViewById(R.id.tvItemDes);
		scoreText = (TextView) scoreItem.findViewById(R.id.tvItemDes);
		//我的奖品的未兑换数量提示
		badgeText = (TextView) prizeItem.findViewById(R.id.tvItemDes);
		
		//点击事件的设置
		teaInfoItem.setOnClickListener(this);
		levelItem.setOnClickListener(this);
		scoreItem.setOnClickListener(this);
		scoreMallItem.setOnClickListener(this);
		prizeItem.setOnClickListener(this);
		stowItem.setOnClickListener(this);
		
		// The level and badge descriptions become rounded labels with white text, while the points
		// text only gets a different text color.
		levelItemDes.setBackgroundResource(R.drawable.shape_yellowdeep_corner);
		levelItemDes.setTextColor(getResources().getColor(R.color.white));
		scoreText.setTextColor(getResources().getColor(R.color.green_btnNoClick));
		//我的奖品的未兑换数量提示
		badgeText.setBackgroundResource(R.drawable.shape_yellowdeep_corner);
		badgeText.setTextColor(getResources().getColor(R.color.white));
		
		levelItemDes.setVisibility(View.VISIBLE);
		scoreText.setVisibility(View.VISIBLE);
		scoreItemDiver.setVisibility(View.VISIBLE);
		scoreMallItemDiver.setVisibility(View.VISIBLE);
		
		String schoolShortName = PreferenceStore.getInstance().getString(this, "schoolShortName");
		String className = PreferenceStore.getInstance().getString(this, "className");
		
		String userBaseString = PreferenceStore.getInstance().getString(this, "userBase");
		// userBase holds the user's profile as JSON text; levelName is read from it and is shown
		// only when it is non-null.
		JSONObject userBase = JsonUtils.parseJsonObject(userBaseString, new JSONObject());
		String levelName = JsonUtils.getString(userBase, "levelName");
		
		// The role text starts as a placeholder and takes the key of the first class subject when
		// ChatState has any. If that key is empty, it falls back to a second placeholder. For
		// example, a first subject keyed Math gives the role text Math inside full-width brackets.
		String occupation = "无";
		if(ChatState.classSubjects.size()>0) {
			occupation = ((KeyValue) ChatState.classSubjects.get(0)).getKey();
		}
		if (StringUtils.isEmpty(occupation)) {
			occupation = "未录入";
		}
		
		StringBuilder userLevel =new StringBuilder();
		StringBuilder userSchool =new StringBuilder();
		userLevel.append("（").append(occupation).append("）");
		// The school line joins the short school name and the class name with a full-width comma.
		// If either stored value is null, StringBuilder appends the word null in its place.
		userSchool.append(schoolShortName).append("，").append(className);
		
		if (null != userLevel) {
			levelText.setText(userLevel);
		}
		if (null != userSchool) {
			schoolText.setText(userSchool);
		}
		
		//设置页面图标
		levelItemIcon.setImageResource(R.drawable.ic_set_mylevel);
		scoreItemIcon.setImageResource(R.drawable.ic_set_myscore);
		scoreMallItemIcon.setImageResource(R.drawable.ic_set_scoremall);
		prizeItemIcon.setImageResource(R.drawable.ic_set_myprize);
		stowItemIcon.setImageResource(R.drawable.ic_set_mystow);
		//设置文本描述
		levelItemTitle.setText(getResources().getString(R.string.myScore_myLevel));
		scoreItemTitle.setText(getResources().getString(R.string.setting_myScore));
		scoreMallItemTitle.setText(getResources().getString(R.string.more_scoreMall));
		prizeItemTitle.setText(getResources().getString(R.string.personalHub_myPrize));
		stowItemTitle.setText(getResources().getString(R.string.setting_myStow));
		//设置级别
		if (null != levelName) {
			levelItemDes.setText(levelName);
		}
		// The badge starts empty; UnExchangeCountHandler fills it or hides it once the count
		// arrives.
		badgeText.setText("");
	}

	//处理点击事件
	@Override public void onClick(View view) {
		// The clicked row's view id picks the screen to open; any other id is ignored.
		switch (view.getId()) {
		case R.id.vTeaInfo:
			openPersonalInfo();
			break;
		case R.id.vLevel:
			openLevel();
			break;
		case R.id.vScore:
			openScoreDetails();
			break;
		case R.id.vScoreMall:
			openScoreMall();
			break;
		case R.id.vPrize:
			openMyPrize();
			break;
		case R.id.vStow:
			openMyStow();
			break;
		default:
			break;
		}
	}
	
	//处理更新业务逻辑
	@Override protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the prize or mall screens requests a fresh
		// count.
		loadUnExchangedCount();
		//更新当前积分
		String userBaseString = PreferenceStore.getInstance().getString(getApplicationContext(), "userBase");
		JSONObject userBase = JsonUtils.parseJsonObject(userBaseString, new JSONObject());
		String totalFertilityCurrency = JsonUtils.getString(userBase, "totalFertilityCurrency");
		if (null != totalFertilityCurrency) {
			scoreText.setText(totalFertilityCurrency);
		}
		//更新用户名
		String userName = PreferenceStore.getInstance().getString(this, "userName");
		if (userName != null) {
			userNameText.setText(userName);
		}
		//更新用户头像
		String avatarUrl = PreferenceStore.getInstance().getString(this, "userAvatarUrl");
		// The stored avatar URL is loaded into the rounded avatar view using the teacher avatar
		// display options.
		ImageLoaderHelper.displayImage(avatarUrl, avatarView, ImageLoaderHelper.teacherAvatarOptions);
	}
	
	
	
}
