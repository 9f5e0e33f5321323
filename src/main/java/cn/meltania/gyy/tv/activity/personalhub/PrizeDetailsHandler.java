/*
 * Applies prize-detail events to PrizeDetailsActivity by message number. Message 0 fills the prize
 * from the reply, and messages 1 to 3 call functions in the loaded tab page with stored prize
 * data. Message 4 resizes the WebView to a height reported by the page.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class PrizeDetailsHandler extends Handler {
	final PrizeDetailsActivity activity;
	PrizeDetailsHandler(PrizeDetailsActivity activity) {
		this.activity = activity;
	}
	@Override public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			JSONObject root = (JSONObject) msg.obj;
			// Empty defaults are used when the reply lacks exList or info, so fillPrize still
			// runs.
			JSONArray exList = new JSONArray();
			JSONObject info = new JSONObject();
			if (root.has("exList")) {
				exList = JsonUtils.getJsonArrayField(root, "exList");
			}
			if (root.has("info")) {
				info = JsonUtils.getJsonObjectField(root, "info");
			}
			activity.fillPrize(exList, info);
			break;
		case 1:
			// The tag holds exList as JSON text and is passed unquoted, so the script receives an
			// array.
			activity.webView.loadUrl("javascript:iniNewExchange("+activity.prize.getTag()+");");
			break;
		case 2:
			String country = StringUtils.escapeForJs(activity.prize.getCountry());
			// Text arguments are escaped for JavaScript and wrapped in single quotes.
			activity.webView.loadUrl("javascript:setPrizeExplainContent('"+country+"');");
			break;
		case 3:
			String getWay = StringUtils.escapeForJs(activity.prize.getRemark());
			activity.webView.loadUrl("javascript:setPrizeGetWay('"+getWay+"');");
			break;
		case 4:
			float height = (Float) msg.obj;
			// The width is the full screen width, and the height scales the reported value by
			// display density. For example, 230 at density 2.0 gives 460 pixels.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,(int) (height*activity.getResources().getDisplayMetrics().density));
			activity.webView.setLayoutParams(param);
			break;
		default:
			break;
		}
	}
}
