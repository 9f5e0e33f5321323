/*
 * HTTP callback for the request that fetches one class's students. On code "200" it rebuilds the
 * shared DataCache from the "root" array and then calls activity.loadParents with the same
 * classId, so the parents load runs only after the students load succeeds. A non-200 code or a
 * JSON error shows a toast and stops the frame animation on mFlash_iv. An HTTP failure does the
 * same.
 */
package cn.meltania.gyy.tv.activity.main;

import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.module.dto.ContactCard;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StudentListCallback extends RequestCallBack {

	final MainActivity activity;
	
	private final String classId;
	
	StudentListCallback(MainActivity activity, String classId) {
		this.activity = activity;
		this.classId = classId;
	}
	
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ToastUtil.showToast(activity, "\u83b7\u53d6\u5f53\u524d\u7528\u6237\u9009\u62e9\u73ed\u7ea7\u4e0b\u7684\u5b66\u751f\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
		CommonUtils.stopFrameAnimation(activity.mFlash_iv);
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		
		// The response body is expected as a String. The whole payload is parsed as one JSON
		// object.
		String responseText = (String) info.result;
		
		JSONObject responseObj = null;
		
		try {
			
			responseObj = new JSONObject(responseText);
			
			// If the "code" key is missing, getString throws JSONException, and the catch branch
			// below handles it.
			String code = responseObj.getString("code");
			
			if ("200".equals(code)) {
				
				JSONArray roots = JsonUtils.getJsonArrayField(responseObj, "root");
				// DataCache is cleared only when at least one student arrives. An empty array
				// keeps the previous contents, and loadParents still runs.
				if (roots.length() > 0) {
					
					DataCache.clear();
					
					for (int i = 0; i < roots.length(); i++) {
						
						JSONObject student = roots.getJSONObject(i);
						
						String name = JsonUtils.getString(student, "name");
						String barcode = JsonUtils.getString(student, "stuid");
						String relationType = JsonUtils.getString(student, "relationType");
						String note = JsonUtils.getString(student, "note");
						
						// Names and ids are indexed both ways. If two students share a name,
						// idsByName keeps the id of the later one. For example, two students named
						// "A" with ids 1 and 2 leave "A" mapped to 2.
						DataCache.namesById.put(barcode, name);
						DataCache.idsByName.put(name, barcode);
						
						// The card's fields carry other data: email holds the student id, mobile
						// holds the class id, note holds relationType, and remark holds the
						// student's note. Each card starts invisible.
						ContactCard card = new ContactCard();
						card.setName(name);
						card.setEmail(barcode);
						card.setMobile(classId);
						card.setVisible(false);
						card.setNote(relationType);
						card.setRemark(note);
						
						DataCache.participants.add(card);
					}
				}
				
				// The animation keeps running on this path. Only the error branches stop it.
				activity.loadParents(classId);
				
			} else {
				ToastUtil.showToast(activity, "\u83b7\u53d6\u5f53\u524d\u7528\u6237\u9009\u62e9\u73ed\u7ea7\u4e0b\u7684\u5b66\u751f\u5931\u8d25\uff0c\u9519\u8bef\u7801\uff1a" + code);
				CommonUtils.stopFrameAnimation(activity.mFlash_iv);
			}
			
		} catch (JSONException e) {
			ToastUtil.showToast(activity, "\u83b7\u53d6\u5f53\u524d\u7528\u6237\u9009\u62e9\u73ed\u7ea7\u4e0b\u7684\u5b66\u751f\u51fa\u73b0\u5f02\u5e38");
			CommonUtils.stopFrameAnimation(activity.mFlash_iv);
		}
	}
}
