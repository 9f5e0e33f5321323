/*
 * Runs the full-screen photo pager. showPhotos installs a fragment pager over the list, wires page
 * changes and the like icon, then moves to the requested photo. currentIndex is the shared cursor:
 * showPhoto sets it on each page change, and both the like click and the like-count request read
 * the photo at it. Each photo map supplies "id", "selfAdmired" and "imageContent". The activity
 * must be a FragmentActivity, since showPhotos casts it to get the fragment manager.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册大图：翻页查看照片，点赞及赞数，长按保存
 */
class PhotoBigShowController {

	final Activity activity;
	private final View root;
	final ImageView likeIcon;
	final TextView likeCountView;
	/**
	 * Stays null until showPhotos runs, so showPhoto and loadPhoto must not be called before it.
	 */
	List<Map<String, String>> photoList;
	int currentIndex;

	PhotoBigShowController(Activity activity, View root, ImageActionCallback callback) {
		this.activity = activity;
		this.root = root;
		likeIcon = (ImageView) root.findViewById(R.id.ivLike);
		likeCountView = (TextView) root.findViewById(R.id.tvLike);
	}

	/** position 从1开始 */
	void showPhotos(int position, List list) {
		photoList = list;
		ViewPager pager = (ViewPager) root.findViewById(R.id.bigshow);
		pager.setAdapter(new ImagePagerAdapter(this,
				((FragmentActivity) activity).getSupportFragmentManager(), photoList));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				showPhoto(index);
			}
		});
		likeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A photo whose "selfAdmired" is already "1" sends nothing; otherwise the callback
				// gets this controller and the current photo's image address.
				if (!"1".equals(photoList.get(currentIndex).get("selfAdmired"))) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("photoId", photoList.get(currentIndex).get("id"));
					HttpHelper.REQUEST_OBJ.postWithToken("https://admin.example/ws/json/photo/photoAdmire",
							PreferenceStore.getInstance().getString(activity, "token"), params,
							new AdmireCallback(PhotoBigShowController.this, photoList.get(currentIndex).get("imageContent")));
				}
			}
		});
		// Turns the 1-based position into a clamped 0-based index: position 3 of 5 photos gives 2,
		// position 0 gives 0, and position 9 gives 4; the list must hold at least one photo.
		int index = Math.max(0, Math.min(position - 1, photoList.size() - 1));
		pager.setCurrentItem(index);
		// Called directly because moving to the page that is already current, such as index 0 on a
		// new adapter, does not fire onPageSelected, and the icon and count would otherwise stay
		// unset.
		showPhoto(index);
	}

	private void showPhoto(int index) {
		currentIndex = index;
		boolean admired = "1".equals(photoList.get(index).get("selfAdmired"));
		likeIcon.setImageResource(admired ? R.drawable.like_red : R.drawable.class_hearrt_white);
		// The tag records the same liked state as the icon, 1 or 0.
		likeIcon.setTag(admired ? 1 : 0);
		loadPhoto(photoList.get(index).get("imageContent"));
	}

	/** 取当前照片的赞数 */
	void loadPhoto(String url) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("photoId", photoList.get(currentIndex).get("id"));
		HttpHelper.REQUEST_OBJ.getWithToken("https://admin.example/ws/json/photo/admireCount",
				PreferenceStore.getInstance().getString(activity, "token"), params, new AdmireCountCallback(this));
	}

	void showSavePopup() {
		View layout = LayoutInflater.from(activity).inflate(R.layout.ppw_album_imgbigshow_save, null);
		PopupWindow popup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popup.setAnimationStyle(R.style.style_Dialog_show);
		popup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
		// The popup is shown before its buttons are wired; each listener gets this popup so it can
		// act on the same window.
		popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
		layout.findViewById(R.id.saveimg_save).setOnClickListener(new SaveImageClickListener(this, activity, popup));
		layout.findViewById(R.id.saveimg_cancel).setOnClickListener(new DismissClickListener(this, popup));
	}
}
