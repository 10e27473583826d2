/*
 * Decodes server packets queued by recvMsg, updating the shared GameDataContent and calling its
 * scene callbacks. handleMsg takes the oldest MessagePacg and offers it to gameContext.callBack
 * first. Only if that declines does it switch on the packet's agree ID, reading fields with
 * getInt, getShort, getUTF and similar calls in exactly the order the packet carries them. After a
 * switch-handled packet it cleans the packet and recurses to work through more of the queue. Many
 * cases store results in instance fields such as playerList, roomList and musicList, so those
 * fields hold whatever the latest packet left there.
 */
package com.og.superstar.net.tool;

import android.util.Log;

import com.og.superstar.baseframe.controller.FastChargeController;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.Materials;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Player;
import com.og.superstar.net.bean.Room;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.billboard.TopTenData;
import com.og.superstar.scene.fashion.Fashion;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.scene.pk.ReadyActivity;
import com.og.superstar.scene.world.EarthMapActivity;
import com.og.superstar.tool.GameDataContent;

import java.util.ArrayList;
import java.util.List;

public class MsgPackHandler {

	public static boolean hasReceiveHeartPack = false;
	/**
	 * Decremented once for every packet that goes through the switch; the recursive drain at the
	 * end of handleMsg continues only while it is above zero.
	 */
	private int drainsLeft = 30;
	byte[] buf = new byte[4];
	/**
	 * Receives the leading short that several cases read and otherwise ignore before their
	 * payload; only the last such value is kept.
	 */
	private short len = 0;
	/**
	 * Number of digit slots toBinaryDigits returns, matching the seven optional fields that case
	 * 6000 tests.
	 */
	private static int SIZE = 7;

	int size, size1, size2;
	Materials materials;
	List<Attire> attiresList;
	Attire attires;
	short friendNumOnce;
	int roomNum = 0;
	int dressSize = 0;
	Room room;
	Player player;
	int playerNum;
	int userNameLen;

	int playerID;
	int money = 0;

	int count;
	List<Room> roomList;
	List<Player> playerList;
	List<Integer> scoreList;
	MusicPack music;
	List<MusicPack> musicList;

	short roomState;
	int type1, type2;
	int musicSize;
	List<TopTenData> datas;
	Fashion fashion;
	List<Fashion> fashionList;
	int musicID, musicID1, musicID2;
	int count1, count2;
	short row;
	/**
	 * Shared game state and the source of every scene callback; all cases read from and write to
	 * it.
	 */
	GameDataContent gameContext;

	/**
	 * Every dispatch goes through this context, starting with callBack, so it must not be null
	 * once messages arrive.
	 */
	public MsgPackHandler(GameDataContent gameContext) {
		this.gameContext = gameContext;
	}

	/**
	 * FIFO queue: recvMsg appends at the tail and handleMsg removes from index 0.
	 */
	public List<MessagePacg> msgList = new ArrayList<MessagePacg>();

	/**
	 * The packet handled by this call is the oldest queued one, which may be an earlier message
	 * rather than msg if a backlog remains.
	 */
	public void recvMsg(MessagePacg msg) {
		msgList.add(msg);
		handleMsg();
	}

	public void handleMsg() {
		if (msgList.size() == 0) {
			return;
		}
		// The head is removed before dispatch, so a packet is dropped from the queue even if its
		// case throws while parsing.
		MessagePacg msgPack = msgList.get(0);
		msgList.remove(0);

		short protocolType = msgPack.getAgreeID();
		// When callBack returns true the packet counts as consumed: the switch, msgPack.clean(),
		// the drainsLeft countdown and the recursive drain are all skipped for this call.
		if (gameContext.callBack(protocolType, msgPack)) {

		} else {
			switch (protocolType) {

			case 1001:
				// Role ID, host, port, check index, version string and address are read in wire
				// order; moving any read would shift every field after it.
				gameContext.setRoleID(msgPack.getInt());
				gameContext.setHost(msgPack.getUTF());
				gameContext.setPort(msgPack.getShort());
				byte checkIndex = msgPack.getByte();
				String newVersion = msgPack.getUTF();
				String addr = msgPack.getUTF();
				gameContext.getLoginContent().getLoginInfoContent()
						.loginSuc(checkIndex, newVersion, addr);
				break;

			case 1007:
				Log.v("loginFail", "登陆失败");
				short failMsg = msgPack.getShort();
				gameContext.getLoginContent().getLoginInfoContent()
						.loginFail(failMsg);
				break;

			case 6802:
				short size = msgPack.getShort();
				System.out.println("notic_get_dowanloadimage size:" + size);
				// When size is zero or negative, both loginSuc-style arrays are skipped and the
				// notice callback receives two nulls.
				if (size > 0) {
					String[] imageTags = new String[size];
					String[] md5s = new String[size];
					for (int i = 0; i < size; i++) {
						imageTags[i] = msgPack.getUTF();
						md5s[i] = msgPack.getUTF();

						System.out.println("notic_get_dowanloadimage imageTags["
								+ i + "]:" + imageTags[i]);
					}

					// Every tag and md5 pair is read to keep the reader aligned, but only the
					// first pair is passed on.
					System.out.println("md5s[0]:" + md5s[0]);
					gameContext.getOnNoticeDataContent().noticeDownImage(
							imageTags[0], md5s[0]);
				} else {
					gameContext.getOnNoticeDataContent().noticeDownImage(null,
							null);
				}
				break;

			case 1002:
				// The home scene is told of success before the profile fields are parsed;
				// onDataChanged at the end delivers the data.
				gameContext.getHomeContent().getIntoHomeContent()
						.intoHomeSuc();
				gameContext.getPlayer().setNickName(msgPack.getUTF());
				gameContext.getPlayer().setImagePath(msgPack.getUTF());
				attires = new Attire();
				attires.setHeadData(msgPack.getUTF());
				attires.setClothesData(msgPack.getUTF());
				attires.setTrousersData(msgPack.getUTF());
				gameContext.getPlayer().setSex(msgPack.getByte());
				gameContext.getPlayer().setBirthday(msgPack.getUTF());
				gameContext.getPlayer().setArea(msgPack.getShort());
				gameContext.getPlayer().setLevel(msgPack.getShort());
				gameContext.getPlayer().setMoney(msgPack.getInt());
				gameContext.getPlayer().setCharm(msgPack.getInt());
				gameContext.getPlayer().setFanNum(msgPack.getInt());
				gameContext.getPlayer().setPopularity(msgPack.getInt());
				// Wins and losses become the game count and a whole-number percentage; for example
				// 3 wins and 1 loss give 4 games and 3*100/4 = 75.
				int wincount = msgPack.getInt();
				int losecount = msgPack.getInt();
				gameContext.getPlayer().setWin_Game_Count(wincount);
				gameContext.getPlayer().setGame_count(wincount + losecount);
				// Integer division truncates, so 2 wins and 1 loss give 66; with no games played
				// the zero check avoids dividing by zero and stores 0.
				int probability = (wincount + losecount) == 0 ? 0
						: (wincount * 100 / (wincount + losecount));
				gameContext.getPlayer().setProbability(probability);
				gameContext.setFriendNum(0);
				gameContext.getHomeContent().getOnHomeDataContent()
						.onDataChanged(gameContext.getPlayer(), attires);
				break;
			case 1003:
				gameContext.getHomeContent().getIntoHomeContent()
						.intoHomeSuc();
				gameContext.getPlayer().setNickName(msgPack.getUTF());
				gameContext.getPlayer().setImagePath(msgPack.getUTF());
				attires = new Attire();
				attires.setHeadData(msgPack.getUTF());
				attires.setClothesData(msgPack.getUTF());
				attires.setTrousersData(msgPack.getUTF());
				gameContext.getPlayer().setSex(msgPack.getByte());
				gameContext.getPlayer().setBirthday(msgPack.getUTF());
				gameContext.getPlayer().setArea(msgPack.getShort());
				// Same layout as case 1002, except the short in the level position is read and
				// discarded here.
				msgPack.getShort();
				gameContext.getPlayer().setMoney(msgPack.getInt());
				gameContext.getPlayer().setCharm(msgPack.getInt());
				gameContext.getPlayer().setFanNum(msgPack.getInt());
				gameContext.getPlayer().setPopularity(msgPack.getInt());
				int wincount2 = msgPack.getInt();
				int losecount2 = msgPack.getInt();
				gameContext.getPlayer().setWin_Game_Count(wincount2);
				gameContext.getPlayer().setGame_count(wincount2 + losecount2);
				probability = (wincount2 + losecount2) == 0 ? 0
						: (wincount2 * 100 / (wincount2 + losecount2));
				gameContext.getPlayer().setProbability(probability);
				gameContext.setFriendNum(0);
				gameContext.getHomeContent().getOnHomeDataContent()
						.onDataChanged(gameContext.getPlayer(), attires);
				break;
			case 1004:
				gameContext.getHomeContent().getPlayerInfoUpDateContent()
						.updatePlayerInfoSuc();
				break;

			case 3001:
				// 查看好友列表
				playerList = new ArrayList<Player>();
				// A count of zero or less yields an empty list, which is still passed to
				// listFriends.
				friendNumOnce = msgPack.getShort();
				if (friendNumOnce > 0) {
					for (int i = 0; i < friendNumOnce; i++) {
						player = new Player();
						player.setPlayerState(msgPack.getShort());
						player.setPlayerID(msgPack.getInt());
						player.setNickName(msgPack.getUTF());
						player.setImagePath(msgPack.getUTF());
						player.setSex(msgPack.getByte());
						playerList.add(player);
					}
				}
				gameContext.getFriendContent().getOnFriendDataContent()
						.listFriends(playerList);
				break;

			case 4003:
				Log.v("player_intoworld_suc", "进入世界地图成功");
				// The leading short is consumed only so the reader stays aligned; intoWorldSuc
				// takes no packet data.
				len = msgPack.getShort();
				gameContext.getWorldContent().getIntoWorldContent()
						.intoWorldSuc();
				break;

			case 8002:
				Log.v("req_room_success", "玩家请求创建房间成功");
				int createdRoomID = msgPack.getInt();
				gameContext.setFriendNum(msgPack.getShort());
				gameContext.getPkContent().getCreateRoomContent()
						.createRoomSuc(createdRoomID);
				// This trailing short is read after createRoomSuc and discarded.
				msgPack.getShort();
				break;

			case 3011:
				gameContext.getReadyContent().getOnSayDataContent()
						.sayTextSuc();
				break;

			case 3012:
				len = msgPack.getShort();
				playerID = msgPack.getInt();
				int contentSize = msgPack.getShort();
				// The chat text is length-prefixed: the short just read gives the number of units
				// that getString consumes.
				String sayData = msgPack.getString(contentSize);
				gameContext.getReadyContent().getOnSayDataContent()
						.getSayData(playerID, sayData);
				break;

			case 3013:
				len = msgPack.getShort();
				Log.v("", "礼品辨别码为：" + msgPack.getInt());
				Log.v("", "声望值为：" + msgPack.getShort());
				Log.v("", "金钱：" + msgPack.getShort());
				Log.v("", "CD数量为：" + msgPack.getShort());
				Log.v("", "兑奖卷数量为：" + msgPack.getShort());
				break;

			case 3015:
				Log.v("", "玩家领取礼品成功");
				len = msgPack.getShort();
				Log.v("", "礼品辨别码为：" + msgPack.getInt());
				break;

			case 5019:
				Log.v("player_get_invited", "接收好友邀请");
				len = msgPack.getShort();
				int roomID = msgPack.getInt();
				playerID = msgPack.getInt();
				Log.v("player_get_invited", " 房间号： " + roomID + " 玩家ID："
						+ playerID);
				// Java evaluates arguments left to right, so the length-prefixed sender name is
				// read after the room and player IDs, matching the wire order.
				gameContext
						.getReadyContent()
						.getOnInvitedContent()
						.getInvitedSuc(roomID, playerID,
								msgPack.getString(msgPack.getShort()));
				break;

			case 5017:
				gameContext.setFriendNum(msgPack.getShort());
				playerList = new ArrayList<Player>();
				friendNumOnce = msgPack.getShort();
				// Unlike case 3001, there is no state short per entry; each friend is friend ID,
				// nick, image path and sex.
				for (int i = 0; i < friendNumOnce; i++) {
					player = new Player();
					player.setFriendID(msgPack.getInt());
					player.setNickName(msgPack.getUTF());
					player.setImagePath(msgPack.getUTF());
					player.setSex(msgPack.getByte());
					playerList.add(player);
				}
				gameContext.getReadyContent().getOnReadyFriendDataContent()
						.onReadyFriendDataChange(playerList);
				break;

			case 5015:
				Log.v("player_return_friend_intoHome_info", "返回社交好友的具体信息");
				len = msgPack.getShort();

				playerList = new ArrayList<Player>();
				// The wire count is one higher than the number of entries, e.g. 4 means three
				// friends follow; each entry then reads a length-prefixed nick and image path,
				// age, area and sex.
				gameContext.setFriendNum(msgPack.getShort() - 1);
				Log.v("player_return_friend_intoHome_info",
						"返回社交界面好友总数为： " + gameContext.getFriendNum());
				if (gameContext.getFriendNum() > 0) {
					for (int i = 0; i < gameContext.getFriendNum(); i++) {
						player = new Player();
						player.setFriendID(msgPack.getInt());
						player.setNickName(msgPack.getString(msgPack.getShort()));
						player.setImagePath(msgPack.getString(msgPack
								.getShort()));
						player.setAge(msgPack.getShort());
						player.setArea(msgPack.getShort());
						player.setSex(msgPack.getByte());
						Log.v("player_return_friend_intoHome_info", "好友ID："
								+ player.getFriendID() + " 好友名称： "
								+ player.getNickName() + "好友头像名称为： "
								+ player.getImagePath() + "好友年龄："
								+ player.getAge() + " 区域" + player.getArea());
						playerList.add(player);
					}
				}
				gameContext.getFriendContent().getOnFriendDataContent()
						.listFriends(playerList);
				break;

			case 5025:
				Log.v("player_return_friend_home_size", "返回社交界面好友总数");
				len = msgPack.getShort();
				// Same minus-one convention as case 5015, but only the count is stored and no
				// entries are read.
				gameContext.setFriendNum(msgPack.getShort() - 1);
				Log.v("player_return_friend_home_size",
						"返回社交界面好友总数为： " + gameContext.getFriendNum());
				break;

			case 6001:
				System.out.println("收到UPDATE_PAYMENT");
				// The prepaid scene receives the result before backType is read; backType is
				// consumed whether the charge succeeded or not.
				boolean chargeResult = msgPack.getBoolean();
				gameContext.getStorageContent().getOnPrepaidContent()
						.onPrepaidResult(chargeResult);

				byte backType = msgPack.getByte();
				if (chargeResult) {
					System.out.println("收到UPDATE_PAYMENT backType:" + backType);
					// Follow-up actions run only when a fast-charge controller is pending;
					// backType picks the action.
					if (gameContext.getFastChargeCtrl() != null) {
						if (backType == 0) {
							// Scans the lobby rooms for the one the controller recorded; for each
							// match it adopts that room's ID and capacity.
							for (int j = 0; j < gameContext.getRoomList()
									.size(); j++) {

								if (gameContext.getFastChargeCtrl().getRoomId() == gameContext
										.getRoomList().get(j).getRoomID()) {
									gameContext
											.setRoomID(gameContext
													.getFastChargeCtrl()
													.getRoomId());
									gameContext.setRoomMax(gameContext
											.getRoomList().get(j).getMAX());
									// Music details come from the same index j in getMusicList, so
									// this relies on the music list being parallel to the room
									// list.
									gameContext
											.setMusicName(""
													+ gameContext
															.getMusicList()
															.get(j)
															.getMusicPackName());
									gameContext
											.setSelectedMusicID(gameContext
													.getMusicList().get(j)
													.getMusicPackID());
									gameContext.setSelectedMusicPack(gameContext
											.getMusicList().get(j));

									// After the selection is stored, an enter-room request is sent
									// with a zero short argument.
									gameContext
											.getGameConn()
											.sendEnterRoom(
													gameContext
															.getFastChargeCtrl()
															.getRoomId(),
													(short) 0);
								}
							}
							// The controller is finished and detached even when no room matched.
							gameContext.getFastChargeCtrl().finish();
							gameContext.setFastChargeCtrl(null);
						} else if (backType == 1) {
							// The reference is cleared without calling finish on the controller.
							gameContext.setFastChargeCtrl(null);
						} else if (backType == 2) {
							// Re-sends a purchase for the fashion item the controller recorded,
							// narrowing its ID to short and its type to byte.
							gameContext.getGameConn().sendBuyThing(
									(short) gameContext.getFastChargeCtrl()
											.getFashionId(), (byte) gameContext
											.getFastChargeCtrl()
											.getFashionType());
							gameContext.getFastChargeCtrl().finish();
							gameContext.setFastChargeCtrl(null);

						} else if (backType == 3) {
							// 创建房间
							System.out.println("快充后，发送创建房间");
							// Re-sends the create-room request using the room capacity and single
							// bet already held in the context.
							gameContext.getGameConn().sendReqSetRoom((short) 0,
									(short) 100, (short) gameContext
											.getRoomMax(), (short) 0,
									(short) gameContext.getSinglebet());
							gameContext.getFastChargeCtrl().finish();
							gameContext.setFastChargeCtrl(null);
						}
					}
				}
				break;

			case 8003:
				System.out.println("玩家进入房间");
				playerList = new ArrayList<Player>();
				attiresList = new ArrayList<Attire>();
				// The player count stored here also bounds the loop below; each entry is ID,
				// state, admin flag, nick and three attire strings.
				gameContext.setPlayerNum(msgPack.getShort());
				gameContext.setFriendNum(msgPack.getShort());
				for (int i = 0; i < gameContext.getPlayerNum(); i++) {
					player = new Player();
					player.setPlayerID(msgPack.getInt());
					player.setPlayerState(msgPack.getShort());
					player.setIsAdmin(msgPack.getShort());
					player.setNickName(msgPack.getUTF());
					attires = new Attire();
					attires.setHeadData(msgPack.getUTF());
					attires.setClothesData(msgPack.getUTF());
					attires.setTrousersData(msgPack.getUTF());
					playerList.add(player);
					attiresList.add(attires);
				}
				// These three values follow all player entries, so they can only be read after the
				// loop.
				ReadyActivity.isBuy = msgPack.getBoolean();
				gameContext.setSinglebet(msgPack.getShort());
				gameContext.setTotalbet(msgPack.getInt());

				System.out.println("isIsGame:" + gameContext.isGame());
				// The same player list goes to either the back-to-room or the into-room callback,
				// chosen by whether a game is in progress.
				if (gameContext.isGame()) {
					gameContext.getReadyContent().getBackToRoomContent()
							.backToRoomSuc();
				} else {
					gameContext.getReadyContent().getIntoRoomContent()
							.intoRoomSuc();
				}
				gameContext.getReadyContent().getReadyGameContent()
						.listPlayer(playerList, attiresList);
				break;

			case 4018:
				Log.v("", "删除好友成功");
				gameContext.getFriendContent().getOnFriendDealContent()
						.delFriendSuc(msgPack.getInt());
				break;
			case 4025:
				playerID = msgPack.getInt();
				Log.v("", "好友 " + playerID + " 上线");
				break;
			case 4026:
				playerID = msgPack.getInt();
				Log.v("", "好友 " + playerID + " 下线");
				break;
			case 4024:
				gameContext.getFriendContent().getOnFriendDealContent()
						.noticeDelFriend(msgPack.getInt());
				break;
			case 4019:
				gameContext.getFriendContent().getOnFriendDealContent()
						.noticeBeFriend(msgPack.getInt());
				break;
			case 4007:
				// The first short is stored as the music total; the second sets how many entries
				// actually follow in this packet.
				gameContext.setMusicNum(msgPack.getShort());
				short musicNum = msgPack.getShort();
				musicList = new ArrayList<MusicPack>();
				for (int i = 0; i < musicNum; i++) {
					music = new MusicPack();
					music.setMusicPackID(msgPack.getShort());
					music.setGrade(msgPack.getShort());
					music.setMusicPackName(msgPack.getUTF());
					music.setMusicSinger(msgPack.getUTF());
					music.setMaxCount(msgPack.getShort());
					music.setMusicPath(msgPack.getUTF());
					music.setMaxHit(msgPack.getShort());
					musicList.add(music);
				}
				gameContext.getKtvContent().getShowKtvMusicInfoContent()
						.showMusicInfo(musicList);

				break;

			case 4029:
				int roomNum = msgPack.getInt();
				gameContext.setPlayerNum(0);
				gameContext.getPkContent().getOnPkDataContent()
						.deleteRoom(roomNum);
				break;

			case 3003:
				int rankSize = msgPack.getShort();
				datas = new ArrayList<TopTenData>();

				for (int j = 0; j < rankSize; j++) {
					TopTenData role = new TopTenData();
					// Rank comes from position, so the first entry read gets rank 1.
					role.rank = j + 1;
					role.name = msgPack.getUTF();
					role.path = msgPack.getUTF();
					role.point = msgPack.getInt();
					datas.add(role);
				}
				gameContext.getBillboardContent().getTopTenInfo(datas);
				break;

			case 11003:
				Log.v("", "注册失败");
				// Only a reason short equal to 1002 reaches registFail; other values are read and
				// logged.
				if (msgPack.getShort() == 1002) {
					gameContext.getLoginContent().getLoginInfoContent()
							.registFail();
				}
				break;
			case 3019:
				Log.v("", "返回音乐包模块大小、内容长度");
				// A leading int is skipped; the music ID, type, count and size that follow are
				// handed to the music data callback after the loading scene is notified.
				msgPack.getInt();
				musicID2 = msgPack.getInt();
				type2 = msgPack.getInt();
				count2 = msgPack.getInt();
				size2 = msgPack.getInt();
				gameContext.getIntoGameLoadingContent().intoGameLoadingSuc();
				gameContext.getOnMusicDataContent().recvTxtBaseData(musicID2,
						type2, count2, size2);
				break;

			case 3020:
				len = msgPack.getShort();
				msgPack.getInt();
				musicID = msgPack.getInt();
				int curCount = msgPack.getInt();
				// The short gives how many raw bytes of music data getBytes reads for this chunk.
				short dataLen = msgPack.getShort();
				gameContext.getOnMusicDataContent().recvMusicData(musicID,
						curCount, msgPack.getBytes(dataLen));
				break;

			case 3022:
				Log.v("", "开始下载...");
				gameContext.getOnMusicDataContent().startRecvMusicData();
				break;

			case 2000:
				playerList = new ArrayList<Player>();
				// These locals hide the fields of the same name, so the score and combo lists
				// built here never reach the instance fields.
				List<Integer> scoreList = new ArrayList<Integer>();
				List<Short> comboList = new ArrayList<Short>();
				gameContext.setRoomID(msgPack.getInt());
				Log.v("room_sorce", "向玩家更新房间的当前的分数信息  房间号：== "
						+ gameContext.getRoomID());
				roomState = msgPack.getShort();
				Log.v("room_sorce", "玩家状态：== " + roomState);
				// Only states 10 and 20 carry player entries; any other state reads nothing more
				// and dispatches nothing.
				if (roomState == 10) {
					// 比赛界面
					playerNum = msgPack.getShort();
					Log.v("room_sorce", "玩家人数：== " + playerNum);

					for (int i = 0; i < playerNum; i++) {
						player = new Player();
						player.setPlayerID(msgPack.getInt());
						player.setNickName(msgPack.getString(msgPack.getShort()));

						int score = msgPack.getInt();
						scoreList.add(score);

						short combo = msgPack.getShort();
						System.out.println("连接数：" + combo);
						comboList.add(combo);
						playerList.add(player);

					}
					gameContext
							.getGameContent()
							.getOnGameDataContent()
							.changeGameData(gameContext.getRoomID(),
									playerList, scoreList, comboList);

				} else if (roomState == 20) {
					// 结算界面
					playerNum = msgPack.getShort();
					Log.v("room_sorce", "玩家人数：== " + playerNum);

					for (int i = 0; i < playerNum; i++) {
						player = new Player();
						player.setPlayerID(msgPack.getInt());
						player.setNickName(msgPack.getString(msgPack.getShort()));

						int score = msgPack.getInt();
						player.setMoney(msgPack.getInt());
						player.setPopularity(msgPack.getInt());
						player.setWinBet(msgPack.getUTF());
						scoreList.add(score);
						playerList.add(player);

						// 加上本次加上的钱数
						if (player.getPlayerID() == gameContext.getRoleID()) {
							gameContext.getPlayer().setMoney(
									gameContext.getPlayer().getMoney()
											+ player.getMoney());
							gameContext.getPlayer().setPopularity(
									gameContext.getPlayer().getPopularity()
											+ player.getPopularity());
						}
					}
					gameContext
							.getGameContent()
							.getOnGameDataContent()
							.listScore(gameContext.getRoomID(), playerList,
									scoreList);

				}

				break;

			case 3032:
				Log.v("player_update_playerstate", "更新当前房间参赛者信息...");
				msgPack.getInt();
				playerList = new ArrayList<Player>();
				attiresList = new ArrayList<Attire>();
				gameContext.setPlayerNum(msgPack.getShort());
				for (int i = 0; i < gameContext.getPlayerNum(); i++) {
					player = new Player();
					player.setPlayerID(msgPack.getInt());
					Log.v("", "playerID == " + player.getPlayerID());
					player.setPlayerState(msgPack.getShort());
					player.setIsAdmin(msgPack.getShort());
					Log.v("pk", "player admin== " + player.getIsAdmin());
					player.setNickName(msgPack.getUTF());
					attires = new Attire();
					attires.setHeadData(msgPack.getUTF());
					attires.setClothesData(msgPack.getUTF());
					attires.setTrousersData(msgPack.getUTF());

					// Every entry carries an isBuy flag, but only the local player's is kept; the
					// others are still read so later fields stay aligned.
					if (player.getPlayerID() == gameContext.getRoleID()) {
						ReadyActivity.isBuy = msgPack.getBoolean();
					} else {
						msgPack.getBoolean();
					}
					// Total bet is overwritten on each iteration, so the value from the last entry
					// remains; the int after it is discarded.
					gameContext.setTotalbet(msgPack.getInt());
					msgPack.getInt();

					playerList.add(player);
					attiresList.add(attires);
				}

				gameContext.getReadyContent().getBackToRoomContent()
						.backToRoomSuc();
				gameContext.getReadyContent().getReadyGameContent()
						.listPlayer(playerList, attiresList);
				break;

			case 4001:
				Log.v("", "开始游戏成功");
				// The room ID arrives here as a short, unlike most other cases, which read it as
				// an int.
				gameContext.getRoom().setRoomID(msgPack.getShort());
				gameContext.getMusicPack().setMusicPackID(msgPack.getShort());
				gameContext.getReadyContent().getReadyGameContent()
						.startGameSuc();
				break;

			case 4002:
				Log.v("", "开始游戏失败");
				gameContext.getRoom().setRoomID(msgPack.getShort());
				gameContext.getReadyContent().getReadyGameContent()
						.startGameFail();
				break;

			case 4005:
				Log.v("player_game_end", "游戏结束");
				playerList = new ArrayList<Player>();
				scoreList = new ArrayList<Integer>();

				gameContext.setRoomID(msgPack.getInt());
				Log.v("room_sorce", "向玩家更新房间的当前的分数信息  房间号：== "
						+ gameContext.getRoomID());
				roomState = msgPack.getShort();
				Log.v("room_sorce", "房间状态：== " + roomState);
				playerNum = msgPack.getShort();
				Log.v("room_sorce", "玩家人数：== " + playerNum);
				for (int i = 0; i < playerNum; i++) {
					player = new Player();
					// In this layout the score comes before the player ID, and the list stores it
					// reduced by one.
					int score = msgPack.getShort();

					player.setPlayerID(msgPack.getInt());
					scoreList.add(score - 1);
					playerList.add(player);
					Log.v("", "玩家ID：" + player.getPlayerID() + " 分数为： "
							+ score);
				}

				break;

			case 2102:
				Log.v("response_dailylogin_list", "response_dailylogin_list");
				// A leading byte and a short between the day and the amounts are skipped; exactly
				// seven ints follow.
				msgPack.getByte();
				int currentDay = msgPack.getInt();
				msgPack.getShort();
				int[] dayMoneys = new int[7];
				Log.v("currentDay", "currentDay:" + currentDay);
				for (int i = 0; i < 7; i++) {
					dayMoneys[i] = msgPack.getInt();
				}
				gameContext.getDailyLoginCtrl().showDailyLoginDialog(
						currentDay, dayMoneys);
				break;

			case 2106:
				Log.v("response_dailylogin_getmoney",
						"response_dailylogin_getmoney");
				int currentMoney = msgPack.getInt();
				int getMoney = msgPack.getInt();
				gameContext.getDailyLoginCtrl().getMoneySuccess(currentMoney,
						getMoney);
				// The daily-login controller is dropped after paying out.
				gameContext.setDailyLoginCtrl(null);
				break;

			case 2001:
				gameContext.getPlayer().setMoney(msgPack.getInt());
				/** 物品类型*/
				byte type = msgPack.getByte();
				int goodsSize = msgPack.getShort();// 物品数量
				fashionList = new ArrayList<Fashion>();
				for (int i = 0; i < goodsSize; i++) {
					fashion = new Fashion();
					fashion.setFashionId(msgPack.getShort());
					// The single type byte read before the loop is applied to every item in the
					// list.
					fashion.setType(type);
					fashion.setImgPath(msgPack.getUTF());
					fashion.setPrice(msgPack.getShort());
					fashionList.add(fashion);
				}
				gameContext.getFashionContent().getOnFashionDataContent()
						.returnMallInfo(type,fashionList);
				break;

			case 5013:
				gameContext.getStorageContent().getOnStorageDataContent()
						.operationSuc(msgPack.getByte(), 0);
				break;

			case 2003:
				fashionList = new ArrayList<Fashion>();
				short storageSize = msgPack.getShort();
				for (int i = 0; i < storageSize; i++) {
					fashion = new Fashion();
					fashion.setFashionId(msgPack.getShort());
					// Storage items carry their own type byte, whereas mall items in case 2001
					// share one.
					fashion.setType(msgPack.getByte());
					fashion.setImgPath(msgPack.getUTF());
					fashionList.add(fashion);
				}
				gameContext.getStorageContent().getOnStorageDataContent()
						.returnStorageInfo(fashionList);
				break;

			case 2050:
				gameContext.setRoomID(msgPack.getInt());
				player = new Player();
				player.setPlayerID(msgPack.getInt());
				// The new admin goes to the in-game callback while a game runs, otherwise to the
				// ready-room callback.
				if (gameContext.isGame()) {
					gameContext.getGameContent().getOnGamePlayerContent()
							.onChangeGamePlayerRoomAdmin(player);
				} else {
					gameContext.getReadyContent().getOnReadyStateContent()
							.changeAdmin(player);
				}
				break;

			case 2051:
				room = new Room();
				music = new MusicPack();
				room.setRoomID(msgPack.getInt());
				music.setMusicPackID(msgPack.getShort());
				music.setGrade(msgPack.getShort());
				music.setMusicPackName(msgPack.getUTF());
				boolean isBuy = msgPack.getBoolean();
				gameContext.getReadyContent().getReadyGameContent()
						.setRoomSuc(room, music, isBuy);
				break;

			case 3016:
				player = new Player();
				player.setPlayerID(msgPack.getInt());
				// Age is read as an int here, while case 5015 reads it as a short.
				player.setAge(msgPack.getInt());
				player.setArea(msgPack.getShort());
				player.setCharm(msgPack.getShort());
				player.setProbability(msgPack.getShort());
				player.setScore(msgPack.getInt());
				player.setFriendID(msgPack.getInt());
				player.setImagePath(msgPack.getUTF());
				player.setSex(msgPack.getByte());
				gameContext.getReadyContent().getReadyGameContent()
						.listFriendInfoSuc(player);
				break;

			case 4010:
				Log.v("", "返回下一页房间信息成功");
				roomList = new ArrayList<Room>();
				musicList = new ArrayList<MusicPack>();
				gameContext.setRoomNum(msgPack.getShort());
				// The room count is one higher than the entries that follow, e.g. 3 means two
				// rooms; a count of 0 or 1 reads none.
				if (gameContext.getRoomNum() > 1) {
					for (int i = 0; i < gameContext.getRoomNum() - 1; i++) {
						room = new Room();
						room.setRoomID(msgPack.getInt());
						System.out.println("roomID =" + room.getRoomID());
						room.setCount(msgPack.getShort());
						gameContext.getMusicPack().setMusicPackID(
								msgPack.getShort());
						gameContext.getMusicPack().setGrade(msgPack.getShort());
						room.setStatus(msgPack.getShort());
						room.setMAX(msgPack.getShort());
						roomList.add(room);
						musicList.add(gameContext.getMusicPack());
					}
				}
				break;

			case 4014:
				Log.v("", "购买成功");
				// The shop ID is read as a short here but as an int in case 4033.
				gameContext.shopID = msgPack.getShort();
				break;

			case 4017:
				Log.v("", "添加好友成功");
				gameContext.getFriendContent().getOnFriendDealContent()
						.addFriendSuc(msgPack.getInt());
				break;

			case 4027:
				Log.v("player_AllCreateRoom", "广播创建新房");
				Room createdRoom = new Room();
				MusicPack createdMusic = new MusicPack();
				createdRoom.setRoomID(msgPack.getInt());
				createdRoom.setCount(msgPack.getShort());
				createdRoom.setStatus(msgPack.getShort());
				createdRoom.setMAX(msgPack.getShort());
				createdMusic.setMusicPackID(msgPack.getShort());
				createdMusic.setGrade(msgPack.getShort());
				createdMusic.setMusicPackName(msgPack.getUTF());
				// The single bet follows the music name, so it must be read after the UTF string.
				createdRoom.setSingleBet(msgPack.getShort());
				gameContext.getPkContent().getOnPkDataContent()
						.createRoom(createdRoom, createdMusic);
				break;

			case 4028:
				Log.v("player_AllCreateRoom", "广播房间更新");
				Room changedRoom = new Room();
				MusicPack changedMusic = new MusicPack();
				changedRoom.setRoomID(msgPack.getInt());
				// Field order differs from case 4027: the music ID comes before count and status,
				// and the grade comes after the name.
				changedMusic.setMusicPackID(msgPack.getShort());
				changedRoom.setCount(msgPack.getShort());
				changedRoom.setStatus(msgPack.getShort());
				changedMusic.setMusicPackName(msgPack.getUTF());
				changedMusic.setGrade(msgPack.getShort());
				changedRoom.setSingleBet(msgPack.getShort());
				gameContext.getPkContent().getOnPkDataContent()
						.changeRoomState(changedRoom, changedMusic);
				break;

			case 4030:
				Log.v("", "返回邀请状况");
				friendNumOnce = msgPack.getShort();
				break;

			case 4033:
				gameContext.shopID = msgPack.getInt();
				break;

			case 4035:
				// Each entry is an int material ID and a short state; the count is stored on the
				// context.
				short shopNum = msgPack.getShort();
				gameContext.shopNum = shopNum;
				for (int i = 0; i < shopNum; i++) {
					materials = new Materials();
					materials.setMaterialID(msgPack.getInt());
					materials.setState(msgPack.getShort());
				}
				break;

			case 4037:
				materials = new Materials();
				materials.setMaterialID(msgPack.getInt());
				break;

			case 4039:
				materials = new Materials();
				materials.setMaterialID(msgPack.getInt());
				break;

			case 4060:
				gameContext.setMusicNum(msgPack.getShort());
				// Same layout as case 4007, but the list goes to the ready scene instead of the
				// KTV scene.
				musicNum = msgPack.getShort();
				musicList = new ArrayList<MusicPack>();
				for (int i = 0; i < musicNum; i++) {
					music = new MusicPack();
					music.setMusicPackID(msgPack.getShort());
					music.setGrade(msgPack.getShort());
					music.setMusicPackName(msgPack.getUTF());
					music.setMusicSinger(msgPack.getUTF());
					music.setMaxCount(msgPack.getShort());
					music.setMusicPath(msgPack.getUTF());
					music.setMaxHit(msgPack.getShort());
					musicList.add(music);
				}
				gameContext.getReadyContent().getShowMusicInfoContent()
						.showMusicInfo(musicList);
				break;

			case 5004:
				gameContext.getFashionContent().getOnFashionDataContent()
						.buySuc(msgPack.getInt());
				break;

			case 5007:
				type1 = msgPack.getShort();
				// Types 21 to 23 each set the friend count from a minus-one short, 24 sets the
				// music count, and 21 also opens the friend scene; any other type reads nothing
				// more.
				if (type1 == 21) {
					gameContext.setFriendNum(msgPack.getShort() - 1);
					gameContext.getFriendContent().getIntoFriendContent()
							.intoFriendSuc();
				} else if (type1 == 22) {
					gameContext.setFriendNum(msgPack.getShort() - 1);
				} else if (type1 == 23) {
					gameContext.setFriendNum(msgPack.getShort() - 1);
				} else if (type1 == 24) {
					gameContext.setMusicNum(msgPack.getShort() - 1);
				}
				break;

			case 5014:
				gameContext.getFashionContent().getOnFashionDataContent()
						.buyFail(msgPack.getShort(), msgPack.getShort(),
								msgPack.getInt());
				break;

			case 5018:
				gameContext.setFriendNum(msgPack.getShort());
				roomList = new ArrayList<Room>();
				playerList = new ArrayList<Player>();
				// Each entry pairs a room ID with the friend's ID, nick and image path, building
				// two parallel lists.
				friendNumOnce = msgPack.getShort();
				for (int i = 0; i < friendNumOnce; i++) {
					room = new Room();
					player = new Player();
					room.setRoomID(msgPack.getInt());
					player.setPlayerID(msgPack.getInt());
					player.setNickName(msgPack.getUTF());
					player.setImagePath(msgPack.getUTF());
					roomList.add(room);
					playerList.add(player);
				}
				gameContext.getPkContent().getSearchFriendIntoPKContent()
						.friendIntoPKList(playerList, roomList);
				break;

			case 5021:
				// This reuses the roomID local declared in case 5019, since all cases share one
				// switch scope.
				roomID = msgPack.getInt();
				playerID = msgPack.getInt();
				gameContext
						.getReadyContent()
						.getOnInvitedDataContent()
						.recvRefuseInvited(roomID, playerID,
								msgPack.getString(msgPack.getShort()));
				break;

			case 6000:
				Log.v("player_return_data_update", "通知数据更新");
				gameContext.getHomeContent().getIntoHomeContent()
						.intoHomeSuc();
				// A leading short is consumed and the home scene is notified before any profile
				// data is parsed.
				len = msgPack.getShort();
				gameContext.getPlayer().setImageID(msgPack.getShort());
				Log.v("", "玩家再次登陆返回个人信息等级为： "
						+ gameContext.getPlayer().getImageID());
				// The wire value is one higher than the bit mask; e.g. 6 gives checkNum 5, binary
				// 101, so flags[4] and flags[6] are set and only game count and money are read.
				short checkNum = (short) (msgPack.getShort() - 1);
				System.out.println("checkNum = " + checkNum);
				if (checkNum != 0) {
					// each set bit ('1' == 49) marks a field present in the packet
					int[] flags = toBinaryDigits(checkNum);
					// Tests run from flags[0], the highest of the seven bits, to flags[6], the
					// lowest, which is also the order the optional fields are read.
					if (flags[0] == 49) {
						gameContext.getPlayer().setPopularity(msgPack.getShort());
					}
					if (flags[1] == 49) {
						gameContext.getPlayer().setCharm(msgPack.getShort());
					}
					if (flags[2] == 49) {
						gameContext.getPlayer().setProbability(msgPack.getShort());
					}
					if (flags[3] == 49) {
						gameContext.getPlayer().setFanNum(msgPack.getShort());
					}
					if (flags[4] == 49) {
						gameContext.getPlayer().setGame_count(msgPack.getInt());
					}
					if (flags[5] == 49) {
						gameContext.getPlayer().setWin_Game_Count(
								msgPack.getShort());
					}
					if (flags[6] == 49) {
						gameContext.getPlayer().setMoney(msgPack.getInt());
					}
				}
				// A name length of 0 keeps the existing nick name; otherwise that many units are
				// read as the new name.
				userNameLen = msgPack.getShort();
				Log.v("userNameLen", "userNameLen = " + userNameLen);
				if (userNameLen != 0) {
					gameContext.getPlayer().setNickName(
							msgPack.getString(userNameLen));
				}
				// The image path is length-prefixed by the short read inside the argument.
				gameContext.getPlayer().setImagePath(
						msgPack.getString(msgPack.getShort()));
				System.out.println("图片路径："
						+ gameContext.getPlayer().getImagePath());
				attires = new Attire();
				System.out.println("头部装扮ID：" + attires.getHeadData()
						+ ", 上衣装扮id：" + attires.getClothesData()
						+ ",裤子装扮ID：" + attires.getTrousersData());
				// These prints perform reads: an int, then the region and three date shorts in
				// left-to-right order; removing them would misalign the friend count that follows.
				System.out.println("精灵ID：" + msgPack.getInt());
				System.out.println("区域：" + msgPack.getShort() + "生日为： "
						+ msgPack.getShort() + "-" + msgPack.getShort() + "-"
						+ msgPack.getShort());
				// The friend count arrives as an int here and also uses the minus-one convention.
				gameContext.setFriendNum(msgPack.getInt() - 1);
				Log.v("", "好友个数为： " + gameContext.getFriendNum());
				break;

			case 7000:
				// Each dialog packet replaces any pending controller, and the 6001 handling later
				// acts on that new controller.
				gameContext.setFastChargeCtrl(new FastChargeController(
						SceneActivity.getGameActivity()));
				gameContext.getFastChargeCtrl().showFastChargeDialog(
						msgPack.getInt(), msgPack.getInt(), msgPack.getShort(),
						msgPack.getShort());
				break;

			case 7002:
				gameContext.setFastChargeCtrl(new FastChargeController(
						SceneActivity.getGameActivity()));
				// Unlike case 7000, the third argument is an int and the fourth a byte, read in
				// that order.
				gameContext.getFastChargeCtrl().showFastChargeDialog(
						msgPack.getInt(), msgPack.getInt(), msgPack.getInt(),
						msgPack.getByte());
				break;

			case 8001:
				// This flag only matters for the scenes that reach the last two branches below.
				short isFastGame = msgPack.getShort();
				int money = msgPack.getInt();
				gameContext.getPlayer().setMoney(money);
				System.out.println("进入大厅金币：" + money);
				roomList = new ArrayList<Room>();
				musicList = new ArrayList<MusicPack>();
				gameContext.setFriendNum(msgPack.getShort());
				gameContext.setRoomNum(msgPack.getShort());
				// Each room entry is ID, count, status, capacity, then music ID, grade and name,
				// then single bet, filling parallel room and music lists.
				for (int i = 0; i < gameContext.getRoomNum(); i++) {
					room = new Room();
					music = new MusicPack();
					room.setRoomID(msgPack.getInt());
					room.setCount(msgPack.getShort());
					room.setStatus(msgPack.getShort());
					room.setMAX(msgPack.getShort());
					music.setMusicPackID(msgPack.getShort());
					music.setGrade(msgPack.getShort());
					music.setMusicPackName(msgPack.getUTF());
					room.setSingleBet(msgPack.getShort());
					roomList.add(room);
					musicList.add(music);
				}
				int delNum = msgPack.getShort();
				List<Integer> roomIDList = new ArrayList<Integer>();
				// The deleted-room count is one higher than the IDs that follow: e.g. 3 means two
				// IDs; 0 or 1 reads none.
				if (delNum > 1) {
					for (int i = 0; i < delNum - 1; i++) {
						roomIDList.add(msgPack.getInt());
					}
				}
				// From the ready scene the room is left and the list shown. Scenes outside world
				// map, home, 10 and 9 just get the list. From those four, isFastGame 0 opens the
				// PK scene with the list, 1 starts a fast game, and any other value does nothing.
				if (gameContext.getSceneCount() == ReadyActivity.READYGAME) {
					gameContext.getReadyContent().getReadyGameContent()
							.leftRoomSuc();
					gameContext.getPkContent().getOnPkDataContent()
							.listRoom(roomList, musicList, roomIDList);
				} else if (gameContext.getSceneCount() != EarthMapActivity.WORLDMAP
						&& gameContext.getSceneCount() != HomeActivity.HOME
						&& gameContext.getSceneCount() != 10
						&& gameContext.getSceneCount() != 9) {
					gameContext.getPkContent().getOnPkDataContent()
							.listRoom(roomList, musicList, roomIDList);
				} else if (isFastGame == 0) {
					gameContext.getPkContent().getIntoPKContent().intoPKSuc();
					gameContext.getPkContent().getOnPkDataContent()
							.listRoom(roomList, musicList, roomIDList);
				} else if (isFastGame == 1) {
					gameContext.getPkContent().getIntoPKContent()
							.intoFastGameSuccess(musicList, roomList, roomIDList);
				}
				break;

			case 8005:
				Log.v("action_fail", "玩家操作失败");
				short reason = msgPack.getShort();
				Log.v("action_fail", "玩家操作失败" + reason);
				// Only reasons 108, 105, 92, 300 and 104 reach a callback; any other reason is
				// only logged.
				if (reason == 108) {
					gameContext.getLoginContent().getLoginInfoContent()
							.loginFail(reason);
				} else if (reason == 105) {
					gameContext.getReadyContent().getOnSayDataContent()
							.sayTextFail();
				} else if (reason == 92) {
					gameContext.getFriendContent().getOnFriendDealContent()
							.addFriendFail();
				} else if (reason == 300) {
					gameContext.getReadyContent().getIntoRoomContent()
							.intoRoomFail(reason);
				} else if (reason == 104) {
					gameContext.getPkContent().getCreateRoomContent()
							.createRoomFail(reason);
				}
				break;

			case 8888:
				// The message string is present and read only when the leading int equals 1.
				if (msgPack.getInt() == 1) {
					String errorStr = msgPack.getUTF();
					System.out.println(errorStr);
					Log.v("not enouch coin to get room", errorStr);
				}
				break;

			case 9001:
				gameContext.getPlayer().setNickName(msgPack.getUTF());
				gameContext.getPlayer().setImagePath(msgPack.getUTF());
				// Same profile layout as case 1002, but without the intoHomeSuc call first.
				attires = new Attire();
				attires.setHeadData(msgPack.getUTF());
				attires.setClothesData(msgPack.getUTF());
				attires.setTrousersData(msgPack.getUTF());
				gameContext.getPlayer().setSex(msgPack.getByte());
				gameContext.getPlayer().setBirthday(msgPack.getUTF());
				gameContext.getPlayer().setArea(msgPack.getShort());
				gameContext.getPlayer().setLevel(msgPack.getShort());
				gameContext.getPlayer().setMoney(msgPack.getInt());
				gameContext.getPlayer().setCharm(msgPack.getInt());
				gameContext.getPlayer().setFanNum(msgPack.getInt());
				gameContext.getPlayer().setPopularity(msgPack.getInt());
				int wincount3 = msgPack.getInt();
				int losecount3 = msgPack.getInt();
				gameContext.getPlayer().setWin_Game_Count(wincount3);
				gameContext.getPlayer().setGame_count(wincount3 + losecount3);
				probability = (wincount3 + losecount3) == 0 ? 0
						: (wincount3 * 100 / (wincount3 + losecount3));
				gameContext.getPlayer().setProbability(probability);
				gameContext.setFriendNum(0);
				gameContext.getHomeContent().getOnHomeDataContent()
						.onDataChanged(gameContext.getPlayer(), attires);
				break;

			case 9002:
				gameContext.getFashionContent().getOnFashionDataContent()
						.hasBuy();
				break;

			case 9003:
				gameContext.getFashionContent().getOnFashionDataContent()
						.hasNotBuy();
				break;

			case 12002:
				playerList = new ArrayList<Player>();
				attiresList = new ArrayList<Attire>();
				gameContext.setRoomID(msgPack.getInt());
				// Each entry is ID, state, nick and an isBuy flag; no attire data is on the wire
				// here.
				gameContext.setPlayerNum(msgPack.getShort());
				for (int i = 0; i < gameContext.getPlayerNum(); i++) {
					player = new Player();
					player.setPlayerID(msgPack.getInt());
					short state = msgPack.getShort();
					player.setPlayerState(state);
					String name = msgPack.getUTF();
					player.setNickName(name);
					System.out.println("玩家名字" + i + ":" + name);
					System.out.println("玩家准备状态" + i + ":" + state);
					// Only the local player's isBuy is kept; other entries' flags are read just to
					// stay aligned.
					if (player.getPlayerID() == gameContext.getRoleID()) {
						ReadyActivity.isBuy = msgPack.getBoolean();
					} else {
						msgPack.getBoolean();
					}
					playerList.add(player);
					// An empty Attire is added per player so the attire list matches the player
					// list in length and index.
					attires = new Attire();
					attiresList.add(attires);
				}
				if (gameContext.isGame()) {
					gameContext.getGameContent().getOnGamePlayerContent()
							.onGamePlayerChange(playerList, attiresList);
				} else {
					gameContext.getReadyContent().getOnReadyStateContent()
							.changeState(playerList, attiresList);
				}
				break;

			// Unknown IDs are printed, and the packet is still cleaned and counted below.
			default:
				System.out.println("msgType ==== " + msgPack.getType());
				System.out.println("msg ==== " + msgPack.getAgreeID());
				break;

			}
			// Runs only for packets handled by the switch, including the default case.
			msgPack.clean();
			drainsLeft--;
			// Recursion drains the rest of the queue. drainsLeft bounds the depth, so a long backlog
			// cannot grow the stack without limit.
			if (msgList.size() > 0 && drainsLeft > 0)
				handleMsg();
		}
	}

	// Returns the binary digits of value as character codes ('0' = 48, '1' = 49)
	public int[] toBinaryDigits(short value) {
		// Holds one character code per digit; slots that are not written keep Java's default 0.
		int[] bits = new int[SIZE];
		String binary = Integer.toBinaryString(value);
		int len = binary.length();
		// Short case, right-aligned: for value 5, "101" has length 3, so bits[4..6] get 49, 48, 49
		// and bits[0..3] stay 0.
		if (len < SIZE) {
			int i = 0;
			for (i = 0; i < len; i++) {
				bits[SIZE - len + i] = binary.charAt(i);
			}
			for (i = 0; i < SIZE - len; i++) {
				// Leading positions are filled with the int 0, not the code 48, so they never
				// equal 49 and read as unset.
				bits[i] = 0;
			}
			return bits;
		} else {
			// When the binary form has seven or more digits, only the first seven (most
			// significant) are kept; e.g. 200 is "11001000", giving 49,49,48,48,49,48,48. A
			// negative value gives a 32-digit string of leading 1s, so all seven slots become 49.
			for (int i = 0; i < len && i < SIZE; i++) {
				bits[i] = binary.charAt(i);
			}
			return bits;
		}
	}

	private int convertToInt(String strImgName) {
		// Parses the digits before the first dot, e.g. "12.png" gives 12; a name without a dot
		// makes indexOf return -1 and substring throw.
		return Integer.valueOf(strImgName.substring(0, strImgName.indexOf('.')));
	}
}
