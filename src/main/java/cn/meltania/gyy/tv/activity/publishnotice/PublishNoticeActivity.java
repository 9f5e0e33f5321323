/*
 * Hosts the notice screen as two tabs, the write-notice form and the published-notice list, on the
 * base tab layout. It is also the IntegerCallback its fragments report loading to: 0 starts the
 * progress animation and 1 stops it. Tab clicks switch the pager to the page stored in the clicked
 * view's tag.
 */
package cn.meltania.gyy.tv.activity.publishnotice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseTabActivity;
import cn.meltania.gyy.tv.activity.publishnotice.fragment.HavedNoticeFragment;
import cn.meltania.gyy.tv.activity.publishnotice.fragment.PublishNoticeFragment;
import cn.meltania.gyy.tv.callback.number.IntegerCallback;
import cn.meltania.gyy.tv.util.CommonUtils;

import java.util.ArrayList;

public class PublishNoticeActivity extends BaseTabActivity implements View.OnClickListener, IntegerCallback
{

    /**
     * Tab titles, kept in the same order as the fragments below so each title matches its page.
     */
    private ArrayList<String> titles4;
    private ArrayList<Fragment> fragments5;

    private void initTabs()
    {
        titles4 = new ArrayList<String>();
        fragments5 = new ArrayList<Fragment>();
        fragments5.add(new PublishNoticeFragment());
        fragments5.add(new HavedNoticeFragment());
        titles4.add(getString(R.string.publishNotice_tabWriteNotice));
        titles4.add(getString(R.string.publishNotice_tabPublishedNotice));

        // setup receives titles and fragments before createTabs builds the tabs with this activity
        // as their click listener.
        super.setup(titles4, fragments5);
        super.createTabs(this);
    }

    @Override
    public void onResult(Integer result)
    {
        // A null result and codes other than 0 and 1 change nothing.
        if (result != null)
        {
            switch (result)
            {
                case 0:
                    CommonUtils.startFrameAnimation(progressView);
                    break;
                case 1:
                    CommonUtils.stopFrameAnimation(progressView);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        pager.setCurrentItem((Integer) (v.getTag()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbar);
        initTabs();
    }
}
