/*
 * Lets the player choose the song for the room, paging through the song list six at a time.
 * onCreate requests songs 1 to 6, registers ShowMusicInfoDeal and a connection listener, and sets
 * the scene count to 13 so connectFail reacts only to this scene. showMusicList merges each
 * incoming batch into musicPackslist, skipping IDs already there, so the list grows across pages
 * and a row's index is offset by (page-1)*6. Tapping a row records its grade, ID, name and pack;
 * the confirm button sends them with sendSetRoom, stores the name, notifies the music-ID listener
 * and closes. onDestroy unregisters and sets the scene count back to ReadyActivity.READYGAME.
 */
package com.og.superstar.scene.pk;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.og.superstar.R;
import com.og.superstar.control.ShowMusicInfoDeal;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.game.event.OnGameMusicIDChangeListener;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.adapter.MusicAdapter;
import com.og.superstar.tool.MyToast;
import com.og.superstar.utils.NoNetDialog;

import java.util.ArrayList;
import java.util.List;

public class MusicOptionsActivity extends SceneActivity implements ConnectListener {
	/**
	 * Set as the scene count in onCreate and compared in connectFail.
	 */
	private static int music_option = 13;

	Handler handler = new Handler();
	/** 音乐组件 */
	MusicAdapter musicAdapter; // 音乐适配器
	List<MusicPack> musicPackslist = new ArrayList<MusicPack>();
	private ImageButton scene_pk_ready_music_button_close // 关闭按钮
			, scene_pk_button_find_music_lift // 音乐向左翻页
			, scene_pk_button_find_music_right // 音乐向右翻页
			, scene_pk_music_button; // 确定按钮
	private ListView scene_pk_music_listView; // 音乐展示列表
	/**
	 * Rows tapped so far; the newest shows the select mark and earlier ones are hidden.
	 */
	List<View> selectedViews = new ArrayList<View>(); // 选中的列表项视图
	int grade = 0; // 音乐点数
	int musicID = 0; //选中的音乐id
	int page = 1; // 音乐页码
	int musicNum; // 音乐个数
	/**
	 * Stays null, with grade, musicID and musicNameString at 0 or empty, until a row is tapped.
	 */
	MusicPack selectedMusicPack;
	String musicNameString = ""; // 歌曲名字

	private ShowMusicInfoDeal showMusicInfoDeal;

	@Override
	protected void onCreate() {
		setContent(1, R.layout.new_scene_pk_ready_music, null);
		// Same range rule as the page buttons, here narrowed to byte: page n asks for (n-1)*6+1 to
		// (n-1)*6+6.
		getGameContent().getGameConn().sendRequestPkMusic((byte) 1, (byte) 6);
		initView();
		initEvent();

		showMusicInfoDeal = new ShowMusicInfoDeal(this, getGameContent());
		showMusicInfoDeal.addShowMusicInfoListener();
		getGameContent().getConnContent().addConnectListener(this);
		getGameContent().setSceneCount(music_option);
	}

	private void initView() {
		scene_pk_ready_music_button_close = (ImageButton) findViewById(R.id.scene_pk_ready_music_button_close);
		scene_pk_button_find_music_lift = (ImageButton) findViewById(R.id.scene_pk_button_find_music_lift);
		scene_pk_button_find_music_right = (ImageButton) findViewById(R.id.scene_pk_button_find_music_right);
		scene_pk_music_button = (ImageButton) findViewById(R.id.scene_pk_music_button);

		scene_pk_music_listView = (ListView) findViewById(R.id.scene_pk_music_listView); // 音乐展示表
	}

	private void initEvent() {
		scene_pk_ready_music_button_close.setOnClickListener(onClickListener);
		scene_pk_music_button.setOnClickListener(onClickListener);
		scene_pk_button_find_music_right.setOnClickListener(onClickListener);
		scene_pk_button_find_music_lift.setOnClickListener(onClickListener);
		scene_pk_music_listView.setOnItemClickListener(onItemClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v == scene_pk_ready_music_button_close) { // 关闭显示
				MusicOptionsActivity.this.finish();
			} else if (v == scene_pk_music_button) { // 选取歌曲
				int roomID = getGameContent().getRoomID();
				int playerNum = getGameContent().getRoomMax();
				// grade is passed twice, and every value is narrowed to short.
				getGameContent().getGameConn().sendSetRoom((short) roomID,
						(short) grade, (short) musicID, (short) playerNum, (short) grade);

				getGameContent().setMusicName(musicNameString);
				OnGameMusicIDChangeListener musicIDChangeListener = getGameContent().getOnGameMusicIDChangeListener();
				// The listener is optional; the name is stored whether or not one is registered.
				if (musicIDChangeListener != null) {
					musicIDChangeListener.onGameMusicIDChanged(selectedMusicPack);
				}
				finish();
			} else if (v == scene_pk_button_find_music_lift) { // 音乐向左翻页
				if (musicAdapter != null && musicAdapter.getPage() > 1) {
					musicAdapter.previousPage();
					getGameContent().getGameConn().sendRequestPkMusic(
							(byte) (((musicAdapter.getPage() - 1) * 6) + 1),
							(byte) (((musicAdapter.getPage() - 1) * 6) + 6));
				} else {
					MyToast.makeText(getGameActivity(), "已尽头，没有音乐了",
							MyToast.LENGTH_SHORT).show();
				}
				changeButtonState();
			} else if (v == scene_pk_button_find_music_right) { // 音乐向右翻页
				if (musicAdapter != null
						&& musicNum > musicAdapter.getPage() * 6) {
					musicAdapter.nextPage();
					getGameContent().getGameConn().sendRequestPkMusic(
							(byte) (((musicAdapter.getPage() - 1) * 6) + 1),
							(byte) (((musicAdapter.getPage() - 1) * 6) + 6));
				} else {
					MyToast.makeText(getGameActivity(), "已尽头，没有音乐了",
							1000).show();
				}
				changeButtonState();
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Marks the tapped row, then hides the mark on earlier rows and drops them from
			// selectedViews.
			view.findViewById(R.id.scene_ready_music_select).setVisibility(View.VISIBLE);
			selectedViews.add(view);
			for (int i = 0; i < selectedViews.size() - 1; i++) {
				selectedViews.get(i).findViewById(
						R.id.scene_ready_music_select)
						.setVisibility(View.GONE);
				selectedViews.remove(i);
			}

			// musicPackslist keeps every page received, so the visible position is offset: page 2,
			// position 3 reads index 9, which assumes earlier pages arrived first.
			grade = musicPackslist.get(
					((musicAdapter.getPage() - 1) * 6) + position).getGrade();
			musicID = musicPackslist.get(
					((musicAdapter.getPage() - 1) * 6) + position).getMusicPackID();
			musicNameString = musicPackslist.get(
					((musicAdapter.getPage() - 1) * 6) + position)
					.getMusicPackName();
			selectedMusicPack = musicPackslist.get(((musicAdapter.getPage() - 1) * 6)
					+ position);
		}
	};

	/**
	 * 方法描述：改变左右按钮状态
	 */
	private void changeButtonState() { 
		handler.post(new Runnable() {
			public void run() {
				if (musicAdapter != null) {
					page = musicAdapter.getPage();
				}
				if (page <= 1) {
					scene_pk_button_find_music_lift.setEnabled(false);
					scene_pk_button_find_music_lift
							.setImageResource(R.drawable.new_scene_pk_button_find_friend_lift_not);
				} else {
					scene_pk_button_find_music_lift.setEnabled(true);
					scene_pk_button_find_music_lift
							.setImageResource(R.drawable.new_scene_pk_button_find_friend_lift);
				}
				// With 10 songs on page 2, 10 <= 12 disables the right button.
				if (musicNum <= page * 6) {
					scene_pk_button_find_music_right.setEnabled(false);
					scene_pk_button_find_music_right
							.setImageResource(R.drawable.new_scene_pk_button_find_friend_right_not);
				} else {
					scene_pk_button_find_music_right.setEnabled(true);
					scene_pk_button_find_music_right
							.setImageResource(R.drawable.new_scene_pk_button_find_friend_right);
				}
			}
		});

	}

	/**
	 * 方法描述：判断是否在List中存在
	 */
	private boolean isExistInMusicList(int id) {
		// Linear scan by music pack ID, used to drop duplicates from incoming batches.
		for (int i = 0; i < musicPackslist.size(); i++) {
			if (musicPackslist.get(i).getMusicPackID() == id)
				return true;
		}
		return false;
	}

	/**
	 * 方法描述：显示音乐列表
	 */
	public void showMusicList(List<MusicPack> musicList) {
		// Refreshed on every batch, so the right-button limit follows the latest total.
		musicNum = getGameContent().getMusicNum();
		for (int i = 0; i < musicList.size(); i++) {
			// Revisiting a page adds nothing, and list order is the order in which pages first
			// arrived.
			if (!isExistInMusicList(musicList.get(i).getMusicPackID())) {
				musicPackslist.add(musicList.get(i));
			}
		}
		// List changes made above are applied to the adapter on the handler thread;
		// changeButtonState posts once more.
		handler.post(new Runnable() {
			public void run() {
				changeButtonState();
				if (musicPackslist.size() > 0) {
					// The success toast appears only when the adapter is first created; later
					// batches just notify it.
					if (musicAdapter == null) {
						MyToast.makeText(getGameActivity(), "刷新成功",
								MyToast.LENGTH_SHORT).show();
						musicAdapter = new MusicAdapter(
								getGameActivity(), musicPackslist); // 创建音乐适配器
						scene_pk_music_listView.setAdapter(musicAdapter);
					} else {
						musicAdapter.notifyDataSetChanged();
					}
				} else {
					// Shown only when no song has ever arrived.
					MyToast.makeText(getGameActivity(), "刷新失败",
							MyToast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		showMusicInfoDeal.removeShowMusicInfoListener();
		showMusicInfoDeal.delete();
		getGameContent().getConnContent().removeConnectListener(this);
		// Hands the scene count back to the ready screen so its own connection failures are
		// handled again.
		getGameContent().setSceneCount(ReadyActivity.READYGAME);
	}

	@Override
	public void connectFail(int sceneCount) {
		// Shows the no-network dialog only for failures tagged with this scene's number.
		if (sceneCount == music_option) {
			// 无网络的提示框
			handler.post(new Runnable() {
				@Override
				public void run() {
					NoNetDialog.showNoNetDialog(getGameActivity(),
							getGameContent());
				}
			});
		}
	}
}
