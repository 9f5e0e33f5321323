/*
 * Builds a confirmation dialog anchored at the bottom of the screen, with its layout and both
 * buttons wired in the constructor: cancel only dismisses, while wipe clears the cache and then
 * dismisses.
 */
package cn.meltania.gyy.tv.activity.setting.clearcache;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import cn.meltania.gyy.tv.R;

public class ClearCacheDialog extends Dialog {

	public ClearCacheDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	
	private void init(Context context){
		// 设置窗口属性
			Window window = getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setContentView(R.layout.dialog_setting_clearcache);
			window.setWindowAnimations(R.style.style_Dialog_show);
			// The width is set on the window's attributes after setContentView, and MATCH_PARENT
			// stretches the dialog across the screen instead of wrapping its content.
			getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
			
			window.findViewById(R.id.btn_wipe_cancel).setOnClickListener(new CancelClickListener(this));
			window.findViewById(R.id.btn_wipe).setOnClickListener(new ClearCacheClickListener(this, context));
	}

}
