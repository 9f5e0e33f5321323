/*
 * Applies the results of chat-history work to MeetingChatHisActivity on the handler's thread,
 * switching on msg.what. Cases 0 and 1 update the message lists, list view and empty-state view
 * after a load. Cases 4, 6 and 8 pass payloads to the activity's open, file and audio methods, and
 * case 7 opens a tapped image full screen. Message lists, page numbers and flags such as
 * isSearching, isOffline and isLoading live on the activity and are shared with the code that
 * sends these messages.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.activity.imgshow.BigImgShowActivity;
import cn.meltania.gyy.tv.module.dto.ItemList;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.message.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MeetingChatHisHandler extends Handler
{
    final MeetingChatHisActivity activity;
    
    MeetingChatHisHandler ( MeetingChatHisActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage ( Message msg )
    {
        switch ( msg.what )
        {
        case 0:
            activity.chatAdapter.notifyDataSetChanged ();
            activity.isSearching = false;
            // msg.obj must be an Integer; a negative value such as -1 leaves the scroll position
            // unchanged.
            int newPos = (Integer) msg.obj;
            if ( newPos > -1 )
            {
                activity.listView.setSelection ( newPos );
            }
            // Once isOffline is set, by an empty page in case 1, the header view is taken off the
            // list here as well.
            if ( activity.isOffline )
            {
                activity.listView.removeHeaderView ( activity.headerView );
            }
            try
            {
                // Picks the empty-view code: "7" with network and messages, "6" with network but
                // no messages, and "5" without network, which also sets isLoading.
                if ( CommonUtils.isNetworkAvailable ( activity ) )
                {
                    if ( activity.messageList.size () > 0 )
                    {
                        activity.updateEmptyView ( "7" );
                    }
                    else
                    {
                        activity.updateEmptyView ( "6" );
                    }
                }
                else
                {
                    activity.updateEmptyView ( "5" );
                    activity.isLoading = true;
                }
            }
            catch ( NumberFormatException e )
            {
                e.printStackTrace ();
            }
            DialogHelper.dismissProgressDialog ();
            break;
        case 1:
            // Case 1: msg.obj is a JSON page whose list array holds the messages. The view code
            // goes to "7" first and only drops to "6" when both the page and messageList are
            // empty.
            activity.updateEmptyView ( "7" );
            try
            {
                JSONObject result = new JSONObject ( msg.obj.toString () );
                JSONArray array = JsonUtils.getJsonArrayField ( result, "list" );
                // An empty page marks history as exhausted through isOffline and removes the
                // header view.
                if ( array.length () == 0 )
                {
                    activity.isOffline = true;
                    activity.listView.removeHeaderView ( activity.headerView );
                    if ( activity.messageList.size () == 0 )
                    {
                        activity.updateEmptyView ( "6" );
                    }
                }
                else
                {
                    // Inserting each item at index i keeps page order above the existing items.
                    // With [C, D] shown and page [A, B], A goes to 0 giving [A, C, D], then B goes
                    // to 1 giving [A, B, C, D].
                    for ( int i = 0; i < array.length (); i++ )
                    {
                        JSONObject chatJson = array.getJSONObject ( i );
                        // fromType picks which cached list receives the page; every message is
                        // also put in messageList, which the adapter shows. A page holds earlier
                        // messages than those shown, so it goes on top, in its own order.
                        if ( activity.fromType == -1 )
                        {
                            activity.teacherPageNo = activity.pageNo;
                            // Each list gets its own parsed ChatMessage, so the cache and the
                            // displayed list share no objects.
                            activity.allMessages.add ( i, ChatMessage.fromJson ( chatJson.toString () ) );
                            activity.messageList.add ( i, ChatMessage.fromJson ( chatJson.toString () ) );
                        }
                        else if ( activity.fromType == 1 )
                        {
                            activity.parentPageNo = activity.pageNo;
                            activity.teacherMessages.add ( i, ChatMessage.fromJson ( chatJson.toString () ) );
                            activity.messageList.add ( i, ChatMessage.fromJson ( chatJson.toString () ) );
                        }
                        else
                        {
                            activity.allPageNo = activity.pageNo;
                            activity.parentMessages.add ( i, ChatMessage.fromJson ( chatJson.toString () ) );
                            activity.messageList.add ( i, ChatMessage.fromJson ( chatJson.toString () ) );
                        }
                    }
                    activity.chatAdapter.notifyDataSetChanged ();
                }
            }
            catch ( JSONException e )
            {
                e.printStackTrace ();
            }
            finally
            {
                // The progress dialog closes on every path, including a JSON parse failure.
                DialogHelper.dismissProgressDialog ();
            }
            break;
        case 4:
            // Case 4: msg.obj is a message JSON string, parsed and handed to openFile.
            ChatMessage m2 = ChatMessage.fromJson ( msg.obj.toString () );
            activity.openFile ( m2 );
            break;
        case 6:
            activity.handleFileMessage ( msg.obj.toString () );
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
            bundle.putInt ( "position" , 1 );
            intent.putExtras ( bundle );
            activity.startActivityForResult ( intent , MeetingChatHisActivity.pageLimit );
            break;
        case 8:
            // Case 8: msg.obj must be a String path; playback uses the activity's
            // completionListener.
            activity.playAudio ( (String) msg.obj , activity.completionListener );
            break;
        }
    }
}
