/*
 * Shows school notices as a paged pull-to-refresh list of ten per page. onCreate loads the ids of
 * notices already clicked, then initViews wires the listeners and requests page 1. requestNotices
 * sends the GET with the stored token, and NoticeRequestCallback passes good responses to
 * parseNotices. State is held in package-private fields shared with the three helper classes,
 * which change them directly.
 */
package cn.meltania.gyy.tv.activity.more.schoolnotice;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.more.schoolnotice.adapter.SchoolNoticeAdapter;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolNoticeActivity extends BaseActionBarActivity
{

    /**
     * All rows shown so far. The adapter is built on this same list, so it must be changed in
     * place and never replaced.
     */
    List notices;
    /**
     * Rows from the latest response only; it is cleared before each request, so an empty list
     * means that page brought nothing.
     */
    List newNotices;
    SchoolNoticeAdapter noticeAdapter;
    String userId = "";
    String classId = "";
    View rootView;
    PullToRefreshListView listView;
    /**
     * Last page requested, starting at 1; parseNotices uses it to choose between attaching the
     * adapter and refreshing it.
     */
    int page = 1;
    boolean loadingMore;
    SharedPreferences.Editor prefsEditor;
    /**
     * Comma-separated ids of notices already opened, read once in onCreate.
     */
    String clickedIds;
    private Button reloadButton;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        rootView = getLayoutInflater().inflate( R.layout.activity_more_school_notice, null );
        setContentView( rootView );
        SharedPreferences prefs = getSharedPreferences( "meltania", MODE_PRIVATE );
        prefsEditor = prefs.edit();
        clickedIds = PreferenceStore.getInstance().getString( this, "schoolNoticeIDClicked" );
        initViews();
    }

    private void initViews()
    {
        notices = new ArrayList();
        newNotices = new ArrayList();
        noticeAdapter = new SchoolNoticeAdapter( this, notices );
        reloadButton = (Button) findViewById( R.id.button_reload );
        reloadButton.setOnClickListener( new ReloadClickListener( this ) );
        listView = (PullToRefreshListView) findViewById( R.id.schoolnotice_noticelist_listView );
        // BOTH enables pull-down refresh and pull-up paging, and PullRefreshListener handles both
        // gestures.
        listView.setMode( Mode.BOTH );
        listView.setOnRefreshListener( new PullRefreshListener( this ) );
        userId = PreferenceStore.getInstance().getString( this, "userId" );
        classId = PreferenceStore.getInstance().getString( this, "classId" );
        requestNotices( userId, classId, 1 );
    }

    void requestNotices( String teaId, String classId, int page )
    {
        // The current-time query parameter makes each request URL distinct.
        String url = "https://admin.schoolcloud.example/ws/json/teawork/teaNoticeList?tt=" + System.currentTimeMillis();
        String token = PreferenceStore.getInstance().getString( this, "token" );
        Map params = new HashMap();
        params.put( "teaId", teaId );
        params.put( "classId", classId );
        params.put( "noticeType", "1" );
        params.put( "pageNo", page + "" );
        params.put( "pageSize", "10" );

        CommonUtils.startFrameAnimation( progressView );
        HttpHelper.REQUEST_OBJ.getWithToken( url, token, params, new NoticeRequestCallback( this ) );
    }

    void parseNotices( JSONObject objRoot )
    {
        try
        {
            if (!objRoot.isNull( "root" ))
            {
                JSONArray rootAry = objRoot.getJSONArray( "root" );
                if (rootAry.length() > 0)
                {
                    CommonUtils.switchEmptyState( rootView, R.id.schoolnotice_noticelist_listView, "7" );

                    for (int i = 0; i < rootAry.length(); i++)
                    {
                        Map hmNl = new HashMap();
                        JSONObject objDet = rootAry.getJSONObject( i );
                        String Stae = objDet.getString( "title" );
                        String ty = objDet.getString( "sketch" );
                        String ti = objDet.getString( "pubTime" );
                        String noticesId = objDet.getString( "noticesId" );
                        // Wrapping both sides in commas makes each id match exactly. With
                        // clickedIds "12,34", id 3 tests ",3," against ",12,34," and is not
                        // marked, while id 34 is marked.
                        if (("," + clickedIds + ",").contains( "," + noticesId + "," ))
                            hmNl.put( "isSelected", "1" );
                        else
                            hmNl.put( "isSelected", "0" );

                        hmNl.put( "title", Stae );
                        hmNl.put( "sy", ty );
                        hmNl.put( "time", ti );
                        hmNl.put( "noticesId", noticesId );
                        newNotices.add( hmNl );
                    }
                    // Rows are appended only after the whole loop finishes, so a JSON error
                    // partway through leaves notices unchanged.
                    notices.addAll( newNotices );
                    // Page 1 attaches the adapter, which also covers a pull-down or reload
                    // restart; later pages only notify the adapter of the appended rows.
                    if (page == 1)
                        listView.setAdapter( noticeAdapter );
                    else
                        noticeAdapter.notifyDataSetChanged();
                }
                else
                {
                    // While paging up, an empty page is reported as the end of the list. Otherwise
                    // the list area switches to its empty state.
                    if (!loadingMore)
                        CommonUtils.switchEmptyState( rootView, R.id.schoolnotice_noticelist_listView, "6" );
                    else
                        ToastUtil.showToast( SchoolNoticeActivity.this, "已经到底了" );
                }
            }
            else
            {
                if (!loadingMore)
                    CommonUtils.switchEmptyState( rootView, R.id.schoolnotice_noticelist_listView, "6" );
                else
                    ToastUtil.showToast( SchoolNoticeActivity.this, "已经到底了" );
            }
        }
        catch (JSONException e)
        {
            // Clearing newNotices lets the callback's finally block roll back the page number for
            // a page that failed to parse.
            newNotices.clear();
            ToastUtil.showToast( this, "解析学校通知列表出现异常" );
            CommonUtils.switchEmptyState( rootView, R.id.schoolnotice_noticelist_listView, "6" );

        }
        // A new item click listener is set after every parsed response, replacing the previous
        // one.
        listView.setOnItemClickListener( new NoticeItemClickListener( this ) );
    }

}
