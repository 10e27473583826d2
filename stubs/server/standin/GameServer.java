// Stand-in for the game's login server and game server: a plain TCP server for the client's own frames
// (the head, length, opcode and trailer that net/tool/MessagePacg writes), which also starts the HTTP
// file server stand-in (FileServer). One thread per connection, all state in memory behind one lock,
// every answer built from that state and the request.
package standin;

import com.og.superstar.data.DataConfig;
import com.og.superstar.net.tool.MessagePacg;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

/**
 * Each accepted connection gets a reader thread and a writer thread. The reader passes every frame
 * to the synchronized handle, so one GameServer monitor guards all roles, rooms and rounds.
 * Answers are only queued on the connection and written later by its writer thread, so a handler
 * never blocks on a slow socket. State lives only in memory and is lost on restart.
 */
public class GameServer {
	/** Room status in the hall lists, and a member's state in the room lists. */
	static final int WAITING = 150, PLAYING = 152, NOT_READY = 0, READY = 4, IN_GAME = 6;
	/**
	 * Marks the end of a writer's queue. It is compared by reference, so only this exact array
	 * stops the writer loop.
	 */
	private static final byte[] CLOSE = new byte[0];

	/**
	 * Requested login, game and HTTP ports, in that order; 0 lets start pick a free port for each.
	 */
	private final int[] wanted;
	private final Path dataDir, wwwDir;
	private final Properties settings = new Properties();
	/**
	 * A concurrent set, because accept threads add to it without holding the monitor and stop
	 * iterates over it.
	 */
	private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
	private ServerSocket loginServer, gameServer;
	private FileServer fileServer;
	/**
	 * Volatile because the accept threads read it while stop clears it from another thread.
	 */
	private volatile boolean running;

	/**
	 * The same Role objects are reachable by account name here and by id in roles; the code never
	 * removes a role, so a role id once issued always resolves.
	 */
	private final Map<String, Role> accounts = new HashMap<>();
	private final Map<Integer, Role> roles = new HashMap<>();
	/**
	 * A TreeMap, so the hall list shows rooms in ascending id order.
	 */
	private final Map<Integer, Room> rooms = new TreeMap<>();
	private final List<Song> songs = new ArrayList<>();
	private final List<Ware> wares = new ArrayList<>();
	private final List<String[]> tasks = new ArrayList<>();
	/**
	 * The first new account gets 10001; ids only count up and are never reused.
	 */
	private int nextRoleId = 10001;

	public GameServer(int loginPort, int gamePort, int httpPort, Path dataDir, Path wwwDir) throws IOException {
		this(loginPort, gamePort, httpPort, dataDir, wwwDir, null);
	}

	/** overrides: settings that replace those of dataDir/server.properties (may be null). */
	public GameServer(int loginPort, int gamePort, int httpPort, Path dataDir, Path wwwDir, Properties overrides)
			throws IOException {
		this.wanted = new int[] { loginPort, gamePort, httpPort };
		this.dataDir = dataDir;
		this.wwwDir = wwwDir;
		// The properties file is optional; without it, every setting falls back to the default
		// given where it is read.
		Path props = dataDir.resolve("server.properties");
		if (Files.exists(props)) {
			try (InputStream in = Files.newInputStream(props)) {
				settings.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
			}
		}
		// Overrides win over the file because putAll runs after load.
		if (overrides != null) settings.putAll(overrides);
		// songs.txt columns: id | grade | name | singer | path.
		for (String[] f : table("songs.txt", 5))
			songs.add(new Song(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2], f[3], f[4]));
		// shop.txt lists the type first and the id second, so f[1] becomes the ware id; "3 | 7 |
		// hat.png | 2" gives id 7, type 3, price 2.
		for (String[] f : table("shop.txt", 4))
			wares.add(new Ware(Integer.parseInt(f[1]), Integer.parseInt(f[0]), f[2], Integer.parseInt(f[3])));
		tasks.addAll(table("tasks.txt", 2));
	}

	/**
	 * A missing file gives no rows. Blank lines and lines starting with # are skipped. Fields are
	 * split on | with a limit of -1, so trailing empty fields are kept, and then trimmed. A row
	 * with too few fields throws, which fails the constructor; extra fields are kept but not read.
	 */
	private List<String[]> table(String name, int columns) throws IOException {
		List<String[]> rows = new ArrayList<>();
		Path file = dataDir.resolve(name);
		if (!Files.exists(file)) return rows;
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.trim().startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			if (f.length < columns) throw new IOException(name + ": expected " + columns + " fields: " + line);
			for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
			rows.add(f);
		}
		return rows;
	}

	// ---------------------------------------------------------------- life cycle, ports, hooks

	public synchronized void start() throws IOException {
		// All three servers bind to the loopback address only.
		InetAddress local = InetAddress.getLoopbackAddress();
		loginServer = new ServerSocket(wanted[0], 50, local);
		// The client reads the game port as a signed short, so a free port is picked at or below 32767.
		gameServer = wanted[1] != 0 ? new ServerSocket(wanted[1], 50, local) : lowPortSocket(local);
		// Port 0 here lets the HTTP server choose its own free port.
		fileServer = new FileServer(wanted[2], wwwDir);
		fileServer.start();
		// Set before the accept threads start, otherwise their loops would exit at once.
		running = true;
		accept(loginServer, "login");
		accept(gameServer, "game");
	}

	/**
	 * Up to 200 tries at random ports from 20000 to 32767 (20000 + 0..12767); any bind failure
	 * moves on to another port.
	 */
	private static ServerSocket lowPortSocket(InetAddress local) throws IOException {
		Random random = new Random();
		for (int i = 0; i < 200; i++) {
			try {
				return new ServerSocket(20000 + random.nextInt(12768), 50, local);
			} catch (IOException busy) {
				// try another
			}
		}
		throw new IOException("no free port at or below 32767");
	}

	/**
	 * When stop closes the server socket, accept throws; running is already false by then, so the
	 * error is not logged and the loop ends.
	 */
	private void accept(ServerSocket server, String name) {
		Thread t = new Thread(() -> {
			while (running) {
				try {
					Conn c = new Conn(server.accept(), name);
					conns.add(c);
					c.start();
				} catch (IOException e) {
					if (running) log(name + " accept failed: " + e);
				}
			}
		}, "standin-" + name + "-accept");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Clearing running first keeps the accept threads from logging the errors that closing their
	 * sockets causes.
	 */
	public void stop() {
		running = false;
		for (ServerSocket s : new ServerSocket[] { loginServer, gameServer }) {
			try {
				if (s != null) s.close();
			} catch (IOException ignored) {
			}
		}
		// Closing a connection also makes its reader fail, and the reader's finally block then
		// calls closed, which takes the role out of its room.
		for (Conn c : conns) c.close();
		if (fileServer != null) fileServer.stop();
	}

	/** Closes every client connection, as a lost network would; the servers keep listening. */
	public void dropConnections() {
		// Each reader's finally block does the cleanup, so roles leave their rooms as they would
		// after a real disconnect.
		for (Conn c : conns) c.close();
	}

	/**
	 * These three getters are only valid after start; before it, the sockets and the file server
	 * are still null.
	 */
	public int getLoginPort() { return loginServer.getLocalPort(); }
	public int getGamePort() { return gameServer.getLocalPort(); }
	public int getHttpPort() { return fileServer.getPort(); }
	/** Paths the HTTP server was asked for, in order. */
	public List<String> getHttpRequests() { return fileServer.getRequests(); }

	/**
	 * Settings are read again at each use, so a change applies to the next request that reads it.
	 */
	public synchronized void setSetting(String key, String value) { settings.setProperty(key, value); }
	/** How often the role logged in on the game server (1002 or 1003). */
	public synchronized int getLogins(int roleId) { return roles.get(roleId).logins; }
	/**
	 * Unlike getCoins and the other getters below, this one returns 0 for an unknown role instead
	 * of failing.
	 */
	public synchronized int getHeartbeats(int roleId) { Role r = roles.get(roleId); return r == null ? 0 : r.heartbeats; }
	/** The role id of an account, or -1. */
	public synchronized int roleIdOf(String account) { Role r = accounts.get(account); return r == null ? -1 : r.id; }
	/**
	 * getCoins, setCoins, owns and the friend methods expect an existing role id.
	 */
	public synchronized int getCoins(int roleId) { return roles.get(roleId).money; }
	public synchronized void setCoins(int roleId, int coins) { roles.get(roleId).money = coins; }
	/** The id of the room the role is in, or 0. */
	public synchronized int roomOf(int roleId) { Role r = roles.get(roleId); return r == null || r.room == null ? 0 : r.room.id; }
	public synchronized boolean owns(int roleId, int itemId) { return roles.get(roleId).items.containsKey(itemId); }
	public synchronized boolean areFriends(int a, int b) { return roles.get(a).friends.contains(b); }
	/**
	 * Adds the friendship on both sides at once, with no request and accept step.
	 */
	public synchronized void makeFriends(int a, int b) { roles.get(a).friends.add(b); roles.get(b).friends.add(a); }

	/**
	 * The default is returned when the key is missing; the value is always trimmed.
	 */
	private String setting(String key, String def) { return settings.getProperty(key, def).trim(); }
	/**
	 * A value that is not a whole number throws NumberFormatException in the handler that reads
	 * it.
	 */
	private int intSetting(String key, int def) { return Integer.parseInt(setting(key, String.valueOf(def))); }
	private boolean flag(String key) { return Boolean.parseBoolean(setting(key, "false")); }

	private void log(String text) {
		if (flag("log")) System.out.println("[standin] " + text);
	}

	/**
	 * Each value comes first from the positional argument, then from its system property, then
	 * from the built-in default; for example "9200" as the first argument replaces standin.login
	 * and 9100.
	 */
	public static void main(String[] args) throws Exception {
		int login = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.login", "9100"));
		int game = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("standin.game", "9101"));
		int http = Integer.parseInt(args.length > 2 ? args[2] : System.getProperty("standin.http", "8080"));
		Path data = Paths.get(args.length > 3 ? args[3] : System.getProperty("standin.data", "stubs/data"));
		Path www = Paths.get(args.length > 4 ? args[4] : System.getProperty("standin.www", "stubs/www"));
		// The standin.log system property is passed on as the log setting and overrides the one
		// from server.properties.
		GameServer server = new GameServer(login, game, http, data, www, System.getProperties().containsKey("standin.log")
				? props("log", System.getProperty("standin.log")) : null);
		server.start();
		System.out.println("stand-in servers on 127.0.0.1: login " + server.getLoginPort() + ", game "
				+ server.getGamePort() + ", http " + server.getHttpPort() + " (data " + data + ", www " + www + ")");
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		// Joining its own thread blocks main for good; the shutdown hook stops the servers when
		// the JVM exits.
		Thread.currentThread().join();
	}

	private static Properties props(String key, String value) {
		Properties p = new Properties();
		p.setProperty(key, value);
		return p;
	}

	// ---------------------------------------------------------------- frames

	/** One frame built the client's way: head, length, opcode, body, trailer. */
	static byte[] frame(int cmd, Consumer<MessagePacg> body) {
		MessagePacg m = new MessagePacg((short) 32000);
		m.putMsgHead();
		m.putAgreeID((short) cmd);
		// A null body gives a frame that carries only the opcode.
		if (body != null) body.accept(m);
		m.putMSG_END();
		// The buffer is cut to the length MessagePacg reports, so only the written bytes are sent.
		return Arrays.copyOf(m.getMsgData(), m.getMSG_LEN());
	}

	/**
	 * A null connection (an offline role) drops the answer without error; otherwise the frame is
	 * only queued.
	 */
	private void send(Conn c, int cmd, Consumer<MessagePacg> body) {
		if (c != null) {
			log("-> " + cmd + " to " + c);
			c.send(frame(cmd, body));
		}
	}

	private void send(Role r, int cmd, Consumer<MessagePacg> body) {
		if (r != null) send(r.conn, cmd, body);
	}

	/**
	 * The frame is built once, and the same array is queued to every role that is in the hall and
	 * online.
	 */
	private void toHall(int cmd, Consumer<MessagePacg> body) {
		byte[] f = frame(cmd, body);
		for (Role r : roles.values())
			if (r.inHall && r.conn != null) r.conn.send(f);
	}

	/**
	 * Values outside 16 bits are cut by the short cast; 70000 goes out as 4464.
	 */
	private static void s(MessagePacg m, int v) { m.putShort((short) v); }

	// ---------------------------------------------------------------- dispatch

	private synchronized void handle(Conn c, int cmd, MessagePacg m) {
		log("<- " + cmd + " from " + c);
		// Registration, role entry and heartbeats are handled before the login check; every other
		// opcode needs a role bound to this connection.
		if (cmd == 1001) { register(c, m.getUTF()); return; }
		if (cmd == 1002 || cmd == 1003) { enter(c, cmd, m); return; }
		Role r = c.role;
		if (cmd == 100) { if (r != null) r.heartbeats++; return; }
		if (r == null) { log("ignored " + cmd + ": connection not logged in"); return; }
		switch (cmd) {
		case 6801: notice(c); break;
		// Reads happen in order, so fields the server does not use, such as the leading int here,
		// must still be read to keep the later ones aligned; the profile order is image, area,
		// birthday, then nick.
		case 1004: m.getInt(); r.imagePath = m.getUTF(); r.area = m.getShort(); r.birthday = m.getUTF(); r.nick = m.getUTF();
			send(c, 1004, null); break;
		case 3001: friends(c, r); break;
		case 3002: send(c, 3002, b -> { s(b, tasks.size()); for (String[] t : tasks) { b.putUTF(t[0]); b.putUTF(t[1]); } }); break;
		case 3003: ranking(c); break;
		case 2105: claimDaily(c, r); break;
		// The last short is echoed as the fast value of the hall answer.
		case 8001: m.getInt(); m.getShort(); m.getShort(); hallList(r, m.getShort()); break;
		// Leaving the hall stops the 4027, 4028 and 4029 room pushes to this role.
		case 8009: r.inHall = false; break;
		case 8002: m.getInt(); m.getShort(); createRoom(r, m.getShort(), m.getShort(), m.getShort(), m.getShort()); break;
		case 8003: m.getInt(); joinRoom(r, m.getShort(), m.getShort()); break;
		case 8006: leaveRoom(r); hallList(r, 0); break;
		case 12003: ready(r); break;
		case 3005: m.getInt(); setSong(r, m.getInt(), m.getShort(), m.getShort()); break;
		case 3010: m.getInt(); chat(r, m.getUTF()); break;
		case 3016: m.getInt(); m.getInt(); playerInfo(r, m.getInt()); break;
		case 4015: m.getInt(); friendOp(r, m.getInt(), m.getShort()); break;
		case 5017: friendsToInvite(r, m); break;
		case 5018: friendsInRooms(r, m.getShort(), m.getShort()); break;
		case 4060: m.getInt(); songList(r, 4060, m.getByte(), m.getByte()); break;
		// Sends the whole song list, entries 1 to the number of songs.
		case 4007: songList(r, 4007, 1, songs.size()); break;
		case 4008: ktvRecord(r, m.getShort(), m.getShort(), m.getShort()); break;
		case 7100: break; // left KTV: nothing to answer
		case 3018: startGame(r); break;
		case 3030: loaded(r); break;
		case 12001: m.getInt(); score(r, m.getShort(), m.getInt(), m.getInt(), m.getShort()); break;
		case 2001: m.getInt(); shopList(r, m.getByte()); break;
		case 9001: m.getInt(); int ware = m.getShort(); send(c, r.items.containsKey(ware) ? 9002 : 9003, null); break;
		case 2002: m.getInt(); buy(r, m.getShort(), m.getByte()); break;
		// The client sets its own balance here; a negative value is stored as 0, and the last byte
		// is echoed back.
		case 6001: m.getInt(); r.money = Math.max(0, m.getInt()); byte back = m.getByte();
			send(c, 6001, b -> { b.putBoolean(true); b.putByte(back); }); break;
		case 2003: storehouse(r); break;
		case 5012: m.getInt(); useItem(r, m.getShort(), m.getByte()); break;
		// Unknown opcodes get no answer.
		default: log("no answer for " + cmd);
		}
	}

	// ---------------------------------------------------------------- login, profile, home

	private void register(Conn c, String account) {
		// A null or blank account is refused with 11003 carrying 1002.
		if (account == null || account.isBlank()) { loginFailure(c, 1002); return; }
		Role r = accounts.get(account);
		if (r == null) {
			r = new Role(nextRoleId++, account);
			r.money = intSetting("start.coins", 1000);
			// start.items is a comma list of ware ids, all given to the new role already worn;
			// unknown ids and blank entries are skipped, so "3, 7" gives wares 3 and 7.
			for (String id : setting("start.items", "").split(",")) {
				Ware w = ware(id.isBlank() ? -1 : Integer.parseInt(id.trim()));
				if (w != null) r.items.put(w.id, new Item(w, true));
			}
			accounts.put(account, r);
			roles.put(r.id, r);
		} else if (r.conn != null) {
			loginFailure(c, 1008); // already online
			return;
		}
		Role role = r;
		send(c, 1001, b -> {
			b.putInt(role.id);
			b.putUTF(setting("server.host", "127.0.0.1"));
			s(b, getGamePort());
			b.putByte((byte) (role.created ? 1 : 0));
			b.putUTF(setting("server.version", "1.0"));
			b.putUTF("http://" + setting("server.host", "127.0.0.1") + ":" + getHttpPort() + "/"
					+ setting("apk.path", "SuperStar/apk/SuperStar.apk"));
		});
	}

	/**
	 * Code 1002 goes out as opcode 11003; every other code goes out as 1007 carrying the code.
	 */
	private void loginFailure(Conn c, int code) {
		if (code == 1002) send(c, 11003, b -> s(b, 1002));
		else send(c, 1007, b -> s(b, code));
	}

	/** 1002 (create the role) or 1003 (log in): bind the connection, answer the profile, push the daily reward. */
	private void enter(Conn c, int cmd, MessagePacg m) {
		// The role id is the first field of both 1002 and 1003.
		Role r = roles.get(m.getInt());
		// A role the server does not know, or one created twice, sends the client back to 1001 (code 1010).
		if (r == null || r.created == (cmd == 1002)) { loginFailure(c, 1010); return; }
		// The same connection may enter again; a connection that differs from the one the role is
		// bound to is refused.
		if (r.conn != null && r.conn != c) { loginFailure(c, 1008); return; } // already online
		if (cmd == 1002) {
			r.nick = m.getUTF();
			r.imagePath = m.getUTF();
			r.sex = m.getByte();
			r.area = m.getShort();
			r.birthday = m.getUTF();
			r.created = true;
		}
		// A connection that switches roles unbinds its previous role, which then counts as
		// offline, though that role stays in its room.
		if (c.role != null && c.role != r) c.role.conn = null;
		c.role = r;
		r.conn = c;
		r.logins++;
		// The profile is queued before the daily push, and the writer keeps queue order, so the
		// client receives it first.
		send(c, cmd, b -> profile(b, r, cmd));
		LocalDate today = LocalDate.now();
		// loginDays counts the days with at least one login, not consecutive days.
		if (!today.equals(r.lastLoginDay)) {
			r.loginDays++;
			r.lastLoginDay = today;
		}
		pushDaily(r);
	}

	/**
	 * The field order is the client's. Worn images are written for types 1 to 3, with an empty
	 * string when nothing is worn. The level is always 1, and the number of fans is the number of
	 * friends.
	 */
	private void profile(MessagePacg b, Role r, int cmd) {
		b.putUTF(r.nick);
		b.putUTF(r.imagePath);
		for (int type = 1; type <= 3; type++) b.putUTF(r.worn(type));
		b.putByte(r.sex);
		b.putUTF(r.birthday);
		s(b, r.area);
		s(b, 1); // level
		b.putInt(r.money);
		b.putInt(r.charm);
		b.putInt(r.friends.size()); // fans
		b.putInt(r.popularity);
		b.putInt(r.wins);
		b.putInt(r.losses);
	}

	/** 2102 once a day while today's reward is unclaimed. */
	private void pushDaily(Role r) {
		LocalDate today = LocalDate.now();
		// At most one push a day, and none once today's reward is claimed.
		if (today.equals(r.lastClaimDay) || today.equals(r.lastPushDay)) return;
		r.lastPushDay = today;
		// Only this connection may then claim, through claimDaily.
		r.conn.dailyShown = true;
		int[] rewards = dailyRewards();
		send(r, 2102, b -> {
			b.putByte((byte) 0);
			b.putInt(r.dailyDay());
			s(b, 0);
			for (int v : rewards) b.putInt(v);
		});
	}

	/**
	 * The list always gives seven values, and a shorter list repeats its last one: "50,60" gives
	 * 50, 60, 60, 60, 60, 60, 60. A value that is not a number throws.
	 */
	private int[] dailyRewards() {
		String[] f = setting("daily.rewards", "100,200,300,400,500,600,1000").split(",");
		int[] v = new int[7];
		for (int i = 0; i < 7; i++) v[i] = Integer.parseInt(f[Math.min(i, f.length - 1)].trim());
		return v;
	}

	private void claimDaily(Conn c, Role r) {
		LocalDate today = LocalDate.now();
		// The client needs a 2102 before a 2106; a second claim the same day is refused (8005, logged only).
		if (!c.dailyShown || today.equals(r.lastClaimDay)) { send(c, 8005, b -> s(b, 2105)); return; }
		// Clearing the flag means a claim needs a new push, and pushes happen at most once a day.
		c.dailyShown = false;
		r.lastClaimDay = today;
		// The reward follows dailyDay: with 9 login days, (9 - 1) % 7 + 1 = 2, so the second value
		// is paid, 200 by default.
		int before = r.money, reward = dailyRewards()[r.dailyDay() - 1];
		r.money += reward;
		send(c, 2106, b -> { b.putInt(before); b.putInt(reward); });
	}

	private void notice(Conn c) {
		// The picture is looked up under <www>/SuperStar/activity.
		Path picture = wwwDir.resolve("SuperStar/activity").resolve(setting("notice.image", "notice.png"));
		// When the notice is disabled or the picture is missing, the answer is 6802 with 0;
		// otherwise it carries 1, the file name and the file's MD5.
		if (!flag("notice.enabled") || !Files.isRegularFile(picture)) { send(c, 6802, b -> s(b, 0)); return; }
		String md5 = md5(picture);
		String tag = picture.getFileName().toString();
		send(c, 6802, b -> { s(b, 1); b.putUTF(tag); b.putUTF(md5); });
	}

	private String md5(Path file) {
		try {
			StringBuilder hex = new StringBuilder();
			// The MD5 goes out as lowercase hex, two characters per byte; a read failure becomes
			// an IllegalStateException, which the reader logs as a bad request.
			for (byte x : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file))) hex.append(String.format("%02x", x));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void ranking(Conn c) {
		List<Role> top = new ArrayList<>();
		// Only created roles appear; they are sorted by popularity, highest first, and ties put
		// the lower id first, up to ranking.size entries (default 10).
		for (Role r : roles.values()) if (r.created) top.add(r);
		top.sort(Comparator.comparingInt((Role r) -> -r.popularity).thenComparingInt(r -> r.id));
		List<Role> shown = top.subList(0, Math.min(top.size(), intSetting("ranking.size", 10)));
		send(c, 3003, b -> {
			s(b, shown.size());
			for (Role r : shown) { b.putUTF(r.nick); b.putUTF(r.imagePath); b.putInt(r.popularity); }
		});
	}

	// ---------------------------------------------------------------- friends

	private void friends(Conn c, Role r) {
		List<Role> list = friendRoles(r);
		send(c, 3001, b -> {
			s(b, list.size());
			// Each entry starts with 1 when the friend is online and 0 when not.
			for (Role f : list) { s(b, f.conn != null ? 1 : 0); b.putInt(f.id); b.putUTF(f.nick); b.putUTF(f.imagePath); b.putByte(f.sex); }
		});
	}

	private List<Role> friendRoles(Role r) {
		List<Role> list = new ArrayList<>();
		// Keeps the order in which the friendships were made; ids always resolve because roles are
		// never removed.
		for (int id : r.friends) list.add(roles.get(id));
		return list;
	}

	private void playerInfo(Role r, int targetId) {
		Role t = roles.get(targetId);
		if (t == null) return;
		int age = 0;
		try {
			// The age is this year minus the year before the first '-' of the birthday; a birthday
			// that cannot be parsed gives 0.
			age = LocalDate.now().getYear() - Integer.parseInt(t.birthday.split("-")[0].trim());
		} catch (RuntimeException ignored) {
		}
		int years = age;
		send(r, 3016, b -> {
			b.putInt(t.id);
			b.putInt(years);
			s(b, t.area);
			s(b, t.charm);
			// Sent as a short whole percentage.
			s(b, t.probability());
			b.putInt(t.popularity);
			// Sends 1 when the target is already a friend; otherwise it sends the target's id.
			b.putInt(r.friends.contains(t.id) ? 1 : t.id);
			b.putUTF(t.imagePath);
			b.putByte(t.sex);
		});
	}

	/** op 1 ask, 2 accept, 3 refuse; 8005(92) when the request does not fit the state. */
	private void friendOp(Role r, int targetId, int op) {
		Role t = roles.get(targetId);
		if (op == 1) {
			// An ask needs a known target that is online, not the asker and not yet a friend;
			// repeated asks collapse into one entry of the target's askedBy set.
			if (t == null || t == r || t.conn == null || r.friends.contains(t.id)) { send(r, 8005, b -> s(b, 92)); return; }
			t.askedBy.add(r.id);
			send(t, 4019, b -> b.putInt(r.id));
		} else if (op == 2) {
			// An accept consumes a pending ask from the target; both sides gain the friendship,
			// and only the asker is told, with 4017.
			if (t == null || !r.askedBy.remove(t.id)) { send(r, 8005, b -> s(b, 92)); return; }
			r.friends.add(t.id);
			t.friends.add(r.id);
			send(t, 4017, b -> b.putInt(r.id));
		} else if (op == 3 && t != null && r.askedBy.remove(t.id)) {
			send(t, 8005, b -> s(b, 92));
		}
	}

	private void friendsInRooms(Role r, int start, int end) {
		List<Role> list = new ArrayList<>();
		for (Role f : friendRoles(r)) if (f.room != null) list.add(f);
		List<Role> page = page(list, start, end);
		send(r, 5018, b -> {
			// The answer gives the full count first and then only the requested page.
			s(b, list.size());
			s(b, page.size());
			for (Role f : page) { b.putInt(f.room.id); b.putInt(f.id); b.putUTF(f.nick); b.putUTF(f.imagePath); }
		});
	}

	private void friendsToInvite(Role r, MessagePacg m) {
		m.getInt();
		List<Role> online = new ArrayList<>();
		// Friends count as invitable only while online and not in any room.
		for (Role f : friendRoles(r)) if (f.conn != null && f.room == null) online.add(f);
		List<Role> page = page(online, m.getShort(), m.getShort());
		send(r, 5017, b -> {
			s(b, online.size());
			s(b, page.size());
			for (Role f : page) { b.putInt(f.id); b.putUTF(f.nick); b.putUTF(f.imagePath); b.putByte(f.sex); }
		});
	}

	/** Items start..end, counted from 1. */
	private static <T> List<T> page(List<T> list, int start, int end) {
		// Both bounds count from 1 and are inclusive, with start 0 treated as 1: start 11, end 20
		// on 25 items gives indices 10 to 19. A start past the end gives an empty list. The page
		// is copied.
		int from = Math.max(0, start - 1), to = Math.min(list.size(), end);
		return from >= to ? new ArrayList<>() : new ArrayList<>(list.subList(from, to));
	}

	// ---------------------------------------------------------------- hall and rooms

	private void hallList(Role r, int fast) {
		// From now on this role receives the room pushes from toHall.
		r.inHall = true;
		send(r, 8001, b -> {
			s(b, fast);
			b.putInt(r.money);
			s(b, r.friends.size());
			s(b, rooms.size());
			for (Room room : rooms.values()) putRoom(b, room);
			s(b, 1); // deleted rooms + 1
		});
	}

	/** Reads one whole frame (head, length, the rest) as MessagePacg. */
	static MessagePacg readFrame(DataInputStream in) throws IOException {
		// Both shorts are read big-endian, and the length counts the whole frame, these four bytes
		// included, so length 10 reads 6 more bytes. Lengths below 6, and any length above 32767
		// (which reads as negative), throw and close the connection.
		short head = in.readShort(), len = in.readShort();
		if (len < 6) throw new IOException("bad frame length " + len);
		byte[] frame = new byte[len];
		frame[0] = (byte) (head >> 8);
		frame[1] = (byte) head;
		frame[2] = (byte) (len >> 8);
		frame[3] = (byte) len;
		in.readFully(frame, 4, len - 4);
		return new MessagePacg(frame);
	}

	private void hallCreated(Room room) {
		toHall(4027, b -> putRoom(b, room));
	}

	/** A room as the hall list (8001) and 4027 carry it. */
	private static void putRoom(MessagePacg b, Room room) {
		// The field order here differs from the one in hallChanged's 4028.
		b.putInt(room.id);
		s(b, room.members.size());
		s(b, room.status);
		s(b, room.max);
		s(b, room.song.id);
		s(b, room.grade);
		b.putUTF(room.song.name);
		s(b, room.bet);
	}

	private void hallChanged(Room room) {
		// A room already deleted, for example emptied by leaveRoom, sends no update.
		if (!rooms.containsKey(room.id)) return;
		toHall(4028, b -> {
			b.putInt(room.id);
			s(b, room.song.id);
			s(b, room.members.size());
			s(b, room.status);
			b.putUTF(room.song.name);
			s(b, room.grade);
			s(b, room.bet);
		});
	}

	private void createRoom(Role r, int songId, int maxPlayers, int zero, int bet) {
		// The role leaves its current room first, even when the request then fails.
		leaveRoom(r);
		// A room holds 1 to 4 players; a negative bet or an empty song list is refused with
		// 8005(104).
		if (maxPlayers < 1 || maxPlayers > 4 || bet < 0 || songs.isEmpty()) { send(r, 8005, b -> s(b, 104)); return; }
		if (r.money < bet) { sevenThousand(r, bet, 0, 2); return; }
		// Takes the lowest free id; ids above 32767 are refused because the hall sends room ids as
		// shorts.
		int id = 1;
		while (rooms.containsKey(id)) id++;
		if (id > 32767) { send(r, 8005, b -> s(b, 104)); return; }
		// An unknown song id falls back to the first song.
		Room room = new Room(id, r, maxPlayers, bet, song(songId));
		rooms.put(id, room);
		r.room = room;
		r.state = NOT_READY;
		send(r, 8002, b -> { b.putInt(room.id); s(b, r.friends.size()); s(b, 0); });
		hallCreated(room);
	}

	/**
	 * The re-enter value says what needed the coins: 0 a join, 1 a return after a game, 2 a new
	 * room.
	 */
	private void sevenThousand(Role r, int bet, int roomId, int reEnter) {
		send(r, 7000, b -> { b.putInt(bet); b.putInt(r.money); s(b, roomId); s(b, reEnter); });
	}

	/** type 0 join, 1 back to the room after a game. */
	private void joinRoom(Role r, int roomId, int type) {
		Room room = rooms.get(roomId);
		if (type == 1) {
			// A return after a game is only allowed for a role still in that room; it checks the
			// coins for the next bet and sets the role back to not ready.
			if (room == null || r.room != room) { send(r, 8005, b -> s(b, 300)); return; }
			if (r.money < room.bet) { sevenThousand(r, room.bet, room.id, 1); return; }
			r.state = NOT_READY;
			announceMembers(room);
			return;
		}
		// Joining the room the role is already in just sends it the member list again.
		if (room != null && r.room == room) { memberList(r, room); return; }
		// Unknown, playing or full rooms are refused with 8005(300).
		if (room == null || room.status == PLAYING || room.members.size() >= room.max) { send(r, 8005, b -> s(b, 300)); return; }
		if (r.money < room.bet) { sevenThousand(r, room.bet, room.id, 0); return; }
		leaveRoom(r);
		room.members.add(r);
		r.room = room;
		r.state = NOT_READY;
		announceMembers(room);
		hallChanged(room);
	}

	/** 8003 to every member in the ready room (not to those still on a game screen, it would pull them back). */
	private void announceMembers(Room room) {
		// Members still on the game screen are skipped.
		for (Role m : room.members) if (m.state != IN_GAME) memberList(m, room);
	}

	private void memberList(Role to, Room room) {
		send(to, 8003, b -> {
			s(b, room.members.size());
			s(b, to.friends.size());
			for (Role m : room.members) {
				b.putInt(m.id);
				// IN_GAME is reported as not ready, and the owner is marked 2, every other member
				// 1.
				s(b, m.state == READY ? READY : NOT_READY);
				s(b, m == room.owner ? 2 : 1);
				b.putUTF(m.nick);
				for (int type = 1; type <= 3; type++) b.putUTF(m.worn(type));
			}
			b.putBoolean(true);
			s(b, room.bet);
			// The pot is the bet times the number of members: a bet of 50 with 3 members gives
			// 150.
			b.putInt(room.bet * room.members.size());
		});
	}

	/** Takes the role out of its room: 12002 state 3 and, for a new owner, 2050 to the rest; hall updates. */
	private void leaveRoom(Role r) {
		Room room = r.room;
		if (room == null) return;
		room.members.remove(r);
		r.room = null;
		r.state = NOT_READY;
		if (room.members.isEmpty()) {
			// The last member out deletes the room, and the hall gets 4029.
			rooms.remove(room.id);
			toHall(4029, b -> b.putInt(room.id));
			return;
		}
		byte[] gone = frame(12002, b -> { b.putInt(room.id); s(b, 1); b.putInt(r.id); s(b, 3); b.putUTF(r.nick); b.putBoolean(true); });
		for (Role m : room.members) if (m.conn != null) m.conn.send(gone);
		if (room.owner == r) {
			// Ownership passes to the earliest joiner still in the room; its READY is cleared
			// because owners do not ready.
			room.owner = room.members.get(0);
			if (room.owner.state == READY) room.owner.state = NOT_READY;
			for (Role m : room.members) send(m, 2050, b -> { b.putInt(room.id); b.putInt(room.owner.id); });
		}
		// The leaver is dropped from a running round, and progress may then start it, finish it,
		// or end it when nobody is left.
		if (room.round != null) {
			room.round.players.remove(r);
			progress(room);
		}
		hallChanged(room);
	}

	private void ready(Role r) {
		Room room = r.room;
		// Owners never ready; a role in a game is ignored.
		if (room == null || room.owner == r || r.state == IN_GAME) return;
		r.state = READY;
		// A member alone in the room stores READY without any broadcast.
		if (room.members.size() < 2) return;
		byte[] f = frame(12002, b -> {
			b.putInt(room.id);
			s(b, room.members.size());
			for (Role m : room.members) { b.putInt(m.id); s(b, m.state == READY ? READY : NOT_READY); b.putUTF(m.nick); b.putBoolean(true); }
		});
		for (Role m : room.members) if (m.state != IN_GAME && m.conn != null) m.conn.send(f);
	}

	private void setSong(Role r, int roomId, int songId, int grade) {
		Room room = r.room;
		Song song = song(songId);
		// Only the owner may change the song, and only between rounds; song() falls back to the
		// first song for unknown ids.
		if (room == null || room.owner != r || song == null || room.round != null) return;
		room.song = song;
		// A grade outside 1 to 3 falls back to the song's own grade.
		room.grade = grade >= 1 && grade <= 3 ? grade : song.grade;
		for (Role m : room.members)
			if (m.state != IN_GAME)
				send(m, 2051, b -> { b.putInt(room.id); s(b, song.id); s(b, room.grade); b.putUTF(song.name); b.putBoolean(true); });
		hallChanged(room);
	}

	private void chat(Role r, String text) {
		Room room = r.room;
		// Chat needs at least two members; the sender gets 3011 and every other member 3012.
		if (room == null || room.members.size() < 2) { send(r, 8005, b -> s(b, 105)); return; }
		send(r, 3011, null);
		for (Role m : room.members)
			if (m != r) send(m, 3012, b -> { s(b, 0); b.putInt(r.id); b.putUTF(text); });
	}

	// ---------------------------------------------------------------- game round

	private void startGame(Role r) {
		Room room = r.room;
		boolean ok = room != null && room.owner == r && room.round == null;
		// Every member except the owner must be READY; otherwise the owner gets 4002 with the room
		// id, or 0 when not in a room.
		if (ok) for (Role m : room.members) if (m != r && m.state != READY) ok = false;
		if (!ok) { send(r, 4002, b -> s(b, room == null ? 0 : room.id)); return; }
		// The round copies the members, so later joiners are not players in it.
		room.round = new Round(room.members);
		room.status = PLAYING;
		Path mp3 = wwwDir.resolve("SuperStar/music/music" + room.song.id + ".mp3");
		int size;
		try {
			// The size of <www>/SuperStar/music/music<song id>.mp3 is sent in 3019, with 0 when
			// the file is missing or unreadable.
			size = Files.exists(mp3) ? (int) Files.size(mp3) : 0;
		} catch (IOException e) {
			size = 0;
		}
		int bytes = size;
		byte[] f = frame(3019, b -> { b.putInt(room.id); b.putInt(room.song.id); b.putInt(2); b.putInt(1); b.putInt(bytes); });
		for (Role m : room.members) {
			m.state = IN_GAME;
			if (m.conn != null) m.conn.send(f);
		}
		hallChanged(room);
	}

	private void loaded(Role r) {
		Room room = r.room;
		// Roles that are not players of the current round are ignored.
		if (room == null || room.round == null || !room.round.players.contains(r)) return;
		room.round.loaded.add(r);
		progress(room);
	}

	/** Starts the round once every player has loaded; ends it once every player sent its final score. */
	private void progress(Room room) {
		Round g = room.round;
		// A round whose players all left ends with no results.
		if (g.players.isEmpty()) { endRound(room); return; }
		// The started flag makes sure the start is sent only once per round.
		if (!g.started && g.loaded.containsAll(g.players)) {
			g.started = true;
			// Each state-6 entry starts the game scene once, so each player gets exactly one (its own).
			for (Role p : g.players) send(p, 12002, b -> { b.putInt(room.id); s(b, 1); b.putInt(p.id); s(b, IN_GAME); b.putUTF(p.nick); b.putBoolean(true); });
		}
		// finish runs once every remaining player has sent its final score, and only after the
		// start.
		if (g.started && g.finals.keySet().containsAll(g.players)) finish(room);
	}

	private void score(Role r, int score, int time, int total, int combo) {
		Room room = r.room;
		if (room == null || room.round == null || !room.round.players.contains(r)) return;
		Round g = room.round;
		// The last report is the one whose time has reached a positive total.
		boolean last = total > 0 && time >= total;
		if (last) g.finals.put(r, score); // sent +1; kept as received
		// The live table holds the final report minus 1: a final of 901 with combo 31 is stored as
		// 900 and 30, while finals keeps 901.
		g.live.put(r, new int[] { last ? score - 1 : score, last ? combo - 1 : combo });
		List<Role> order = new ArrayList<>(g.players);
		// Players with no report yet count as 0; the sort is stable, so ties keep the players'
		// order.
		order.sort(Comparator.comparingInt((Role p) -> -g.live.getOrDefault(p, new int[2])[0]));
		byte[] f = frame(2000, b -> {
			b.putInt(room.id);
			s(b, 10);
			s(b, order.size());
			for (Role p : order) {
				int[] v = g.live.getOrDefault(p, new int[2]);
				b.putInt(p.id);
				b.putUTF(p.nick);
				b.putInt(v[0]);
				s(b, v[1]);
			}
		});
		for (Role p : g.players) if (p.conn != null) p.conn.send(f);
		progress(room);
	}

	private void finish(Room room) {
		Round g = room.round;
		List<Role> order = new ArrayList<>(g.players);
		// Highest final first; the stable sort gives a tie to the earlier player.
		order.sort(Comparator.comparingInt((Role p) -> -g.finals.get(p)));
		Role winner = order.get(0);
		Map<Role, int[]> change = new HashMap<>(); // coins, popularity
		int pot = 0;
		for (Role p : order) {
			if (p == winner) continue;
			// A loser pays at most its balance. With a bet of 100 and losers holding 100 and 40
			// coins, the pot is 140, the losers' changes are 5 - 100 = -95 and 5 - 40 = -35, and
			// the winner gets 140 + 20 = 160.
			int paid = Math.min(room.bet, p.money);
			pot += paid;
			change.put(p, new int[] { intSetting("game.lose.coins", 5) - paid, intSetting("game.lose.popularity", 2) });
		}
		change.put(winner, new int[] { pot + intSetting("game.win.coins", 20), intSetting("game.win.popularity", 10) });
		for (Role p : order) {
			int[] d = change.get(p);
			// Balances never go below 0.
			p.money = Math.max(0, p.money + d[0]);
			p.popularity += d[1];
			// A round with one player changes coins and popularity but counts no win or loss.
			if (order.size() > 1) {
				if (p == winner) p.wins++;
				else p.losses++;
			}
		}
		String winText = String.valueOf(pot);
		byte[] f = frame(2000, b -> {
			b.putInt(room.id);
			s(b, 20);
			s(b, order.size());
			for (Role p : order) {
				b.putInt(p.id);
				b.putUTF(p.nick);
				b.putInt(g.finals.get(p));
				b.putInt(change.get(p)[0]);
				b.putInt(change.get(p)[1]);
				// Only the winner's entry carries the pot as text; every other entry, and a pot of
				// 0, sends "0".
				b.putUTF(p == winner && !"0".equals(winText) ? winText : "0");
			}
		});
		for (Role p : order) if (p.conn != null) p.conn.send(f);
		endRound(room);
	}

	/**
	 * Also called when the last player leaves, so the hall sees the room waiting again.
	 */
	private void endRound(Room room) {
		room.round = null;
		room.status = WAITING;
		hallChanged(room);
	}

	// ---------------------------------------------------------------- songs, KTV, shop

	private Song song(int id) {
		for (Song s : songs) if (s.id == id) return s;
		// Returns null only when there are no songs.
		return songs.isEmpty() ? null : songs.get(0);
	}

	private void songList(Role r, int cmd, int start, int end) {
		List<Song> page = page(songs, start, end);
		send(r, cmd, b -> {
			s(b, songs.size());
			s(b, page.size());
			for (Song song : page) {
				// Shows the role's best score and combo for each song, both 0 when it has none.
				int[] best = r.best.getOrDefault(song.id, new int[2]);
				s(b, song.id);
				s(b, song.grade);
				b.putUTF(song.name);
				b.putUTF(song.singer);
				s(b, best[0]);
				b.putUTF(song.path);
				s(b, best[1]);
			}
		});
	}

	private void ktvRecord(Role r, int songId, int score, int combo) {
		// Keeps the best score and the best combo separately, so the two maxima can come from
		// different records.
		int[] best = r.best.computeIfAbsent(songId, k -> new int[2]);
		best[0] = Math.max(best[0], score);
		best[1] = Math.max(best[1], combo);
	}

	private Ware ware(int id) {
		for (Ware w : wares) if (w.id == id) return w;
		return null;
	}

	private void shopList(Role r, int type) {
		List<Ware> list = new ArrayList<>();
		for (Ware w : wares) if (w.type == type) list.add(w);
		send(r, 2001, b -> {
			b.putInt(r.money);
			b.putByte((byte) type);
			s(b, list.size());
			for (Ware w : list) { s(b, w.id); b.putUTF(w.image); s(b, w.price); }
		});
	}

	/** An item costs the coins of the SMS pack its price names (the client pays pay code <price> for it). */
	private void buy(Role r, int id, int type) {
		Ware w = ware(id);
		// 1001 means an unknown ware or the wrong type, 1002 an item already owned, 1003 a price
		// outside 1 to 10.
		int reason = w == null || w.type != type ? 1001 : r.items.containsKey(id) ? 1002 : w.price < 1 || w.price > 10 ? 1003 : 0;
		if (reason != 0) { send(r, 5014, b -> { s(b, id); s(b, reason); b.putInt(r.money); }); return; }
		// Price 1 to 10 picks entry 0 to 9 of the coin table.
		int cost = DataConfig.buyCoins[w.price - 1];
		if (cost > r.money) {
			send(r, 7002, b -> { b.putInt(cost); b.putInt(r.money); b.putInt(id); b.putByte((byte) type); });
			return;
		}
		r.money -= cost;
		// A bought item is not worn until useItem wears it.
		r.items.put(id, new Item(w, false));
		send(r, 5004, b -> b.putInt(r.money));
	}

	private void storehouse(Role r) {
		// Items come from a TreeMap, so they are listed in ascending ware id order.
		List<Item> list = new ArrayList<>(r.items.values());
		send(r, 2003, b -> {
			s(b, list.size());
			for (Item i : list) { s(b, i.ware.id); b.putByte((byte) i.ware.type); b.putUTF(i.ware.image); }
		});
	}

	/** action 1 wear, 2 delete; 5013(0) when the item is not owned. */
	private void useItem(Role r, int id, int action) {
		Item item = r.items.get(id);
		int done = item == null ? 0 : action;
		if (done == 1) {
			// Wearing takes off every item of the same type first, so each type has at most one
			// worn item; deleting a worn item leaves that slot empty.
			for (Item i : r.items.values()) if (i.ware.type == item.ware.type) i.worn = false;
			item.worn = true;
		} else if (done == 2) {
			r.items.remove(id);
		} else {
			// Any other action, and any item not owned, answers 0.
			done = 0;
		}
		int answer = done;
		send(r, 5013, b -> b.putByte((byte) answer));
	}

	// ---------------------------------------------------------------- connections

	private synchronized void closed(Conn c) {
		Role r = c.role;
		// Only acts when this is still the role's connection, so closing a connection the role has
		// moved away from leaves the newer binding alone.
		if (r != null && r.conn == c) {
			leaveRoom(r);
			r.inHall = false;
			r.conn = null;
		}
		conns.remove(c);
	}

	private final class Conn {
		final Socket socket;
		final String name;
		/**
		 * Unbounded, so send never blocks the handler that holds the monitor.
		 */
		final BlockingQueue<byte[]> out = new LinkedBlockingQueue<>();
		Role role;
		/**
		 * Kept per connection, so a daily reward pushed on one connection cannot be claimed from
		 * another.
		 */
		boolean dailyShown;

		Conn(Socket socket, String name) {
			this.socket = socket;
			this.name = name;
		}

		void start() {
			Thread reader = new Thread(this::read, "standin-" + name + "-in");
			Thread writer = new Thread(this::write, "standin-" + name + "-out");
			reader.setDaemon(true);
			writer.setDaemon(true);
			reader.start();
			writer.start();
		}

		/**
		 * Frames queued after CLOSE are never written.
		 */
		void send(byte[] frame) { out.add(frame); }

		/**
		 * The marker ends the writer, and closing the socket makes the reader's next read fail.
		 * Calling it again only queues another marker.
		 */
		void close() {
			out.add(CLOSE);
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}

		private void read() {
			try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
				while (true) {
					MessagePacg msg = readFrame(in);
					int cmd = msg.getAgreeID();
					try {
						// A handler's RuntimeException, such as a field that cannot be parsed, is
						// logged and the connection stays open; an IOException or the end of the
						// stream ends the loop.
						handle(this, cmd, msg);
					} catch (RuntimeException e) {
						log("bad request " + cmd + ": " + e);
					}
				}
			} catch (IOException e) {
				// connection closed
			} finally {
				// closed runs before close, so the role leaves its room before its writer stops.
				closed(this);
				close();
			}
		}

		private void write() {
			try (OutputStream o = socket.getOutputStream()) {
				// Each frame is flushed at once; the loop ends at the CLOSE marker or when writing
				// fails.
				for (byte[] f = out.take(); f != CLOSE; f = out.take()) {
					o.write(f);
					o.flush();
				}
			} catch (IOException | InterruptedException e) {
				// connection closed
			}
		}

		@Override
		public String toString() { return name + (role == null ? "" : "/" + role.id); }
	}

	// ---------------------------------------------------------------- state

	private static final class Role {
		final int id;
		final String account;
		boolean created;
		String nick = "", imagePath = "NULL", birthday = "1990-1-1";
		byte sex;
		short area;
		/**
		 * state holds NOT_READY, READY or IN_GAME while the role is in a room.
		 */
		int money, charm, popularity, wins, losses, heartbeats, logins, loginDays, state;
		LocalDate lastLoginDay, lastPushDay, lastClaimDay;
		/**
		 * Insertion-ordered, so friend lists keep the order in which the friendships were made.
		 */
		final Set<Integer> friends = new LinkedHashSet<>(), askedBy = new LinkedHashSet<>();
		/**
		 * Keyed by ware id, in ascending order.
		 */
		final Map<Integer, Item> items = new TreeMap<>();
		/**
		 * Song id to {best score, best combo}.
		 */
		final Map<Integer, int[]> best = new HashMap<>();
		/**
		 * Null while the role is offline.
		 */
		Conn conn;
		Room room;
		boolean inHall;

		Role(int id, String account) {
			this.id = id;
			this.account = account;
		}

		String worn(int type) {
			// The first worn item of the type, in id order, or "" when none is worn.
			for (Item i : items.values()) if (i.worn && i.ware.type == type) return i.ware.image;
			return "";
		}

		/**
		 * A whole percentage rounded down: 2 wins and 1 loss give 66; with no games it is 0.
		 */
		int probability() { return wins + losses == 0 ? 0 : wins * 100 / (wins + losses); }

		/**
		 * Cycles 1 to 7 over the login days, with 0 days counted as 1: 8 login days give day 1
		 * again.
		 */
		int dailyDay() { return (Math.max(1, loginDays) - 1) % 7 + 1; }
	}

	/**
	 * The owner is always also a member; status is WAITING or PLAYING.
	 */
	private static final class Room {
		final int id, max, bet;
		final List<Role> members = new ArrayList<>();
		Role owner;
		Song song;
		int grade, status = WAITING;
		Round round;

		Room(int id, Role owner, int max, int bet, Song song) {
			this.id = id;
			this.owner = owner;
			this.max = max;
			this.bet = bet;
			this.song = song;
			this.grade = song.grade;
			members.add(owner);
		}
	}

	/**
	 * players is fixed at the start except for leavers; loaded and finals fill up as players
	 * report.
	 */
	private static final class Round {
		final List<Role> players;
		final Set<Role> loaded = new LinkedHashSet<>();
		final Map<Role, Integer> finals = new LinkedHashMap<>();
		final Map<Role, int[]> live = new HashMap<>();
		boolean started;

		Round(List<Role> members) { players = new ArrayList<>(members); }
	}

	/**
	 * Fields in the column order of songs.txt.
	 */
	private record Song(int id, int grade, String name, String singer, String path) {}

	/**
	 * The type comes first in shop.txt but second here.
	 */
	private record Ware(int id, int type, String image, int price) {}

	private static final class Item {
		final Ware ware;
		boolean worn;

		Item(Ware ware, boolean worn) {
			this.ware = ware;
			this.worn = worn;
		}
	}
}
