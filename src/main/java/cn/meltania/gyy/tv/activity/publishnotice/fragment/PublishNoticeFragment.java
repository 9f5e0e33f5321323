/*
 * Shows the write-notice form and sends a new class notice. The view is inflated with the title
 * and content fields and a publish button whose listener validates input and confirms.
 * publishNotice then shows a progress dialog and posts the class id, title and content with the
 * stored token, leaving the reply to its callback.
 */
package cn.meltania.gyy.tv.activity.publishnotice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.KeyboardUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class PublishNoticeFragment extends Fragment
{
    private View rootView;
    private Button publishButton;
    EditText titleEdit, contentEdit;
    /**
     * Filled by the click listener from the text fields; publishNotice sends these values, not the
     * current field text.
     */
    String title, content;
    String classId = "";

    /**
     * Only classId comes in as an argument; title and content must already be set in the fields
     * above.
     */
    final void publishNotice(String classId)
    {
        DialogHelper.showProgressDialog(getActivity(), "");
        String url = "https://admin.campus.example/ws/json/teawork/teaNotice";
        String token = PreferenceStore.getInstance().getString(getActivity(),
                "token");
        Map<String, String> tmpPars = new HashMap<String, String>();
        tmpPars.put("classId", classId);
        tmpPars.put("title", title);
        tmpPars.put("content", content);
        HttpHelper.REQUEST_OBJ.postWithToken(url, token, tmpPars,
                new PublishResponseCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_publish_notice, null);
        KeyboardUtil.setAdjustResize(getActivity());
        titleEdit = (EditText) rootView.findViewById(R.id.editText_title);
        contentEdit = (EditText) rootView.findViewById(R.id.content_EditText);
        publishButton = (Button) rootView.findViewById(R.id.publish_Button);
        publishButton.setOnClickListener(new PublishNoticeClickListener(this));
        return rootView;
    }
}
