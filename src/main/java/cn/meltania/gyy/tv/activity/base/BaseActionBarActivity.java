/*
 * Base activity that replaces the support action bar with an inflated custom layout, keeps that
 * layout's child views in public fields for subclasses, and shows toasts through a handler.
 * onCreate registers the activity with the application and then installs the default layout, so
 * the view fields are set only once super.onCreate has returned. A tap on the left container
 * finishes the activity.
 */
package cn.meltania.gyy.tv.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.StringUtils;

/**
 * ActionBar Activity. 
 */
public abstract class BaseActionBarActivity extends android.support.v7.app.ActionBarActivity {
	
	public LinearLayout leftContainer; // 左侧布局容器
	public TextView titleText; // 标题控件
	public LinearLayout rightContainer; // 右侧布局容器
	public ImageView rightIcon; // 右侧图标控件
	public TextView rightText; // 右侧文本控件
	public View actionBarView; // 自定义布局视图
	public ImageView progressView; // 按钮旋转的图片
	
	/**
	 * Created while the activity is constructed; showToast posts message code 0 with the text, and
	 * ToastHandler turns it into a toast.
	 */
	Handler handler = new ToastHandler(this);
	
	public void setActionBarLayout(int layoutId) {
		final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		LayoutInflater inflator = (LayoutInflater) this.getLayoutInflater();
		// Inflated with no parent; setCustomView below attaches it to the action bar.
		actionBarView = inflator.inflate(layoutId, null);
		
		leftContainer = (LinearLayout) actionBarView.findViewById(R.id.actionbar_ll_left);
		rightContainer = (LinearLayout) actionBarView.findViewById(R.id.actionbar_ll_right);
		rightIcon = (ImageView) actionBarView.findViewById(R.id.actionbar_iv_right);
		progressView = (ImageView) actionBarView.findViewById(R.id.ivAcbProgress);
		rightText = (TextView) actionBarView.findViewById(R.id.tvRight);
		leftContainer.setOnClickListener(new FinishClickListener(this));
		
		titleText = (TextView) actionBarView.findViewById(R.id.actionbar_tv_title);
		titleText.setText(getTitle());
		
		actionBar.setDisplayOptions(16); // 只显示自定义布局
		actionBar.setCustomView(actionBarView);
	}
	
	public void showToast(String msg) {
		// Null or empty text is dropped, so no toast and no message are sent.
		if (!StringUtils.isEmpty(msg)) {
			handler.sendMessage(handler.obtainMessage(0, msg));
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
        setActionBarLayout(R.layout.layout_actionbar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No key is handled here; every key code goes to the superclass.
        switch (keyCode) {
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    
}
