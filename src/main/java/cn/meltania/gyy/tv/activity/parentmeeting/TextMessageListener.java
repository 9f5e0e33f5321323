/*
 * Handles an incoming chat message whose JSON body has a non-empty "file" field. The field is
 * decoded into a file under the chat id, and then showMessage is called directly. Bad JSON and
 * decoding errors are printed and swallowed.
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

class TextMessageListener implements MessageListener {

    final MeetingChatHisActivity activity;
    private final String chatId;

     TextMessageListener( MeetingChatHisActivity chatActivity, String id)
    {
        activity = chatActivity;
        chatId = id;
    }

    public void processMessage(Chat chat, Message message)
    {
        try
        {
            String fileData = JsonUtils.getString(new JSONObject(message.getBody()), "file");
            if(!StringUtils.isEmpty(fileData))
                try
                {
                    FileCodec.decodeToFile(fileData, chatId);
                    // Unlike FileMessageListener, which posts to the handler, showMessage runs
                    // here on whichever thread delivered the chat message.
                    activity.showMessage(chatId);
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
