/*
 * Keeps the current player's profile in one shared object: login details, personal data, ranking
 * values, money, match counts, avatar, betting data and the player's state in a session. Values
 * are set and read through plain accessors. The only exception is getArea, which pulls a stored
 * area index into the range of DataConfig.area before returning it and keeps the corrected value.
 */
package com.og.superstar.net.bean;

import com.og.superstar.data.DataConfig;

import java.io.ObjectStreamException;

public class Player {
	/**
	 * Built when the class loads. Every getInstance caller works on this same profile.
	 */
	private static Player instance = new Player();

	/**
	 * Starts true and stays so until setIsFirst changes it.
	 */
	private boolean IsFirst = true;
	/**
	 * Static and not final, so any assignment changes it for every caller.
	 */
	public static int IsFriend = 1;
	/**
	 * Values meant for playerState, which starts at 0, a value none of these constants has.
	 */
	public static final int STATE_WAITING = 3;
	public static final int STATE_READY = 4;
	public static final int STATE_LOADING = 5;
	public static final int STATE_GAME = 6;

	private String passWord;
	private byte sex;
	private String birthday;
	private int age;
	private short area;
	private int playerID;
	private String motto;
	private int fanNum;// 粉丝人气
	private short level;
	private String nickName;
	private int charm;// 魅力
	private int popularity;// 人气
	private int probability;// 麦霸概率
	private int score;// 积分
	private int money;
	private int friendID;
	private int rewardValue;// 好友值
	private short IsAdmin = 0;
	private int CdCount; // CD的数量
	
	private int game_count; //对战次数
	private int win_game_count; //对战胜利次数
	private int login_count; //登陆次数
	private String imagePath;
	private int imageID;
	private int singlebet; //上次下注筹码
	private String winBet;//比赛结束后的信息
	
	public static Player getInstance() {
		return instance;
	}

	private Object readResolve() throws ObjectStreamException {
		return instance;
	}

	private int playerState;

	public int getPlayerState() {
		return playerState;
	}

	public void setPlayerState(int playerState) {
		this.playerState = playerState;
	}

	public int getImageID() {
		return imageID;
	}

	public void setImageID(int imageID) {
		this.imageID = imageID;
	}

	public boolean IsFirst() {
		return IsFirst;
	}

	public void setIsFirst(boolean isFirst) {
		IsFirst = isFirst;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public byte getSex() {
		return sex;
	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * Clamps the index into DataConfig.area and writes the result back. For example, -3 becomes 0,
	 * and with a five-entry area table, 9 becomes 4.
	 */
	public short getArea() {
		if (area < 0) {
			area = 0;
		} else if (area >= DataConfig.area.length) {
			area = (short) (DataConfig.area.length - 1);
		}
		return area;
	}

	/**
	 * Stores the raw value; the range check happens only in getArea.
	 */
	public void setArea(short area) {
		this.area = area;
	}

	public int getPlayerID() {
		return playerID;
	}

	public void setPlayerID(int playerID) {
		this.playerID = playerID;
	}

	public int getCharm() {
		return charm;
	}

	public void setCharm(int charm) {
		this.charm = charm;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public int getProbability() {
		return probability;
	}

	public void setProbability(int probability) {
		this.probability = probability;
	}

	public int getFanNum() {
		return fanNum;
	}

	public void setFanNum(int fanNum) {
		this.fanNum = fanNum;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public short getLevel() {
		return level;
	}

	public void setLevel(short level) {
		this.level = level;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getMotto() {
		return motto;
	}

	public void setMotto(String motto) {
		this.motto = motto;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public short getIsAdmin() {
		return IsAdmin;
	}

	public void setIsAdmin(short isAdmin) {
		IsAdmin = isAdmin;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getFriendID() {
		return friendID;
	}

	public void setFriendID(int friendID) {
		this.friendID = friendID;
	}

	public int getRewardValue() {
		return rewardValue;
	}

	public void setRewardValue(int rewardValue) {
		this.rewardValue = rewardValue;
	}

	public int getCdCount() {
		return CdCount;
	}

	public void setCdCount(int cdCount) {
		CdCount = cdCount;
	}

	/**
	 * Returns the same field that setGame_count writes.
	 */
	public int getGame_Count() {
		return game_count;
	}

	public void setGame_count(int count) {
		game_count = count;
	}
	
	/**
	 * Counts matches won, kept apart from game_count, which counts all matches played.
	 */
	public int getWin_Game_Count(){
		return win_game_count;
	}
	public void setWin_Game_Count(int count){
		win_game_count = count;
	}
	
	public int getLogin_count(){
		return login_count;
	}
	
	public void setLogin_count(int count){
		login_count = count;
	}

	/**
	 * Stores the image path next to imageID; nothing here keeps the two consistent.
	 */
	public String getImagePath() {
		return imagePath;
	}

	public void  setImagePath(String imagePath){
		this.imagePath = imagePath;
	}
	public int getSinglebet() {
		return singlebet;
	}
	public void setSinglebet(int singlebet) {
		this.singlebet = singlebet;
	}

	/**
	 * Holds the end-of-match text the field comment describes, as set by setWinBet.
	 */
	public String getWinBet() {
		return winBet;
	}

	public void setWinBet(String winBet) {
		this.winBet = winBet;
	}
}
