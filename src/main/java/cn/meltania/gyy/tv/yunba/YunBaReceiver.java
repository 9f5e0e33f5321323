/*
 * Turns each incoming push broadcast into a PushMessage and records it as a per-channel tip flag
 * in preferences. It then broadcasts the main-tip intent, and shows a notification only when the
 * app is not in the foreground. The JSON payload is read field by field, so any missing key simply
 * yields whatever JsonUtils.getString returns for it. A second action branch exists but does
 * nothing.
 */
package cn.meltania.gyy.tv.yunba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.meltania.gyy.tv.module.cache.MessageQueue;
import cn.meltania.gyy.tv.module.dto.PushMessage;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.PushUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import io.yunba.android.b.a;

import java.util.List;

import org.json.JSONObject;

public class YunBaReceiver extends BroadcastReceiver
{
	private Intent tipIntent = new Intent("cn.meltania.gyy.tv.broadcast.maintip");
	
	/**
	 * Merges one message into the stored main_tip_info JSON object keyed by channel, commits it,
	 * and only then broadcasts, so listeners read the updated value.
	 */
	private void saveTipInfo(Context context, PushMessage m)
	{
		String tipInfoStr = PreferenceStore.getInstance().getString(context, "main_tip_info");
		JSONObject tipInfo = JsonUtils.parseJsonObject(tipInfoStr, new JSONObject());
		if(tipInfo == null)
		{
			tipInfo = new JSONObject();
		}
		// Without a clsId the channel maps to "1"; with one, the channel maps to a nested object
		// stored as a string, e.g. channel "c1", clsId "7" gives {"c1":"{\"7\":\"1\"}"}.
		if(StringUtils.isEmpty(m.getClsId()))
		{
			JsonUtils.putSafely(tipInfo, m.getChannel(), "1");
		}
		else
		{
			String str = JsonUtils.getString(tipInfo, m.getChannel());
			JSONObject obj = JsonUtils.parseJsonObject(str, new JSONObject());
			JsonUtils.putSafely(obj, m.getClsId(), "1");
			JsonUtils.putSafely(tipInfo, m.getChannel(), obj.toString());
		}
		PreferenceStore.getInstance().putAndCommit(context, "main_tip_info", tipInfo.toString());
		context.sendBroadcast(tipIntent);
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		//判断action
		if(a.d.equals(intent.getAction()))
		{
			//是否需要覆盖覆盖上一个推送通知
			List<PushMessage> list = MessageQueue.getQueue();
			for(PushMessage m : list)
			{
				System.out.println(MessageQueue.getQueue().hashCode()+"="+m.getTitle());
			}
			// Once five or more messages are queued, the last notification is cancelled before
			// this one is added, keeping the visible count bounded.
			if(MessageQueue.getQueue().size() >= 5)
			{
				PushUtils.cancelLastNotification(context);
			}
			
			String json = intent.getStringExtra(a.i);
			JSONObject obj = JsonUtils.parseJsonObject(json, new JSONObject());
			String title = JsonUtils.getString(obj, "title");
			String channel = JsonUtils.getString(obj, "channel");
			String infoId = JsonUtils.getString(obj, "infoId");
			String clsId = JsonUtils.getString(obj, "clsId");
			//创建PushMessage对象
			PushMessage m = new PushMessage(title, channel, infoId, clsId);
			//本地tip缓存并通知主页面显示tip
			saveTipInfo(context, m);
			//判断是否在前台
			if(!PushUtils.isAppOnForeground(context))
			{
				//创建通知
				PushUtils.showNotification(context, "\u5171\u80b2\u4e91", m);
			}
		}
		else if(a.e.equals(intent.getAction()))
		{
		}
	}
}
