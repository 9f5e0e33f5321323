/*
 * Shows a meeting's chat history in a list and fetches it a page at a time over an XMPP chat.
 * onResume rebuilds the adapter, opens the "meeting" chat and checks the connection. When the list
 * is empty or a load is flagged, it sends a JSON page request. Results, local file paths and
 * failures reach the handler as numbered messages (0, 7, 8). Attachments are looked up under local
 * directories, rejected if their path escapes them, and requested through the chat client when
 * absent. A broadcast receiver keyed on the class id lives from onStart to onStop.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.parentmeeting.adapter.ChatAdapter;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.xmpp.XmppClient;
import cn.meltania.gyy.tv.file.FileCodec;
import cn.meltania.gyy.tv.message.ChatMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingChatHisActivity extends BaseActionBarActivity {
    public static int pageLimit = 4;
    ListView listView;
    Button tabAllButton;
    Button tabTeacherButton;
    Button tabParentButton;
    View headerView;
    boolean isLoading;
    boolean isSearching;
    List allMessages;
    List teacherMessages;
    List parentMessages;
    List messageList;
    int pageNo = 1;
    private int pageSize = 20;
    ChatAdapter chatAdapter;
    int allPageNo = 1;
    int teacherPageNo = 1;
    int parentPageNo = 1;
    /**
     * When true, requestPage skips the network and posts message 0 with obj 0, the same result a
     * failed send produces.
     */
    boolean isOffline = false;
    /**
     * Set from the "position" field in handleFileMessage; once it is above -1 and the list already
     * has data, refreshList scrolls back to it with scrollOffset as the pixel offset from the top.
     */
    int scrollPosition = -1;
    int scrollOffset = -1;
    private String classId = null;
    private String meetingId = null;
    /**
     * Sent as a string in every page request, so an unchanged value goes out as "-1".
     */
    int fromType = -1;

    /**
     * Shown if setActionBarLayout runs before onCreate replaces it with the "title" extra.
     */
    private String chatTitle = "家长会";

    @Override
    public void setActionBarLayout(int layoutId) {
        super.setActionBarLayout(layoutId);
        titleText.setText(chatTitle);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new MeetingChatHisHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_chatlist);

        // refreshList builds the adapter from this list before its own null check, so the list has
        // to exist by then.
        messageList = new LinkedList();
        allMessages = new ArrayList();
        teacherMessages = new ArrayList();
        parentMessages = new ArrayList();
        // The bar, set up by super.onCreate with the default, shows the meeting's title; a missing
        // "title" extra leaves it empty.
        chatTitle = getIntent().getStringExtra("title");
        titleText.setText(chatTitle);

        headerView = getLayoutInflater().inflate(R.layout.layout_header_chatlist, null);
        tabAllButton = ((Button) findViewById(R.id.btnTabAll));
        tabTeacherButton = ((Button) findViewById(R.id.btnTabTeacher));
        tabParentButton = ((Button) findViewById(R.id.btnTabParent));
        classId = PreferenceStore.getInstance().getString(this, "classId");
        meetingId = getIntent().getStringExtra("meetingId");
        listView = ((ListView) findViewById(R.id.meet_list));
        // Passing false makes the header unselectable, and it takes list position 0, so adapter
        // item 0 sits at list position 1.
        listView.addHeaderView(headerView, null, false);
        tabAllButton.setOnClickListener(new SelectTabOneListener(this));
        tabTeacherButton.setOnClickListener(new SelectTabTwoListener(this));
        tabParentButton.setOnClickListener(new SelectTabThreeListener(this));
        ((Button) findViewById(R.id.button_reload)).setOnClickListener(new ReloadClickListener2(this));

        listView.setOnScrollListener(new LoadEarlierScrollListener(this));

        if (StringUtils.isEmpty(classId)) {
            classId = PreferenceStore.getInstance().getString(this, "classId");
        }
    }

    /**
     * Picks one of three panels by code: "6" shows the no-data panel, "5" the no-network panel and
     * "7" the record list. Any other value, including null, leaves all three as they were.
     */
    final void updateEmptyView(String data) {
        View view = findViewById(R.id.chat_record);
        View emptyView = findViewById(R.id.ll_no_data);
        View noNetView = findViewById(R.id.ll_no_net);
        if ("6".equals(data)) {
            view.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if ("5".equals(data)) {
            view.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if ("7".equals(data)) {
            view.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Expects JSON with an int "position" and a "msg" string holding a ChatMessage. The position
     * is stored first, so it is kept even if a later step fails. An existing file is posted as
     * message 7; otherwise the file id is requested and FileMessageListener gets the target path.
     * Errors are printed and dropped.
     */
    final void handleFileMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            scrollPosition = jsonObject.getInt("position");
            ChatMessage chatMessage = ChatMessage.fromJson(JsonUtils.getString(jsonObject, "msg"));
            String fileId = chatMessage.getFileId();
            String compressPath = PhotoUtil.getCompressPath();
            // Joined without a separator, so the compress path must end with one. If it is "/a/b",
            // a file "c" gives "/a/bc", which the check below rejects; a name like "../x" is
            // rejected the same way.
            String savePath = compressPath + chatMessage.getFileName();
            File file = new File(savePath);
            if (!isWithinDir(compressPath, file)) {
                return;
            }
            if (!file.isDirectory() && file.exists()) {
                Message message = handler.obtainMessage(7);
                message.obj = savePath;
                handler.sendMessage(message);
            } else {
                XmppClient.getInstance().sendVoiceRequest(XmppClient.getInstance().getChatManager(), fileId, fileId, new FileMessageListener(this, savePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the attachment under the record directory. An existing regular file is shown at
     * once; inline content is decoded into that file and then shown; otherwise the file id is
     * requested and TextMessageListener receives the path.
     */
    void openFile(ChatMessage chatMessage) {
        String fileName = chatMessage.getFileName();
        String savePath = XmppClient.RECORD_DIR + File.separator + fileName;
        File file = new File(savePath);
        if (!isWithinDir(XmppClient.RECORD_DIR, file)) {
            return;
        }
        if (file.exists() && !file.isDirectory()) {
            showMessage(savePath);
        } else {
            String content = chatMessage.getFileContent();
            if (!StringUtils.isEmpty(content)) {
                try {
                    FileCodec.decodeToFile(content, savePath);
                    showMessage(savePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String fileId = chatMessage.getFileId();
                XmppClient.getInstance().sendVoiceRequest(XmppClient.getInstance().getChatManager(), fileId, fileId, new TextMessageListener(this, savePath));
            }
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * test. The appended separator keeps "/d/rec2/a" from passing for base "/d/rec". A null dir
     * becomes "", which resolves to the working directory. An IOException counts as outside.
     */
    private static boolean isWithinDir(String dir, File file) {
        try {
            String base = new File(dir == null ? "" : dir).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows a progress dialog, then sends an opType "4" request with every value as a string.
     * org.json drops a key whose value is null, so a null classId or meetingId leaves that field
     * out.
     */
    void requestPage(int pageNo) {
        DialogHelper.showProgressDialog(this, "");
        if (isOffline) {
            Message message = handler.obtainMessage(0);
            message.obj = 0;
            handler.sendMessage(message);
            return;
        }
        JSONObject pageNoJson = new JSONObject();
        try {
            pageNoJson.put("opType", "4");
        } catch (JSONException e) {
        }
        try {
            pageNoJson.put("clsId", classId);
        } catch (JSONException e2) {
        }
        try {
            pageNoJson.put("mId", meetingId);
        } catch (JSONException e) {
        }
        try {
            pageNoJson.put("pageNo", String.valueOf(pageNo));
        } catch (JSONException e) {
        }
        try {
            pageNoJson.put("pageSize", String.valueOf(pageSize));
        } catch (JSONException e) {
        }
        try {
            pageNoJson.put("fromType", String.valueOf(fromType));
        } catch (JSONException e) {
        }
        try {
            // Carries the same number as pageNo, for example "1" for the first page.
            pageNoJson.put("token", String.valueOf(pageNo));
        } catch (JSONException e) {
        }
        try {
            // xmppChat is set in refreshList; if createChat threw there, this call fails, no
            // request goes out and a result of 0 is posted as in the offline case.
            xmppChat.sendMessage(pageNoJson.toString());
        } catch (Exception e3) {
            e3.printStackTrace();
            Message message = handler.obtainMessage(0);
            message.obj = 0;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    @SuppressLint({"DefaultLocale"})
    final void refreshList() {
        // A new adapter is built on every resume, with the handler that posts results back to this
        // activity.
        chatAdapter = new ChatAdapter(this, messageList, handler);

        listView.setAdapter(chatAdapter);
        if (this.messageList == null) {
            this.messageList = new LinkedList();
        }
        if (this.allMessages == null) {
            this.allMessages = new LinkedList();
        }
        if (this.teacherMessages == null) {
            this.teacherMessages = new LinkedList();
        }
        if (this.parentMessages == null) {
            this.parentMessages = new LinkedList();
        }
        try {
            // A new chat named "meeting" is created on each resume; checkConnection then closes
            // any progress dialog before requestPage may open a new one.
            this.xmppChat = XmppClient.getInstance().createChat(XmppClient.getInstance().getChatManager(), "meeting");
            checkConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requests a page if nothing is loaded or a load is flagged. Otherwise, with
        // scrollPosition 5, the list jumps to row 5 at scrollOffset pixels from the top.
        if (this.messageList.size() < 1 || this.isLoading) {
            requestPage(this.pageNo);
        } else if (this.scrollPosition > -1) {
            listView.setSelectionFromTop(this.scrollPosition, this.scrollOffset);
        }
    }

    private Chat xmppChat;

    /**
     * Closes any progress dialog, then offers retry or close only if the client reports no
     * connection.
     */
    final void checkConnection() {
        DialogHelper.dismissProgressDialog();
        if (!XmppClient.getInstance().isConnected()) {
            DialogHelper.showTipDialog(this, "错误提示", "无法连接到服务器", "重试", "关闭", new ChatHistoryClickListener(this), new FinishOnClickListener(this));
        }
    }

    MediaPlayer mediaPlayer = null;
    MediaPlayer.OnCompletionListener completionListener = new EmptyCompletionListener2(this);

    /**
     * Works as a toggle. If audio is playing, it stops and releases the player, calls the given
     * listener and returns without starting the new path. Otherwise it resets the player and
     * prepares the path asynchronously; the prepared listener is set before prepareAsync so the
     * callback is not missed.
     */
    public void playAudio(String path, MediaPlayer.OnCompletionListener completionListener) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            boolean playing = false;
            try {
                playing = mediaPlayer.isPlaying();
            } catch (Exception e) {
                // A released player throws here, for example after the stop branch below, so a
                // fresh one replaces it.
                mediaPlayer = new MediaPlayer();
            }
            if (playing) {
                mediaPlayer.stop();
                mediaPlayer.release();
                completionListener.onCompletion(mediaPlayer);
                return;
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
            mediaPlayer.prepareAsync();
            // Set after prepareAsync; completion can only follow preparation, so this still takes
            // effect.
            mediaPlayer.setOnCompletionListener(new PlayerReleaseListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MeetingBroadcastReceiver chatReceiver;

    @Override
    protected void onStart() {
        super.onStart();
        // With no class id, no receiver is registered; onStop then catches the exception from
        // unregistering.
        if (!StringUtils.isEmpty(classId)) {
            chatReceiver = new MeetingBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.meltania.gyy.tv.broadcast.groupchat." + classId);
            registerReceiver(chatReceiver, filter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            unregisterReceiver(chatReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessage(String message) {
        // Handler messages can be posted from any thread, so download callbacks can pass the path
        // to the handler's thread this way.
        handler.sendMessage(handler.obtainMessage(8, message));
    }
}
