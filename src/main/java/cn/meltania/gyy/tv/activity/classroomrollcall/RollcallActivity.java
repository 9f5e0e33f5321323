/*
 * Hosts the classroom roll-call screen as a two-tab pager: the first tab takes attendance and the
 * second lists past records. onCreate builds matching title and fragment lists and hands them to
 * the tab base class. Tab clicks move the pager, and onResult lets callers start or stop the
 * progress animation.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall;

import android.os.Bundle;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseTabActivity;
import cn.meltania.gyy.tv.activity.classroomrollcall.fragment.RecordFragment;
import cn.meltania.gyy.tv.activity.classroomrollcall.fragment.RollcallFragment;
import cn.meltania.gyy.tv.callback.number.IntegerCallback;
import cn.meltania.gyy.tv.util.CommonUtils;

import java.util.ArrayList;

public class RollcallActivity extends BaseTabActivity implements View.OnClickListener,IntegerCallback {
	
	private ArrayList titles3;
	private ArrayList fragments3;

	/**
	 * Value 0 starts the progress frame animation and 1 stops it; null and any other value are
	 * ignored.
	 */
	@Override
	public void onResult(Integer integer) {
		if (integer == null)
		{
			return;
		}
		
		switch(integer)
		{
		case 0:
			CommonUtils.startFrameAnimation(progressView);
			break;
		case 1:
			CommonUtils.stopFrameAnimation(progressView);
			break;
		}
		
	}

	/**
	 * Each tab view must carry an Integer tag holding its page index; a missing or non-Integer tag
	 * makes this cast fail.
	 */
	@Override
	public void onClick(View v) {
		final int page = (Integer) v.getTag();
		pager.setCurrentItem(page);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabbar);

		titles3 = new ArrayList();
		fragments3 = new ArrayList();
		
		titles3.add(getString(R.string.classRoomRollcall_title));
		titles3.add(getString(R.string.common_record));

		// Index 0 gets the roll-call fragment and every later title gets a record fragment, so
		// both lists keep the same length and order.
		for(int i = 0;i<titles3.size();i++){
			if(i ==0 ){
				RollcallFragment rollcallFragment = new RollcallFragment();
				fragments3.add(rollcallFragment);
			}else{
				RecordFragment recordFragment = new RecordFragment();
				fragments3.add(recordFragment);
			}
		}
		
		setup(titles3, fragments3);
		createTabs(this);
		
	}
	

}
