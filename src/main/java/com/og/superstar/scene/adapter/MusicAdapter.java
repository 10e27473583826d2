/*
 * Shows music packs six per page, each row with the pack name and a star background set from its
 * grade. The page number is kept here: previousPage and nextPage move it and redraw, and getView
 * adds (page - 1) * 6 to a row position to find the pack.
 */
package com.og.superstar.scene.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.net.bean.MusicPack;

import java.util.List;

public class MusicAdapter extends BaseAdapter {

	private Context context;

	private int page = 1;

	private ImageView scene_ready_music_select;
	private ImageView new_scene_pk_ready_music_item_bg;
	private ImageView new_scene_pk_ready_music_item_star;

	List<MusicPack> musicPackslist;

	public MusicAdapter(Context context, List<MusicPack> musicPackslist) {
		this.context = context;
		this.musicPackslist = musicPackslist;
	}

	@Override
	public int getCount() {
		// Fewer than 6 packs fit on one page; exactly 6 falls through to the last return, which
		// also gives 6.
		if (musicPackslist.size() < 6) {
			return musicPackslist.size();
		} else if (musicPackslist.size() - (getPage() - 1) * 6 < 6)
			return musicPackslist.size() % 6;
		return 6;
	}

	public int getPage() {
		return page;
	}

	private void setPage(int page) {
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

	@SuppressLint("CutPasteId")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are never tagged here, so unless something else tags them, each call inflates a new
		// layout.
		if (convertView == null || convertView.getTag() == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.new_scene_pk_ready_music_item, null);
		}

		scene_ready_music_select = (ImageView) convertView
				.findViewById(R.id.scene_ready_music_select);
		new_scene_pk_ready_music_item_bg = (ImageView) convertView
				.findViewById(R.id.scene_ready_music_select);
		new_scene_pk_ready_music_item_star = (ImageView) convertView
				.findViewById(R.id.new_scene_pk_ready_music_item_star);
		// By integer division, positions 0 and 1 give 0 and are left alone, while positions 2 and
		// above hide the view.
		if (position / 2 != 0) {
			new_scene_pk_ready_music_item_bg.setVisibility(View.GONE);
		}
		TextView musicName = (TextView) convertView
				.findViewById(R.id.scene_pk_music_name);
		// Both branches give the same index, because getCount returns 6 whenever the page is full.
		// With 14 packs, page 2 leaves 8, so row 0 is pack 6; page 3 leaves 2, so row 0 is pack
		// 12.
		if (musicPackslist.size() - (getPage() - 1) * 6 < 6) {
			musicName.setText(""
					+ musicPackslist.get((getPage() - 1) * 6 + position)
							.getMusicPackName());
			setGrade(musicPackslist.get((getPage() - 1) * 6 + position));
		} else {
			musicName.setText(""
					+ musicPackslist
							.get((getPage() - 1) * getCount() + position)
							.getMusicPackName());
			setGrade(musicPackslist
					.get((getPage() - 1) * getCount() + position));
		}

		return convertView;

	}

	/**
	 * Grades 2 and 3 get different star images, and any other grade leaves the background the row
	 * already had.
	 */
	private void setGrade(MusicPack musicPack) {
		if (musicPack.getGrade() == 2) {
			new_scene_pk_ready_music_item_star
					.setBackgroundResource(R.drawable.new_scene_pk_ready_music_item_star1);
		} else if (musicPack.getGrade() == 3) {
			new_scene_pk_ready_music_item_star
					.setBackgroundResource(R.drawable.new_scene_pk_ready_music_item_star2);
		}

	}
}
