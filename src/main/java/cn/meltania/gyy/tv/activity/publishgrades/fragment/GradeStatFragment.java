/*
 * Inflates the score-statistics layout and passes it, with the host activity and that activity as
 * an IntegerCallback, to a new GradeStatController that drives the rest of the screen.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.callback.number.IntegerCallback;

public class GradeStatFragment extends Fragment {
    private View rootView;
    private IntegerCallback callback;

    @Override // android.support.v4.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IntegerCallback; otherwise this cast throws
        // ClassCastException on attach.
        this.callback = (IntegerCallback) activity;
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_grade_tongji, null);
        // The fragment keeps no reference to the controller; callback was set in onAttach, which
        // runs before onCreateView.
        new GradeStatController(getActivity(), this.rootView, this.callback);
        return this.rootView;
    }
}
