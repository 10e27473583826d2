/*
 * Reports adding and deleting friends, passing a player id on success; three further notices, each
 * with a player id, cover add, become-friend and delete events.
 */
package com.og.superstar.event;

public interface OnFriendDealListener {
	void addFriendSuc(int playerId);

	void addFriendFail();

	void delFriendSuc(int playerId);

	void delFriendFail();

	void noticeAddFriend(int playerId);

	void noticeBeFriend(int playerId);

	void noticeDelFriend(int playerId);
}
