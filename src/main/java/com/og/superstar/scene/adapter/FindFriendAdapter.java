/*
 * Lists open rooms to join, pairing each Player with the Room at the same index and showing the
 * nickname, the room number and an optional head image from SD storage. Tapping a row's button
 * stores that room id in GameDataContent, sets the player admin value to 1, sends an enter-room
 * request over the game connection and closes the FindFriend screen. The page number drives only
 * getCount and a redraw; getView indexes both lists by the raw position.
 */
package com.og.superstar.scene.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.base.GameActivity;
import com.og.superstar.net.bean.Player;
import com.og.superstar.net.bean.Room;
import com.og.superstar.scene.pk.FindFriend;
import com.og.superstar.tool.GameDataContent;
import com.og.superstar.utils.PictureUtil;

import java.util.List;

public class FindFriendAdapter extends BaseAdapter {
	FindFriend findFriend;
	List<Player> playerList;
	List<Room> roomlist;
	private ImageButton scene_pk_find_friend_button_together_play;
	private Context context;

	private int page = 1;

	/**
	 * Both lists are kept by reference and read in parallel, so roomList must be at least as long
	 * as playerList for every shown row.
	 */
	public FindFriendAdapter(Context context, FindFriend findFriend,
			List<Player> playerList, List<Room> roomList,
			GameDataContent gameDataContent, GameActivity gameActivity) {
		super();
		this.context = context;
		this.findFriend = findFriend;
		this.playerList = playerList;
		this.roomlist = roomList;
		this.gameDataContent = gameDataContent;
		this.gameActivity = gameActivity;

	}

	@Override
	public int getCount() {
		// The lists hold only the shown page (the server sends one page of up to 6), so up to 6
		// shows all; a longer list would show size%6 on a short last page (e.g. 14 items, page
		// 3: 2), else 6.
		if (playerList.size() <= 6)
			return playerList.size();
		else if (playerList.size() - (getPage() - 1) * 6 < 6)
			return playerList.size() % 6;
		return 6;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
		notifyDataSetChanged();
	}

	/**
	 * No bounds are checked here, so callers must keep the page between 1 and the last page.
	 */
	public void previousPage() {
		setPage(getPage() - 1);
	}

	public void nextPage() {
		setPage(getPage() + 1);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HoldView holdView;
		// A view without a tag is inflated fresh, so every reused row carries a HoldView.
		if (convertView == null || convertView.getTag() == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.new_scene_pk_find_friend_item, null);
			holdView = new HoldView();
			holdView.scene_pk_find_friend_name = (TextView) convertView
					.findViewById(R.id.scene_pk_find_friend_name);
			holdView.scene_pk_find_friend_head = (ImageView) convertView
					.findViewById(R.id.scene_pk_find_friend_head);
			holdView.scene_pk_find_friend_roomNo = (TextView) convertView
					.findViewById(R.id.scene_pk_find_friend_roomNo);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		// The literal "NULL" marks a player without a picture. In that case, or when loading
		// returns null, the head keeps whatever image the row had before.
		if (!playerList.get(position).getImagePath().equals("NULL")) {
			Bitmap headBitmap = PictureUtil.getBitmapFromSd(playerList.get(position).getImagePath(), gameActivity);
			if(headBitmap !=null){
				holdView.scene_pk_find_friend_head
				.setImageBitmap(headBitmap);
			}
		}
		// The button is looked up on each call instead of being kept in HoldView, and this field
		// holds only the last one bound.
		scene_pk_find_friend_button_together_play=(ImageButton) convertView
				.findViewById(R.id.scene_pk_find_friend_button_together_play);
		// This final copy lets each row's click listener keep its own room id instead of the last
		// one bound.
		final int roomId = roomlist.get(position).getRoomID();
		holdView.scene_pk_find_friend_roomNo.setText("" + roomId);
		holdView.scene_pk_find_friend_name.setText(""
				+ playerList.get(position).getNickName());

		scene_pk_find_friend_button_together_play
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.d("friend", "roomId : " + roomId);
						gameDataContent.setRoomID(roomId);
						gameDataContent.setPlayerAdmin(1);
						gameDataContent.getGameConn().sendEnterRoom(roomId);
						findFriend.finish();

					}
				});
		return convertView;
	}

	GameDataContent gameDataContent;
	GameActivity gameActivity;

	public class HoldView {
		public TextView scene_pk_find_friend_name;
		private ImageView scene_pk_find_friend_head;
		private TextView scene_pk_find_friend_roomNo;
	}
}
