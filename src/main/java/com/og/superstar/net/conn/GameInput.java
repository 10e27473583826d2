package com.og.superstar.net.conn;

import com.og.superstar.net.tool.MessagePacg;
import com.og.superstar.net.tool.MsgPackHandler;
import com.og.superstar.tool.GameDataContent;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * @Title: 接收消息
 */

public class GameInput implements Runnable {
	private DataInputStream in;
	private GameDataContent gameDataContent;
	private MsgPackHandler msgHandler;
	public static int getSize = 0;
	private byte[] data = null;// 接收到的内容
	private byte[] msgData = null;// 转化
	private GameConn game = null;
	private int readFailures = 0;// 接收数据失败的次数

	/**
	 * True while the receive loop should keep reading; once set to false it is never set back to
	 * true.
	 */
	private volatile boolean running = true;// 接收线程是否继续运行

	public GameInput(DataInputStream in, MsgPackHandler msgHandler,
			GameDataContent gameDataContent) {
		this.in = in;
		this.gameDataContent = gameDataContent;
		this.msgHandler = msgHandler;
		new Thread(this).start();
	}

	/**
	 * 停止线程
	 */
	public void stop() {
		// Ends the receive loop while it runs; closing the stream makes its blocked read fail, and
		// the loop then ends without reporting connectFail.
		if (running) {
			try {
				running = false;
				in.close();
			} catch (IOException e) {
				running = false;
				gameDataContent.getConnContent().connectFail(
						gameDataContent.getSceneCount());
			}
		}
	}

	public MessagePacg readMsg() throws IOException {
		// Each frame starts with a 2-byte type and a 2-byte total length that includes these four
		// header bytes; for example, len 10 means 6 body bytes.
		short head = in.readShort();
		short len = in.readShort();
		// Lengths below 4 would give a negative body size, so they are rejected as an IOException.
		if (len < 4) {
			throw new IOException("invalid message length: " + len);
		}
		data = new byte[len - 4];
		int i = 0;
		while (i < len - 4) {
			data[i] = in.readByte();
			i++;
		}
		msgData = new byte[len];
		// The header is written back big-endian in front of the body so MessagePacg receives the
		// whole frame exactly as it was sent.
		msgData[0] = (byte) ((head >>> 8) & 0xFF);
		msgData[1] = (byte) (head & 0xFF);
		msgData[2] = (byte) ((len >>> 8) & 0xFF);
		msgData[3] = (byte) (len & 0xFF);
		System.arraycopy(data, 0, msgData, 4, len - 4);

		for (int k = 0; k < len; k++) {
			System.out.print(msgData[k] + " ");
		}
		MessagePacg msg = new MessagePacg(msgData);
		msgHandler.recvMsg(msg);
		return msg;

	}

	public void run() {
		System.out.println("input is run...");
		while (running) {
			try {
				readMsg();
				data = null;
				msgData = null;

			} catch (IOException e) {
				readFailures++;
				/*** 如果接受中断次数小于上限继续接受 */
				if (readFailures < 3) {
					// Each failed read retries by calling run() recursively instead of continuing
					// the loop; after the third consecutive failure the loop stops and connectFail
					// is reported.
					run();
				} else {
					readFailures = 0;
					running = false;
					System.out.println("Game Input接收消息异常getSceneCount： "
							+ gameDataContent.getSceneCount());

					gameDataContent.getConnContent().connectFail(
							gameDataContent.getSceneCount());
				}
			}

		}
		try {
			running = false;
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
