/*
 * Handles incoming chat messages whose JSON body carries a non-empty "file" field. The field is
 * decoded into a file keyed by the chat id. The activity's handler is then notified with message
 * code 7, carrying that id as its obj.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import cn.meltania.gyy.tv.file.FileCodec;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

class FileMessageListener implements MessageListener {

    final MeetingChatHisActivity activity;
    private final String chatId;

    FileMessageListener(MeetingChatHisActivity chatActivity, String id)
    {
        activity = chatActivity;
        chatId = id;
    }

    public void processMessage(Chat chat, Message message)
    {
        try
        {
            // A body that is not valid JSON is printed and dropped. An empty file value means
            // nothing is decoded and no notice is sent.
            String fileData = JsonUtils.getString(new JSONObject(message.getBody()), "file");
            if(!StringUtils.isEmpty(fileData))
                try
                {
                    FileCodec.decodeToFile(fileData, chatId);
                    android.os.Message handlerMessage = activity.handler.obtainMessage(7);
                    handlerMessage.obj = chatId;
                    // sendMessage queues the notice for the handler's thread instead of handling
                    // it on the thread that delivered the chat message.
                    activity.handler.sendMessage(handlerMessage);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
