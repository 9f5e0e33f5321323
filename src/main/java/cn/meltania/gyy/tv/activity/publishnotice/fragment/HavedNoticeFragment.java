/*
 * Shows the published-notice tab: it inflates the list layout and hands it, with the host activity
 * as progress callback, to a new controller that loads and manages the list.
 */
package cn.meltania.gyy.tv.activity.publishnotice.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.callback.number.IntegerCallback;

public class HavedNoticeFragment extends Fragment
{
    private View rootView;
    private IntegerCallback listener;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host activity must implement IntegerCallback or this cast throws; onAttach runs
        // before onCreateView, so the listener is set when the controller receives it.
        listener = (IntegerCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_notice_haved, null);
        new HavedNoticeController(getActivity(), rootView, listener);
        return rootView;
    }
}
