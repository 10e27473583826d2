/*
 * Opens a socket to the login server at ComandConfig.host and ComandConfig.port with a 3-second
 * connect timeout, builds a LoginInput on its data stream and a LoginOutput on its output stream,
 * and sends registration through the same close, copy and queue steps as GameConn. Unlike
 * GameConn, ConnSocket returns null when the connection fails.
 */
package com.og.superstar.net.conn;

import com.og.superstar.net.tool.ComandConfig;
import com.og.superstar.net.tool.MessagePacg;
import com.og.superstar.net.tool.MsgPackHandler;
import com.og.superstar.tool.GameDataContent;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 登陆连接管理套接字
 * 
 */
public class LoginConn {
	/*** 主要消息处理类 */
	private MsgPackHandler msgHandler;
	private Socket clientSocket;
	private LoginInput in;
	private LoginOutput out;
	private MessagePacg msg;
	GameDataContent gameDataContent;
	DataInputStream dataInput;

	/**
	 * 构造函数
	 * 
	 * @param msgHandler
	 *            主要消息处理类
	 */
	public LoginConn(MsgPackHandler msgHandler, GameDataContent gameDataContent) {
		this.msgHandler = msgHandler;
		this.gameDataContent = gameDataContent;
	}

	/**
	 * 连接登陆服务器
	 * 
	 * @return Socket
	 */
	public Socket ConnSocket() {
		try {
			clientSocket = new Socket();
			InetSocketAddress address = new InetSocketAddress(ComandConfig.host, ComandConfig.port);
			clientSocket.connect(address, 3000);
			dataInput = new DataInputStream(clientSocket.getInputStream());
			in = new LoginInput(dataInput, msgHandler, gameDataContent);
			out = new LoginOutput(clientSocket,
					clientSocket.getOutputStream(), gameDataContent);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			gameDataContent.getConnContent().connectFail(
					gameDataContent.getSceneCount());
			// Returns null without calling stopConn; only the IOException path below clears a
			// half-built writer and socket first.
			return null;
		} catch (IOException e) {
			stopConn();
			gameDataContent.getConnContent().connectFail(
					gameDataContent.getSceneCount());
			return null;
		}
		return clientSocket;
	}

	/**
	 * 填写注册信息
	 * 
	 * @param nickName
	 */
	public void registInfo(String nickName) throws IOException {
		// Type 8000 like GameConn's login and heartbeat; the body is just the nickname, with no
		// role ID.
		msg = new MessagePacg((short) 8000);
		msg.putMsgHead();
		msg.putAgreeID((short) 1001);
		msg.putUTF(nickName);
		sendEnd();
	}

	/**
	 * 断开连接
	 */
	public void stopConn() {

		if (in != null) {
			in = null;
		}
		if (out != null) {
			out.stop();
			out = null;
		}
		if (clientSocket != null) {
			try {
				// A close failure is swallowed, so stopConn never throws.
				clientSocket.close();
			} catch (IOException ex) {

			}
		}

	}

	/**
	 * 消息结束，把消息交给管理线程
	 */
	public void sendEnd() {
		msg.putMSG_END();
		byte[] send = new byte[msg.getMSG_LEN()];
		System.arraycopy(msg.getMsgData(), 0, send, 0, msg.getMSG_LEN());
		// Dropped when out is null, as after stopConn has cleared it.
		if (out != null) {
			out.add(send);
		}
		msg.reset();
	}
}
