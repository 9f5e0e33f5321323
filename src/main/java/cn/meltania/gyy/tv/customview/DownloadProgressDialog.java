/*
 * Alert dialog that shows a download's progress as a bar and a bold percentage, and switches to a
 * finished message with an install button at completion. Values set before onCreate inflates the
 * layout are kept in pending fields and replayed there. Each later change posts a message to
 * DownloadProgressHandler, which reads the bar back and redraws the text.
 */
package cn.meltania.gyy.tv.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.ScreenUtils;

import java.text.NumberFormat;

public class DownloadProgressDialog extends AlertDialog {

	NumberFormat percentFormat;
	ProgressBar progressBar;
	TextView percentText; // 下载进度数字
	TextView titleText;
	private TextView finishText; // 下载提示信息
	private Button cancelButton;
	private Button installButton;
	private boolean shown;
	private CharSequence pendingMessage;
	private int pendingProgress;
	private int pendingMax;
	private View.OnClickListener installListener;
	private View.OnClickListener cancelListener;
	/**
	 * Created with the dialog, so its messages run on the looper of the thread that constructed
	 * it.
	 */
	private Handler updateHandler = new DownloadProgressHandler(this);

	public DownloadProgressDialog(Context context) {
		super(context);
		initPercentFormat();
	}

	/**
	 * 初始化百分数格式
	 */
	private void initPercentFormat() {
		percentFormat = NumberFormat.getPercentInstance();
		// Shows whole percentages only, so 0.456 is shown as 46%.
		percentFormat.setMaximumFractionDigits(0);
	}

	private void requestUpdate() {
		updateHandler.sendEmptyMessage(0);
	}

	public void onProgressUpdate(int max) {

	}

	public void showFinished() {
		percentText.setVisibility(View.GONE);
		finishText.setVisibility(View.VISIBLE);
	}

	/**
	 * A null argument keeps the previous listener. Listeners only reach the buttons if they are
	 * set before onCreate, because that is where they are attached.
	 */
	public void setButtonListeners(View.OnClickListener install, View.OnClickListener cancel) {
		if (install != null) {
			this.installListener = install;
		}
		if (cancel != null) {
			this.cancelListener = cancel;
		}
	}

	public void showInstallButton(){
		installButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Before onCreate the bar is null, so the value is stored and replayed from onCreate.
	 */
	public void setMax(int max) {
		if (progressBar != null) {
			progressBar.setMax(max);
			requestUpdate();
		} else {
			pendingMax = max;
		}
	}

	/**
	 * Gated on shown, which is set in onStart, so any call made while the dialog is not started is
	 * stored as pending.
	 */
	public void setProgress(int progress) {
		if (shown) {
			progressBar.setProgress(progress);
			requestUpdate();
		} else {
			pendingProgress = progress;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Stretches the dialog to the full screen width.
		layoutParams.width = ScreenUtils.getScreenWidth(getContext());
		window.setAttributes(layoutParams);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		percentText = (TextView) findViewById(R.id.tvProgressPercent);
		finishText = (TextView)findViewById(R.id.tvProgressFinish);
		titleText = (TextView) findViewById(R.id.tvTipTitle);
		installButton = (Button) findViewById(R.id.dialog_install);
		if(installListener != null){
			installButton.setOnClickListener(installListener);
		}
		cancelButton = (Button) findViewById(R.id.dialog_cancle);
		if(cancelListener != null){
			cancelButton.setOnClickListener(cancelListener);
		}else {
			// Without a cancel listener, the cancel button just dismisses the dialog.
			cancelButton.setOnClickListener(new DismissClickListener(this));
		}
		requestUpdate();
		// Update the state if we are changed.
		if (pendingMessage != null) {
			setMessage(pendingMessage);
		}
		// Only positive pending values are replayed; a value of zero is not applied.
		if (pendingMax > 0) {
			setMax(pendingMax);
		}
		if (pendingProgress > 0) {
			setProgress(pendingProgress);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		shown = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		shown = false;
	}

	@Override
	public void setMessage(CharSequence message) {
		if (finishText != null) {
			finishText.setText(message);
		} else {
			pendingMessage = message;
		}
	}
}
