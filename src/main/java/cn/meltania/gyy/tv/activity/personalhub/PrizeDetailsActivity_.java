package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrizeDetailsActivity_ extends PrizeDetailsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is current while init_ registers this class, and the previous one is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Applying the layout triggers onViewChanged. All view fields stay null until then.
        setContentView(R.layout.activity_prize_details);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every variant notifies, so a later setContentView re-binds views, attaches new listeners
        // and runs initViews again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key with no repeat is sent to onBackPressed, and super still gets
        // the event.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        radioGroup = ((RadioGroup) hasViews.findViewById(R.id.radioGroup));
        explainRadio = ((RadioButton) hasViews.findViewById(R.id.rbPrizeExplain));
        getWayRadio = ((RadioButton) hasViews.findViewById(R.id.rbGetWay));
        newExchangeRadio = ((RadioButton) hasViews.findViewById(R.id.rbNewExchange));
        exchangeButton = ((Button) hasViews.findViewById(R.id.btnPrizeExchange));
        prizeImage = ((ImageView) hasViews.findViewById(R.id.prizeImage));
        prizeNameText = ((TextView) hasViews.findViewById(R.id.prizeNameText));
        prizeDesText = ((TextView) hasViews.findViewById(R.id.prizeDesText));
        prizeScoreText = ((TextView) hasViews.findViewById(R.id.prizeScoreText));
        prizePriceText = ((TextView) hasViews.findViewById(R.id.prizePriceText));
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        {
            // Each listener is attached only if its view exists in the layout. A missing id leaves
            // that control without a handler and does not crash.
            View view = hasViews.findViewById(R.id.rbPrizeExplain);
            if (view!= null) {
                // Each control gets its own listener object.
                view.setOnClickListener(new PrizeViewClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rbGetWay);
            if (view!= null) {
                view.setOnClickListener(new PrizeTabClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rbNewExchange);
            if (view!= null) {
                view.setOnClickListener(new PrizeItemClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnPrizeExchange);
            if (view!= null) {
                view.setOnClickListener(new PrizeButtonClickListener(this));
            }
        }
        // Runs after all fields and listeners are in place.
        initViews();
    }

}
