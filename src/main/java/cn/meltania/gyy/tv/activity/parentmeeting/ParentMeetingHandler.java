/*
 * Carries chat and meeting events onto ParentMeetingActivity's thread, switching on msg.what.
 * Cases -1, 1 and 5 append a parsed ChatMessage to messageList and refresh the adapter, and cases
 * 1 and 5 also save it to ChatDatabase. Cases 2, 3, 4, 6, 8 and 10 pass payloads to the activity's
 * send, download, file and voice methods. Case 9 reads meeting-status replies and switches the
 * action bar and title between states 1 and 0. Case 11 comes from MeetingStatusThread and requests
 * meeting status only when connected.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.activity.imgshow.BigImgShowActivity;
import cn.meltania.gyy.tv.module.dto.ItemList;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.xmpp.chatdb.ChatDatabase;
import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.message.FileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ParentMeetingHandler extends Handler
{
    final ParentMeetingActivity activity;
    
    ParentMeetingHandler ( ParentMeetingActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage ( Message msg )
    {
        switch ( msg.what )
        {
        case -1:
            // Case -1: any arriving message sets the view state to "7" first, even when parsing
            // gives null.
            activity.showViewsForState ( "7" );
            ChatMessage chatMes = ChatMessage.fromJson ( msg.obj.toString () );
            if ( chatMes != null )
            {
                // For msgType "2" the file content is blanked before the message is listed, so the
                // list keeps no file body.
                if ( "2".equals ( chatMes.getMsgType () ) )
                {
                    chatMes.setFileContent ( "" );
                }
                activity.messageList.add ( chatMes );
                activity.chatAdapter.notifyDataSetChanged ();
                // Only messages whose fromId matches activity.fromId move the list to its end;
                // others arrive without scrolling.
                if ( activity.fromId.equals ( chatMes.getFromId () ) )
                {
                    activity.listView.setSelection ( activity.messageList.size () );
                }
            }
            
            break;
        case 0:
            // Case 0 ends a load: msg.obj must be an Integer scroll target, and a negative value
            // keeps the current position.
            activity.chatAdapter.notifyDataSetChanged ();
            activity.isLoading = false;
            int newPos = (Integer) msg.obj;
            if ( newPos > -1 )
            {
                activity.listView.setSelection ( newPos );
            }
            // When allLoaded is set, the header view is removed from the list.
            if ( activity.allLoaded )
            {
                activity.listView.removeHeaderView ( activity.headerView );
            }
            try
            {
                // Uses state "7" when messages exist and "6" when the list is empty.
                if ( activity.messageList.size () > 0 )
                {
                    activity.showViewsForState ( "7" );
                }
                else
                {
                    activity.showViewsForState ( "6" );
                }
            }
            catch ( NumberFormatException e )
            {
                e.printStackTrace ();
            }
            break;
        case 1:
            // Case 1 repeats the work of case -1, then stores the message in ChatDatabase.
            activity.showViewsForState ( "7" );
            
            ChatMessage chatMes2 = ChatMessage.fromJson ( msg.obj.toString () );
            if ( chatMes2 != null )
            {
                if ( "2".equals ( chatMes2.getMsgType () ) )
                {
                    chatMes2.setFileContent ( "" );
                }
                activity.messageList.add ( chatMes2 );
                activity.chatAdapter.notifyDataSetChanged ();
                if ( activity.fromId.equals ( chatMes2.getFromId () ) )
                {
                    activity.listView.setSelection ( activity.messageList.size () );
                }
            }
            
            // If parsing gave null, the first access to chatMes2 throws inside this try, and the
            // catch skips the save.
            try
            {
                // Message storage reuses FileInfo: size is 1, name is the activity's clsId, and
                // mimeType is the message's clsId, or the activity's when that is empty. The id is
                // the send time, and md5 holds the full message JSON.
                FileInfo info = new FileInfo ();
                info.setSize ( 1 );
                info.setName ( activity.clsId );
                info.setMimeType ( StringUtils.isEmpty ( chatMes2.getClsId () ) ? activity.clsId : chatMes2.getClsId () );
                info.setId ( chatMes2.getSendTime () );
                info.setMd5 ( chatMes2.toJsonString () );
                ChatDatabase.getInstance ( activity ).saveMessage ( info );
            }
            catch ( Exception e )
            {
                e.printStackTrace ();
            }
            break;
        case 2:
            // Case 2: msg.obj is plain text, sent through sendTextMessage.
            String text = msg.obj.toString ();
            activity.sendTextMessage ( text );
            break;
        case 3:
            // Case 3: msg.obj is message JSON, parsed and sent as an object.
            ChatMessage m2 = ChatMessage.fromJson ( msg.obj.toString () );
            activity.sendMessageObject ( m2 );
            break;
        case 4:
            // Case 4: parses the message and starts downloading its file.
            ChatMessage m = ChatMessage.fromJson ( msg.obj.toString () );
            activity.downloadMessageFile ( m );
            break;
        case 5:
            // Case 5 saves before listing, sets no id on the FileInfo, and always scrolls to the
            // end whoever the sender is.
            ChatMessage cm3 = ChatMessage.fromJson ( msg.obj.toString () );
            try
            {
                FileInfo info = new FileInfo ();
                info.setSize ( 1 );
                info.setName ( activity.clsId );
                info.setMd5 ( cm3.toJsonString () );
                info.setMimeType ( StringUtils.isEmpty ( cm3.getClsId () ) ? activity.clsId : cm3.getClsId () );
                ChatDatabase.getInstance ( activity ).saveMessage ( info );
            }
            catch ( Exception e )
            {
                e.printStackTrace ();
            }
            // A null parse result is not listed; its save attempt has already thrown and been
            // caught above.
            if ( cm3 != null )
            {
                activity.messageList.add ( cm3 );
                activity.chatAdapter.notifyDataSetChanged ();
                activity.listView.setSelection ( activity.messageList.size () );
            }
            break;
        case 6:
            // Case 6: the raw string goes to handleIncomingMessage.
            activity.handleIncomingMessage ( msg.obj.toString () );
            break;
        case 7:
            List<Map<String , String>> looks = new ArrayList<Map<String , String>> ();
            Map<String , String> lookMap = new HashMap<String , String> ();
            lookMap.put ( "path" , "file://" + msg.obj.toString () );
            lookMap.put ( "imgID" , "0" );
            looks.add ( lookMap );
            Intent intent = new Intent ( activity , BigImgShowActivity.class );
            ItemList itemss = new ItemList ( looks );
            Bundle bundle = new Bundle ();
            bundle.putSerializable ( "bigList" , itemss );
            bundle.putInt ( "picPosition" , 0 );
            bundle.putInt ( "indexPosition" , 1 );
            intent.putExtras ( bundle );
            activity.startActivityForResult ( intent , ParentMeetingActivity.pageSize );
            // Clears the adapter's playing flag once the viewer is launched.
            activity.chatAdapter.playing = false;
            break;
        case 8:
            // Case 8: msg.obj must be a String voice path, played with completionListener.
            activity.playVoice ( (String) msg.obj , activity.completionListener );
            break;
        case 9: // 会议状态改变
            // Case 9 tests token first and opType last, so a reply matching one of the token
            // branches never reaches the order branch.
            String jsonIq = (String) msg.obj;
            try
            {
                JSONObject json9 = new JSONObject ( jsonIq );
                if ( "query".equals ( JsonUtils.getString ( json9 , "token" ) ) )
                {
                    JSONArray array2 = JsonUtils.getJsonArrayField ( json9 , "list" );
                    // A non-empty list stores its first entry as meetingInfo and switches to state
                    // 1; a null or empty list switches to state 0.
                    if ( array2 != null && array2.length () > 0 )
                    {
                        activity.meetingInfo = array2.getJSONObject ( 0 );
                        activity.setupActionBar ( 1 );
                        activity.updateMeetingTitle ( 1 );
                    }
                    else
                    {
                        activity.setupActionBar ( 0 );
                        activity.updateMeetingTitle ( 0 );
                    }
                }
                else if ( "finishMeeting".equals ( JsonUtils.getString ( json9 , "token" ) ) )
                {
                    activity.setupActionBar ( 0 );
                    activity.updateMeetingTitle ( 0 );
                }
                else if ( "create_meeting".equals ( JsonUtils.getString ( json9 , "token" ) ) )
                {
                    // For create_meeting, status "200" awards points through formatExperience and
                    // shows a success notice with startTime from extraInfo, which case 10 stored.
                    // "201" reports a clash on that day, and any other status reports failure.
                    String status9 = JsonUtils.getString ( json9 , "status" );
                    if ( "200".equals ( status9 ) )
                    {
                        StringUtils.formatExperience( activity , "5,200" );
                        activity.chatController.showNotice (
                                "在线家长会预约成功，" + "经验值+5，积分+200" + "<br/>请于<font color='red'>" + JsonUtils.getString ( activity.extraInfo , "startTime" )
                                        + "</font>准时登录共育云参加." );
                    }
                    else if ( "201".equals ( status9 ) )
                    {
                        activity.chatController.showNotice ( "当天已有家长会，请选择其他日期" );
                    }
                    else
                    {
                        activity.chatController.showNotice ( "在线家长会预约失败." );
                    }
                }
                else if ( "order".equals ( JsonUtils.getString ( json9 , "opType" ) ) )
                {
                    // The finish status only applies when mId equals meetingInfo's meeting_id; the
                    // start status triggers a fresh status request.
                    if ( "finish".equals ( JsonUtils.getString ( json9 , "status" ) )
                            && JsonUtils.getString ( json9 , "mId" ).equals ( JsonUtils.getString ( activity.meetingInfo , "meeting_id" ) ) )
                    {
                        activity.setupActionBar ( 0 );
                        activity.updateMeetingTitle ( 0 );
                    }
                    else if ( "start".equals ( JsonUtils.getString ( json9 , "status" ) ) )
                    {
                        activity.requestMeetingStatus ();
                    }
                }
            }
            catch ( JSONException e )
            {
                e.printStackTrace ();
            }
            finally
            {
                // Runs on every path, including a parse failure, so DialogHelper's dialog is
                // dismissed whatever the reply.
                DialogHelper.dismissDialog ();
            }
            break;
        case 10:
            // Case 10: msg.obj must be a JSONObject. It is kept in extraInfo so the create_meeting
            // branch of case 9 can read startTime, then sent as a raw string.
            activity.extraInfo = (JSONObject) msg.obj;
            activity.sendRawMessage ( activity.extraInfo.toString () );
            break;
        case 11:
            // Case 11: msg.obj is the Boolean from MeetingStatusThread, unboxed here; false does
            // nothing.
            boolean connected = (boolean) msg.obj;
            if ( connected )
            {
                activity.requestMeetingStatus ();
            }
            break;
        }
        
    }
}
