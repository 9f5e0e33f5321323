/*
 * Runs an info detail screen that shows a notice, system message or article in a WebView. load()
 * checks the network, shows a loading state and calls readIntent, which fills the shared
 * InfoDetailsData from intent extras. It then requests the favorite status and loads a page chosen
 * by type. Listener and callback objects built with this presenter call back into
 * showEvaluateDialog, toggleStow and submitReview. The tip-info JSON read from preferences in the
 * constructor is rewritten and saved again when a notice is opened.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.customview.EmojiEditText;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.KeyboardUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView相关操作的代理类
 */
public class InfoDetailsPresenter {
    Activity activity;
    WebView webView;
    private Button reloadButton;
    LinearLayout evaluateLayout;
    private TextView evaluatePrompt;
    InfoDetailsData data;
    private LinearLayout patnumsLayout;// 网页右边的按钮窗口
    private ImageView patnumsIcon;
    ImageView progressView;

    Handler stowHandler = new StowHandler(this);

    private View rootView;
    private TextView titleView;
    ImageView stowIcon;
    private JSONObject tipInfo;

    public InfoDetailsPresenter(Activity activity, InfoDetailsData data, View rootView, TextView titleView, WebView webView, Button reloadButton,
                                LinearLayout evaluateLayout, TextView evaluatePrompt, ImageView stowIcon,
                                LinearLayout patnumsLayout, ImageView patnumsIcon, ImageView progressView) {
        this.activity = activity;
        this.rootView = rootView;
        this.titleView = titleView;
        this.webView = webView;
        this.reloadButton = reloadButton;
        this.evaluateLayout = evaluateLayout;
        this.evaluatePrompt = evaluatePrompt;
        this.data = data;
        this.stowIcon = stowIcon;
        this.patnumsLayout = patnumsLayout;
        this.patnumsIcon = patnumsIcon;
        this.progressView = progressView;
        // parseJsonObject is given a new empty object as its fallback, so tipInfo starts from an
        // empty object when the stored text is unusable.
        String str_tipinfo = PreferenceStore.getInstance().getString(activity, "main_tip_info");
        tipInfo = JsonUtils.parseJsonObject(str_tipinfo, new JSONObject());
    }

    /**
     * 加载通知资讯地址
     */
    private void loadNoticeUrl(boolean isFromGroup) {
        StringBuilder sb = new StringBuilder();
        // Both branches append the id right after this query key, so noticesId is always filled.
        sb.append("http://admin.edu-cloud.example/").append("shoNotice/viewPageNew.htm?").append("noticesId=");
        // With id "42", look count "10" and 3 cached participants, the group branch yields
        // ...noticesId=42&looknums=10&patnums=3.
        if (isFromGroup) {
            patnumsIcon.setVisibility(View.VISIBLE);
            patnumsLayout.setVisibility(View.VISIBLE);
            patnumsIcon.setImageResource(R.drawable.set_album_info);
            patnumsLayout.setOnClickListener(new PatnumsClickListener(this));
            sb.append(data.getId());
            sb.append("&looknums=");
            sb.append(data.getLookCount());
            sb.append("&patnums=");
            // The participant count is read once, when the page loads, so later changes to the
            // cache do not show until the page is reloaded.
            int count = DataCache.participants.size();
            sb.append(String.valueOf(count));
        } else {
            sb.append(data.getId());
        }
        webView.loadUrl(sb.toString());
    }

    /**
     * WebView相关操作
     */
    private void bindListeners() {
        // Listeners are bound before the network check in load(), so the reload button is already
        // wired in the offline state.
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        webView.setWebViewClient(new InfoWebViewClient(this));
    }

    /**
     * 读取从上一个 activity 传递过来的 intent 值
     */
    private void readIntent() {
        // 获取id
        Intent intent = activity.getIntent();
        // The extras overwrite the data fields before anything reads them, since both the status
        // request and the dispatch use the id set here.
        data.setId(intent.getStringExtra("INFO_ID"));
        data.setTitle(intent.getStringExtra("INFO_MODEL"));
        String url = intent.getStringExtra("INFO_ABSURL");
        // An empty or missing path falls back to a relative default. Only loadInfoPage uses it,
        // and that method puts the host in front.
        if (StringUtils.isEmpty(url)) {
            url = "/information/viewPageNew.htm";
        }
        data.setUrl(url);
        // A missing INFO_TYPE gives -1, which falls to the default case in dispatchByType, so no
        // page is loaded.
        data.setType(intent.getIntExtra("INFO_TYPE", -1));
        data.setLookCount(intent.getStringExtra("INFO_READED_PAR"));
        // The status request is asynchronous and is sent before the page starts loading.
        fetchStowStatus();
        dispatchByType();
    }


    private void dispatchByType() {
        // Types 0 and 1 both load a notice. Only type 1 sets the title from the intent, and only
        // type 0 adds the look and participant counts.
        switch (data.getType()) {
            case 0: // 通知（带阅读详情入口）
                loadNoticeUrl(true);
                try {
                    // If put throws, the key is removed instead, so the write-back below still
                    // runs with a consistent object.
                    tipInfo.put("XXTZ", "0");
                } catch (JSONException e) {
                    tipInfo.remove("XXTZ");
                }
                // The JSON is saved under the same key the constructor read it from.
                PreferenceStore.getInstance().putAndCommit(activity, "main_tip_info", tipInfo.toString());
                break;

            case 1: // 通知
                titleView.setText(Html.fromHtml(data.getTitle()));
                loadNoticeUrl(false);
                try {
                    tipInfo.put("XXTZ", "0");
                } catch (JSONException e) {
                    tipInfo.remove("XXTZ");
                }
                PreferenceStore.getInstance().putAndCommit(activity, "main_tip_info", tipInfo.toString());
                break;
            // System messages keep the current title and get no favorite or comment listeners.
            case 2: // 系统消息
                loadSysMessage();

                break;
            case 3: // 资讯
                loadInfoPage();
                break;
            default:
                break;
        }
    }

    private void loadSysMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://admin.edu-cloud.example/").append("sysMessage/viewPageNew.htm?messageId=");
        sb.append(data.getId());
        webView.loadUrl(sb.toString());
    }

    /**
     * 资讯、公告等
     */
    private void loadInfoPage() {
        String title = data.getTitle();
        // Html.fromHtml renders any markup in the title. An empty title is replaced by a fixed
        // default first.
        if (StringUtils.isEmpty(title)) {
            title = "资讯详情";
        }
        titleView.setText(Html.fromHtml(title));

        StringBuilder sb = new StringBuilder();
        webView.setFocusable(true);
        // With path "/information/viewPageNew.htm" and id "42", the URL is the host followed by
        // /information/viewPageNew.htm?id=42.
        sb.append("http://admin.edu-cloud.example").append(data.getUrl()).append("?id=").append(data.getId());
        webView.loadUrl(sb.toString());
        // The favorite and comment handlers are attached only for type 3, so the other types never
        // reach toggleStow or showEvaluateDialog through these views.
        stowIcon.setOnClickListener(new StowClickListener(this));
        evaluatePrompt.setOnClickListener(new EvaluateClickListener(this));
    }

    /**
     * 评论内容Dialog对话框
     */
    final void showEvaluateDialog() {

        Dialog dialog = new Dialog(activity, R.style.style_Dialog);
        // The width, content and bottom gravity are applied to the window after show().
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 设置宽度
        window.setContentView(R.layout.dialog_infodetails_inputevaluate);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置

        ImageView publishIcon = (ImageView) window.findViewById(R.id.infodetails_iv_pblshEvaluate);// 发表按钮
        ImageView clearIcon = (ImageView) window.findViewById(R.id.infodetails_iv_clearEvaluateContent);// 取消按钮
        EmojiEditText inputField = (EmojiEditText) window.findViewById(R.id.infodetails_evaluate_et_emoj);// 输入框
        // The keyboard is raised after 100 ms rather than at once, giving the just-shown dialog
        // time to display first.
        KeyboardUtil.showKeyboardDelayed(activity, inputField, 100L);

        // The cancel, submit and clear listeners each get this presenter. Submit also gets the
        // input field and the dialog so it can read the text and pass the dialog on.
        dialog.setOnCancelListener(new EvaluateCancelListener(this));
        publishIcon.setOnClickListener(new SubmitClickListener(this, inputField, dialog));
        clearIcon.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    /**
     * 请求是否收藏
     */
    private void fetchStowStatus() {
        Map<String, String> params = new HashMap<String, String>();
        // The current-time query value makes every request URL different.
        String url = "https://admin.edu-cloud.example/ws/json/cms/getStoreStatus?t=" + System.currentTimeMillis();
        String token = PreferenceStore.getInstance().getString(activity, "token");
        params.put("infoId", data.getId());
        HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new StatusCallback(this));
    }

    /**
     * InfoDetailsActivity的主加载方法
     */
    protected void load() {
        bindListeners();
        // When offline, readIntent is skipped, so the data stays unfilled and no page or status
        // request is made.
        if (CommonUtils.isNetworkAvailable(activity)) {
            // 加载中
            CommonUtils.switchEmptyState(rootView, R.id.commonInfoDetails_linearLayout, "7");
            CommonUtils.startFrameAnimation(progressView);
            readIntent();
        } else {
            // 无网络
            CommonUtils.switchEmptyState(rootView, R.id.commonInfoDetails_linearLayout, "5");
        }
    }

    /**
     * 收藏或取消收藏
     */
    public void toggleStow(String newStatus) {
        // When offline, the method shows a toast and returns before any progress dialog or
        // request.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, "当前网络不可用，请检查你的网络设置");
            return;
        }
        String url = "https://admin.edu-cloud.example/ws/json/cms/selfStore";
        String token = PreferenceStore.getInstance().getString(activity, "token");
        Map<String, String> params = new HashMap<String, String>();
        params.put("teaId", PreferenceStore.getInstance().getString(activity, "userId"));
        params.put("infoId", data.getId());
        // The requested status goes both to the server and to StowCallback, so the callback knows
        // which state was asked for.
        params.put("status", newStatus);
        // The progress dialog is shown before the request is sent.
        DialogHelper.showProgressDialog(activity, "");
        HttpHelper.REQUEST_OBJ.postWithToken(url, token, params, new StowCallback(this, newStatus));
    }

    /**
     * 添加评论
     */
    public void submitReview(String content, Dialog dialog) {

        // When offline, the method returns here and the comment dialog passed in stays open.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, "当前网络不可用，请检查你的网络设置");
            return;
        }
        String url = "https://admin.edu-cloud.example/ws/json/cms/addReview";
        String token = PreferenceStore.getInstance().getString(activity, "token");
        Map<String, String> params = new HashMap<String, String>();
        params.put("infoId", data.getId());
        params.put("teaId", PreferenceStore.getInstance().getString(activity, "userId"));
        params.put("content", content);
        DialogHelper.showProgressDialog(activity, "");
        // The comment dialog is handed to ReviewCallback together with the presenter.
        HttpHelper.REQUEST_OBJ.postWithToken(url, token, params, new ReviewCallback(this, dialog));
    }
}
