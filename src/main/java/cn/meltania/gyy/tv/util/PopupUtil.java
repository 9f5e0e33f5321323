/*
 * Builds and shows popup windows from layout resources: an evaluation-object grid, a save-image
 * sheet and a year picker. Every show method stores its window in the shared static popupWindow,
 * which dismissPopup closes, so only the most recently shown popup can be dismissed through it.
 * The cancel and save-image listeners in this package call dismissPopup after acting, and calling
 * it before any popup has been shown throws a NullPointerException.
 */
package cn.meltania.gyy.tv.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.common.adapters.RollCallAdapter;
import cn.meltania.gyy.tv.callback.text.StringCallback;
import cn.meltania.gyy.tv.customview.NoScrollGridView;

import java.util.Calendar;
import java.util.List;

public class PopupUtil {
	/**
	 * A new show replaces this reference without dismissing the previously shown popup.
	 */
	static PopupWindow popupWindow;
	public static void dismissPopup() {
		popupWindow.dismiss();
	}
	/**
	 * Shows a full-screen grid bound to the caller's adapter below view v; the Done button and
	 * grid item clicks go to the caller's listeners, while Select All goes to
	 * SelectAllClickListener on the same adapter.
	 */
	public static void showEvaluateObjectPopup(Activity activity,View.OnClickListener clickListener,AdapterView.OnItemClickListener itemClickListener,RollCallAdapter adapter,View v) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
		View popupWindowLayout = mLayoutInflater.inflate(
				R.layout.ppw_evaluatestu_selectevaluateobject, null);
		ScrollView projectScrollview = (ScrollView) popupWindowLayout.findViewById(R.id.sv);
		Button projectSelectAll = (Button) popupWindowLayout.findViewById(R.id.project_selectall);
		Button projectDone = (Button) popupWindowLayout.findViewById(R.id.project_done);
		NoScrollGridView projectGrid = (NoScrollGridView) popupWindowLayout.findViewById(R.id.project_grid);
		projectGrid.setAdapter(adapter);
		// Resets the scroll position to the top before the popup appears.
		projectScrollview.smoothScrollTo(0, 0);
		projectDone.setOnClickListener(clickListener);
		projectGrid.setOnItemClickListener(itemClickListener);
		projectSelectAll.setOnClickListener(new SelectAllClickListener(adapter));
		// The popup is focusable, and with the non-null background set next, outside touches and
		// the back key can close it.
		popupWindow = new PopupWindow(popupWindowLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setAnimationStyle(R.style.style_Dialog_show);
		popupWindow.showAsDropDown(v);
	}
	/**
	 * Shows a bottom sheet whose save button saves imageList[position], where each entry must be a
	 * map holding a "path" key, and whose cancel button closes the sheet.
	 */
	public static void showSaveImagePopup(Activity activity, View parentView,final List imageList, final int position) {
		// The application context is passed on for the copy and the media-scan broadcast.
		final Context appContext = activity.getApplicationContext();
		LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
		View saveImagePopupWindowLayout = mLayoutInflater.inflate(R.layout.ppw_album_imgbigshow_save, null);
		Button saveImageSaveBtn = (Button) saveImagePopupWindowLayout.findViewById(R.id.saveimg_save);
		Button saveImageCancelBtn = (Button) saveImagePopupWindowLayout.findViewById(R.id.saveimg_cancel);
		popupWindow = new PopupWindow(saveImagePopupWindowLayout,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.style_Dialog_show);
		popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		saveImageSaveBtn.setOnClickListener(new SaveImageClickListener(imageList,position,activity,appContext));
		// Attaching listeners after showing still works, because clicks are delivered later on the
		// UI thread.
		saveImageCancelBtn.setOnClickListener(new CancelClickListener());
	}
	/**
	 * Lists every year from 2015 through the current year, each followed by 年, in a bottom popup
	 * 30% of the screen tall, and passes the tapped label to the callback.
	 */
	public static void showYearPicker(final Context context, View parentView,final StringCallback callback){
		View yearPickerPopView = LayoutInflater.from(context).inflate(R.layout.ppw_year_select, null);
		ListView lvYears = (ListView) yearPickerPopView.findViewById(R.id.lvYears);
		Calendar cal=Calendar.getInstance();
    	int cy=cal.get(Calendar.YEAR);
    	int start=2015;
    	// end counts the years after the start, so the array holds end+1 labels, including both
    	// the start year and the current year.
    	int end=cy-start;
    	final String[] years=new String[end+1];
    	for(int i=0;i<=end;i++){
    		years[i]=String.valueOf(start+i)+"年";
    	}
    	ArrayAdapter<String> adapter=new ArrayAdapter<String>(context, R.layout.adi_year, R.id.tvItemYear, years);
    	lvYears.setAdapter(adapter);
    	// The screen height is scaled by 0.3 and truncated to whole pixels.
    	int height = (int) (ScreenUtils.getScreenHeight(context)*0.3);
    	popupWindow=new PopupWindow(yearPickerPopView,LayoutParams.MATCH_PARENT,height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.style_Dialog_show);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        // The year listener does not dismiss the popup, and the callback receives the label with
        // its suffix, not a number.
        lvYears.setOnItemClickListener(new YearItemClickListener(callback, years));
	}
}
