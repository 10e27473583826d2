/*
 * Room-creation screen: two seek bars pick a player limit and a per-round bet, and the OK button
 * sends a room request with those values. Progress is mapped to values in bands of 50 and shown in
 * text views. The click handler parses those texts back into shorts, so the text views are the
 * source of what is sent. createRoomSuc fills a Room with the new ID and the chosen settings,
 * stores them in the game content with a default music pack, and moves on to ReadyActivity;
 * createRoomFail shows a toast. Connection failures for scene 7 open the no-network dialog, and
 * listeners added in onCreate are removed in onDestroy.
 */
package com.og.superstar.scene.pk;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.control.CreateRoomDeal;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.tool.MyProgressDialog;
import com.og.superstar.tool.MyToast;
import com.og.superstar.utils.NoNetDialog;

import java.util.Timer;

public class CreateNewRoom extends SceneActivity implements ConnectListener {
	/**
	 * Defaults until OK is pressed; after that they hold the parsed values that createRoomSuc
	 * copies into the Room.
	 */
	public Short peoplecount = 4;
	public Short singlebet = 200;
	private CreateRoomDeal createRoomDeal;
	private SeekBar scene_pk_create_room_seekbar_people;
	private SeekBar scene_pk_create_room_seekbar_singlebet;
	private ImageButton button_pk_create_back;

	public MyProgressDialog myDialog = null;
	private TextView pk_create_textView_people;// 人数
	private TextView pk_create_textView_singlebet;// 单注
	private Room room;
	private Timer timer = new Timer();
	// 创建按钮
	private ImageButton pk_button_create_ok;
	/**
	 * Scene number passed to setSceneCount; connectFail reacts only when the failing scene equals
	 * it.
	 */
	private static int CREATEHOME = 7;

	@Override
	protected void onCreate() {
		super.onCreate();
		this.setContent(1, R.layout.new_scene_pk_create,
				null);
		room = new Room();
		// The deal object registers its room listener here, and onDestroy removes it again.
		createRoomDeal = new CreateRoomDeal(this, getGameContent());
		createRoomDeal.addCreateRoomListener();
		initView();
		initEvent();
		getGameContent().setSceneCount(CREATEHOME);
		getGameContent().getConnContent().addConnectListener(this);
	}

	// 初始化控件
	private void initView() {
		scene_pk_create_room_seekbar_people = (SeekBar) findViewById(R.id.scene_pk_create_room_seekbar_people);
		scene_pk_create_room_seekbar_singlebet = (SeekBar) findViewById(R.id.scene_pk_create_room_seekbar_singlebet);
		pk_create_textView_people = (TextView) findViewById(R.id.pk_create_textView_people);
		pk_create_textView_singlebet = (TextView) findViewById(R.id.pk_create_textView_singlebet);

		pk_button_create_ok = (ImageButton) findViewById(R.id.pk_button_create_ok);
		button_pk_create_back = (ImageButton) findViewById(R.id.button_pk_create_back);
	}

	private void initEvent() {
		scene_pk_create_room_seekbar_people
				.setOnSeekBarChangeListener(onSeekBarChangeListener);
		scene_pk_create_room_seekbar_singlebet
				.setOnSeekBarChangeListener(onSeekBarChangeListener);
		pk_button_create_ok.setOnClickListener(onClickListener);
		button_pk_create_back.setOnClickListener(onClickListener);
	}

	private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Both bars share one listener, so the bar's identity decides which text view is
			// updated.
			if (seekBar == scene_pk_create_room_seekbar_people) {
				updatePeopleSeekBar(scene_pk_create_room_seekbar_people,
						pk_create_textView_people);
			} else if (seekBar == scene_pk_create_room_seekbar_singlebet) {
				updateSingleBetSeekBar(scene_pk_create_room_seekbar_singlebet,
						pk_create_textView_singlebet);
			}

		}
	};
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == pk_button_create_ok) {
				System.out.println("pk_button_create_ok");
				// parseShort throws NumberFormatException if the text view holds anything other
				// than a number that fits in a short.
				peoplecount = Short.parseShort((pk_create_textView_people
						.getText()).toString());
				singlebet = Short.parseShort((pk_create_textView_singlebet
						.getText()).toString());
				getGameContent().setRoomMax(peoplecount);
				// After storing the limit and bet, they go out as the third and fifth arguments of
				// the room request; the other three arguments are constants.
				getGameContent().setSinglebet(singlebet);
				// 发送创建包
				getGameContent().getGameConn().sendReqSetRoom((short) 0,
						(short) 100, peoplecount, (short) 0, singlebet);
			} else if (v == button_pk_create_back) {
				finish();
			}
		}
	};

	// 人数滑动条变化
	private void updatePeopleSeekBar(SeekBar seekBar, TextView textView) {
		int num = seekBar.getProgress();
		// Each band of 50 progress units adds one player, for example progress 120 shows "3"; 150
		// and above shows "4".
		if (num >= 0 && num < 50) {
			textView.setText("1");
		} else if (num >= 50 && num < 100) {
			textView.setText("2");
		} else if (num >= 100 && num < 150) {
			textView.setText("3");
		} else {
			textView.setText("4");
		}
	}

	// 单注滑动条变化
	private void updateSingleBetSeekBar(SeekBar seekBar, TextView textView) {
		int num = seekBar.getProgress();
		// Bands of 50 step through 0, 100, 200 and 500, for example progress 175 shows "500"; 200
		// and above shows "1000".
		if (num >= 0 && num < 50) {
			textView.setText("0");
		} else if (num >= 50 && num < 100) {
			textView.setText("100");
		} else if (num >= 100 && num < 150) {
			textView.setText("200");
		} else if (num >= 150 && num < 200) {
			textView.setText("500");
		} else {
			textView.setText("1000");
		}
	}

	Handler mHandler = new Handler();

	public void createRoomSuc(int roomID) {
		room.setRoomID(roomID);
		// The creator is the only member so far, so the count starts at 1 and the status starts
		// free.
		room.setCount(1);
		room.setMAX(peoplecount);
		room.setSingleBet(singlebet);
		room.setStatus((short) Room.STATUS_FREE);
		getGameContent().setRoomID(roomID);
		// Stores admin value 2 for the local player in the shared game content alongside the new
		// room ID and bet.
		getGameContent().setPlayerAdmin(2);
		getGameContent().setSinglebet(singlebet);

		// A fixed music pack with ID 100 and grade 1 is selected for the new room.
		MusicPack musicPack = new MusicPack();
		musicPack.setGrade(1);
		musicPack.setMusicPackName("恋爱ing");
		musicPack.setMusicPackID(100);
		getGameContent().setSelectedMusicPack(musicPack);

		// Starting the next screen and finishing this one are posted, so they run on the thread
		// that created mHandler.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("startSceneActivity 创建房间");
				startSceneActivity(ReadyActivity.class);
				finish();
			}
		});
	}

	public void createRoomFail(int reason) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The screen closes only when a progress dialog is showing; otherwise just the
				// toast appears and the user stays on this screen.
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					finish();
				}

				MyToast.makeText(getGameActivity(), "创建房间失败",
						MyToast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		createRoomDeal.removeCreateRoomListener();
		getGameContent().getConnContent().removeConnectListener(this);
	}

	@Override
	public void connectFail(int scene) {
		if (scene == CREATEHOME) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					NoNetDialog.showNoNetDialog(getGameActivity(),
							getGameContent());
				}
			});
		}
	}

}
