/*
 * Click handler for the wipe button, which clears the cache through CommonUtils with the stored
 * context and then closes the dialog.
 */
package cn.meltania.gyy.tv.activity.setting.clearcache;

import android.content.Context;
import android.view.View;

import cn.meltania.gyy.tv.util.CommonUtils;

class ClearCacheClickListener implements View.OnClickListener {

	private final Context context;
	final ClearCacheDialog dialog;

    ClearCacheClickListener(ClearCacheDialog init, Context k) {
        this.dialog = init;
        this.context = k;
    }

    public void onClick(View v) {
    	CommonUtils.clearCache(context);
    	// Dismiss runs after clearCache returns, so the dialog stays up while clearing.
    	dialog.dismiss();
    }
}
