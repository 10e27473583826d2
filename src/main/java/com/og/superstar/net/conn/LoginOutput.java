/*
 * Sends queued byte arrays over a socket stream on a writer thread that the constructor starts.
 * add appends to the queue and wakes the writer. run takes messages oldest first, writes each one,
 * then pauses 100 ms, and waits on this object when the queue is empty. A write failure stops the
 * loop and reports a connection failure with the current scene count.
 */
package com.og.superstar.net.conn;

import com.og.superstar.tool.GameDataContent;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

public class LoginOutput implements Runnable {

	OutputStream	out	= null;
	Socket	s	= null;

	private volatile boolean	running	= true;

	private Vector<byte[]> msgs = new Vector<byte[]>();
	private GameDataContent gameDataContent;
	public LoginOutput(Socket s, OutputStream out, GameDataContent gameDataContent) {
		this.s	= s;
		this.gameDataContent = gameDataContent;
		this.out	= out;
		new Thread(this).start();
	}
	
	public synchronized void stop(){
		running = false;
		notifyAll();
	}
	
	@Override
	public void run() {
		while (running) {
			if (msgs.size() > 0) {
				byte[] msg = msgs.elementAt(0);
				msgs.removeElementAt(0);
				try {
					out.write(msg);
					try {
						// The pause spaces out the writes, so a burst of five queued messages
						// takes at least 500 ms to send.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						gameDataContent.getConnContent().connectFail(gameDataContent.getSceneCount());
					}
				} catch (IOException e) {
					running = false;
					gameDataContent.getConnContent().connectFail(gameDataContent.getSceneCount());
				}
			} else {
				// Waits on this object only while the queue is empty, checked again under the
				// monitor; add() and stop() notify on the same monitor, so neither is missed.
				synchronized (this) {
					try {
						if (running && msgs.size() == 0) wait();
					} catch (InterruptedException e) {
						gameDataContent.getConnContent().connectFail(gameDataContent.getSceneCount());
					}	
				}
			}
		}
	}

	public void add(byte[] msg) {
		msgs.addElement(msg);
		synchronized (this) {
			notifyAll();
		}
	}	

}
