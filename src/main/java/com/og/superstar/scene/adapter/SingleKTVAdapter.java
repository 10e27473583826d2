/*
 * Lists songs for the single-player KTV screen. The constructor copies each MusicPack into a
 * SongInformation, turning its grade into a star drawable id and keeping its name, singer and max
 * count. Later changes to the pack list therefore do not reach the adapter. getView reuses rows
 * through a HolerView tag, alternates two row backgrounds and fills the star image, title, singer
 * and max score from the copied list.
 */
package com.og.superstar.scene.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.scene.ktv.SingleKTVActivity;

import java.util.ArrayList;
import java.util.List;

public class SingleKTVAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SongInformation> songInformations;
	private SingleKTVActivity singleKTVActivity;

	public SingleKTVAdapter(SingleKTVActivity singleKTVActivity,
			List<MusicPack> musicPack) {
		this.singleKTVActivity = singleKTVActivity;
		mInflater = LayoutInflater.from(SingleKTVActivity.getGameActivity());
		songInformations = new ArrayList<SongInformation>();
		// The pack's max count becomes the number shown in the row's max-score field.
		for (int i = 0; i < musicPack.size(); i++) {
			SongInformation songInformation = new SongInformation(
					transformationStar(musicPack.get(i).getGrade()),
					musicPack.get(i).getMusicPackName(), musicPack.get(i)
							.getMusicSinger(), musicPack.get(i).getMaxCount());
			songInformations.add(songInformation);
		}

	}

	/**
	 * Grades 1 to 3 pick the matching star image, and any other grade keeps the one-star image.
	 */
	private int transformationStar(int star) {
		int songStarId = R.drawable.new_scene_main_ktv_songstar_single1;
		switch (star) {
		case 1:
			songStarId = R.drawable.new_scene_main_ktv_songstar_single1;
			break;
		case 2:
			songStarId = R.drawable.new_scene_main_ktv_songstar_single2;
			break;
		case 3:
			songStarId = R.drawable.new_scene_main_ktv_songstar_single3;
			break;
		default:
			break;
		}
		return songStarId;
	}

	@Override
	public int getCount() {
		return songInformations.size();
	}

	@Override
	public Object getItem(int position) {
		return songInformations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolerView holerView;
		// Only a null convertView inflates a new row; a recycled row is expected to carry the
		// HolerView that is set on it here.
		if (convertView == null) {
			holerView = new HolerView();
			// 设置行布局资源
			convertView = mInflater.inflate(
					R.layout.new_scene_main_singlektv_listview, null);
			// 解析ListView的单行没字段
			holerView.bgLayout = (RelativeLayout) convertView
					.findViewById(R.id.new_scene_main_singlektv_bg);
			holerView.starlevelView = (ImageView) convertView
					.findViewById(R.id.new_scene_main_singlektv_img);
			holerView.songNameView = (TextView) convertView
					.findViewById(R.id.new_scene_main_singlektv_title);
			holerView.songAuthorView = (TextView) convertView
					.findViewById(R.id.new_scene_main_singlektv_author);
			holerView.maxScoreView = (TextView) convertView
					.findViewById(R.id.new_scene_main_singlektv_maxscore);
			convertView.setTag(holerView);
		} else {
			holerView = (HolerView) convertView.getTag();
		}

		// Position 1 gives (1+1)%2 == 0 and gets bg2, while position 0 gives 1 and gets bg, so the
		// rows alternate starting with bg.
		if ((position + 1) % 2 == 0) {
			holerView.bgLayout
					.setBackgroundResource(R.drawable.new_scene_ktv_item_bg2);
		} else {
			holerView.bgLayout
					.setBackgroundResource(R.drawable.new_scene_ktv_item_bg);
		}
		holerView.starlevelView
				.setImageResource(songInformations.get(position)
						.getStarlevel());
		holerView.songNameView.setText(songInformations.get(position)
				.getSongName());
		holerView.songAuthorView.setText(songInformations.get(position)
				.getSongAuthor());
		// Appending "" turns the int score into text, because an int passed alone to setText would
		// be read as a string resource id.
		holerView.maxScoreView.setText(songInformations.get(position)
				.getMaxScore() + "");
		return convertView;
	}

	/**
	 * A plain value holder built once per song in the constructor, in which starlevel holds a
	 * drawable id rather than a grade.
	 */
	public class SongInformation {
		private int starlevel;
		private String songName;
		private String songAuthor;
		private int maxScore;

		public SongInformation(int starlevel, String songName,
				String songAuthor, int maxScore) {
			super();
			this.starlevel = starlevel;
			this.songName = songName;
			this.songAuthor = songAuthor;
			this.maxScore = maxScore;
		}

		public int getStarlevel() {
			return starlevel;
		}

		public void setStarlevel(int starlevel) {
			this.starlevel = starlevel;
		}

		public String getSongName() {
			return songName;
		}

		public void setSongName(String songName) {
			this.songName = songName;
		}

		public String getSongAuthor() {
			return songAuthor;
		}

		public void setSongAuthor(String songAuthor) {
			this.songAuthor = songAuthor;
		}

		public int getMaxScore() {
			return maxScore;
		}

		public void setMaxScore(int maxScore) {
			this.maxScore = maxScore;
		}

	}

	/**
	 * Caches the row's child views on its tag so that reused rows skip findViewById.
	 */
	class HolerView {
		private ImageView starlevelView;
		private TextView songNameView;
		private TextView songAuthorView;
		private TextView maxScoreView;
		private RelativeLayout bgLayout;
	}
}
