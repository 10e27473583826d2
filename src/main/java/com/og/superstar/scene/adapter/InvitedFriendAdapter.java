/*
 * Lists friends who can be invited to a room, one row per friend with a sex icon, a nickname and a
 * play-together button; the button only shows a toast announcing that the invite feature is coming
 * soon. Paging works through setPage, which redraws, and getCount limits the rows to six per page.
 */
package com.og.superstar.scene.adapter;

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
import com.og.superstar.scene.pk.InvitedFriend;
import com.og.superstar.tool.GameDataContent;
import com.og.superstar.tool.MyToast;

import java.util.ArrayList;
import java.util.List;

public class InvitedFriendAdapter extends BaseAdapter {

	ImageButton scene_pk_invite_friend_button_together_play;
	ImageView scene_pk_invite_friend_head;
	TextView scene_pk_invite_friend_name;
	private List<Player> playerlist = new ArrayList<Player>();
	private GameActivity context;
	GameDataContent gameDataContent;
	InvitedFriend invitedFriend;
	private int page = 1;

	int roomID = 0;
	int invite_playerID = 0;

	public InvitedFriendAdapter(GameActivity context,
			InvitedFriend invitedFriend, List<Player> playerlist,
			GameDataContent gameDataContent) {
		super();
		this.context = context;
		this.playerlist = playerlist;
		this.gameDataContent = gameDataContent;
		// The room id is copied once here, so this adapter does not see later changes in
		// GameDataContent.
		this.roomID = gameDataContent.getRoomID();
		this.invitedFriend = invitedFriend;
	}

	@Override
	public int getCount() {
		// The list holds only the shown page, as the server sends it, so up to 6 shows all.
		if (playerlist.size() <= 6) {
			return playerlist.size();
		} else if (playerlist.size() - (getPage() - 1) * 6 < 6) {
			return playerlist.size() % 6;
		}
		return 6;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
		notifyDataSetChanged();
	}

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
		// This adapter never sets a tag on its rows, so unless something else does, each call
		// inflates a new row.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.new_scene_pk_ready_invited_item, null);

		}

		scene_pk_invite_friend_head = (ImageView) convertView
				.findViewById(R.id.scene_pk_invite_friend_head);
		// Sex 0 shows the boy icon, and any other value shows the girl icon.
		if (playerlist.get(position).getSex() == 0) {
			scene_pk_invite_friend_head.setImageResource(R.drawable.icon_boy);
		} else {
			scene_pk_invite_friend_head.setImageResource(R.drawable.icon_girl);

		}
		scene_pk_invite_friend_name = (TextView) convertView
				.findViewById(R.id.scene_pk_find_friend_name);
		scene_pk_invite_friend_button_together_play = (ImageButton) convertView
				.findViewById(R.id.scene_pk_find_friend_button_together_play);
		scene_pk_invite_friend_button_together_play
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyToast.makeText(InvitedFriend.getGameActivity(),
								"即将开放邀请好友功能!", MyToast.LENGTH_SHORT).show();

					}
				});
		scene_pk_invite_friend_name.setText(""
				+ playerlist.get(position).getNickName());
		// This is overwritten on every bind, so it holds the friend id of the row bound last, not
		// of a clicked row.
		invite_playerID = playerlist.get(position).getFriendID();
		return convertView;
	}

}
