/*
 * Reads length-prefixed frames from a login stream on its own thread, which the constructor
 * starts, and passes each rebuilt frame to the message handler. run calls readMsg in a loop until
 * an IOException. After each failure it calls itself again, so reading resumes until the failure
 * count reaches three; then running is cleared and the stream is closed.
 */
package com.og.superstar.net.conn;

import com.og.superstar.net.tool.MessagePacg;
import com.og.superstar.net.tool.MsgPackHandler;
import com.og.superstar.tool.GameDataContent;

import java.io.DataInputStream;
import java.io.IOException;

public class LoginInput implements Runnable {

	public static int getSize = 0;
	private DataInputStream in;
	private byte[] data = null;
	private byte[] msgData = null;
	GameDataContent gameDataContent;
	LoginConn loginConn = null;
	MsgPackHandler msgHandler;
	MessagePacg msg = null;
	/**
	 * Counts the IOExceptions seen by run, and is set back to zero when the third one ends
	 * reading.
	 */
	int readFailures = 0;
	boolean running = true;

	public LoginInput(DataInputStream in, MsgPackHandler msgHandler, GameDataContent gameDataContent) {
		this.in = in;
		this.gameDataContent = gameDataContent;
		this.msgHandler = msgHandler;
		new Thread(this).start();
	}
	
	public void stop(){
		System.out.print("stopLoginsocket");
		if(!running){
			try {
				loginConn.stopConn();
				in.close();
			} catch (IOException e) {
				running = false;
			}
		}
	}

	public MessagePacg readMsg() throws IOException{
		// Both header fields are big-endian shorts, and len counts the whole frame including these
		// four bytes, so a len of 10 means six body bytes follow.
		short head = in.readShort();
		short len = in.readShort();
		if (len < 4) {
			throw new IOException("Invalid message length: " + len);
		}
		
		data = new byte[len - 4];
		for (int i = 0; i < (len-4); i++) {
			data[i] = in.readByte();
		}
		// 处理黏包
		msgData = new byte[len];
		// The header bytes are written back in front of the body so that MessagePacg gets the
		// frame exactly as it was sent, starting with head.
		msgData[0] = (byte) (head >>> 8 & 0xff);
		msgData[1] = (byte) (head & 0xff);
		msgData[2] = (byte) (len >>> 8 & 0xff);
		msgData[3] = (byte) (len & 0xff);
		System.arraycopy(data, 0, msgData, 4, len - 4);
		MessagePacg msg = new MessagePacg(msgData);
		msgHandler.recvMsg(msg);
		return msg;
	}
	
	@Override
	public void run() {
		try {
			while (running) {
				readMsg();
				data = null;
				msgData = null;
			}
		} catch (IOException e) {
			System.out.println("接收消息异常");
			readFailures = readFailures+1;
			if(readFailures < 3){
				System.out.println("LoginConn.reSize == "+readFailures);
				// The retry is a recursive call, so each failure adds a stack frame until the
				// third failure ends the loop.
				run();
			}else{
				readFailures =0;
				running = false;
				System.out.println("Login Input接收消息异常getSceneCount： "+ gameDataContent.getSceneCount());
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
