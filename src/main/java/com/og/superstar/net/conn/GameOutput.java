package com.og.superstar.net.conn;

import com.og.superstar.tool.GameDataContent;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

/**
 * @Title: 发送信息
 */
public class GameOutput implements Runnable {
	OutputStream out = null;
	Socket s = null;
	private volatile boolean running = true;
	private Vector<byte[]> msgs = new Vector<byte[]>();
	GameDataContent gameDataContent;

	/**
	 * @param s
	 *            Socket
	 * @param out
	 *            OutputStream
	 */
	public GameOutput(Socket s, OutputStream out,
			GameDataContent gameDataContent) {
		System.out.println("OutPut连接完成");
		this.s = s;
		this.out = out;
		this.gameDataContent = gameDataContent;
		new Thread(this).start();
	}

	/** 停止线程 */
	public synchronized void stop() {
		running = false;
		notifyAll();
	}

	public void run() {
		while (running) {
			if (msgs.size() > 0) {
				// Messages are sent in FIFO order; a failed write reports connectFail but the loop
				// continues with the next message.
				byte[] msg = msgs.elementAt(0);
				msgs.removeElementAt(0);
				try {
					out.write(msg);
				} catch (IOException e) {
					gameDataContent.getConnContent().connectFail(
							gameDataContent.getSceneCount());
				}
			} else {
				// The thread waits only while the queue is empty, checked again under the monitor,
				// and is woken by add or stop.
				synchronized (this) {
					try {
						if (running && msgs.size() == 0) wait();
					} catch (InterruptedException e) {

						gameDataContent.getConnContent().connectFail(
								gameDataContent.getSceneCount());
					}
				}
			}
		}
		System.out.println("OutPut发送");
	}

	/**
	 * 添加发送内容
	 * 
	 * @param msg
	 *            要发送的消息数据
	 */
	public void add(byte[] msg) {
		// The message is queued before notifyAll so the woken thread finds it in the queue.
		msgs.addElement(msg);
		synchronized (this) {
			notifyAll();
		}
	}
}
