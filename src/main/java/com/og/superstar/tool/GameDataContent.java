/*
 * Keeps the client's shared session state in one object: the local player, rooms, music packs,
 * attire, chat messages, per-screen content objects and the two network connections. The message
 * handler is created with this object and then passed to both connection objects, so all three
 * refer back to the same state. registerListerner stores a listener per opcode, and callBack looks
 * it up, hands it a received packet and reports whether one existed. Most remaining members are
 * getters and setters over fields; dailyLoginCtrl is created on first request, while
 * fastChargeCtrl and the change listeners stay null until set.
 */
package com.og.superstar.tool;

import android.util.Log;

import com.og.superstar.base.GameActivity;
import com.og.superstar.baseframe.controller.DailyLoginCtrl;
import com.og.superstar.baseframe.controller.FastChargeController;
import com.og.superstar.event.OnAttireChangeListener;
import com.og.superstar.event.OnIconChangeListener;
import com.og.superstar.event.ReceiveDataListener;
import com.og.superstar.game.event.OnGameMusicIDChangeListener;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.ChatMessage;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Player;
import com.og.superstar.net.bean.Room;
import com.og.superstar.net.conn.GameConn;
import com.og.superstar.net.conn.LoginConn;
import com.og.superstar.net.tool.MessagePacg;
import com.og.superstar.net.tool.MsgPackHandler;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.scene.loading.FtpOperation;
import com.og.superstar.tool.ContentBean.BillboardContent;
import com.og.superstar.tool.ContentBean.ChargeContent;
import com.og.superstar.tool.ContentBean.ConnectContent;
import com.og.superstar.tool.ContentBean.DownLoadMusicDataContent;
import com.og.superstar.tool.ContentBean.IntoGameLoadingContent;
import com.og.superstar.tool.ContentBean.OnNoticeDataContent;
import com.og.superstar.tool.ContentBean.UpdateProgressContent;
import com.og.superstar.tool.ContentTool.FashionContent;
import com.og.superstar.tool.ContentTool.FriendContent;
import com.og.superstar.tool.ContentTool.GameContent;
import com.og.superstar.tool.ContentTool.HomeContent;
import com.og.superstar.tool.ContentTool.KtvContent;
import com.og.superstar.tool.ContentTool.LoginContent;
import com.og.superstar.tool.ContentTool.PkContent;
import com.og.superstar.tool.ContentTool.ReadyContent;
import com.og.superstar.tool.ContentTool.StorageContent;
import com.og.superstar.tool.ContentTool.WorldContent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The constructor's GameActivity argument is neither stored nor read.
 */
public class GameDataContent {
	
	
	
	/**
	 * 区域名称
	 */
	private static final String[] AREANAME_STRING = {
		"北京","浙江","天津","安徽","上海","福建","重庆","江西",
		"山东","河南","内蒙古","新疆","湖南","宁夏","广东","西藏",
		"海南","广西","四川","河北","贵州","山西","云南","辽宁",
		"陕西","吉林","甘肃","黑龙江","青海","江苏","香港","澳门","台湾"};
	
	
	/**
	 * 用户昵称
	 */
	private String nickName;
	private int roleNum, roleID;
	/**
	 * host, musicFileName and txtFileName stay null until their setters run.
	 */
	private String host, musicFileName, txtFileName;
	/**
	 * sceneCount starts at 1; port, roomMax and gameCount start at the int default of 0.
	 */
	private int port, roomMax, sceneCount = 1, gameCount;
	/** 房间ID */
	private int roomID, roomNum;
	/**
	 * musicNum, friendNum, playerNum and roomNum are stored on their own; nothing here ties them
	 * to the sizes of musicList, playerList or roomList.
	 */
	private int musicNum;
	private int friendNum;
	private int playerNum;
	/**
	 * 单赌注额
	 */
	private int singlebet;
	
	
	/**
	 * 总赌注
	 */
	private int totalbet;
	/**
	 * shopID and shopNum are public and have no accessors, so any access goes through the fields
	 * themselves.
	 */
	public int shopID, shopNum;
	
	/**
	 * Holds a fixed default song title until setMusicName replaces it.
	 */
	private String musicName = "专属于你";

	/** 是否不是第一次进入主界面 */
	private boolean isNotFirstIntoHome=false;
	
	/** 选中的歌曲ID */
	private int selectedMusicID = 100;
	
	/** 发送聊天消息list */
	private List<ChatMessage> messages = new ArrayList<ChatMessage>();

	/**
	 * These four start as new beans, so their getters return non-null objects unless a setter
	 * stores null.
	 */
	private Player player = new Player();
	private Room room = new Room();
	private MusicPack musicPack = new MusicPack();
	private MusicPack selectedMusicPack = new MusicPack();
	/** 所有玩家的信息 */
	public List<Player> playerList = new ArrayList<Player>();
	
	/**
	 * The lists start empty, and their getters return the live list, so callers that add or remove
	 * through a getter change the state here directly.
	 */
	private List<Room> roomList = new ArrayList<Room>();
	private List<MusicPack> musicList = new ArrayList<MusicPack>();
	private List<Attire> attireList = new ArrayList<Attire>();
	/**
	 * Field initializers run top to bottom, so msgPackHandler is built before the two connections
	 * that receive it; declaring the connections above it would hand them null.
	 */
	private MsgPackHandler msgPackHandler = new MsgPackHandler(this);
	private LoginConn loginConn = new LoginConn(msgPackHandler, this);
	private GameConn gameConn = new GameConn(msgPackHandler, this);
	/**
	 * The content objects up to fashionContent are built here and the rest inside the constructor;
	 * either way each one is non-null once construction finishes.
	 */
	private ConnectContent connContent = new ConnectContent();
	private LoginContent loginContent = new LoginContent();
	private HomeContent homeContent = new HomeContent();
	private WorldContent worldContent = new WorldContent();
	private PkContent pkContent = new PkContent();
	private ReadyContent readyContent = new ReadyContent();
	private FashionContent fashionContent = new FashionContent();
	private FriendContent friendContent;
	private StorageContent storageContent;
	private DressData dressData;
	private GameContent gameContent;
	private DownLoadMusicDataContent downLoadMusicDataContent;
	private IntoGameLoadingContent intoGameLoadingContent;
	private UpdateProgressContent updateProgressContent;
	private FtpOperation ftpOperation;
	private KtvContent ktvContent;
	private BillboardContent billboardContent;
	//公告数据
	private OnNoticeDataContent onNoticeDataContent;
	/**是否是游戏进行中变量*/
	private boolean isGame=false;
	//充值数据
	private ChargeContent chargeContent ;

	private int playerAdmin;
	
	/**
	 * Keys are the opcode written as a decimal string, so opcode 12 is stored under "12" and -3
	 * under "-3"; a later registration for the same opcode replaces the earlier one.
	 */
	private Hashtable<String, ReceiveDataListener> receiveListeners=new Hashtable<String, ReceiveDataListener>();
	public GameDataContent(GameActivity gameAct) {
		// setStorageContent and the other setters called here only assign their field, so these
		// calls act the same as direct assignment.
		setStorageContent(new StorageContent());
		friendContent = new FriendContent();
		dressData = new DressData();
		gameContent = new GameContent();
		updateProgressContent = new UpdateProgressContent();
		// ftpOperation is built from updateProgressContent, so this line must stay after the one
		// creating it, or FtpOperation would receive null.
		ftpOperation = new FtpOperation(updateProgressContent);
		setIntoGameLoadingContent(new IntoGameLoadingContent());
		// The download-music content is stored through setOnMusicDataContent, whose name differs
		// from the field it fills.
		setOnMusicDataContent(new DownLoadMusicDataContent());
		ktvContent = new KtvContent();
		billboardContent = new BillboardContent();
		onNoticeDataContent = new OnNoticeDataContent();
		chargeContent = new ChargeContent();
	}
	/**
	 * Hashtable rejects a null value, so passing a null listener throws NullPointerException
	 * instead of clearing the entry.
	 */
	public void registerListerner(short opt,ReceiveDataListener listener){
		receiveListeners.put(opt+"", listener);
	}
	/**
	 * Returns true only when a listener was registered for opt and was called with pg; an
	 * unregistered opcode does nothing and returns false, leaving the packet to the caller.
	 */
	public boolean callBack(short opt,MessagePacg pg){
		boolean flg=false;
		// The key is rebuilt with the same opt+"" conversion used at registration, so both sides
		// must keep that format.
		if(receiveListeners.containsKey(opt+"")){
			receiveListeners.get(opt+"").reveiveData(pg);
			flg=true;
		}
		return flg;
	}
	public BillboardContent getBillboardContent() {
		return billboardContent;
	}
	public void setBillboardContent(BillboardContent billboardContent) {
		this.billboardContent = billboardContent;
	}
	public KtvContent getKtvContent() {
		return ktvContent;
	}
	public void setKtvContent(KtvContent ktvContent) {
		this.ktvContent = ktvContent;
	}
	public MsgPackHandler getMsgPackHandler() {
		return msgPackHandler;
	}
	public void setMsgPackHandler(MsgPackHandler msgPackHandler) {
		this.msgPackHandler = msgPackHandler;
	}
	
	public LoginConn getLoginConn() {
		return loginConn;
	}
	public void setLoginConn(LoginConn loginConn) {
		this.loginConn = loginConn;
	}
	public GameConn getGameConn() {
		return gameConn;
	}
	public void setGameConn(GameConn gameConn) {
		this.gameConn = gameConn;
	}
	public Player getPlayer() {
		return player;
	}
	/**
	 * Replacing player swaps the whole object; code still holding the Player returned earlier by
	 * getPlayer keeps the old one.
	 */
	public void setPlayer(Player player) {
		this.player = player;
	}
	public int getPlayerNum() {
		return playerNum;
	}
	public void setPlayerNum(int playerNum) {
		this.playerNum = playerNum;
	}
	public int getFriendNum() {
		return friendNum;
	}
	public void setFriendNum(int friendNum) {
		this.friendNum = friendNum;
	}
	public Room getRoom() {
		return room;
	}
	public void setRoom(Room room) {
		this.room = room;
	}
	public int getRoomNum() {
		return roomNum;
	}
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}
	public MusicPack getMusicPack() {
		return musicPack;
	}
	public void setMusicPack(MusicPack musicPack) {
		this.musicPack = musicPack;
	}
	public MusicPack getSelectedMusicPack() {
		return selectedMusicPack;
	}
	public void setSelectedMusicPack(MusicPack selectedMusicPack) {
		this.selectedMusicPack = selectedMusicPack;
	}
	/**
	 * Appends without checking for an existing player with the same ID; getNickNameByID stops at
	 * the first matching entry.
	 */
	public void addPlayer(Player player){
		this.playerList.add(player);
	}
	public List<Player> getPlayerList() {
		return playerList;
	}
	/**
	 * Stores the given list itself, so later changes the caller makes to it show up here.
	 */
	public void setPlayerList(List<Player> playerList) {
		this.playerList = playerList;
	}
	public List<Room> getRoomList() {
		return roomList;
	}
	public void setRoomList(List<Room> roomList) {
		this.roomList = roomList;
	}
	public void addRoom(Room room) {
		// setRoomList can store null, and then rooms passed here are dropped without an error.
		if(roomList!=null){
			roomList.add(room);
		}
	}
	public List<MusicPack> getMusicList() {
		return musicList;
	}
	public void setMusicList(List<MusicPack> musicList) {
		this.musicList = musicList;
	}
	public int getMusicNum() {
		return musicNum;
	}
	public void setMusicNum(int musicNum) {
		this.musicNum = musicNum;
	}
	public ConnectContent getConnContent() {
		return connContent;
	}
	public void setConnContent(ConnectContent connContent) {
		this.connContent = connContent;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public int getRoomID() {
		return roomID;
	}
	public void setRoomID(int roomID) {
		this.roomID = roomID;
	}
	public int getRoomMax() {
		return roomMax;
	}
	public void setRoomMax(int roomMax) {
		this.roomMax = roomMax;
	}
	public String getMusicName() {
		return musicName;
	}
	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}
	/**
	 * Returns 100 until setSelectedMusicID is called, the value the field starts with.
	 */
	public int getSelectedMusicID() {
		return selectedMusicID;
	}
	public void setSelectedMusicID(int selectedMusicID) {
		this.selectedMusicID = selectedMusicID;
	}
	public int getGameCount() {
		return gameCount;
	}
	public void setGameCount(int gameCount) {
		this.gameCount = gameCount;
	}
	public int getSceneCount() {
		return sceneCount;
	}
	public void setSceneCount(int sceneCount) {
		this.sceneCount = sceneCount;
	}
	public String getMusicFileName() {
		return musicFileName;
	}
	public void setMusicFileName(String musicFileName) {
		this.musicFileName = musicFileName;
	}
	public String getTxtFileName() {
		return txtFileName;
	}
	public void setTxtFileName(String txtFileName) {
		this.txtFileName = txtFileName;
	}
	public List<Attire> getAttireList() {
		return attireList;
	}
	public void setAttireList(List<Attire> attireList) {
		this.attireList = attireList;
	}
	public int getPlayerAdmin() {
		return playerAdmin;
	}
	public void setPlayerAdmin(int playerAdmin) {
		this.playerAdmin = playerAdmin;
	}
	public LoginContent getLoginContent() {
		return loginContent;
	}
	public void setLoginContent(LoginContent loginContent) {
		this.loginContent = loginContent;
	}
	public HomeContent getHomeContent() {
		return homeContent;
	}
	public void setHomeContent(HomeContent homeContent) {
		this.homeContent = homeContent;
	}
	public WorldContent getWorldContent() {
		return worldContent;
	}
	public void setWorldContent(WorldContent worldContent) {
		this.worldContent = worldContent;
	}
	public PkContent getPkContent() {
		return pkContent;
	}
	public void setPkContent(PkContent pkContent) {
		this.pkContent = pkContent;
	}
	public ReadyContent getReadyContent() {
		return readyContent;
	}
	public void setReadyContent(ReadyContent readyContent) {
		this.readyContent = readyContent;
	}
	public FashionContent getFashionContent() {
		return fashionContent;
	}
	public void setFashionContent(FashionContent fashionContent) {
		this.fashionContent = fashionContent;
	}
	public FriendContent getFriendContent() {
		return friendContent;
	}
	public void setFriendContent(FriendContent friendContent) {
		this.friendContent = friendContent;
	}
	public DressData getDressData() {
		return dressData;
	}
	public void setDressData(DressData dressData) {
		this.dressData = dressData;
	}
	public int getRoleID() {
		return roleID;
	}
	public void setRoleID(int roleID) {
		this.roleID = roleID;
	}
	public int getRoleNum() {
		return roleNum;
	}
	public void setRoleNum(int roleNum) {
		this.roleNum = roleNum;
	}
	public List<ChatMessage> getMessages() {
		return messages;
	}
	public void setMessages(List<ChatMessage> messages) {
		// Replaces the chat list outright; storing null here makes getMessages return null.
		this.messages = messages;
	}
	public GameContent getGameContent() {
		return gameContent;
	}
	public void setGameContent(GameContent gameContent) {
		this.gameContent = gameContent;
	}
	public DownLoadMusicDataContent getOnMusicDataContent() {
		return downLoadMusicDataContent;
	}
	public void setOnMusicDataContent(DownLoadMusicDataContent downLoadMusicDataContent) {
		this.downLoadMusicDataContent = downLoadMusicDataContent;
	}
	public IntoGameLoadingContent getIntoGameLoadingContent() {
		return intoGameLoadingContent;
	}
	public void setIntoGameLoadingContent(
			IntoGameLoadingContent intoGameLoadingContent) {
		this.intoGameLoadingContent = intoGameLoadingContent;
	}
	/**
	 * isGame
	 * @return 返回  isGame 值
	 */
	public boolean isGame() {
		// Starts false; only setIsGame changes it.
		return isGame;
	}
	/**
	 * @param isGame 给  isGame 值
	 */
	public void setIsGame(boolean isGame) {
		this.isGame = isGame;
	}
	/**
	 * 游戏歌曲ID变更的回调函数变量
	 */
	private OnGameMusicIDChangeListener onGameMusicIDChangeListener;
	/**
	 * 属性改变时的回调接口
	 */
	private OnAttireChangeListener onAttireChangeListener;
	
	/**
	 * 头像改变时的回调接口
	 */
	private OnIconChangeListener onIconChangeListener;
	
	
	/**
	 * Returns null until setOnGameMusicIDChangeListener is called, since the field is never
	 * initialized here; the same holds for the attire and icon listeners.
	 */
	public OnGameMusicIDChangeListener getOnGameMusicIDChangeListener() {
		return onGameMusicIDChangeListener;
	}
	public void setOnGameMusicIDChangeListener(
			OnGameMusicIDChangeListener onGameMusicIDChangeListener) {
		this.onGameMusicIDChangeListener = onGameMusicIDChangeListener;
	}
	public OnAttireChangeListener getOnAttireChangeListener() {
		return onAttireChangeListener;
	}
	public void setOnAttireChangeListener(
			OnAttireChangeListener onAttireChangeListener) {
		this.onAttireChangeListener = onAttireChangeListener;
	}
	public OnIconChangeListener getOnIconChangeListener() {
		return onIconChangeListener;
	}
	public void setOnIconChangeListener(OnIconChangeListener onIconChangeListener) {
		this.onIconChangeListener = onIconChangeListener;
	}
	public StorageContent getStorageContent() {
		return storageContent;
	}
	public void setStorageContent(StorageContent storageContent) {
		this.storageContent = storageContent;
	}
	public UpdateProgressContent getUpdateProgressContent() {
		return updateProgressContent;
	}
	public void setUpdateProgressContent(
			UpdateProgressContent updateProgressContent) {
		this.updateProgressContent = updateProgressContent;
	}
	
	
	/**
	 * 根据ID获取昵称信息
	 * @param ID 玩家ID
	 * @return 昵称
	 */
	public String getNickNameByID(int ID) 
	{
		// Fallback text returned when the ID matches neither a listed player nor the local player,
		// or when the lookup throws.
		String nickName = "玩家ID有误";
		try 
		{
			
			// Example: playerList holds IDs 7 and 9 and the local ID is 9; looking up 9, entry 7
			// does not match, the local-ID test succeeds, and HomeActivity.playerName is returned
			// without reaching entry 9.
			if (getPlayerList().size()>0)
			{
				for (int i = 0; i < getPlayerList().size(); i++) 
				{
					// For an ID other than the local one, the scan continues until an entry
					// matches or the list ends.
					if (getPlayerList().get(i).getPlayerID() == ID)
					{
						nickName = getPlayerList().get(i).getNickName();
						break;
					}else if (HomeActivity.playerself_ID == ID)
					{
						nickName = HomeActivity.playerName;
						break;
					}else
					{
						// An entry that matches neither test keeps the fallback, so the result
						// changes only just before a break.
						nickName = "玩家ID有误";
					}
				}
				
			}else if (HomeActivity.playerself_ID == ID)
			{
				// With no other players loaded, only the local player's own ID gives its name.
				nickName = HomeActivity.playerName;
			}
			
		} catch (Exception e) 
		{
			// A null playerList or a null entry throws inside the try and is caught here; the
			// method then returns the fallback.
			e.printStackTrace();
			Log.e("getNickNameByID", "其他玩家信息集合报空");
		}
		return nickName;
	}
	
	
	public FtpOperation getFtpOperation() {
		return ftpOperation;
	}
	public void setFtpOperation(FtpOperation ftpOperation) {
		this.ftpOperation = ftpOperation;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * 返回区域名称
	 * getAreanameString
	 * @return
	 */
	public String[] getAreanameString() {
		// Returns the static array itself, not a copy, so writing into it changes the area names
		// for every caller.
		return AREANAME_STRING;
	}
	
	/**
	 * singlebet
	 * @return 返回  singlebet 值
	 */
	public int getSinglebet() {
		// singlebet and totalbet are stored separately; nothing here derives one from the other.
		return singlebet;
	}
	/**
	 * @param singlebet 给  singlebet 值
	 */
	public void setSinglebet(int singlebet) {
		this.singlebet = singlebet;
	}
	/**
	 * totalbet
	 * @return 返回  totalbet 值
	 */
	public int getTotalbet() {
		return totalbet;
	}
	/**
	 * @param totalbet 给  totalbet 值
	 */
	public void setTotalbet(int totalbet) {
		this.totalbet = totalbet;
	}
	/**
	 * 快速充值控制类
	 */
	private FastChargeController fastChargeCtrl;
	
	/**
	 * Unlike getDailyLoginCtrl, this does not create a controller, so it returns null until
	 * setFastChargeCtrl is called.
	 */
	public FastChargeController getFastChargeCtrl() {
		return fastChargeCtrl;
	}
	public void setFastChargeCtrl(FastChargeController fastChargeCtrl) {
		this.fastChargeCtrl = fastChargeCtrl;
	}
	public OnNoticeDataContent getOnNoticeDataContent() {
		return onNoticeDataContent;
	}
	public void setOnNoticeDataContent(OnNoticeDataContent onNoticeDataContent) {
		this.onNoticeDataContent = onNoticeDataContent;
	}
	/**
	 * 是不是第一次进入主界面
	 * isNotFirstIntoHome
	 * @return
	 */
	public boolean isNotFirstIntoHome() {
		// Starts false, so the first entry into home is reported as the first time until the
		// setter stores true.
		return isNotFirstIntoHome;
	}
	/**
	 * 是不是第一次进入主界面
	 * setNotFirstIntoHome
	 * @param isNotFirstIntoHome true:不是第一次  
	 */
	public void setNotFirstIntoHome(boolean isNotFirstIntoHome) {
		this.isNotFirstIntoHome = isNotFirstIntoHome;
	}
	private DailyLoginCtrl dailyLoginCtrl;
	/**
	 * Creates the controller on the first call and returns the same one afterwards; storing null
	 * with setDailyLoginCtrl makes the next call create a new one.
	 */
	public DailyLoginCtrl getDailyLoginCtrl() {
		if(dailyLoginCtrl==null){
			dailyLoginCtrl=new DailyLoginCtrl();
		}
		return dailyLoginCtrl;
	}
	public void setDailyLoginCtrl(DailyLoginCtrl dailyLoginCtrl) {
		this.dailyLoginCtrl = dailyLoginCtrl;
	}
	public ChargeContent getChargeContent() {
		return chargeContent;
	}
	public void setChargeContent(ChargeContent chargeContent) {
		this.chargeContent = chargeContent;
	}
}
