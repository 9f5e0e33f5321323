/*
 * Handles the reply to the exchange request that HttpHelper.convertCoins sends. On failure it
 * dismisses the progress dialog and shows a network-error toast. On success it parses the body as
 * JSON and branches on its code string: 200 shows the success dialog and lowers the local score,
 * 211 shows a fixed failure text, and 212 shows the server's msg. Any other code shows no dialog,
 * but the progress dialog is still dismissed.
 */
package cn.meltania.gyy.tv.http;

import android.content.Context;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.ContactInfo;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 兑换回调。
 */
class ExchangeCallBack extends RequestCallBack<String> {
	
	private final Context context;
	private final ContactInfo product;
	
	ExchangeCallBack(Context context, ContactInfo product) {
		this.context = context;
		this.product = product;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		DialogHelper.dismissProgressDialog();
		ToastUtil.showToast(context, "网络不可用或服务异常！");
	}
	@Override
	public void onSuccess(ResponseInfo<String> resp) {
		JSONObject json = JsonUtils.parseJsonObject((String) resp.result, new JSONObject());
		String status = JsonUtils.getString(json, "code");
		String des = JsonUtils.getString(json, "msg");
		// Codes are compared as strings, so a null code matches no branch.
		if ("200".equals(status)) {
			DialogHelper.showResultDialog(context, 
					context.getResources().getString(R.string.personalHub_dlgExchangeSuccess), 
					context.getResources().getString(R.string.personalHub_dlgExchangeSuccessDes), 
					new SuccessDialogListener(this));
			
			// On code 200 the prize's cost (kept in its phone field) is taken off the local score.
			CommonUtils.deductFertility(context, product.getPhone());
		} else if ("211".equals(status)) {
			DialogHelper.showResultDialog(context, 
					context.getResources().getString(R.string.personalHub_dlgExchangeFailure), 
					context.getResources().getString(R.string.personalHub_dlgExchangeFailureDes), 
					new FailureDialogListener(this));
		} else if ("212".equals(status)) {
			DialogHelper.showResultDialog(context, 
					context.getResources().getString(R.string.personalHub_dlgExchangeFailure), des,
					new ErrorDialogListener(this));
		}
		// Runs after any dialog is shown, and also for codes that match no branch.
		DialogHelper.dismissProgressDialog();
	}
	
}
