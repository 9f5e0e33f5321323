package cn.meltania.gyy.tv.server;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the school's chat backend. It starts Debian's prosody (stubs/xmpp/prosody.cfg.lua) on a free
 * loopback port, points the app at it through the settings xmpp.host / xmpp.port, and runs the service accounts
 * the app sends requests to as Smack clients answering from what they were sent: push@ keeps each user's push
 * binding, voice@ keeps the files sent to it (served over HTTP by the school stand-in, also under the address
 * /images/<month>/<id> the app builds) and returns them by id,
 * muchis@ follows the class rooms it is asked about and returns their history, meeting@ books, lists, opens and
 * ends the classes' parent meetings and returns what was said in them.
 */
public class ChatServer {

	public static final String DOMAIN = "acme.example";

	private final Process prosody;
	private final File data;
	private final int port;
	private final SchoolServer files;
	private final List<XMPPConnection> connections = new CopyOnWriteArrayList<>();
	/** push@: the last binding (push_token, push_type, push_status) per user */
	public final Map<String, JSONObject> pushBindings = new ConcurrentHashMap<>();
	/** voice@: base64 content per msg_id */
	final Map<String, String> stored = new ConcurrentHashMap<>();
	/** muchis@: the messages (bodies) of each room it follows */
	final Map<String, List<String>> rooms = new ConcurrentHashMap<>();
	/** meeting@: the meetings booked, newest first */
	public final List<JSONObject> meetings = new CopyOnWriteArrayList<>();

	private ChatServer(SchoolServer files) throws Exception {
		this.files = files;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		data = Files.createTempDirectory("xmpp").toFile();
		ProcessBuilder pb = new ProcessBuilder("prosody", "--config",
				new File("stubs/xmpp/prosody.cfg.lua").getAbsolutePath(), "-F");
		pb.environment().put("XMPP_PORT", String.valueOf(port));
		pb.environment().put("XMPP_DATA", data.getAbsolutePath());
		pb.redirectErrorStream(true).redirectOutput(new File(data, "prosody.log"));
		prosody = pb.start();
		for (int i = 0; ; i++) {
			try (Socket probe = new Socket("127.0.0.1", port)) {
				break;
			} catch (Exception notYet) {
				if (i > 100 || !prosody.isAlive()) {
					throw new IllegalStateException("prosody did not start: " + new String(
							Files.readAllBytes(new File(data, "prosody.log").toPath())));
				}
				Thread.sleep(100);
			}
		}
		System.setProperty("xmpp.host", "127.0.0.1");
		System.setProperty("xmpp.port", String.valueOf(port));
	}

	/** Starts prosody and the service accounts; files sent to voice@ are served by the given school server */
	public static ChatServer start(SchoolServer files) throws Exception {
		ChatServer server = new ChatServer(files);
		server.push(server.client("push", "backend"));
		server.voice(server.client("voice", "backend"));
		server.history(server.client("muchis", "backend"));
		server.meeting(server.client("meeting", "backend"));
		return server;
	}

	/** A client of its own on the server (registered the first time), e.g. a parent's phone */
	public XMPPConnection client(String user, String password) throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", port, DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection connection = new XMPPConnection(config);
		connection.connect();
		try {
			new AccountManager(connection).createAccount(user, password);
		} catch (XMPPException alreadyThere) {
			// registered before
		}
		connection.login(user, password, "backend");
		connections.add(connection);
		return connection;
	}

	private void push(XMPPConnection account) {
		listen(account, request -> {
			pushBindings.put(StringUtils.parseBareAddress(request.getFrom()), new JSONObject(request.getBody()));
		});
	}

	private void voice(XMPPConnection account) {
		listen(account, request -> {
			JSONObject body = new JSONObject(request.getBody());
			JSONObject answer = new JSONObject();
			if ("0".equals(body.optString("req_type"))) {
				String content = body.optString("msg_content");
				stored.put(body.optString("msg_id"), content);
				files.files.put("voice/" + body.optString("msg_id"), Base64.getMimeDecoder().decode(content));
				answer.put("token", body.optString("req_token"));
				answer.put("fileUrl", files.store(Base64.getMimeDecoder().decode(content), ""));
			} else {
				answer.put("file", stored.getOrDefault(body.optString("msg_id"), ""));
			}
			reply(account, request, answer.toString());
		});
	}

	private void history(XMPPConnection account) {
		listen(account, request -> {
			if (request.getType() == Message.Type.groupchat) {
				return;
			}
			JSONObject body = new JSONObject(request.getBody());
			String room = body.optString("roomId");
			if (!rooms.containsKey(room)) {
				follow(account, room);
			}
			long begin = Long.parseLong(body.optString("timestampBegin", "0"));
			long end = Long.parseLong(body.optString("timestampEnd", String.valueOf(Long.MAX_VALUE)));
			for (String record : rooms.get(room)) {
				long sent = Long.parseLong(new JSONObject(record).optString("sendTime", "0"));
				if (sent > begin && sent <= end) {
					reply(account, request, record);
				}
			}
		});
	}

	/** A meeting lasts an hour from its start unless its creator ends it earlier */
	private static final long MEETING_LENGTH = 3600000L;

	private void meeting(XMPPConnection account) {
		listen(account, request -> {
			JSONObject body = new JSONObject(request.getBody());
			String clsId = body.optString("clsId");
			String opType = body.optString("opType");
			long now = System.currentTimeMillis();
			JSONObject answer = new JSONObject().put("token", body.optString("token"));
			JSONArray list = new JSONArray();
			if ("1".equals(opType)) {
				long start = Long.parseLong(body.getString("timeStart"));
				String day = body.getString("startTime").substring(0, 10);
				boolean taken = false;
				for (JSONObject m : meetings) {
					taken |= clsId.equals(m.getString("clsId")) && day.equals(m.getString("day"));
				}
				if (!taken) {
					meetings.add(0, new JSONObject().put("meeting_id", "m" + (meetings.size() + 1)).put("clsId", clsId)
							.put("day", day).put("meeting_subject", body.getString("mSubject"))
							.put("meeting_time_start", String.valueOf(start))
							.put("meeting_time_end", String.valueOf(start + MEETING_LENGTH))
							.put("meeting_creator_id", StringUtils.parseName(request.getFrom()))
							.put("meeting_creator", body.optString("creator")));
				}
				answer.put("status", taken ? "201" : "200");
			} else if ("3".equals(opType)) {
				for (JSONObject m : meetings) {
					if (m.getString("meeting_id").equals(body.optString("mId"))) {
						m.put("meeting_time_end", String.valueOf(now));
					}
				}
			} else if ("4".equals(opType)) {
				String room = clsId + "@muc." + DOMAIN;
				if (!rooms.containsKey(room)) {
					follow(account, room);
				}
				JSONObject meeting = null;
				for (JSONObject m : meetings) {
					meeting = m.getString("meeting_id").equals(body.optString("mId")) ? m : meeting;
				}
				List<JSONObject> said = new ArrayList<>();
				for (String record : rooms.get(room)) {
					JSONObject message = new JSONObject(record);
					long sent = Long.parseLong(message.optString("sendTime", "0"));
					String fromType = body.optString("fromType", "-1");
					if (meeting != null && sent >= meeting.getLong("meeting_time_start") && sent <= meeting.getLong("meeting_time_end")
							&& ("-1".equals(fromType) || fromType.equals(message.optString("fromType")))) {
						said.add(0, message);
					}
				}
				JSONArray newestFirst = new JSONArray();
				page(said, body, newestFirst);
				for (int i = newestFirst.length() - 1; i >= 0; i--) {
					list.put(newestFirst.get(i)); // each page reads from its oldest message on
				}
			} else {
				List<JSONObject> found = new ArrayList<>();
				for (JSONObject m : meetings) {
					boolean open = m.getLong("meeting_time_start") <= now && now < m.getLong("meeting_time_end");
					if (clsId.equals(m.getString("clsId")) && (!"5".equals(opType) || open)) {
						found.add(m);
					}
				}
				page(found, "5".equals(opType) ? new JSONObject() : body, list);
			}
			if (!"1".equals(opType) && !"3".equals(opType)) {
				answer.put("list", list);
			}
			reply(account, request, answer.toString());
		});
	}

	/** The page pageNo (from 1) of pageSize entries that a request asks for; all of them when it names none */
	private static void page(List<JSONObject> all, JSONObject request, JSONArray out) {
		int size = Integer.parseInt(request.optString("pageSize", String.valueOf(Math.max(1, all.size()))));
		int from = (Integer.parseInt(request.optString("pageNo", "1")) - 1) * size;
		for (int i = from; i < Math.min(all.size(), from + size); i++) {
			out.put(all.get(i));
		}
	}

	private void follow(XMPPConnection account, String room) {
		List<String> records = new CopyOnWriteArrayList<>();
		rooms.put(room, records);
		MultiUserChat muc = new MultiUserChat(account, room);
		muc.addMessageListener(packet -> {
			String body = ((Message) packet).getBody();
			if (body != null && body.startsWith("{") && !body.contains("\"opType\"")) {
				records.add(body);
			}
		});
		DiscussionHistory none = new DiscussionHistory();
		none.setMaxStanzas(0);
		try {
			muc.join("muchis", Backend.md5(StringUtils.parseName(room)), none, 5000);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	interface Answer {
		void to(Message request) throws Exception;
	}

	/** Answers each message the account gets; a request it can't read is left unanswered */
	private static void listen(XMPPConnection account, Answer answer) {
		account.addPacketListener(packet -> {
			try {
				answer.to((Message) packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, new PacketTypeFilter(Message.class));
	}

	private static void reply(XMPPConnection account, Message request, String body) {
		Message answer = new Message(request.getFrom(), Message.Type.chat);
		answer.setThread(request.getThread());
		answer.setBody(body);
		account.sendPacket(answer);
	}

	public void stop() {
		for (XMPPConnection connection : new ArrayList<>(connections)) {
			connection.disconnect();
		}
		prosody.destroy();
		System.clearProperty("xmpp.host");
		System.clearProperty("xmpp.port");
	}
}
