/*
 * Opens the score explanation screen from the lack-of-score dialog and then closes that dialog; it
 * keeps the ExchangeClickListener that created it.
 */
package cn.meltania.gyy.tv.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.activity.personalhub.ScoreExplainActivity_;

class ScoreExplainClickListener implements View.OnClickListener {

	final ExchangeClickListener parent;
	private final Context context;
	
	ScoreExplainClickListener(ExchangeClickListener parent, Context ctx) {
		this.parent = parent;
		this.context = ctx;
	}
	
	@Override
	public void onClick(View v) {
		// 获取积分说明
		context.startActivity(new Intent(context, ScoreExplainActivity_.class));
		DialogHelper.dismissDialog();
	}

}
