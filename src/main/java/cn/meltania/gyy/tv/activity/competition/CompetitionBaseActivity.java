package cn.meltania.gyy.tv.activity.competition;

import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.competition.fragment.CompetitionFragmentHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_competition_main)
public class CompetitionBaseActivity extends BaseActionBarActivity{
    
    @ViewById(R.id.llFragmentContainer)
    LinearLayout fragmentContainer;
    
    /**
     * Runs after view binding, so the container with id llFragmentContainer exists when the
     * fragment is added.
     */
    @AfterViews
    void initFragment() {
        // open a fragment transaction, add the fragment to the container and commit it
        if (getSupportFragmentManager().findFragmentById(R.id.llFragmentContainer) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new fragment instance is added only when the container holds none yet.
        CompetitionFragmentHelper fragment = new CompetitionFragmentHelper();
        transaction.add(R.id.llFragmentContainer, fragment);
        transaction.commit();
    }
    
}
