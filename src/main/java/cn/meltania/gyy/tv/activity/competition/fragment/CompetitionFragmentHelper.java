/*
 * Subclass of CompetitionFragment that supplies the view lookup and field binding its annotations
 * rely on. onCreate swaps in this instance's notifier while init_ registers the fragment as
 * listener, then restores the previous notifier. onCreateView keeps the root view, inflating
 * fragment_competition when the superclass returns none. onViewCreated fires the notifier, and
 * onViewChanged fills the five view fields by id and then calls setupPager. findViewById searches
 * only the kept root and returns null once onDestroyView has cleared it.
 */
package cn.meltania.gyy.tv.activity.competition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.customview.AutoScrollViewPager;
import cn.meltania.gyy.tv.customview.NoScrollListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.viewpagerindicator.view.indicator.FixedIndicatorView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompetitionFragmentHelper
  extends CompetitionFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView;
  /**
   * Owned by this fragment; only listeners registered while it is swapped in during onCreate are
   * told when the views appear.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public View findViewById(int paramInt)
  {
    if (this.contentView == null)
      return null;
    return this.contentView.findViewById(paramInt);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // replaceNotifier returns the notifier that was current, so restoring it after super.onCreate
    // limits init_'s registration to this fragment's notifier.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // A plain Fragment's onCreateView returns null, so the layout is normally inflated on the
    // fallback branch below.
    this.contentView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (this.contentView == null)
      this.contentView = paramLayoutInflater.inflate(R.layout.fragment_competition, paramViewGroup, false);
    return this.contentView;
  }

  @Override
  public void onDestroyView()
  {
    // Cleared before super.onDestroyView so findViewById answers null from now until the next
    // onCreateView.
    this.contentView = null;
    super.onDestroyView();
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // This explicit id mapping binds the fields: viewPager to asvpRcmd, indicatorView to
    // asvpIndicator, titleView to tvRcmd, refreshScrollView to refreshsv and listView to nslvList.
    this.viewPager = ((AutoScrollViewPager)paramHasViews.findViewById(R.id.asvpRcmd));
    this.indicatorView = ((FixedIndicatorView)paramHasViews.findViewById(R.id.asvpIndicator));
    this.titleView = ((TextView)paramHasViews.findViewById(R.id.tvRcmd));
    this.refreshScrollView = ((PullToRefreshScrollView)paramHasViews.findViewById(R.id.refreshsv));
    this.listView = ((NoScrollListView)paramHasViews.findViewById(R.id.nslvList));
    // Called only after all five fields are assigned, since setupPager reads indicatorView and
    // viewPager.
    setupPager();
  }

  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Runs after super so the views exist; passing this works because findViewById reads
    // contentView, which onCreateView set earlier.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
}
