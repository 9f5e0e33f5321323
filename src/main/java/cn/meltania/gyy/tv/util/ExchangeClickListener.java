/*
 * Handles the confirm button of the exchange dialog, using the static userScore and exchangeCost
 * that showExchangeDialog filled in just before.
 */
package cn.meltania.gyy.tv.util;

import android.content.Context;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.ContactInfo;
import cn.meltania.gyy.tv.http.HttpHelper;

class ExchangeClickListener implements View.OnClickListener {

	private final Context context;
	private final ContactInfo item;
	
	ExchangeClickListener(Context context, ContactInfo item) {
		this.context = context;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// The confirm dialog is closed first in both branches.
		DialogHelper.dismissDialog();
		
		// 执行积分兑换操作
		if (CommonUtils.userScore < CommonUtils.exchangeCost) {
			// 积分不足提示
			String title = context.getResources().getString(R.string.personalHub_dlgExchangeLackScore);
			String message = context.getResources().getString(R.string.personalHub_dlgExchangeLackScoreDes);
			// The button opens the score explanation screen; a score equal to or above the cost
			// skips this branch and HttpHelper.convertCoins sends the exchange request.
			DialogHelper.showScoreLackDialog(context, title, message, new ScoreExplainClickListener(this, context));
		}
		else {
			// 发起请求
			HttpHelper.convertCoins(context, item);
		}
	}

}
