/*
 * Validates and confirms a new notice. With the network available it copies the class id from
 * preferences and the title and content from their fields into the fragment. It then requires a
 * non-empty title, then non-empty content, and asks for confirmation in a tip dialog. Without
 * network only a toast is shown and nothing is read.
 */
package cn.meltania.gyy.tv.activity.publishnotice.fragment;

import android.view.View;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

class PublishNoticeClickListener implements View.OnClickListener
{
    final PublishNoticeFragment fragment;

    PublishNoticeClickListener(PublishNoticeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (CommonUtils.isNetworkAvailable(fragment.getActivity()))
        {
            // These fragment fields hold the values to publish; publishNotice reads title and
            // content from them, so they must be filled here before confirmation.
            fragment.classId = PreferenceStore.getInstance().getString(fragment.getActivity(),"classId");
            fragment.title = fragment.titleEdit.getText().toString();
            fragment.content = fragment.contentEdit.getText().toString();
            if (StringUtils.isEmpty(fragment.title))
            {
                ToastUtil.showToastCentered(fragment.getActivity(),"请填写标题");
            }
            else if (StringUtils.isEmpty(fragment.content))
            {
                ToastUtil.showToastCentered(fragment.getActivity(),"请填写内容");
            }
            else
            {
                DialogHelper.showTipDialog(fragment.getActivity(), "提示","通知内容已填写完毕，是否提交？", "","",new PublishButtonListener(this));
            }
        }
        else
        {
            ToastUtil.showToast(fragment.getActivity(),"当前网络暂不可用，请检查你的网络设置");
        }
    }

}
