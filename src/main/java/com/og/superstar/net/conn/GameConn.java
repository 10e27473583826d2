/*
 * Builds the client's binary request frames for the game server and queues them for sending.
 * connSocket opens the socket with a 3-second connect timeout, then starts a GameInput reader
 * thread that passes each received frame to the MsgPackHandler, and a GameOutput writer thread
 * that drains a queue. Each send method replaces the shared msg with a new MessagePacg, writes a
 * head, a protocol ID and its fields in wire order, then calls sendEnd, which closes the frame and
 * queues a copy. While out is null, as before connSocket succeeds, every frame is dropped.
 */
package com.og.superstar.net.conn;

import android.util.Log;

import com.og.superstar.event.ReceiveDataListener;
import com.og.superstar.net.tool.MessagePacg;
import com.og.superstar.net.tool.MsgPackHandler;
import com.og.superstar.tool.GameDataContent;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * @Title: 与服务器管理类
 */
public class GameConn {
	/*** 主要消息处理类 */
	MsgPackHandler msgHandler;
	/** 数据中心 */
	GameDataContent gameDataContent;
	/*** 待发送的消息 */
	// Built only inside the synchronized send methods: the engine timers and the receive thread send too.
	public MessagePacg msg;
	// -------------------------------------
	public Socket gameSocket;
	/*** 客户端接收线程 */
	public GameInput in;
	/*** 客户端发送线程 */
	public GameOutput out;
	public short type;
	public short agreeID;
	public byte[] agree;
	public byte[] data;

	/**
	 * Wraps the socket's input stream; set in connSocket and handed to GameInput, whose stop
	 * closes it.
	 */
	DataInputStream dataInput;

	/**
	 * @param msgHandler
	 *            主要消息处理类
	 */
	public GameConn(MsgPackHandler msgHandler, GameDataContent gameDataContent) {
		this.gameDataContent = gameDataContent;
		this.msgHandler = msgHandler;
		// Gives msg a value before any send; every send method here replaces it before calling
		// sendEnd, so this packet is never sent by this class.
		msg = new MessagePacg((short) 9000);
	}

	/**
	 * 连接服务器
	 * 
	 * @return
	 */
	public Socket connSocket(String ip, int port) {
		try {
			// A fresh socket on each call; this method replaces gameSocket, in and out without
			// stopping the old ones, which is stopConn's job.
			gameSocket = new Socket();
			InetSocketAddress address = new InetSocketAddress(ip, port);
			// Blocks for up to 3000 ms; a timeout is an IOException and lands in the second catch.
			gameSocket.connect(address, 3000);
			dataInput = new DataInputStream(gameSocket.getInputStream());
			in = new GameInput(dataInput, msgHandler, gameDataContent);
			out = new GameOutput(gameSocket, gameSocket.getOutputStream(),
					gameDataContent);
		} catch (UnknownHostException e) {
			// UnknownHostException is an IOException too; both catches do the same thing and pass
			// the current scene count to connectFail.
			gameDataContent.getConnContent().connectFail(
					gameDataContent.getSceneCount());
		} catch (IOException e) {
			gameDataContent.getConnContent().connectFail(
					gameDataContent.getSceneCount());

		}
		// Never null: after a failure this is the new, unconnected socket, so callers learn of the
		// failure only through connectFail.
		return gameSocket;
	}

	/**
	 * 断开连接
	 * 
	 * @throws IOException
	 */
	public void stopConn() throws IOException {
		// Input is stopped first, so its blocked read fails on the closed stream and the loop ends
		// without reporting connectFail; the writer is then woken to exit, and the socket is
		// closed last. A close failure propagates as IOException.
		if (in != null) {
			in.stop();

		}
		if (null != out) {
			out.stop();
		}
		if (gameSocket != null) {
			gameSocket.close();
		}

	}

	/*** 心跳100 */
	public synchronized void sendHeart() {
		// Heartbeat and login build packets of type 8000; every other request here uses 9000. The
		// heartbeat carries only protocol ID 100, no body.
		msg = new MessagePacg((short) 8000);
		msg.putMsgHead();
		msg.putAgreeID((short) 100);
		sendEnd();

	}

	/*** 登陆请求登陆1003 */
	public synchronized void Login() throws UnsupportedEncodingException {
		msg = new MessagePacg((short) 8000);
		msg.putMsgHead();
		msg.putAgreeID((short) 1003);
		// The role ID comes from the data center on each call, so it must be set before requests
		// that carry it.
		msg.putInt(gameDataContent.getRoleID());
		sendEnd();
	}

	/**
	 * 玩家更新自己的信息1002
	 * 
	 * @param nickname
	 * @param sex
	 *            0:男、1：女
	 * @param birthday
	 */
	public synchronized void updatePlayerInfo(String nickname, boolean sex,
			String birthday, short area, String imagePath) throws IOException {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 1002);
		msg.putInt(gameDataContent.getRoleID());
		msg.putUTF(nickname);
		msg.putUTF(imagePath);
		// true is written as 0 and false as 1, which by the javadoc means 0 male, 1 female. Fields
		// go in the order role ID, nickname, image path, sex byte, area, birthday.
		msg.putByte((byte) (sex ? 0 : 1));
		msg.putShort(area);
		msg.putUTF(birthday);
		sendEnd();

	}

	/** 商店列表2003 */
	public synchronized void getStoreItemsLists() {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 2003);
		msg.putInt(gameDataContent.getRoleID());
		sendEnd();
	}

	/**
	 * 排行榜请求3003
	 */
	public synchronized void getTopTenRoles() {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		// The leaderboard request carries no role ID, only the head and ID 3003.
		msg.putAgreeID((short) 3003);
		sendEnd();
	}

	/**
	 * 更新最高连击数等信息
	 * 
	 * @param musicID
	 * @param maxcount
	 * @param maxhit
	 */
	public synchronized void updateMaxCount(short musicID, short maxcount, short maxhit) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 4008);
		// No role ID here: the body is three shorts, music ID, max count, max hit.
		msg.putShort(musicID);
		msg.putShort(maxcount);
		msg.putShort(maxhit);
		sendEnd();

	}


	/**
	 * 结束发送
	 */
	private void sendEnd() {
		// Closes the frame, then copies exactly getMSG_LEN bytes into a new array, so the queued
		// array is a separate buffer holding just this frame.
		msg.putMSG_END();
		byte[] send = new byte[msg.getMSG_LEN()];
		System.arraycopy(msg.getMsgData(), 0, send, 0, msg.getMSG_LEN());
		// With no writer the frame is dropped silently: no exception, no retry.
		if (out != null) {
			out.add(send);
		}
		// Safe to reset after queueing, since the writer holds its own copy.
		msg.reset();
	}

	/**
	 * 玩家向服务器发送当前得分12001
	 * 
	 * @param roomID
	 * @param score
	 * @param curTime
	 * @param time
	 * @param combo
	 */
	public synchronized void sendSorce(int roomID, short score, int curTime, int time,
			short combo) {
		Log.d("", "发送当前分数 房间号： " + roomID + "分数： " + score
				+ " 当前时间：" + curTime + " 总长： " + time + "连击：" + combo);
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 12001);
		// Body: role ID (int), score (short), current time (int), total length (int), combo
		// (short), 16 bytes in all.
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort(score);
		msg.putInt(curTime);
		msg.putInt(time);
		msg.putShort(combo);
		sendEnd();
	}

	/**
	 * 进入大厅8001
	 * 
	 * @param startPage
	 * @param endPage
	 */
	public synchronized void sendEnterHall(short startPage, short endPage) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 8001);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort(startPage);
		msg.putShort(endPage);
		// Same ID 8001 as sendFastGame; only this trailing short differs, 0 here and 1 there.
		msg.putShort((short) 0);
		sendEnd();
	}

	/**
	 * 快速游戏8001
	 * 
	 * @param startPage
	 * @param endPage
	 */
	public synchronized void sendFastGame(short startPage, short endPage) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 8001);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort(startPage);
		msg.putShort(endPage);
		msg.putShort((short) 1);
		sendEnd();
	}

	// =====================================
	/**
	 * 在服务器中加入房间中
	 * 
	 * @param seatID
	 */
	public void sendEnterRoom(int seatID) {
		// Delegates with type 0; the overload takes the lock, so this one need not.
		sendEnterRoom(seatID, (short) 0);
	}

	/**
	 * 进入房间8003
	 * 
	 * @param seatID
	 * @param type
	 *            0=普通信息 1=一不小心从哪里被拔起来 2=一不小心从服饰商城被挤出来
	 */
	public synchronized void sendEnterRoom(int seatID, short type) {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 8003);
		msg.putInt(gameDataContent.getRoleID());
		// The seat is narrowed to a short: seat 40000 goes out as -25536. sendLeftRoom writes its
		// seat as a full int instead.
		msg.putShort((short) seatID);
		msg.putShort(type);
		sendEnd();
	}

	/*** 请求开设房间8002 */
	public synchronized void sendReqSetRoom(short difficulty, short mode, short joinTime,
			short inTotalNum, short singleBet) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 8002);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort(difficulty);
		msg.putShort(mode);
		msg.putShort(joinTime);
		msg.putShort(inTotalNum);
		msg.putShort(singleBet);
		sendEnd();
	}

	/*** 创造房间3005 */
	public synchronized void sendSetRoom(int roomID, short def, short musicID,
			short playerNum, short grade) {
		msg = new MessagePacg((short) 9000);
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 3005);
		// Wire order after the ID: role ID, room ID (int), music ID, grade.
		msg.putInt(gameDataContent.getRoleID());
		// 房间号
		msg.putInt(roomID);
		// 音乐ID
		msg.putShort(musicID);
		// 难易度等级
		msg.putShort(grade);
		sendEnd();
	}

	/**
	 * 开始游戏
	 * 
	 * @param roomID
	 * @param musicID
	 */
	public synchronized void sendStartGame(int roomID, int musicID) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		// The frame holds just the head and ID 8101.
		msg.putAgreeID((short) 8101);
		sendEnd();
	}

	/**
	 * 离开房间
	 * 
	 * @param playerID
	 */
	public void sendLeftRoom(int playerID) {
		// Delegates with exit code 0, an ordinary exit.
		sendLeftRoom(playerID, (short) 0);

	}

	/**
	 * 离开房间8006
	 * 
	 * @param seatID
	 * @param exit
	 *            0=普通退出 1=一不小心从房间里被拔出来扔进了服饰商城
	 */
	public synchronized void sendLeftRoom(int seatID, short exit) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 8006);
		msg.putInt(gameDataContent.getRoleID());
		// Here the seat is a 4-byte int, followed by the exit code short.
		msg.putInt(seatID);
		msg.putShort(exit);
		sendEnd();

	}

	/**
	 * 有玩家离开PK大厅8009
	 * 
	 * @param seatID
	 */
	public synchronized void sendLeftPK(short seatID) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 8009);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort(seatID);
		sendEnd();
		// Printed once the frame is queued, not once it is written to the socket.
		System.out.println("离开PK大厅8009");
	}

	/**
	 * 与好友关系做操作4015
	 * 
	 * @param friendPlayerID
	 * @param seatID
	 */
	public synchronized void sendAddFriend(int friendPlayerID, short seatID) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 4015);
		msg.putInt(gameDataContent.getRoleID());
		msg.putInt(friendPlayerID);
		msg.putShort(seatID);
		sendEnd();
	}

	/**
	 * 删除好友
	 * 
	 * @param friendPlayerID
	 */
	public synchronized void sendDelFriend(int friendPlayerID) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		// This layout differs from putAgreeID: type 9000, role ID, then the ID 4016 as a plain
		// short and a short 4 that equals the byte count of the single int after it. The search,
		// invite and ask requests below repeat it, with 8 before two ints.
		msg.putType((short) 9000);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort((short) 4016);
		msg.putShort((short) 0x0004);
		msg.putInt(friendPlayerID);
		sendEnd();
	}

	/**
	 * 搜索好友
	 * 
	 * @param friendPlayerID
	 */
	public synchronized void sendSearchFriend(int friendPlayerID) {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putType((short) 9000);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort((short) 4020);
		msg.putShort((short) 0x0004);
		msg.putInt(friendPlayerID);
		sendEnd();
	}

	/*** 邀请好友4032 */
	public synchronized void sendInvitaFriend(int destNumID, int friendPlayerID) {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putType((short) 9000);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort((short) 4032);
		msg.putShort((short) 0x0008);
		msg.putInt(destNumID);
		msg.putInt(friendPlayerID);
		sendEnd();
	}

	/**
	 * 玩家请求加好友
	 * 
	 * @param destNumID
	 * @param friendPlayerID
	 */
	public synchronized void sendAskInvita(int destNumID, int friendPlayerID) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putType((short) 9000);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort((short) 4042);
		msg.putShort((short) 0x0008);
		msg.putInt(destNumID);
		msg.putInt(friendPlayerID);
		sendEnd();
	}

	/*** 聊天3010 */
	public synchronized void sendChation(int serviceType, int seatID, String chatTxt)
			throws UnsupportedEncodingException {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 3010);
		msg.putInt(gameDataContent.getRoleID());
		// The frame carries the role ID and the chat text only.
		msg.putUTF(chatTxt);
		sendEnd();
	}

	/**
	 * 准备或取消准备
	 * 
	 * @param seatID
	 */
	public synchronized void sendState(int seatID) {
		// One request serves both ready and cancel: ID 12003 with the role ID.
		System.out.println("发送准备");

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 12003);
		msg.putInt(gameDataContent.getRoleID());
		sendEnd();
	}

	/**
	 * 得到房间中其他玩家的信息
	 * 
	 * @param seatID
	 * @param playerID
	 */
	public synchronized void sendGetRoomPlayerInfo(int seatID, int playerID) {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 3016);
		msg.putInt(gameDataContent.getRoleID());
		msg.putInt(seatID);
		msg.putInt(playerID);
		sendEnd();
	}

	/**
	 * 请求音乐资源3018
	 * 
	 * @param seatID
	 * @param playerID
	 * @param musicCode
	 */
	public synchronized void sendGetMusicRes(int seatID, int playerID, int musicCode) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 3018);
		msg.putInt(gameDataContent.getRoleID());
		// The body is the role ID alone.
		sendEnd();
	}

	/**
	 * 结束音乐资源请求3030
	 */
	public synchronized void sendFinishMusicRes() {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 3030);
		msg.putInt(gameDataContent.getRoleID());
		sendEnd();
	}

	/**
	 * 服饰列表按类别分类
	 * 
	 * @param classify
	 */
	public synchronized void sendRequestFashionList(byte classify) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 2001);
		msg.putInt(gameDataContent.getRoleID());
		// One byte selects the fashion category.
		msg.putByte(classify);
		sendEnd();
	}

	/**
	 * 请求全部音乐资源信息4007
	 */
	public synchronized void sendRequestMusicInf() {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 4007);
		msg.putInt(gameDataContent.getRoleID());
		sendEnd();
	}

	/**
	 * 请求社会关系的好友
	 */
	public synchronized void sendRequestSocialFriends() {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 3001);
		msg.putInt(gameDataContent.getRoleID());
		sendEnd();
	}

	/**
	 * 消息中心
	 * 
	 * @param callBack
	 * */
	public synchronized void sendRequestNews(ReceiveDataListener callBack) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 3002);
		// Head and ID 3002 only, no role ID.
		sendEnd();
	}

	/**
	 * 购买服饰
	 * 
	 * @param goodsID
	 * @param buyType
	 */
	public synchronized void sendBuyThing(short goodsID, byte buyType) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 2002);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort(goodsID);
		msg.putByte(buyType);
		sendEnd();
	}

	/**
	 * 检验购买
	 * 
	 * @param category
	 * @param goodsSubID
	 */
	public synchronized void sendCheckBuyThing(short category, byte goodsSubID) {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		// ID 9001, body role ID, category short, sub-ID byte.
		msg.putAgreeID((short) 9001);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort(category);
		msg.putByte(goodsSubID);
		sendEnd();

	}

	/**
	 * 服饰穿脱5012
	 * 
	 * @param goodsNo
	 * @param state
	 *            1=脱 0=穿
	 */
	public synchronized void operateFashion(short goodsNo, byte state) {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 5012);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort(goodsNo);
		// Per the javadoc, 1 takes the item off and 0 puts it on.
		msg.putByte(state);
		sendEnd();
	}

	/**
	 * 5017
	 * <p>
	 * 方法描述:发送请求向好友房间转变.
	 * <ul>
	 * <li>@param startIndex
	 * <li>@param endIndex
	 * </ul>
	 */
	public synchronized void sendRequestFriendsIntoRoomList(short startIndex, short endIndex) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 5017);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort(startIndex);
		msg.putShort(endIndex);
		sendEnd();
	}

	/**
	 * 邀请好友4025
	 * 
	 * @param seatID
	 * @param playerID
	 */
	public synchronized void sendinvitedFriend(int seatID, int playerID) {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putType((short) 9000);
		msg.putInt(gameDataContent.getRoleID());
		msg.putShort((short) 4025);
		msg.putShort((short) 0x0008);
		msg.putInt(seatID);
		msg.putInt(playerID);
		sendEnd();
	}

	/**
	 * 被邀请好友拒绝了5020
	 * 
	 * @param devoceID
	 * @param playerID
	 */
	public synchronized void sendRefuseInvited(int devoceID, int playerID) {
		msg = new MessagePacg((short) 9000);
		
		msg.putMsgHead();
		// The ID goes right after the head through putShort, with no type and no length short;
		// then role ID, device ID and player ID, three ints.
		msg.putShort((short) 5020);
		msg.putInt(gameDataContent.getRoleID());
		msg.putInt(devoceID);
		msg.putInt(playerID);
		sendEnd();
	}

	/** 修改个人信息 ModifyPlayerInformation 1004 */
	public synchronized void sendModifyPlayerInfo(String headPic, short area,
			String birthday, String nickname) {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 1004);
		msg.putInt(gameDataContent.getRoleID());
		msg.putUTF(headPic);
		msg.putShort(area);
		msg.putUTF(birthday);
		msg.putUTF(nickname);
		sendEnd();
	}

	/**
	 * 玩家请求付费存储UPDATE_PAYMENT:6001
	 * 
	 * @param playerID
	 * @param money
	 */
	public synchronized void sendRequestPrepaid(int playerID, int money) {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 6001);
		msg.putInt(gameDataContent.getRoleID());
		msg.putInt(money);
		System.out.println("玩家请求付费存储UPDATE_PAYMENT,金币值:" + money);
		// The trailing byte is set by the first flag that holds, tested in order: normal entry 0,
		// re-entry 1, fashion quick charge 2, create room 3, otherwise 4. Example: with both
		// normal entry and create room on, 0 is sent; with no controller, 4.
		if (gameDataContent.getFastChargeCtrl() != null) {
			if (gameDataContent.getFastChargeCtrl().isOnNormalIntoRoom()) {
				System.out.println("玩家请求付费存储0");
				msg.putByte((byte) 0);
			} else if (gameDataContent.getFastChargeCtrl().isOnReEnterIntoRoom()) {
				System.out.println("玩家请求付费存储1");
				msg.putByte((byte) 1);
			} else if (gameDataContent.getFastChargeCtrl()
					.isOnFashionFastCharge()) {
				System.out.println("玩家请求付费存储2");
				msg.putByte((byte) 2);
			} else if (gameDataContent.getFastChargeCtrl().isOnCreateRoom()) {
				msg.putByte((byte) 3);
			} else {
				msg.putByte((byte) 4);
			}

		} else {
			msg.putByte((byte) 4);
		}
		sendEnd();
	}

	/**
	 * 请求PK好友歌单INQUIRE_PLAYER_MUSIC:4060
	 * 
	 * @param startIndex
	 * @param endIndex
	 */
	public synchronized void sendRequestPkMusic(byte startIndex, byte endIndex) {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 4060);
		msg.putInt(gameDataContent.getRoleID());
		msg.putByte(startIndex);
		msg.putByte(endIndex);
		sendEnd();
	}

	/**
	 * 请求PK房间刷新FIND_FRIEND_IN_PK_HALL:5018
	 * 
	 * @param startIndex
	 * @param endIndex
	 */
	public synchronized void sendFindFriendInPkHall(short startIndex, short endIndex) {

		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 5018);
		// Sent without a role ID: two index shorts only.
		msg.putShort(startIndex);
		msg.putShort(endIndex);
		sendEnd();
	}

	/**
	 * 请求下载提示图片及数据信息6801
	 */
	public synchronized void sendDownloadNoticeImageInfo() {
		System.out.println("sendDownloadNoticeImageInfo");
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 6801);
		msg.putInt(gameDataContent.getRoleID());
		sendEnd();
	}

	/**
	 * 离开KTV7100
	 */
	public synchronized void sendLeftKTV() {

		// Head, ID 7100 and the role ID.
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 7100);
		msg.putInt(gameDataContent.getRoleID());
		sendEnd();
	}

	/**
	 * 每日签到请求2101
	 */
	public synchronized void requestDailyLoginList() {
		Log.v("requestDailyLoginList", "requestDailyLoginList");
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 2101);
		// Check-in list and check-in claim (2105) both carry just the role ID.
		msg.putInt(gameDataContent.getRoleID());
		sendEnd();
	}

	/**
	 * 每日签到领取2105
	 */
	public synchronized void requestDailyLoginGetMoney() {
		msg = new MessagePacg((short) 9000);
		msg.putMsgHead();
		msg.putAgreeID((short) 2105);
		msg.putInt(gameDataContent.getRoleID());
		sendEnd();
	}
}
