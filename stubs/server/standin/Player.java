// Test-side helper for the stand-in of the game's login and game servers (GameServer): a second player
// that talks TCP with the frames the client's own MessagePacg builds, and collects the replies by opcode.
package standin;

import com.og.superstar.net.tool.MessagePacg;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

public class Player implements AutoCloseable {
	private final Socket socket;
	private final OutputStream out;
	private final LinkedList<MessagePacg> inbox = new LinkedList<>();
	private final List<Integer> seen = new ArrayList<>();
	private int roleId;

	public Player(String host, int port) throws IOException {
		socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), 3000);
		out = socket.getOutputStream();
		Thread reader = new Thread(this::read, "standin-player-" + port);
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Registers (1001 on the login port) and enters the game port as the client does: 1002 with the nick
	 * for a new account, 1003 otherwise. The profile reply (1002/1003) is consumed; a 2102 stays in the inbox.
	 */
	public static Player login(String host, int loginPort, String account, String nick) throws IOException {
		int roleId, gamePort;
		String gameHost;
		boolean isNew;
		try (Player login = new Player(host, loginPort)) {
			login.send(1001, m -> m.putUTF(account));
			MessagePacg r = login.waitFor(1001, 5000);
			roleId = r.getInt();
			gameHost = r.getUTF();
			gamePort = r.getShort();
			isNew = r.getByte() == 0;
		}
		Player p = new Player(gameHost, gamePort);
		p.roleId = roleId;
		if (isNew) {
			p.send(1002, m -> { m.putInt(roleId); m.putUTF(nick); m.putUTF("NULL"); m.putByte((byte) 0); m.putShort((short) 0); m.putUTF("1990-1-1"); });
			p.waitFor(1002, 5000);
		} else {
			p.send(1003, m -> m.putInt(roleId));
			p.waitFor(1003, 5000);
		}
		return p;
	}

	public int roleId() { return roleId; }

	/** Sends one frame: opcode, then whatever body writes. */
	public void send(int cmd, Consumer<MessagePacg> body) throws IOException {
		byte[] frame = GameServer.frame(cmd, body);
		synchronized (out) {
			out.write(frame);
			out.flush();
		}
	}

	/** The first not yet taken reply with this opcode, positioned on its body; throws after timeoutMs. */
	public MessagePacg waitFor(int cmd, long timeoutMs) {
		MessagePacg m = poll(cmd, timeoutMs);
		if (m == null) throw new IllegalStateException("no " + cmd + " within " + timeoutMs + " ms; seen " + seen());
		return m;
	}

	/** Like waitFor, but null after timeoutMs. */
	public MessagePacg poll(int cmd, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		synchronized (inbox) {
			while (true) {
				for (Iterator<MessagePacg> it = inbox.iterator(); it.hasNext();) {
					MessagePacg m = it.next();
					if (opcode(m) == cmd) {
						it.remove();
						m.setInc(6);
						return m;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) return null;
				try {
					inbox.wait(left);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return null;
				}
			}
		}
	}

	/** Every opcode received so far, in order (taken or not). */
	public List<Integer> seen() { synchronized (inbox) { return new ArrayList<>(seen); } }

	/** Drops the replies not taken yet. */
	public void clear() { synchronized (inbox) { inbox.clear(); } }

	@Override
	public void close() throws IOException { socket.close(); }

	private static int opcode(MessagePacg m) {
		byte[] d = m.getMsgData();
		return (short) (((d[4] & 0xff) << 8) | (d[5] & 0xff));
	}

	private void read() {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
			while (true) {
				MessagePacg m = GameServer.readFrame(in);
				int cmd = m.getAgreeID();
				synchronized (inbox) {
					seen.add(cmd);
					inbox.add(m);
					inbox.notifyAll();
				}
			}
		} catch (IOException e) {
			// closed
		}
	}
}
