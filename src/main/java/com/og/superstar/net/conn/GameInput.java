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
	private int reSize = 0;// 接收数据失败的次数

	/**
	 * True while the receive loop should keep reading; once set to false it is never set back to
	 * true.
	 */
	private volatile boolean stop_run = true;// 接收线程是否继续运行

	public GameInput(DataInputStream dain, MsgPackHandler msgHandler,
			GameDataContent gameDataContent) {
		this.in = dain;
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
		if (stop_run) {
			try {
				stop_run = false;
				in.close();
			} catch (IOException e) {
				stop_run = false;
				gameDataContent.getConnContent().connectFail(
						gameDataContent.getSceneCount());
			}
		}
	}

	public MessagePacg readMsg() throws IOException {
		// Each frame starts with a 2-byte type and a 2-byte total length that includes these four
		// header bytes; for example, LEN 10 means 6 body bytes.
		short TYPE = in.readShort();
		short LEN = in.readShort();
		// Lengths below 4 would give a negative body size, so they are rejected as an IOException.
		if (LEN < 4) {
			throw new IOException("invalid message length: " + LEN);
		}
		data = new byte[LEN - 4];
		int i = 0;
		int z = LEN - 4;
		while (i < z) {
			data[i] = in.readByte();
			i++;
		}
		msgData = new byte[LEN];
		// The header is written back big-endian in front of the body so MessagePacg receives the
		// whole frame exactly as it was sent.
		msgData[0] = (byte) ((TYPE >>> 8) & 0xFF);
		msgData[1] = (byte) (TYPE & 0xFF);
		msgData[2] = (byte) ((LEN >>> 8) & 0xFF);
		msgData[3] = (byte) (LEN & 0xFF);
		System.arraycopy(data, 0, msgData, 4, LEN - 4);

		for (int k = 0; k < LEN; k++) {
			System.out.print(msgData[k] + " ");
		}
		MessagePacg msg = new MessagePacg(msgData);
		msgHandler.recvMsg(msg);
		return msg;

	}

	public void run() {
		System.out.println("input is run...");
		while (stop_run != false) {
			try {
				readMsg();
				data = null;
				msgData = null;

			} catch (IOException e) {
				reSize++;
				/*** 如果接受中断次数小于上限继续接受 */
				if (reSize < 3) {
					// Each failed read retries by calling run() recursively instead of continuing
					// the loop; after the third consecutive failure the loop stops and connectFail
					// is reported.
					run();
				} else {
					reSize = 0;
					stop_run = false;
					System.out.println("Game Input接收消息异常getSceneCount： "
							+ gameDataContent.getSceneCount());

					gameDataContent.getConnContent().connectFail(
							gameDataContent.getSceneCount());
				}
			}

		}
		try {
			stop_run = false;
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
