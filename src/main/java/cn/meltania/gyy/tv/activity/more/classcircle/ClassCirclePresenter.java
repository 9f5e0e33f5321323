/*
 * Drives the class-circle feed screen. The constructor finds the reply bar views and calls
 * initViews, which wires the pull-to-refresh list and the reload and send buttons, then requests
 * the first page. Each network method reads the stored token, builds a form parameter map and
 * hands the reply to a callback object holding this presenter. Those callbacks update the
 * presenter's shared fields (items, pageNo, loadingMore and the views). The adapter and
 * ListCallback use the same items list, so clearing, appending and notifying must all go through
 * it.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.more.classcircle.adapter.ClassCircleAdapter;
import cn.meltania.gyy.tv.customview.EmojiEditText;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class ClassCirclePresenter {
    LinearLayout replyInputLayout;
    EmojiEditText replyInput;
    private Button sendButton;

    Activity activity;
    View rootView;
    ImageView progressView;
    private Button reloadButton;
    PullToRefreshListView refreshListView;
    private ListView listView;
    ClassCircleAdapter adapter;
    /**
     * Shared with the adapter and filled by ListCallback, which only appends; refresh clears it so
     * a reload starts empty.
     */
    List items;
    /**
     * One-based page sent by loadList; refresh resets it to 1, and ListCallback steps it back
     * after a failed later page without going below 1.
     */
    int pageNo = 1;
    private int pageSize = 10;
    /**
     * Must be non-empty for sendReply to post; parentReplyId is sent as preId and stays empty
     * unless it is set.
     */
    String replyId = "";
    String parentReplyId = "";
    int replyPosition = -1; // 回复动态–列表项索引
    /**
     * Read by ListCallback when a page comes back empty, to choose between a bottom-of-list toast
     * and the empty-state view.
     */
    boolean loadingMore;

    /**
     * Created by a field initializer, so it already exists when the constructor body runs
     * initViews and hands it to the adapter.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ClassCircleHandler(this);

    public ClassCirclePresenter(Activity mActivity, View rootView, ImageView progressView) {
        this.activity = mActivity;
        this.items = new ArrayList();

        // The reply views are looked up before initViews, which sets a listener on sendButton and
        // would otherwise hit a null field.
        replyInputLayout = (LinearLayout) activity.findViewById(R.id.ll_reply_input);
        replyInput = (EmojiEditText) activity.findViewById(R.id.et_reply_input);
        sendButton = (Button) activity.findViewById(R.id.btn_reply_send);
        this.rootView = rootView;
        this.progressView = progressView;
        initViews();
    }

    @SuppressWarnings("rawtypes")
    final void loadReviews(String id) {
        String token = PreferenceStore.getInstance().getString(activity, "token");
        Map params = new HashMap();
        params.put("id", id);
        params.put("pageNo", "1");
        params.put("pageSize", "20");

        // The current time in the query gives each reviews request its own URL; page 1 with size
        // 20 is fixed.
        String url = "https://admin.school-app.example/ws/json/circle/studentGradeLoopReview?t=" + System.currentTimeMillis();
        HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new ReviewsCallback(this));
    }

    @SuppressWarnings("rawtypes")
    final void loadLikes(String id) {
        String token = PreferenceStore.getInstance().getString(activity, "token");
        Map params = new HashMap();
        params.put("id", id);
        params.put("pageNo", "1");
        // This call always asks for page 1 with size 50, with no timestamp in the URL.
        params.put("pageSize", "50");
        HttpHelper.REQUEST_OBJ.getWithToken("https://admin.school-app.example/ws/json/circle/studentGradeLoopLike", token,
                params, new LikesCallback(this));
    }

    public void initViews() {
        reloadButton = (Button) activity.findViewById(R.id.button_reload);
        reloadButton.setOnClickListener(new ReloadClickListener(this));

        refreshListView = (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list);
        refreshListView.setShowIndicator(false);

        listView = refreshListView.getRefreshableView();
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        refreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // BOTH enables the pull-down and the pull-up gestures, and both are reported to
        // RefreshListener.
        refreshListView.setMode(Mode.BOTH);
        listView.setCacheColorHint(0);
        adapter = new ClassCircleAdapter(activity, items, handler);
        listView.setAdapter(adapter);

        refreshListView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnScrollListener(new ScrollListener(this));

        sendButton.setOnClickListener(new SendClickListener(this));

        // Creating the presenter therefore starts a network request as soon as the views are
        // wired.
        loadList();
    }

    @SuppressWarnings("rawtypes")
    public void deleteTopic(String topicId) {
        String token = PreferenceStore.getInstance().getString(activity, "token");

        Map params = new HashMap();
        params.put("topicId", topicId);

        // A progress dialog is shown before the post; this method does not dismiss it.
        DialogHelper.showProgressDialog(activity, "");
        HttpHelper.REQUEST_OBJ.postWithToken("https://admin.school-app.example/ws/json/circle/gradeLoopDel", token, params,
                new DeleteCallback(this));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void sendLike(String id, boolean isLiked) {
        DialogHelper.showProgressDialog(activity, "");
        String classId = PreferenceStore.getInstance().getString(activity, "classId");
        String token = PreferenceStore.getInstance().getString(activity, "token");

        Map params = new HashMap();
        // isLiked is the current state, so true asks the server to cancel the like and false asks
        // it to add one.
        if (isLiked) {
            params.put("type", "2");// 1赞/2取消
        } else {
            params.put("type", "1");// 1赞/2取消
        }
        params.put("id", id);
        params.put("classId", classId);

        HttpHelper.REQUEST_OBJ.postWithToken("https://admin.school-app.example/ws/json/circle/reviewLikeSend", token, params,
                new LikeCallback(this));
    }

    @SuppressWarnings({"rawtypes"})
    public void loadList() {
        String token = PreferenceStore.getInstance().getString(activity, "token");
        String classId = PreferenceStore.getInstance().getString(activity, "classId");

        Map params = new HashMap();
        params.put("classId", classId);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        String url = "https://admin.school-app.example/ws/json/circle/allGradeLoopList?tt=" + System.currentTimeMillis();

        // The animation started here is stopped by ListCallback on every outcome: success, parse
        // error or request failure.
        CommonUtils.startFrameAnimation(progressView);
        HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new ListCallback(this));
    }

    public void refresh() {
        // Clearing first matters because ListCallback only appends; without it a refresh would
        // show page one twice.
        items.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        loadList();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void sendReply() {
        String token = PreferenceStore.getInstance().getString(activity, "token");
        String content = replyInput.getEditableText().toString();
        // replyId is checked before the content, so when both are missing only the topic message
        // appears; either check returns before any dialog or request.
        if (StringUtils.isEmpty(replyId)) {
            ToastUtil.showToast(activity, "未获取到主题信息");
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToastCentered(activity, "评价内容不能为空");
            return;
        }

        String classId = PreferenceStore.getInstance().getString(activity, "classId");
        String userId = PreferenceStore.getInstance().getString(activity, "userId");

        Map params = new HashMap();
        params.put("id", replyId);
        params.put("content", content);
        params.put("usertype", "3");
        params.put("userid", userId);
        params.put("classid", classId);
        // preId is sent even when it is empty.
        params.put("preId", parentReplyId);

        DialogHelper.showProgressDialog(activity, "");
        HttpHelper.REQUEST_OBJ.postWithToken("https://admin.school-app.example/ws/json/circle/gradeLoopReviewSend", token,
                params, new ReplySendCallback(this));
    }
}
