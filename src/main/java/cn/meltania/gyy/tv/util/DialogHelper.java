/*
 * Builds and shows the app's dialogs on the style_Dialog theme and keeps the open ones in static
 * fields that the listener classes read when clicked. commonDialog holds whichever tip, confirm,
 * result, score or photo dialog was shown last, dateDialog holds the current date picker, and
 * progressDialog holds the loading dialog. The date pickers pass their choice through selectedDate
 * and selectedTime: change listeners write them, and submit listeners copy them into the target
 * text view. Showing a new dialog of a kind replaces its field, so a listener acts on the latest
 * dialog, not necessarily the one it was attached to.
 */
package cn.meltania.gyy.tv.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.meltania.gyy.tv.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 对话框统一封装
 */
public class DialogHelper {

	/**
	 * Only showProgressDialog and dismissProgressDialog touch this field; it is null when no
	 * progress dialog is tracked.
	 */
	private static Dialog progressDialog;

	/**
	 * Read by the date listeners at click time; showDatePicker dismisses a still-showing one
	 * first, while showDatePickerWithLimit just replaces the reference.
	 */
	static Dialog dateDialog;

	/**
	 * Set by showDialogWindow, showTipDialog and showAddPhotoDialog; dismissDialog clears it to
	 * null.
	 */
	static Dialog commonDialog;

	/**
	 * Date text shared between the pickers and the submit listeners; because the field is static,
	 * it keeps its value from one dialog to the next.
	 */
	static String selectedDate = "";

	/**
	 * HH:mm text written by TimeChangedListener and read by DateTimeSubmitListener.
	 */
	static String selectedTime = "";
	
	/**
	 * Normalised date-time text used to seed showDatePicker's initial date and time.
	 */
	private static String dateTime = "";

	/**
	 * 显示基于Dialog的窗体，该层不负责dialog的消失
	 */
	private static Window showDialogWindow(Context context, int layoutId) {
		// Replaces commonDialog so that the close and cancel listeners reach this dialog.
		commonDialog = new Dialog(context, R.style.style_Dialog);
		// The dialog is shown first and then given its content and sizing, in the same order as
		// the other builders in this class.
		commonDialog.show();
		commonDialog.setContentView(layoutId);
		commonDialog.setCanceledOnTouchOutside(false);
		Window window = commonDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is 80 percent of the screen width, truncated to an int: a 1920-pixel-wide screen
		// gives 1536.
		lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8); // 设置宽度
		window.setAttributes(lp);
		return window;
	}

	/**
	 * Dismisses and forgets the progress dialog; any exception from dismiss is caught and ignored,
	 * and the field is then left as it was.
	 */
	public static void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * 显示日期时间选择框
	 */
	public static void showDatePicker(Activity context, TextView textView) {
		// Closes an earlier picker that is still on screen, so only one date dialog stays tracked.
		if (dateDialog != null && dateDialog.isShowing()) {
			dateDialog.dismiss();
		}
		// Seeds the picker from the text view. Text with a space after its first character, as
		// DateTimeSubmitListener writes it, is split into a date part and a time part; otherwise
		// selectedTime keeps its previous value.
		selectedDate = textView.getText().toString();
		if (selectedDate != null && selectedDate.indexOf(" ") > 0) {
			selectedTime = selectedDate.split(" ")[1];
			selectedDate = selectedDate.split(" ")[0];
		}
		dateDialog = new Dialog(context, R.style.style_Dialog);
		final Calendar calendar = Calendar.getInstance();
		dateDialog.setCanceledOnTouchOutside(true);
		dateDialog.show();

		Window window = dateDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		window.setContentView(R.layout.dialog_time_pick);
		DatePicker datePick = (DatePicker) window.findViewById(R.id.date_pick);
		TimePicker timePick = (TimePicker) window.findViewById(R.id.time_pick);
		((TimePicker) window.findViewById(R.id.time_pick))
				.setVisibility(View.VISIBLE);
		// 设置初始日期
		Calendar indicateDate = Calendar.getInstance();
		// Chinese year, month and day markers become dashes, and hour, minute and second markers
		// become colons, giving text for the yyyy-MM-dd HH:mm pattern.
		if (!StringUtils.isEmpty(selectedDate)) {
			dateTime = selectedDate.replace("年", "-").replace("月", "-")
					.replace("日", "");
			if (!StringUtils.isEmpty(selectedTime)) {
				dateTime += " "
						+ selectedTime.replace("时", ":").replace("分", ":")
								.replace("秒", "");
			}
			dateTime = StringUtils.truncate(dateTime, 17, "");
			indicateDate.setTime(StringUtils.parseDate(dateTime,
					"yyyy-MM-dd HH:mm"));
		} else {
			// Empty text starts at the current moment, and selectedDate and selectedTime are
			// filled from it so that a submit without changes still writes a value.
			Date nowDate = new Date();
			indicateDate.setTime(nowDate);
			dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
					.format(nowDate);
			selectedTime = dateTime.split(" ")[1];
			selectedDate = dateTime.split(" ")[0];
		}
		// The date and time listeners share this local Calendar and also update selectedDate and
		// selectedTime on each change.
		datePick.init(indicateDate.get(Calendar.YEAR),
				indicateDate.get(Calendar.MONTH),
				indicateDate.get(Calendar.DAY_OF_MONTH),
				new DateChangedListener(calendar));
		timePick.setIs24HourView(true); // 设置时间制式
		timePick.setOnTimeChangedListener(new TimeChangedListener(calendar));

		timePick.setCurrentHour(indicateDate.get(Calendar.HOUR_OF_DAY));
		timePick.setCurrentMinute(indicateDate.get(Calendar.MINUTE));

		// 取消按键相应
		window.findViewById(R.id.date_pick_canle).setOnClickListener(
				new DateDismissListener());

		// 确定按键相应
		window.findViewById(R.id.date_pick_submit).setOnClickListener(
				new DateTimeSubmitListener(textView));
	}

	/**
	 * 显示特定日期的日期选择框
	 * 
	 * @param limit
	 *            日期的限制，>0以前的日期不可以选择，<0以后的日期不可以选择
	 */
	public static void showDatePickerWithLimit(Activity context,
			TextView textView, int year, int monthOfYear, int dayOd, int limit) {

		// Today as yyyyMMdd, captured once and handed to DatePickerLimitListener for every later
		// check.
		String now = DateUtils.formatDate(System.currentTimeMillis(),
				"yyyyMMdd");

		selectedDate = "";
		StringBuilder dateBuilder = new StringBuilder();
		dateBuilder.append(year).append("-");
		// monthOfYear is zero-based, so a value below 9 means months 1 to 9, which get a leading
		// zero; index 8 gives 09.
		if (monthOfYear < 9) {
			dateBuilder.append("0").append(monthOfYear + 1);
		} else {
			dateBuilder.append(monthOfYear + 1);
		}

		dateBuilder.append("-");
		if (dayOd < 10) {
			dateBuilder.append("0").append(dayOd);
		} else {
			dateBuilder.append(dayOd);
		}
		// The initial date is stored without a limit check; only later changes pass through
		// DatePickerLimitListener.
		selectedDate = dateBuilder.toString();

		dateDialog = new Dialog(context, R.style.style_Dialog);
		final Calendar calendar = Calendar.getInstance();
		dateDialog.setCanceledOnTouchOutside(true);
		dateDialog.show();

		Window window = dateDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		window.setContentView(R.layout.dialog_time_pick);
		DatePicker datePick = (DatePicker) window.findViewById(R.id.date_pick);

		datePick.init(year, monthOfYear, dayOd, new DatePickerLimitListener(
				limit, now, context, calendar));

		// 取消按键相应
		window.findViewById(R.id.date_pick_canle).setOnClickListener(
				new DateCancelListener());

		// 确定按键相应
		window.findViewById(R.id.date_pick_submit).setOnClickListener(
				new DateSubmitListener(textView));
	}

	/**
	 * 提示框，使用默认的取消按钮监听逻辑（选择框消失）
	 */
	public static void showTipDialog(Activity context, String title,
			String content, String ok_text, String cancle_text,
			OnClickListener submit_listener) {
		// Passes a null cancel listener, so the default TipCancelListener is attached.
		showTipDialog(context, title, content, ok_text, cancle_text,
				submit_listener, null);
	}

	/**
	 * 提示框，可指定取消按钮的监听逻辑，为null时使用默认逻辑（选择框消失）
	 */
	public static void showTipDialog(Activity context, String title,
			String content, String ok_text, String cancle_text,
			OnClickListener submit_listener, OnClickListener cancel_listener) {
		// The key listener closes the dialog on back; other keys reach its buttons.
		commonDialog = new Dialog(context, R.style.style_Dialog);
		commonDialog.setOnKeyListener(new TipKeyListener());
		commonDialog.setCanceledOnTouchOutside(true);
		commonDialog.show();
		Window window = commonDialog.getWindow();
		window.setContentView(R.layout.dialog_tip);
		window.setGravity(Gravity.CENTER_VERTICAL);

		// ok button
		Button ok_btn = (Button) window.findViewById(R.id.dialog_save);
		// Empty texts keep the button labels from the dialog_tip layout.
		if (!StringUtils.isEmpty(ok_text)) {
			ok_btn.setText(ok_text);
		}
		ok_btn.setOnClickListener(submit_listener);
		// cancle button
		Button cancle_btn = (Button) window.findViewById(R.id.dialog_cancle);
		if (!StringUtils.isEmpty(cancle_text)) {
			cancle_btn.setText(cancle_text);
		}

		// TipCancelListener dismisses commonDialog at click time rather than this particular
		// dialog.
		if (cancel_listener != null) {
			cancle_btn.setOnClickListener(cancel_listener);
		} else {
			cancle_btn.setOnClickListener(new TipCancelListener());
		}

		// set content
		((TextView) window.findViewById(R.id.tvTipTitle)).setText(title);
		((TextView) window.findViewById(R.id.tvTipContent)).setText(content);
		Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams lp = commonDialog.getWindow()
				.getAttributes();
		// The dialog takes the full screen width, unlike the 80 percent that showDialogWindow
		// uses.
		lp.width = LayoutParams.MATCH_PARENT; // 设置宽度
		window.setAttributes(lp);
	}

	/**
	 * 显示一个底部的对话框，由用户选择添加图片的方式
	 * 
	 * @param action
	 *            当选择从相册中获取图片时，ImgFolderSelectActivity识别意图
	 */
	public static void showAddPhotoDialog(final Activity context,
			final String action, final boolean isLimited, final int maxCount) {
		// Replaces commonDialog. The cancel button closes the dialog through dismissDialog. The
		// two photo buttons also close it through dismissDialog, unless the image cap is hit, in
		// which case they show a toast and leave it open.
		commonDialog = new Dialog(context, R.style.style_Dialog);
		commonDialog.setCanceledOnTouchOutside(true);
		commonDialog.show();
		Window window = commonDialog.getWindow();
		window.setContentView(R.layout.dialog_add_photo);
		// Anchored at the bottom at full width, with the style_Dialog_show animation.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.style_Dialog_show);
		Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams lp = commonDialog.getWindow()
				.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT; // 设置宽度
		window.setAttributes(lp);

		// 取消
		window.findViewById(R.id.btn_cancle).setOnClickListener(
				new CloseDialogListener());
		// 拍照
		window.findViewById(R.id.btn_take_photo).setOnClickListener(
				new TakePhotoListener(isLimited, maxCount, context));
		// 从相册中获取
		window.findViewById(R.id.btn_pick_photo).setOnClickListener(
				new PickPhotoListener(isLimited, maxCount, context, action));
	}

	/**
	 * 显示请求数据的提示框
	 */
	public static void showProgressDialog(Context context, String msg) {
		try {
			// Any earlier progress dialog is dismissed first, so at most one is tracked.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			progressDialog = new Dialog(context, R.style.style_Dialog);
			// ProgressKeyListener consumes every key and dismisses the dialog on back; touches
			// outside the dialog do nothing.
			progressDialog.setOnKeyListener(new ProgressKeyListener());
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			Window window = progressDialog.getWindow();
			window.setContentView(R.layout.dialog_progress_bar);
			// An empty message hides the text view instead of showing blank text.
			if (!StringUtils.isEmpty(msg)) {
				((TextView) window
						.findViewById(R.id.progress_bar_dlg_content))
						.setText(msg);
			} else {
				((TextView) window
						.findViewById(R.id.progress_bar_dlg_content))
						.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Exceptions while building the dialog are printed, not rethrown.
			e.printStackTrace();
		}
	}

	/**
	 * 结果提示对话框，只有确定按钮
	 */
	public static void showResultDialog(Context context, String title,
			String msg, OnClickListener okBtnHandler) {
		// There is no cancel handler here: outside touches do not close this dialog, so it closes
		// through okBtnHandler or a call to dismissDialog.
		Window window = showDialogWindow(context, R.layout.dlg_result);
		TextView tvTitle = (TextView) window.findViewById(R.id.tvDlgTitle);
		TextView tvDes = (TextView) window.findViewById(R.id.tvDlgDes);
		TextView tvBtnOK = (TextView) window.findViewById(R.id.tvDlgOk);

		tvTitle.setText(title);
		tvDes.setText(msg);
		tvBtnOK.setOnClickListener(okBtnHandler);
	}

	/**
	 * 确认提示框，有取消按钮和确定按钮，使用默认的取消按钮监听提示框消失逻辑
	 */
	public static void showConfirmDialog(Context context, String title,
			String msg, String okTxt, OnClickListener okBtnHandler) {
		Window window = showDialogWindow(context, R.layout.dlg_confirm);
		TextView tvTitle = (TextView) window.findViewById(R.id.tvDlgTitle);
		TextView tvDes = (TextView) window.findViewById(R.id.tvDlgDes);
		TextView tvBtnOK = (TextView) window.findViewById(R.id.tvDlgOk);
		TextView tvBtnCancel = (TextView) window
				.findViewById(R.id.tvDlgCancel);

		tvTitle.setText(title);
		tvDes.setText(msg);
		tvBtnOK.setText(okTxt);
		tvBtnOK.setOnClickListener(okBtnHandler);
		// CommonCancelListener cancels commonDialog, so this confirm dialog must still be the
		// latest common dialog when the button is clicked.
		tvBtnCancel.setOnClickListener(new CommonCancelListener());
	}

	/**
	 * 关闭由该类管理的通用Dialog，进度框不适用
	 */
	public static void dismissDialog() {
		// A null field is skipped; either way the field ends up null.
		if (commonDialog != null) {
			commonDialog.dismiss();
		}
		commonDialog = null;
	}

	/**
	 * 积分不足的提示弹出框
	 */
	public static void showScoreLackDialog(Context context, String title,
			String msg, OnClickListener okBtnHandler) {
		Window window = showDialogWindow(context, R.layout.dlg_score_lack);
		TextView tvTitle = (TextView) window.findViewById(R.id.tvDlgTitle);
		TextView tvDes = (TextView) window.findViewById(R.id.tvDlgDes);
		TextView tvBtnOK = (TextView) window.findViewById(R.id.tvDlgOk);
		TextView tvDlgHowToIncrease = (TextView) window
				.findViewById(R.id.tvDlgHowToIncreaseScore);

		tvTitle.setText(title);
		tvDes.setText(msg);
		// Here the OK button only cancels the dialog; okBtnHandler goes to the how-to-increase
		// link instead.
		tvBtnOK.setOnClickListener(new ScoreLackCancelListener());
		tvDlgHowToIncrease.setOnClickListener(okBtnHandler);
	}
}
