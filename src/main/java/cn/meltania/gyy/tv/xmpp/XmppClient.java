/*
 * Wraps a Smack XMPP connection taken from XmppManager.getConnection() for one-to-one chat,
 * multi-user rooms, and JSON requests sent as chat messages to fixed service accounts (push
 * status, voice upload and fetch, room history). login sets up chatManager, presence and roster
 * mode; later sends get the manager through getChatManager, which fills it lazily. multiUserChat
 * and roomName hold the current room: joinRoom and enterRoom set the room, and the group send
 * methods tag messages with roomName. File and voice sends read a file as Base64, send it to the
 * voice account through sendVoiceRecord, then send the message itself. disconnect leaves the room,
 * drops cached chats and closes the connection.
 */
package cn.meltania.gyy.tv.xmpp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.services.MucMessageListener;
import cn.meltania.gyy.tv.util.Md5Util;
import cn.meltania.gyy.tv.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Xmpp Client 客户端
 */
@SuppressLint("DefaultLocale")
public class XmppClient {

	/**
	 * Package-private, so code outside this package gets the object through getInstance.
	 */
	XmppClient(){
		
	}
	
	/**
	 * Built with Arrays.asList, so the list has a fixed size and add or remove throw
	 * UnsupportedOperationException.
	 */
	public static final List PUSH_ACCOUNTS = Arrays.asList("push@acme.example");
	
	/**
	 * Returns XmppClientHolder.INSTANCE, so this method and getInstanceWithNickname hand back that
	 * same object and share its fields.
	 */
	public static XmppClient getInstance(){
		return XmppClientHolder.INSTANCE;
	}
	
	/**
	 * The nickname set here is the room nickname later passed by joinRoom, enterRoom and
	 * createRoom.
	 */
	public static XmppClient getInstanceWithNickname(String nickname){
		XmppClient xc = getInstance();
		xc.nickname = nickname;
		return xc;
	}
	
	//文件及录音存储的文件夹
	public static String FILE_DIR = new StringBuilder(Environment.getExternalStorageDirectory().getPath()).append("/acme/file").toString();
	/**
	 * Both paths are built once at class load from the external storage root.
	 */
	public static String RECORD_DIR = new StringBuilder(Environment.getExternalStorageDirectory().getPath()).append("/acme/record").toString();
	
	static{
		// Runs once at class load and creates each folder, with any missing parents, only when it
		// is absent.
		File fileDir = new File(FILE_DIR);
		if(!fileDir.exists()){
			fileDir.mkdirs();
		}
		File recordDir = new File(RECORD_DIR);
		if(!recordDir.exists()){
			recordDir.mkdirs();
		}
	}
	
	private String username = "";
	private String nickname = "";
	/**
	 * Bare room name, the part before '@'; set by enterRoom, or filled from the room address by
	 * the group send methods when empty.
	 */
	private String roomName = "";
	
	/**
	 * Chat cache: createChat keys by the bare user id, while the service helpers key by the full
	 * address (user id, '@', domain); disconnect clears it.
	 */
	private Map chats = new HashMap();
	private List listeners = new ArrayList();
	
	/**
	 * chatManager is set by login or lazily by getChatManager; multiUserChat is the current room,
	 * replaced by joinRoom when another room id is asked for; disconnect nulls both.
	 */
	ChatManager chatManager = null;
	MultiUserChat multiUserChat = null;
	
	/**
	 * 读取文件内容 base64转码
	 * @param path 
	 * @return
	 * @throws IOException
	 */
	private String readFileAsBase64(String path) throws IOException{
		// Reads the whole file into one buffer; a missing file throws from FileInputStream, and an
		// empty file gives an empty string, which callers treat as no content.
		File file = new File(path);
		FileInputStream fis = new FileInputStream(file);
		byte[] buf = new byte[(int) file.length()];
		fis.read(buf);
		fis.close();
		// Base64.DEFAULT breaks the output into lines of 76 characters, so the string contains
		// newlines.
		return Base64.encodeToString(buf, Base64.DEFAULT);
	}
	
	/**
	 * 构造聊天
	 * @param userId
	 * @return
	 */
	public Chat createChat(ChatManager chatManager,String userId) {
		Chat chat = null;
		// Returns null when no manager is given; otherwise the chat has no listener and is cached
		// under the bare userId.
		if(chatManager!=null){
			chat = chatManager.createChat(userId+"@"+"acme.example", null);
			chats.put(userId, chat);
		}
		return chat;
	}
	
	/**
	 * XMPP登陆方法
	 * @param username	用户名
	 * @param password	密码
	 * @param nickname	昵称
	 * @param listener	消息接收
	 * @return
	 * @throws XMPPException
	 */
	public ChatManager login(String username,String password,String nickname,ChatManagerListener listener) throws XMPPException {
		// The chat listener is added before connection.login, so it is already in place when login
		// completes.
		XMPPConnection connection = XmppManager.getConnection();
		this.username = username;
		// A null or empty argument keeps the nickname already set.
		if(nickname!=null && !"".equals(nickname)){
			this.nickname = nickname;
		}
		
		chatManager = connection.getChatManager();
		if(listener!=null){
			chatManager.addChatListener(listener);
		}
		// A failed login throws here, after chatManager and the listener are already set but
		// before any presence is sent.
		connection.login(username, password);
		//设置在线
		Presence presence = new Presence(Presence.Type.available);
		presence.setMode(Presence.Mode.available);
		XmppManager.getConnection().sendPacket(presence); 
		//设置自动订阅
		 XmppManager.getConnection().getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
		return chatManager;
	}
	
	/**
	 * 加入房间
	 * @param roomId
	 * @param context
	 * @return
	 */
	public MultiUserChat joinRoom(String roomId,Context context) {
		// The current MultiUserChat is reused when its bare room name equals roomId; for example
		// "abc@<service>" strips to "abc", so joinRoom("abc", ...) keeps it. Otherwise the old
		// room is left if joined and a new object is made.
		if(multiUserChat==null){
			multiUserChat = new MultiUserChat(XmppManager.getConnection(), roomId+"@"+"muc.acme.example");
		}else{
			String r = multiUserChat.getRoom();
			if(!StringUtils.isEmpty(r) && r.indexOf("@")>-1){
				r = r.substring(0, r.indexOf("@"));
			}
			if(!roomId.equals(r)){
				if(multiUserChat.isJoined()){
					try {
						multiUserChat.leave();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				multiUserChat = new MultiUserChat(XmppManager.getConnection(), roomId+"@"+"muc.acme.example");
			}
		}
		//设置房间消息监听
		if(context!=null){
			// A listener is added on every call with a context, including calls for the room
			// already held.
			multiUserChat.addMessageListener(MucMessageListener.getInstance(context,roomId));
		}
		if(!multiUserChat.isJoined()){
			//限制历史消息的条数
			DiscussionHistory history = new DiscussionHistory(); 
		    // Zero stanzas means the server sends no earlier room messages on join.
		    history.setMaxStanzas(0); 
		    //生成房间密码
		    String password = Md5Util.md5(roomId).toLowerCase();
		    try {
				// A failed join is only logged, and the MultiUserChat is still returned, not
				// joined.
				multiUserChat.join(nickname, password, history, SmackConfiguration.getPacketReplyTimeout());
			} catch (XMPPException e) {
				e.printStackTrace();
			}    
		}
		
	    return multiUserChat;
	}
	
	/**
	 * 进入房间--加入房间前先查询是否存在,不存在,重新创建房间
	 * @param roomName
	 * @param password
	 * @param listener
	 * @return
	 */
	public MultiUserChat enterRoom(String roomName,String password,PacketListener listener) {
		// The local variable is set only after the final join succeeds, so any exception returns
		// null even though this.multiUserChat may already point at the new room.
		MultiUserChat multiUserChat = null;
		
		try {
			this.roomName = roomName;
			//获取房间
			this.multiUserChat = getRoom(roomName);
			if(!this.multiUserChat.isJoined()){
				
				//先找到房间
				boolean isFind = false;
				try {
					// Lists the hosted rooms on the MUC service and compares the part before '@'
					// of each address with roomName; if listing fails, isFind stays false and a
					// create is tried.
					Collection rooms = MultiUserChat.getHostedRooms(XmppManager.getConnection(), "muc.acme.example");
					String tempRoomName = null;
					for (Iterator iterator = rooms.iterator(); iterator.hasNext();){
						HostedRoom room = (HostedRoom) iterator.next();
						String jid = room.getJid();
						if(jid.indexOf("@")>-1){
							tempRoomName = jid.substring(0, jid.indexOf("@"));
						}
						if (roomName.equals(tempRoomName)){
							isFind = true;
							break;
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				
				if(!isFind){
					//不存在,新建房间
					createRoom(roomName, roomName);
				}
			}
				
			// The final join always runs with the caller's password and no history; any error
			// reaches the outer catch.
			DiscussionHistory history = new DiscussionHistory(); 
		    history.setMaxStanzas(0); 
		    //无历史消息
		    this.multiUserChat.join(nickname, password, history, SmackConfiguration.getPacketReplyTimeout());
		    multiUserChat = this.multiUserChat;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return multiUserChat;
	}

	/**
	 * 设置离线在线状态
	 * @param mode	0:在线  1:忙碌
	 */
	public void setPresenceMode(int mode){
		Presence presence = new Presence(Presence.Type.available);
		// Any mode other than 0 or 1 sends an available presence with no mode set.
		switch(mode){
		case 0:
			presence.setMode(Presence.Mode.available);
			break;
		case 1:
			presence.setMode(Presence.Mode.dnd);
			break;
		}
		XmppManager.getConnection().sendPacket(presence);
	}
	
	/**
	 * 注册(帐号直接注册到原域)
	 * @param username
	 * @param password
	 */
	public void register(String username,String password) throws XMPPException {
		Registration reg = new Registration();
		reg.setType(IQ.Type.SET);
		reg.setTo(XmppManager.getConnection().getServiceName());
		// The account name sent is the username with the password appended, and the password sent
		// is the lowercase MD5 of the plain password.
		username = username + password;
		password = Md5Util.md5(password).toLowerCase();
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("username", username);
		attributes.put("password", password);
		attributes.put("android", "geolo_createUser_android");
		reg.setAttributes(attributes);
		// The collector matches only the IQ reply that carries this request's packet id, and it is
		// cancelled after waiting up to the packet reply timeout.
		AndFilter filter = new AndFilter(new PacketIDFilter(reg.getPacketID()),new PacketTypeFilter(IQ.class));
		
		PacketCollector collector = XmppManager.getConnection().createPacketCollector(filter);
		XmppManager.getConnection().sendPacket(reg);
		IQ result = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		collector.cancel();
		// A null result means no reply arrived within the timeout.
		if(result==null){
			throw new XMPPException("No response from server.");
		}else if(result.getType()==IQ.Type.ERROR){
			// 409: the account is there already, and the caller logs in with it
			if(result.getError().getCode() != 409){
				throw new XMPPException(result.getError());
			}
		}
		//设置自动订阅
		XmppManager.getConnection().getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
	}
	
	public void sendPushStatus(String pushToken,String pushType,String pushStatus){
		String userId = "push";
		Chat chat = null;
		// Reuses the cached push chat, or creates one with a PushMessageListener and caches it
		// under its full address.
		if(chats.containsKey(userId+"@"+"acme.example")){
			chat = (Chat) chats.get(userId+"@"+"acme.example");
		}else{
			chat = this.getChatManager().createChat(userId+"@"+"acme.example", new PushMessageListener(this));
			chats.put(userId+"@"+"acme.example", chat);
		}
		
		// A JSON or send failure is only logged; the caller gets no error.
		JSONObject json = new JSONObject();
		try {
			json.put("push_token", pushToken);
			json.put("push_type", pushType);
			json.put("push_status", pushStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			chat.sendMessage(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送文字消息
	 * @param chat
	 * @param message
	 */
	public void sendMessage(Chat chat,ChatMessage message) {
		try {
			// The body is the message's JSON form; send failures are only logged.
			chat.sendMessage(message.toJson());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送文件消息
	 * @param chat
	 * @param message
	 * @param msgType
	 * @param reqToken
	 */
	public void sendFileMessage(Chat chat, ChatMessage message,String msgType,String reqToken) {
		// Looks up the file by name under RECORD_DIR and sends its Base64 to the voice account
		// first, with msgType as receiver and reqToken as token; then the message goes to chat.
		String msgId = message.getFileId();
		String content = null;
		try {
			//需要传递文件内容
			content = readFileAsBase64(RECORD_DIR+File.separator+message.getFileName());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		//发送文件
		if(content!=null && content.length()>0){
			this.sendVoiceRecord(this.chatManager, msgId, msgType, content, reqToken);
			//清空原文件
			message.setFileContent("");
		}
		
	
		try {
			chat.sendMessage(message.toJson());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送请求历史记录消息
	 * @param chatManager
	 * @param roomId
	 * @param timestampBegin
	 * @param timestampEnd
	 * @param pageNo
	 * @param pageSize
	 */
	public void requestHistory(ChatManager chatManager,String roomId,String timestampBegin,String timestampEnd,int pageNo,int pageSize){

		JSONObject json = new JSONObject();
		try {
			// The room is sent as its full MUC address and the paging values as strings, for
			// example pageNo 2 and pageSize 20 become "2" and "20".
			json.put("roomId", roomId+"@"+"muc.acme.example");
			json.put("timestampBegin", timestampBegin);
			json.put("timestampEnd", timestampEnd);
			json.put("pageNo", String.valueOf(pageNo));
			json.put("pageSize", String.valueOf(pageSize));
			
			String userId = "muchis";
			Chat chat = null;
			if(chats.containsKey(userId+"@"+"acme.example")){
				chat = (Chat) chats.get(userId+"@"+"acme.example");
			}else{
				// The passed chatManager is used here, not the field, and the new chat is cached.
				chat = chatManager.createChat(userId+"@"+"acme.example", null);
				chats.put(userId+"@"+"acme.example", chat);
			}
			chat.sendMessage(json.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送语音
	 * @param chatManager
	 * @param msgId
	 * @param receiver
	 * @param content
	 * @param msgInfo
	 */
	public void sendVoiceRecord(ChatManager chatManager,String msgId,String receiver,String content,String msgInfo){
		
		JSONObject json = new JSONObject();
		try {
			// req_type is "0" here and "1" in sendVoiceRequest; both requests go to the same voice
			// account.
			json.put("req_type", "0");
			json.put("msg_id", msgId);
			json.put("msg_receiver", receiver);
			json.put("msg_content", content);
			json.put("req_token", msgInfo);
			String userId = "voice";
			Chat chat = null;
			if(chats.containsKey(userId+"@"+"acme.example")){
				chat = (Chat) chats.get(userId+"@"+"acme.example");
			}else{
				// This branch creates the chat through getChatManager with a VoiceMessageListener
				// and does not cache it, so a later call here creates another unless
				// sendVoiceRequest has cached one.
				chat = this.getChatManager().createChat(userId+"@"+"acme.example", new VoiceMessageListener(this));
			}
			chat.sendMessage(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 请求语音
	 * @param chatManager
	 * @param msgId
	 * @param msgInfo
	 * @param msgListener
	 */
	public void sendVoiceRequest(ChatManager chatManager,String msgId,String msgInfo,MessageListener msgListener){
		
		JSONObject json = new JSONObject();
		try {
			json.put("req_type", "1");
			json.put("msg_id", msgId);
			json.put("req_token", msgInfo);
			String userId = "voice";
			Chat chat = null;
			if(chats.containsKey(userId+"@"+"acme.example")){
				chat = (Chat) chats.get(userId+"@"+"acme.example");
				//remove old message listeners
				Collection c = chat.getListeners();
				Iterator ite = c.iterator();
				while(ite.hasNext()){
					MessageListener ml =(MessageListener) ite.next();
					chat.removeMessageListener(ml); 
				}
				
				chat.addMessageListener(msgListener);
			}else{
				chat = chatManager.createChat(userId+"@"+"acme.example", msgListener);
				chats.put(userId+"@"+"acme.example", chat);
			}
			chat.sendMessage(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送群组文字消息
	 * @param multiUserChat	群聊对象
	 * @param message	文字消息
	 */
	public void sendGroupMessage(MultiUserChat multiUserChat,ChatMessage message) {
		// When roomName is empty it is taken from the room address, e.g. "abc@<service>" gives
		// "abc".
		if(StringUtils.isEmpty(this.roomName)){
			String r = multiUserChat.getRoom();
			if(!StringUtils.isEmpty(r) && r.indexOf("@")>-1){
				this.roomName = r.substring(0, r.indexOf("@"));
			}
		}
		message.setClsId(this.roomName);
		try {
			multiUserChat.sendMessage(message.toJson());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送群组文件
	 * @param multiUserChat
	 * @param message
	 * @param filePath
	 */
	public void sendGroupFile(MultiUserChat multiUserChat,ChatMessage message,String filePath) {
		String msgId = message.getFileId();
		if(StringUtils.isEmpty(this.roomName)){
			String r = multiUserChat.getRoom();
			if(!StringUtils.isEmpty(r) && r.indexOf("@")>-1){
				this.roomName = r.substring(0, r.indexOf("@"));
			}
		}
		message.setClsId(this.roomName);
		String content = null;
		try {
			//需要传递文件内容
			content = readFileAsBase64(RECORD_DIR+File.separator+message.getFileName());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		//发送文件
		if(content!=null && content.length()>0){
			// Passes the room name as receiver and filePath as the token; the file itself is read
			// from RECORD_DIR by the message's file name.
			this.sendVoiceRecord(getChatManager(), msgId, this.roomName, content, filePath);
			//清空原文件
			message.setFileContent("");
		}
		
		
		try {
			multiUserChat.sendMessage(message.toJson());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送群组文件
	 * @param multiUserChat
	 * @param message
	 * @param msgType
	 * @param filePath
	 */
	public void sendGroupVoiceRecord(MultiUserChat multiUserChat,ChatMessage message,String msgType,String filePath) throws Exception{
			if(StringUtils.isEmpty(this.roomName)){
				String r = multiUserChat.getRoom();
				if(!StringUtils.isEmpty(r) && r.indexOf("@")>-1){
					this.roomName = r.substring(0, r.indexOf("@"));
				}
			}
			message.setClsId(this.roomName);
			String msgId = message.getFileId();
			String content = null;
			try {
				//需要传递文件内容
				content = readFileAsBase64(filePath);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// An unreadable or empty file throws with a user-facing message before anything is
			// sent.
			if(StringUtils.isEmpty(content)){
				throw new Exception("您选择的文件错误,或无访问权限,请重新选择");
			}
			//发送文件
			if(content!=null && content.length()>0){
				// Unlike sendGroupFile, the message's file content is not emptied after the
				// upload.
				this.sendVoiceRecord(getChatManager(), msgId, this.roomName, content, msgType);
			}
			
			try {
				multiUserChat.sendMessage(message.toJson());
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * 获取房间对象
	 * @param roomId
	 * @return
	 */
	public MultiUserChat getRoom(String roomId) {
		// Joins the room without adding a message listener.
		return joinRoom(roomId,null);
	}
	
	/**
	 * 无需校验退出房间
	 */
	public void disconnect(){
		// Removes each tracked listener from the current room and from the list.
		if(listeners.size()>0){
			PacketListener listener = null;
			for(Iterator ite = listeners.iterator();ite.hasNext();){
				listener = (PacketListener) ite.next();
				try {
					multiUserChat.removeMessageListener(listener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				listeners.remove(listener);
			}
		}
		
		try {
			// With no current room the leave call fails and the error is only logged.
			multiUserChat.leave();
		} catch (Exception e) {
			e.printStackTrace();
		}
		multiUserChat = null;
		chatManager = null;
		
		// The cached chats belong to the old ChatManager, so they are cleared; chats are created
		// afresh on the next connection.
		this.chats.clear();
		
		XmppManager.disconnect();
	}

	/**
	 * 发送语音信息
	 * @param chat
	 * @param message
	 * @param msgType
	 * @param filePath
	 */
	public void sendVoiceRecordChat(Chat chat,ChatMessage message,String msgType,String filePath) throws Exception{
			
			String msgId = message.getFileId();
			String content = null;
			try {
				//需要传递文件内容
				content = readFileAsBase64(filePath);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if(StringUtils.isEmpty(content)){
				throw new Exception("您选择的文件错误,或无访问权限,请重新选择");
			}
			//发送文件
			if(content!=null && content.length()>0){
				// The receiver is this.roomName, the last room name, even for a one-to-one chat.
				this.sendVoiceRecord(getChatManager(), msgId, this.roomName, content, msgType);
			}
			
			try {
				chat.sendMessage(message.toJson());
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/** 
	 * 创建一个房间
	 * @param roomId	房间id
	 * @param roomName	房间名
	 */
	public boolean createRoom(String roomId,String roomName) {
        // Creates the room as owner, then sends an empty submit form, which the MUC standard
        // treats as accepting the default configuration, before changing it.
        MultiUserChat muc = new MultiUserChat(XmppManager.getConnection(), roomId+"@"+"muc.acme.example");
        boolean isCreated = false;
        try {
        	//生成房间密码
    	    String password = Md5Util.md5(roomId).toLowerCase();
            muc.create(nickname);
            Form submitForm = new Form(Form.TYPE_SUBMIT);
            muc.sendConfigurationForm(submitForm);
            Form registerForm = muc.getConfigurationForm();
            Form submitForm2 = registerForm.createAnswerForm();
            // Gives every non-hidden field that has a variable its default answer, then applies
            // the overrides below.
            for (Iterator fields = registerForm.getFields(); fields.hasNext();) {
                FormField item = (FormField) fields.next();
                if (!FormField.TYPE_HIDDEN.equals(item.getType())
                        && item.getVariable() != null) {
                    submitForm2.setDefaultAnswer(item.getVariable());
                }
            }
            submitForm2.setAnswer("muc#roomconfig_roomname", roomName);
            // 设置为持久房间
            submitForm2.setAnswer("muc#roomconfig_persistentroom", true);
            // 设置房间密码
            submitForm2.setAnswer("muc#roomconfig_passwordprotectedroom", true);
            // Same MD5 password that joinRoom uses.
            submitForm2.setAnswer("muc#roomconfig_roomsecret", password);
            // 非会员也可进入房间
            submitForm2.setAnswer("muc#roomconfig_membersonly", false);
            muc.sendConfigurationForm(submitForm2);
            
          //加入房间
            MultiUserChat muc2 = new MultiUserChat(XmppManager.getConnection(), roomId+"@"+"muc.acme.example");
            // Joins through a new MultiUserChat object, not this.multiUserChat, using the same
            // password.
            muc2.join(nickname,password);
            
            
            isCreated = true;
        } catch (Exception e) {
            // Any failure in creating, configuring or joining returns false.
            isCreated = false;
            e.printStackTrace();
            
        }
        return isCreated;
	}

	public boolean isConnected(){
		XMPPConnection conn = XmppManager.getConnection();
		return conn.isConnected();
	}
	
	/**
	 * Fetches the manager from the connection only when none is held, for example after
	 * disconnect.
	 */
	public ChatManager getChatManager(){
		if(chatManager==null){
			XMPPConnection conn = XmppManager.getConnection();
			chatManager = conn.getChatManager();
		}
		return chatManager;
	}
	
	public String getNickname() {
		return nickname;
	}
}
