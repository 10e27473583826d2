/*
 * Fills a paged grid of PK rooms, two columns by three rows per page, from a room list and a song
 * list that share the same position index. getView inflates or reuses a cell and caches its child
 * views in a ViewTag on the cell's tag. whichRoom then paints the background, player count, seat
 * limit, room number and fee, and whicMusic sets the song name. The item count comes only from the
 * room list.
 */
package com.og.superstar.scene.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;
import com.og.superstar.widget.adapter.PageAdapter;

import java.util.ArrayList;
import java.util.List;

public class PKAdapter extends PageAdapter {
	private Context context;
	/**
	 * The constructor replaces both initial lists with the caller's lists, which the adapter keeps
	 * by reference rather than copying.
	 */
	List<MusicPack> musiclist = new ArrayList<MusicPack>();
	List<Room> roomlist = new ArrayList<Room>();

	public PKAdapter(Context context, List<Room> roomlist,
			List<MusicPack> musiclist) {
		this.context = context;
		this.roomlist = roomlist;
		this.musiclist = musiclist;

	}

	@Override
	public int getCount() {
		// Cells are counted from rooms alone, so a song at a position past the last room is never
		// shown.
		return roomlist.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position, so lookups through the
		// adapter carry no room data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewTag viewTag;
		// A recycled view without a tag is inflated again, since the cast in the else branch needs
		// a ViewTag.
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.new_scene_pk_item, null);
			viewTag = new ViewTag();
			viewTag.room_num = (TextView) convertView
					.findViewById(R.id.scene_pk_item_textView_no);
			viewTag.room_songname = (TextView) convertView
					.findViewById(R.id.scene_pk_item_textView_songname);
			viewTag.scene_pk_item_count = (ImageView) convertView
					.findViewById(R.id.scene_pk_item_count);
			viewTag.scene_pk_item_count_ban = (ImageView) convertView
					.findViewById(R.id.scene_pk_item_count_ban);
			viewTag.room_singlebet = (TextView) convertView
					.findViewById(R.id.scene_pk_item_singlebet);
			viewTag.layout_bg = (RelativeLayout) convertView
					.findViewById(R.id.scene_pk_item_bg);
			convertView.setTag(viewTag);
		} else {
			viewTag = (ViewTag) convertView.getTag();
		}
		// Each list is checked on its own; when the song list is shorter than the room list, that
		// cell's song name is not written.
		if (position < roomlist.size()) {
			whichRoom(viewTag, roomlist.get(position));
		}
		if (position < musiclist.size()) {
			whicMusic(viewTag, musiclist.get(position));
		}
		return convertView;
	}

	private void whicMusic(ViewTag viewTag, MusicPack musicPack) {
		// Prefixing "" converts the name to a String, so a null name shows as the text "null".
		viewTag.room_songname.setText("" + musicPack.getMusicPackName());
	}

	/**
	 * The background follows the status; count images are set only for matching values, so a
	 * recycled view keeps its old count image when count falls outside 1 to 4.
	 */
	private void whichRoom(ViewTag viewTag, Room room) {
		// status 152: game in progress
		if (room.getStatus() == 152) {
			viewTag.layout_bg
					.setBackgroundResource(R.drawable.new_scene_pk_item_playing);
		} else {
			viewTag.layout_bg.setBackgroundResource(R.drawable.new_scene_pk_item_bg);
		}
		if (room.getCount() == 1) {
			viewTag.scene_pk_item_count
					.setBackgroundResource(R.drawable.new_scene_pk_item_count0);
		} else if (room.getCount() == 2) {
			viewTag.scene_pk_item_count
					.setBackgroundResource(R.drawable.new_scene_pk_item_count1);
		} else if (room.getCount() == 3) {
			viewTag.scene_pk_item_count
					.setBackgroundResource(R.drawable.new_scene_pk_item_count2);
		} else if (room.getCount() == 4) {
			viewTag.scene_pk_item_count
					.setBackgroundResource(R.drawable.new_scene_pk_item_count3);
		}
		viewTag.room_num.setText(room.getRoomID() + "");
		// The seat limit maps inversely to the image: MAX 3 uses ben1, 2 uses ben2 and 1 uses
		// ben3, while any other value leaves the image that is already there.
		if (room.getMAX() == 3) {
			viewTag.scene_pk_item_count_ban
					.setBackgroundResource(R.drawable.new_scene_pk_item_ben1);
		} else if (room.getMAX() == 2) {
			viewTag.scene_pk_item_count_ban
					.setBackgroundResource(R.drawable.new_scene_pk_item_ben2);
		} else if (room.getMAX() == 1) {
			viewTag.scene_pk_item_count_ban
					.setBackgroundResource(R.drawable.new_scene_pk_item_ben3);
		}
		// A bet of 0 clears the fee text, and 100, 200 and 500 show their own amount. Any other
		// nonzero bet shows 1000, so a bet of 300, for example, is labelled 1000.
		if(room.getSingleBet() == 0)
		{
			viewTag.room_singlebet.setText("");
		}else{
			if(room.getSingleBet() == 100)
			{
				viewTag.room_singlebet.setText("报名费:100");
			}else if(room.getSingleBet() == 200)
			{
				viewTag.room_singlebet.setText("报名费:200");
			}else if(room.getSingleBet() == 500)
			{
				viewTag.room_singlebet.setText("报名费:500");
			}else
			{
				viewTag.room_singlebet.setText("报名费:1000");
			}
			
		}
		
	}

	/**
	 * Holds the cell's child views so that a reused cell skips the findViewById lookups.
	 */
	private class ViewTag {
		public TextView room_num;
		public TextView room_songname;
		public ImageView scene_pk_item_count_ban;
		public TextView room_singlebet;
		public ImageView scene_pk_item_count;
		RelativeLayout layout_bg;
	}

	@Override
	public int getNumColumn() {
		// Together with getNumRow this gives six cells per page.
		return 2;
	}

	@Override
	public int getNumRow() {
		return 3;
	}
}
