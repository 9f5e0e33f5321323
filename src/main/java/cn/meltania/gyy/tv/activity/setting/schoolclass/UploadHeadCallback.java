/*
 * Handles the server reply to an avatar upload for the UserInfoEditor it is given. A "200" code
 * saves the returned root value as the new avatar URL and sets MainActivity.avatarPending, "301"
 * sends the user to LoginActivity, and any other code or an unparsable body shows a toast. Both
 * failure and success dismiss the progress dialog and recycle the editor's bitmap.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.content.Intent;

import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.activity.main.MainActivity;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UploadHeadCallback extends RequestCallBack<String> {
    final UserInfoEditor editor;

    UploadHeadCallback(UserInfoEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        DialogHelper.dismissProgressDialog();
        ToastUtil.showToast(editor.activity, "上传头像失败，请联系管理员");
        // The bitmap is recycled here too, so the editor must not draw or reuse it after this
        // callback.
        editor.bitmap.recycle();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = (String)responseInfo.result;
        try {
            JSONObject resultObj = new JSONObject(result);
            // getString throws when code is missing, which lands in the catch; a numeric code such
            // as 200 is read as the string "200".
            String rpy = resultObj.getString("code");
            if ("200".equals(rpy)) {
                ToastUtil.showToast(editor.activity, "操作成功");
                String newAvatar = JsonUtils.getString(resultObj, "root");
                MainActivity.avatarPending = true;
                editor.saveAvatarUrl(newAvatar);
            } else if ("301".equals(rpy)) {
                ToastUtil.showToast(editor.activity, "登录信息过期，请重新登录");
                editor.activity.startActivity(new Intent(editor.activity, LoginActivity.class));
            } else {
                ToastUtil.showToast(editor.activity, "上传头像失败，错误码："+rpy);
            }

        }
        catch (JSONException e) {
            ToastUtil.showToast(editor.activity, "上传头像出现异常");
        }
        finally {
            DialogHelper.dismissProgressDialog();
            editor.bitmap.recycle();
        }
    }
}
