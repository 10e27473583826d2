/*
 * Turns a list of chat messages into list rows and picks one of two row layouts for each. The
 * choice depends on whether the speaker's name equals HomeActivity.playerName. Recycled rows are
 * filled again with the speaker and the content.
 */
package com.og.superstar.scene.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.net.bean.ChatMessage;
import com.og.superstar.scene.home.HomeActivity;

import java.util.List;

/**
 * The room's chat history: the player's own lines on chatting_item_to, the others' on
 * chatting_item_from. Every message is stored with the same direction, so the speaker tells them
 * apart.
 */
public class ChattingAdapter extends BaseAdapter {
	private Context context;
	private List<ChatMessage> messages;

	public ChattingAdapter(Context context, List<ChatMessage> messages) {
		this.context = context;
		// The list is kept by reference, so messages added to it show after notifyDataSetChanged.
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift when messages are inserted before others.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		String speaker = messages.get(position).getSpeakerName();
		// A null speaker counts as another player's line (type 0). The match is exact, so any
		// speaker with the current player's name is drawn as the player's own line.
		return speaker != null && speaker.equals(HomeActivity.playerName) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because getViewTypeCount is 2, ListView offers a recycled row only of the same type, so
		// a reused row already has the matching layout.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					getItemViewType(position) == 1 ? R.layout.chatting_item_to : R.layout.chatting_item_from, null);
		}
		ChatMessage message = messages.get(position);
		((TextView) convertView.findViewById(R.id.chatting_content_speakerID)).setText(message.getSpeakerName());
		((TextView) convertView.findViewById(R.id.chatting_content_itv)).setText(message.getContent());
		return convertView;
	}
}
