/*
 * Runs the waiting-room screen before a multiplayer song match. It shows the local player in seat
 * 0 and up to three other players in seats 1–3, with names, outfits, ready and owner markers,
 * bets, the chosen song and chat bubbles. onCreate builds helper objects that register as
 * listeners, the network layer calls back into the public methods here, and onDestroy removes each
 * listener that onCreate added. Most view changes are posted to myHandler, so they run on the
 * looper of the thread that built this object. Shared state lives in getGameContent(): room id,
 * the list of other players, the owner flag (2 marks the owner here), the chosen music and chat
 * history.
 */
package com.og.superstar.scene.pk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.control.IntoGameLoadingDeal;
import com.og.superstar.control.OnFriendDealTool;
import com.og.superstar.control.OnInvitedDataDeal;
import com.og.superstar.control.OnReadyStateDeal;
import com.og.superstar.control.ReadyGameDeal;
import com.og.superstar.data.DataConfig;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.event.OnSayDataListener;
import com.og.superstar.game.event.OnGameMusicIDChangeListener;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.ChatMessage;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Player;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.game.GameLoadingSceneActivity;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.tool.MyProgressDialog;
import com.og.superstar.tool.MyToast;
import com.og.superstar.utils.NoNetDialog;
import com.og.superstar.utils.PictureUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives connection failures through ConnectListener and chat traffic through OnSayDataListener.
 * The helper objects created in onCreate call its public methods with room, ready, friend and
 * loading results.
 */
public class ReadyActivity extends SceneActivity implements ConnectListener,
		OnSayDataListener {
	/**
	 * Overlays for the seats the room cannot hold; initPlace shows the right ones from the room
	 * capacity.
	 */
	private ImageView new_scene_pk_ready_imageview_ban1,
			new_scene_pk_ready_imageview_ban2, new_scene_pk_ready_imageview_ban3;// 封场
	/**
	 * Bottom buttons that all share onClickListener, which tells them apart by object identity.
	 */
	private ImageButton scene_pk_ready_button_exit, scene_pk_ready_imagebutton_say,
			scene_pk_ready_imagebutton_music, scene_pk_ready_imagebutton_invited,
			scene_pk_ready_imagebutton_start;
	private LinearLayout new_scene_pk_ready_bg;
	private ImageView scene_pk_ready_imageview_totalbet,// 合计赌注图标

	scene_pk_ready_imageview_house_owner0,
			scene_pk_ready_imageview_house_owner1,
			scene_pk_ready_imageview_house_owner2,
			scene_pk_ready_imageview_house_owner3;
	private TextView scene_pk_ready_textview_totalbet,// 合计赌注
			scene_pk_ready_textview_player_name0,
			scene_pk_ready_textView_room_no,
			scene_pk_ready_textView_song;// 房间编号,玩家名,歌名
	/**
	 * Name labels for seats 1–3; index i matches getPlayerList().get(i), so that player sits in
	 * seat i+1.
	 */
	private TextView[] scene_pk_ready_textview_player_name = new TextView[3];
	/**
	 * Outfit images for seats 1–3, which updataPlayerAttire fills by the same index as the attire
	 * list.
	 */
	private ImageView[] scene_main_fashion_player_trousers = new ImageView[3];// 裤子
	private ImageView[] scene_main_fashion_player_clothes = new ImageView[3];// 上衣
	private ImageView[] scene_main_fashion_player_head = new ImageView[3];// 头
	/**
	 * Outfit images for the local player, drawn from the game content's dress data, not from a
	 * player list.
	 */
	private ImageView scene_main_fashion_player_trousers0,
			scene_main_fashion_player_clothes0, scene_main_fashion_player_head0;// 裤子

	private ImageView scene_pk_ready_imageView_difficulty;
	private RelativeLayout scene_pk_ready_layout_player01,
			scene_pk_ready_layout_player02, scene_pk_ready_layout_player03,
			scene_pk_ready_layout_player04,
			scene_pk_ready_add_friend_messagebox;
	/**
	 * Bet badges for all four seats, with index 0 as the local player; updateBet shows the first
	 * betCount of them.
	 */
	private RelativeLayout[] scene_pk_ready_layout_player_singlebet = new RelativeLayout[4];// 单个玩家赌注qian
	private TextView[] scene_pk_ready_textview_player_singlebet = new TextView[4];// 单个玩家赌注qian

	/**
	 * Chat bubbles for seats 1–3, indexed like the player list, so getSayData can pick one by list
	 * position.
	 */
	private TextView[] scene_pk_ready_box_player_chatbox = new TextView[3];// 对话框
	/**
	 * Ready and owner markers per seat; the digit suffix is the seat number that updataState and
	 * clearState switch on.
	 */
	private ImageView scene_pk_ready_imageview_state_ready0,
			scene_pk_ready_imageview_admin0, scene_pk_ready_imageview_state_ready1,
			scene_pk_ready_imageview_admin1, scene_pk_ready_imageview_state_ready2,
			scene_pk_ready_imageview_admin2, scene_pk_ready_imageview_state_ready3,
			scene_pk_ready_imageview_admin3;
	/**
	 * Controls of the player-info box that showPlayerInfMessageBox fills and the exit or
	 * add-friend buttons close.
	 */
	private ImageButton scene_pk_ready__add_friend_button_exit,
			scene_ready_friend_message_button_addfriend;
	private ImageView scene_pk_ready_friend_message_head;
	private TextView scene_pk_ready_friend_message_name,
			scene_pk_ready_friend_message_age,
			scene_pk_ready_friend_message_area,
			scene_pk_ready_friend_message_meili,
			scene_pk_ready_friend_message_winp,
			scene_pk_ready_friend_message_maxscore;

	/**
	 * Seat layouts in seat order 0–3, so updatePlayer can toggle them by position.
	 */
	private List<RelativeLayout> layout_players = new ArrayList<RelativeLayout>();

	/**
	 * Progress dialog shown while leaving the room; it stays null until the exit button is first
	 * pressed.
	 */
	private MyProgressDialog myDialog = null;
	/**
	 * Used only for the 5-second leave timeout; onDestroy cancels it so a pending check cannot
	 * fire after the screen is gone.
	 */
	private Timer timer = new Timer();
	/**
	 * friendID is set by showPlayerInfMessageBox and decides what the add-friend button does;
	 * musicID is kept by updataMusic; roomID is copied from the game content in onCreate.
	 */
	int readyCount = 0, friendID = 0, count = 0, musicID, roomID;
	/**
	 * Scene number passed to setSceneCount and checked in connectFail, so this screen reacts only
	 * to failures tagged with it.
	 */
	public static int READYGAME = 8; // 定义标识
	private OnReadyStateDeal onReadyStateDeal;
	private OnFriendDealTool onFriendDealTool;
	private OnInvitedDataDeal onInvitedDataDeal;
	private IntoGameLoadingDeal intoGameLoadingDeal;
	private Handler myHandler = new Handler();
	private ReadyGameDeal readyGameDeal;
	/**
	 * Static flag that updatePlayer reads to pick the image for the music button.
	 */
	public static boolean isBuy = true;
	/**
	 * True while this screen is open. Each closing path (leftRoomSuc, startGameSuc,
	 * intoGameLoadingSuc) sets it back to false.
	 */
	public static boolean isInPKHall = false;

	@Override
	protected void onCreate() {
		super.onCreate();
		setContent(R.layout.new_scene_pk_ready_main, null);
		onReadyStateDeal = new OnReadyStateDeal(this, getGameContent());
		onFriendDealTool = new OnFriendDealTool(this, getGameContent());
		intoGameLoadingDeal = new IntoGameLoadingDeal(this, getGameContent());
		onInvitedDataDeal = new OnInvitedDataDeal(this, getGameContent());
		readyGameDeal = new ReadyGameDeal(this, getGameContent());
		readyGameDeal.clear();
		// Read before initView, which prints this number into the room label.
		roomID = getGameContent().getRoomID();
		initView();
		initEvent();
		initPlace();

		// Tags the current scene so connectFail can tell failures meant for this screen.
		isInPKHall = true;
		getGameContent().setSceneCount(READYGAME);
		readyGameDeal.addReadyGameListener();
		onReadyStateDeal.addOnReadyStateListener();
		onFriendDealTool.addOnFriendDealListener();
		intoGameLoadingDeal.addIntoGameLoadingListener();
		onInvitedDataDeal.addOnInvitedDataListener();
		getGameContent().getReadyContent().getOnSayDataContent()
				.addOnSayDataListener(this);
		// The music listener and connect listener are set on shared game content, so onDestroy
		// must clear or remove both again.
		getGameContent().setOnGameMusicIDChangeListener(onGameMusicIDChangeListener);
		getGameContent().getConnContent().addConnectListener(this);
	}

	/**
	 * Looks up every view and sets the starting state: room number, song, local name and outfit,
	 * and the start or ready button. Other seats, markers, chat bubbles and the info box stay
	 * hidden until network callbacks fill them in.
	 */
	private void initView() {
		Random random = new Random();
		new_scene_pk_ready_bg = (LinearLayout) findViewById(R.id.new_scene_pk_ready_bg);
		scene_pk_ready_button_exit = (ImageButton) findViewById(R.id.scene_pk_ready_button_exit);
		scene_pk_ready_imagebutton_say = (ImageButton) findViewById(R.id.scene_pk_ready_imagebutton_say);
		scene_pk_ready_imagebutton_music = (ImageButton) findViewById(R.id.scene_pk_ready_imagebutton_music);
		scene_pk_ready_imagebutton_invited = (ImageButton) findViewById(R.id.scene_pk_ready_imagebutton_invited);
		scene_pk_ready_imagebutton_start = (ImageButton) findViewById(R.id.scene_pk_ready_imagebutton_start);

		scene_pk_ready_textView_room_no = (TextView) findViewById(R.id.scene_pk_ready_textView_room_no);
		scene_pk_ready_textView_room_no.setText("" + roomID);

		new_scene_pk_ready_imageview_ban1 = (ImageView) findViewById(R.id.new_scene_pk_ready_imageview_ban1);
		new_scene_pk_ready_imageview_ban2 = (ImageView) findViewById(R.id.new_scene_pk_ready_imageview_ban2);
		new_scene_pk_ready_imageview_ban3 = (ImageView) findViewById(R.id.new_scene_pk_ready_imageview_ban3);

		scene_pk_ready_textView_song = (TextView) findViewById(R.id.scene_pk_ready_textView_song);
		scene_pk_ready_imageView_difficulty = (ImageView) findViewById(R.id.new_scene_pk_ready_button_difficulty_star);// 歌曲.歌手,星级

		// Must come after the music button, song label and difficulty image are looked up, because
		// the posted task writes to all three.
		updataMusic(getGameContent().getSelectedMusicPack(), true);

		scene_pk_ready_textview_player_name0 = (TextView) findViewById(R.id.scene_pk_ready_textview_player_name0);// 玩家1的名字
		scene_pk_ready_textview_player_name0.setVisibility(View.VISIBLE);
		scene_pk_ready_textview_player_name0.setText("" + HomeActivity.playerName);

		scene_pk_ready_textview_player_name[0] = (TextView) findViewById(R.id.scene_pk_ready_textview_player_name1);// 玩家2的名字
		scene_pk_ready_textview_player_name[0].setVisibility(View.GONE);
		scene_pk_ready_textview_player_name[1] = (TextView) findViewById(R.id.scene_pk_ready_textview_player_name2);// 玩家3的名字
		scene_pk_ready_textview_player_name[1].setVisibility(View.GONE);
		scene_pk_ready_textview_player_name[2] = (TextView) findViewById(R.id.scene_pk_ready_textview_player_name3);// 玩家4的名字
		scene_pk_ready_textview_player_name[2].setVisibility(View.GONE);

		scene_pk_ready_layout_player01 = (RelativeLayout) findViewById(R.id.scene_pk_ready_layout_player01);
		scene_pk_ready_layout_player01.setVisibility(View.VISIBLE);
		scene_pk_ready_layout_player02 = (RelativeLayout) findViewById(R.id.scene_pk_ready_layout_player02);
		scene_pk_ready_layout_player02.setVisibility(View.GONE);
		scene_pk_ready_layout_player03 = (RelativeLayout) findViewById(R.id.scene_pk_ready_layout_player03);
		scene_pk_ready_layout_player03.setVisibility(View.GONE);
		scene_pk_ready_layout_player04 = (RelativeLayout) findViewById(R.id.scene_pk_ready_layout_player04);
		scene_pk_ready_layout_player04.setVisibility(View.GONE);
		layout_players.add(scene_pk_ready_layout_player01);
		layout_players.add(scene_pk_ready_layout_player02);
		layout_players.add(scene_pk_ready_layout_player03);
		layout_players.add(scene_pk_ready_layout_player04);

		scene_pk_ready_layout_player_singlebet[0] = (RelativeLayout) findViewById(R.id.scene_pk_ready_layout_player_singlebet0);
		scene_pk_ready_layout_player_singlebet[1] = (RelativeLayout) findViewById(R.id.scene_pk_ready_layout_player_singlebet1);
		scene_pk_ready_layout_player_singlebet[2] = (RelativeLayout) findViewById(R.id.scene_pk_ready_layout_player_singlebet2);
		scene_pk_ready_layout_player_singlebet[3] = (RelativeLayout) findViewById(R.id.scene_pk_ready_layout_player_singlebet3);

		scene_pk_ready_textview_player_singlebet[0] = (TextView) findViewById(R.id.scene_pk_ready_textview_player_singlebet0);
		scene_pk_ready_textview_player_singlebet[1] = (TextView) findViewById(R.id.scene_pk_ready_textview_player_singlebet1);
		scene_pk_ready_textview_player_singlebet[2] = (TextView) findViewById(R.id.scene_pk_ready_textview_player_singlebet2);
		scene_pk_ready_textview_player_singlebet[3] = (TextView) findViewById(R.id.scene_pk_ready_textview_player_singlebet3);

		scene_pk_ready_imageview_state_ready0 = (ImageView) findViewById(R.id.scene_pk_ready_imageview_state_ready0);// 自己
		scene_pk_ready_imageview_admin0 = (ImageView) findViewById(R.id.scene_pk_ready_imageview_admin0);
		scene_pk_ready_imageview_state_ready1 = (ImageView) findViewById(R.id.scene_pk_ready_imageview_state_ready1);// 右边玩家
		scene_pk_ready_imageview_admin1 = (ImageView) findViewById(R.id.scene_pk_ready_imageview_admin1);
		scene_pk_ready_imageview_state_ready2 = (ImageView) findViewById(R.id.scene_pk_ready_imageview_state_ready2);// 上边玩家
		scene_pk_ready_imageview_admin2 = (ImageView) findViewById(R.id.scene_pk_ready_imageview_admin2);
		scene_pk_ready_imageview_state_ready3 = (ImageView) findViewById(R.id.scene_pk_ready_imageview_state_ready3);// 左边玩家
		scene_pk_ready_imageview_admin3 = (ImageView) findViewById(R.id.scene_pk_ready_imageview_admin3);

		// Every seat's ready and admin marker starts hidden; updataState and startOrReady reveal
		// them once the owner and ready states are known.
		scene_pk_ready_imageview_state_ready0.setVisibility(View.INVISIBLE);// 状态为隐藏
		scene_pk_ready_imageview_admin0.setVisibility(View.INVISIBLE);// 状态为隐藏
		scene_pk_ready_imageview_state_ready1.setVisibility(View.INVISIBLE);// 状态为隐藏
		scene_pk_ready_imageview_admin1.setVisibility(View.INVISIBLE);// 状态为隐藏
		scene_pk_ready_imageview_state_ready2.setVisibility(View.INVISIBLE);// 状态为隐藏
		scene_pk_ready_imageview_admin2.setVisibility(View.INVISIBLE);// 状态为隐藏
		scene_pk_ready_imageview_state_ready3.setVisibility(View.INVISIBLE);// 状态为隐藏
		scene_pk_ready_imageview_admin3.setVisibility(View.INVISIBLE);// 状态为隐藏

		scene_pk_ready_imageview_house_owner0 = (ImageView) findViewById(R.id.scene_pk_ready_imageview_house_owner0);// 自己房主
		scene_pk_ready_imageview_house_owner1 = (ImageView) findViewById(R.id.scene_pk_ready_imageview_house_owner1);// 右边玩家
		scene_pk_ready_imageview_house_owner2 = (ImageView) findViewById(R.id.scene_pk_ready_imageview_house_owner2);// 上边玩家
		scene_pk_ready_imageview_house_owner3 = (ImageView) findViewById(R.id.scene_pk_ready_imageview_house_owner3);// 左边玩家

		scene_pk_ready_imageview_house_owner0.setVisibility(View.INVISIBLE);// 状态为隐藏
		scene_pk_ready_imageview_house_owner1.setVisibility(View.INVISIBLE);// 状态为隐藏
		scene_pk_ready_imageview_house_owner2.setVisibility(View.INVISIBLE);// 状态为隐藏
		scene_pk_ready_imageview_house_owner3.setVisibility(View.INVISIBLE);// 状态为隐藏

		scene_main_fashion_player_trousers0 = (ImageView) findViewById(R.id.scene_pk_ready_player_trousers01);
		scene_main_fashion_player_clothes0 = (ImageView) findViewById(R.id.scene_pk_ready_player_clothes01);
		scene_main_fashion_player_head0 = (ImageView) findViewById(R.id.scene_pk_ready_player_head01);
		// Each outfit piece is loaded by name from the dress asset folder through getBitmapById.
		scene_main_fashion_player_head0.setImageBitmap(getBitmapById(getGameContent()
				.getDressData().getHeadData()));
		scene_main_fashion_player_clothes0.setImageBitmap(getBitmapById(getGameContent()
				.getDressData().getClothesData()));
		scene_main_fashion_player_trousers0.setImageBitmap(getBitmapById(getGameContent()
				.getDressData().getTrousersData()));

		// Uses the owner flag already stored in the game content, so an owner entering the room
		// sees the start image and owner markers at once.
		startOrReady((short) getGameContent().getPlayerAdmin());

		scene_main_fashion_player_trousers[0] = (ImageView) findViewById(R.id.scene_pk_ready_player_trousers02);
		scene_main_fashion_player_trousers[1] = (ImageView) findViewById(R.id.scene_pk_ready_player_trousers03);
		scene_main_fashion_player_trousers[2] = (ImageView) findViewById(R.id.scene_pk_ready_player_trousers04);

		scene_main_fashion_player_clothes[0] = (ImageView) findViewById(R.id.scene_pk_ready_player_clothes02);
		scene_main_fashion_player_clothes[1] = (ImageView) findViewById(R.id.scene_pk_ready_player_clothes03);
		scene_main_fashion_player_clothes[2] = (ImageView) findViewById(R.id.scene_pk_ready_player_clothes04);

		scene_main_fashion_player_head[0] = (ImageView) findViewById(R.id.scene_pk_ready_player_head02);
		scene_main_fashion_player_head[1] = (ImageView) findViewById(R.id.scene_pk_ready_player_head03);
		scene_main_fashion_player_head[2] = (ImageView) findViewById(R.id.scene_pk_ready_player_head04);

		scene_pk_ready_add_friend_messagebox = (RelativeLayout) findViewById(R.id.scene_pk_ready_add_friend_messagebox);
		// The info box and its exit button start hidden and are shown together by
		// showPlayerInfMessageBox.
		scene_pk_ready_add_friend_messagebox.setVisibility(View.GONE);
		scene_pk_ready__add_friend_button_exit = (ImageButton) findViewById(R.id.scene_pk_ready__add_friend_button_exit);
		scene_pk_ready__add_friend_button_exit.setVisibility(View.GONE);
		scene_ready_friend_message_button_addfriend = (ImageButton) findViewById(R.id.scene_ready_friend_message_button_addfriend);
		scene_pk_ready_friend_message_head = (ImageView) findViewById(R.id.scene_pk_ready_friend_message_head);
		scene_pk_ready_friend_message_name = (TextView) findViewById(R.id.scene_pk_ready_friend_message_name);
		scene_pk_ready_friend_message_age = (TextView) findViewById(R.id.scene_pk_ready_friend_message_age);
		scene_pk_ready_friend_message_area = (TextView) findViewById(R.id.scene_pk_ready_friend_message_area);
		scene_pk_ready_friend_message_meili = (TextView) findViewById(R.id.scene_pk_ready_friend_message_meili);
		scene_pk_ready_friend_message_winp = (TextView) findViewById(R.id.scene_pk_ready_friend_message_winp);
		scene_pk_ready_friend_message_maxscore = (TextView) findViewById(R.id.scene_pk_ready_friend_message_maxscore);

		scene_pk_ready_box_player_chatbox[0] = (TextView) findViewById(R.id.scene_pk_ready_box_player_chatbox1);// 右边玩家
		scene_pk_ready_box_player_chatbox[0].setVisibility(View.GONE);
		scene_pk_ready_box_player_chatbox[1] = (TextView) findViewById(R.id.scene_pk_ready_box_player_chatbox2);// 上边玩家
		scene_pk_ready_box_player_chatbox[1].setVisibility(View.GONE);
		scene_pk_ready_box_player_chatbox[2] = (TextView) findViewById(R.id.scene_pk_ready_box_player_chatbox3);// 左边玩家
		scene_pk_ready_box_player_chatbox[2].setVisibility(View.GONE);

		scene_pk_ready_textview_totalbet = (TextView) findViewById(R.id.new_scene_pk_ready_textview_totalbet);// 合计赌注金额
		scene_pk_ready_imageview_totalbet = (ImageView) findViewById(R.id.new_scene_pk_ready_imageview_totalbet);// 合计赌注图标
	}

	/**
	 * Seat 1 is the local player and gets no click handler. Clicking seats 2–4 asks the server for
	 * that player's details.
	 */
	private void initEvent() {
		scene_pk_ready_button_exit.setOnClickListener(onClickListener);
		scene_pk_ready_imagebutton_say.setOnClickListener(onClickListener);
		scene_pk_ready_imagebutton_music.setOnClickListener(onClickListener);
		scene_pk_ready_imagebutton_invited.setOnClickListener(onClickListener);
		scene_pk_ready_imagebutton_start.setOnClickListener(onClickListener);

		scene_pk_ready_layout_player02.setOnClickListener(onClickListener);
		scene_pk_ready_layout_player03.setOnClickListener(onClickListener);
		scene_pk_ready_layout_player04.setOnClickListener(onClickListener);

		scene_pk_ready__add_friend_button_exit.setOnClickListener(onClickListener);
		scene_ready_friend_message_button_addfriend.setOnClickListener(onClickListener);

	}

	/**
	 * Returns false at the first player whose state is not STATE_READY. An empty list returns
	 * true.
	 */
	protected boolean isAllReady(List<Player> playerList) {
		for (int i = 0; i < playerList.size(); i++) {
			if (playerList.get(i).getPlayerState() != Player.STATE_READY) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Capacity 1 covers seats 2–4, capacity 2 covers seats 3–4, and capacity 3 covers seat 4. Any
	 * other value, such as 4, covers none. No overlay is hidden here, so the covered seats follow
	 * the layout's default visibility.
	 */
	private void initPlace() {
		int max = getGameContent().getRoomMax();
		switch (max) {
		case 1:
			new_scene_pk_ready_imageview_ban1.setVisibility(View.VISIBLE);
			new_scene_pk_ready_imageview_ban2.setVisibility(View.VISIBLE);
			new_scene_pk_ready_imageview_ban3.setVisibility(View.VISIBLE);
			break;
		case 2:
			new_scene_pk_ready_imageview_ban2.setVisibility(View.VISIBLE);
			new_scene_pk_ready_imageview_ban3.setVisibility(View.VISIBLE);
			break;
		case 3:
			new_scene_pk_ready_imageview_ban3.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Owner value 2 shows the start image and the local owner markers. Any other value shows the
	 * ready image and leaves the markers as they are. Both branches are posted, so this may be
	 * called from any thread.
	 */
	public void startOrReady(final short playeradmin) {
		if (playeradmin == 2) {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					scene_pk_ready_imagebutton_start
							.setImageResource(R.drawable.new_font_start);
					scene_pk_ready_imageview_admin0.setVisibility(View.VISIBLE);
					scene_pk_ready_imageview_house_owner0.setVisibility(View.VISIBLE);
				}
			});

		} else {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					scene_pk_ready_imagebutton_start
							.setImageResource(R.drawable.new_font_ready);
				}
			});
		}
	}

	/**
	 * The list must hold at most three entries, one per other seat, since names are written into a
	 * three-element array by the same index.
	 */
	public void updataPlayerState(final List<Player> playerList) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				int i;
				for (i = 0; i < playerList.size(); i++) {
					scene_pk_ready_textview_player_name[i].setText(""
							+ playerList.get(i).getNickName());
				}
				// isAdmin is true when no listed player carries isAdmin 2. The local player then
				// takes ownership: other seats' markers are cleared and seat 0 is set to owner.
				// Otherwise the local flag drops to 1 and the button shows the ready image.
				if (isAdmin(playerList)) {
					reSet();
					updataState(0, 2);
				} else {
					getGameContent().setPlayerAdmin(1);
					startOrReady((short) getGameContent().getPlayerAdmin());
				}

				// Seats 1–3 are then refreshed. A listed owner gets the owner marker, a ready
				// player gets the ready marker, and anyone else is cleared. Seats past the list
				// end are also cleared. Example: with two players where the second is the owner,
				// seat 1 shows ready or nothing, seat 2 shows owner, and seat 3 is cleared. An
				// empty list clears only seat 1.
				int size = playerList.size();
				if (size > 0) {
					for (i = 0; i < 3; i++) {
						if (i < size) {
							if (playerList.get(i).getIsAdmin() == 2) {
								updataState(i + 1, 2);
							} else if (playerList.get(i).getPlayerState() == Player.STATE_READY) {
								updataState(i + 1, 1);
							} else {
								clearState(i + 1);
							}
						} else {
							clearState(i + 1);
						}
					}
				} else {
					clearState(1);
				}

			}

		});
	}

	/**
	 * Returns false as soon as any listed player has isAdmin 2, and true otherwise, including for
	 * an empty list. Callers read true as the local player holding ownership.
	 */
	protected boolean isAdmin(List<Player> playerList) {
		for (int i = 0; i < playerList.size(); i++) {
			if (playerList.get(i).getIsAdmin() == 2) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Hides the owner and admin markers of seats 1–3 and leaves seat 0 as it is.
	 */
	protected void reSet() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				scene_pk_ready_imageview_house_owner1.setVisibility(View.GONE);
				scene_pk_ready_imageview_house_owner2.setVisibility(View.GONE);
				scene_pk_ready_imageview_house_owner3.setVisibility(View.GONE);
				scene_pk_ready_imageview_admin1.setVisibility(View.GONE);
				scene_pk_ready_imageview_admin2.setVisibility(View.GONE);
				scene_pk_ready_imageview_admin3.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Closes the leave progress dialog and keeps the screen open, so the player stays in the room.
	 */
	public void leftRoomFail() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if (myDialog.isShowing()) {
					myDialog.dismiss();
				}
				MyToast.makeText(getGameActivity(), "离开房间失败", MyToast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The null check covers the case where no leave dialog was ever shown. The screen then closes
	 * and the waiting-room flag is cleared.
	 */
	public void leftRoomSuc() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if (myDialog != null) {
					if (myDialog.isShowing()) {
						myDialog.dismiss();
					}
				}
				isInPKHall = false;
				finish();
			}
		});

	}

	/**
	 * Stores the player count and shows the seat layouts and name labels for the first playerNum
	 * seats. It also hides the ready markers of empty seats. Example: playerNum 3 shows layouts
	 * 1–2 and names 0–1, and hides layout 3 and the seat-3 ready marker. A count of 1 also makes
	 * the local player owner. Counts outside 1–4 only update the button image and the stored
	 * count.
	 */
	public void updatePlayer(final int playerNum) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isBuy) {
					scene_pk_ready_imagebutton_music
							.setImageResource(R.drawable.new_scene_pk_ready_button_music_button);
				} else {
					scene_pk_ready_imagebutton_music
							.setImageResource(R.drawable.lose);
				}
				getGameContent().setPlayerNum(playerNum);
				if (playerNum == 1) {
					layout_players.get(1).setVisibility(View.GONE);
					layout_players.get(2).setVisibility(View.GONE);
					layout_players.get(3).setVisibility(View.GONE);
					scene_pk_ready_textview_player_name[0].setVisibility(View.GONE);
					scene_pk_ready_textview_player_name[1].setVisibility(View.GONE);
					scene_pk_ready_textview_player_name[2].setVisibility(View.GONE);
					scene_pk_ready_imageview_state_ready1.setVisibility(View.GONE);
					scene_pk_ready_imageview_state_ready2.setVisibility(View.GONE);
					scene_pk_ready_imageview_state_ready3.setVisibility(View.GONE);
					updataState(0, 2);
				} else if (playerNum == 2) {
					layout_players.get(1).setVisibility(View.VISIBLE);
					layout_players.get(2).setVisibility(View.GONE);
					layout_players.get(3).setVisibility(View.GONE);
					scene_pk_ready_textview_player_name[0].setVisibility(View.VISIBLE);
					scene_pk_ready_textview_player_name[1].setVisibility(View.GONE);
					scene_pk_ready_textview_player_name[2].setVisibility(View.GONE);
					scene_pk_ready_imageview_state_ready2.setVisibility(View.GONE);
					scene_pk_ready_imageview_state_ready3.setVisibility(View.GONE);
				} else if (playerNum == 3) {
					layout_players.get(1).setVisibility(View.VISIBLE);
					layout_players.get(2).setVisibility(View.VISIBLE);
					layout_players.get(3).setVisibility(View.GONE);
					scene_pk_ready_textview_player_name[0].setVisibility(View.VISIBLE);
					scene_pk_ready_textview_player_name[1].setVisibility(View.VISIBLE);
					scene_pk_ready_textview_player_name[2].setVisibility(View.GONE);
					scene_pk_ready_imageview_state_ready3.setVisibility(View.GONE);
				} else if (playerNum == 4) {
					layout_players.get(1).setVisibility(View.VISIBLE);
					layout_players.get(2).setVisibility(View.VISIBLE);
					layout_players.get(3).setVisibility(View.VISIBLE);
					scene_pk_ready_textview_player_name[0].setVisibility(View.VISIBLE);
					scene_pk_ready_textview_player_name[1].setVisibility(View.VISIBLE);
					scene_pk_ready_textview_player_name[2].setVisibility(View.VISIBLE);
				}
			}

		});

	}

	/**
	 * The total-bet icon and amount are hidden when the total is 0. betCount must not exceed 4,
	 * the number of seat badges.
	 */
	public void updateBet(final int betCount) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if (getGameContent().getTotalbet() == 0) {
					scene_pk_ready_imageview_totalbet.setVisibility(View.GONE);
					scene_pk_ready_textview_totalbet.setVisibility(View.GONE);
				} else {
					scene_pk_ready_imageview_totalbet.setVisibility(View.VISIBLE);
					scene_pk_ready_textview_totalbet.setVisibility(View.VISIBLE);
					scene_pk_ready_textview_totalbet.setText(""
							+ getGameContent().getTotalbet());
				}
				// For each occupied seat, a single bet of 0 hides the badge. Otherwise the fee
				// text is written only when the badge goes from hidden to shown. Example: betCount
				// 2 with a single bet of 50 shows badges 0 and 1 with the fee and hides badges 2
				// and 3.
				for (int i = 0; i < betCount; i++) {
					if (getGameContent().getSinglebet() == 0) {
						scene_pk_ready_layout_player_singlebet[i]
								.setVisibility(View.GONE);
					} else {
						if (scene_pk_ready_layout_player_singlebet[i].getVisibility() == View.GONE) {
							scene_pk_ready_layout_player_singlebet[i]
									.setVisibility(View.VISIBLE);
							scene_pk_ready_textview_player_singlebet[i]
									.setText("报名费" + getGameContent().getSinglebet());
						}
					}
				}
				for (int i = betCount; i < 4; i++) {
					if (scene_pk_ready_layout_player_singlebet[i].getVisibility() == View.VISIBLE) {
						scene_pk_ready_layout_player_singlebet[i]
								.setVisibility(View.GONE);
					}
				}
			}

		});

	}

	/**
	 * index is the seat 0–3, and state 2 means owner while any other value means ready. Other seat
	 * numbers change nothing. It is posted even when called from an already posted task, so it
	 * runs after the current task ends.
	 */
	private void updataState(final int index, final int state) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				switch (index) {
				case 0:
					// Taking ownership sets the stored flag to 2, moves every owner marker to seat
					// 0, hides the local ready marker and makes the start button clickable again.
					if (state == 2) {
						getGameContent().setPlayerAdmin(2);
						scene_pk_ready_imageview_admin0.setVisibility(View.VISIBLE);
						scene_pk_ready_imageview_house_owner0
								.setVisibility(View.VISIBLE);

						scene_pk_ready_imageview_house_owner1.setVisibility(View.GONE);
						scene_pk_ready_imageview_house_owner2.setVisibility(View.GONE);
						scene_pk_ready_imageview_house_owner3.setVisibility(View.GONE);
						scene_pk_ready_imageview_admin1.setVisibility(View.GONE);
						scene_pk_ready_imageview_admin2.setVisibility(View.GONE);
						scene_pk_ready_imageview_admin3.setVisibility(View.GONE);
						scene_pk_ready_imagebutton_start
								.setImageResource(R.drawable.new_font_start);

						scene_pk_ready_imageview_state_ready0.setVisibility(View.GONE);
						scene_pk_ready_imagebutton_start.setPressed(false);
						scene_pk_ready_imagebutton_start.setClickable(true);
					} else {
						// A local ready shows the ready marker and leaves the button pressed and
						// unclickable, so the ready request cannot be sent twice from this screen.
						scene_pk_ready_imageview_state_ready0
								.setVisibility(View.VISIBLE);
						scene_pk_ready_imagebutton_start.setPressed(true);
						scene_pk_ready_imagebutton_start.setClickable(false);
					}
					break;
				case 1:
					// Another seat becoming owner moves the owner and admin markers to that seat
					// but leaves the local owner flag unchanged; updataPlayerState sets that flag
					// separately.
					if (state == 2) {
						scene_pk_ready_imageview_admin0.setVisibility(View.GONE);
						scene_pk_ready_imageview_admin1.setVisibility(View.VISIBLE);
						scene_pk_ready_imageview_admin2.setVisibility(View.GONE);
						scene_pk_ready_imageview_admin3.setVisibility(View.GONE);
						scene_pk_ready_imageview_house_owner0.setVisibility(View.GONE);
						scene_pk_ready_imageview_house_owner1
								.setVisibility(View.VISIBLE);
						scene_pk_ready_imageview_house_owner2.setVisibility(View.GONE);
						scene_pk_ready_imageview_house_owner3.setVisibility(View.GONE);
						scene_pk_ready_imageview_state_ready1.setVisibility(View.GONE);
					} else {
						scene_pk_ready_imageview_state_ready1
								.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					if (state == 2) {
						scene_pk_ready_imageview_admin0.setVisibility(View.GONE);
						scene_pk_ready_imageview_admin2.setVisibility(View.VISIBLE);
						scene_pk_ready_imageview_admin1.setVisibility(View.GONE);
						scene_pk_ready_imageview_admin3.setVisibility(View.GONE);
						scene_pk_ready_imageview_house_owner0.setVisibility(View.GONE);
						scene_pk_ready_imageview_house_owner1.setVisibility(View.GONE);
						scene_pk_ready_imageview_house_owner2
								.setVisibility(View.VISIBLE);
						scene_pk_ready_imageview_house_owner3.setVisibility(View.GONE);
						scene_pk_ready_imageview_state_ready2.setVisibility(View.GONE);
					} else {
						scene_pk_ready_imageview_state_ready2
								.setVisibility(View.VISIBLE);
					}
					break;
				case 3:
					if (state == 2) {
						scene_pk_ready_imageview_admin0.setVisibility(View.GONE);
						scene_pk_ready_imageview_admin3.setVisibility(View.VISIBLE);
						scene_pk_ready_imageview_admin1.setVisibility(View.GONE);
						scene_pk_ready_imageview_admin2.setVisibility(View.GONE);
						scene_pk_ready_imageview_house_owner0.setVisibility(View.GONE);
						scene_pk_ready_imageview_house_owner1.setVisibility(View.GONE);
						scene_pk_ready_imageview_house_owner2.setVisibility(View.GONE);
						scene_pk_ready_imageview_house_owner3
								.setVisibility(View.VISIBLE);
						scene_pk_ready_imageview_state_ready3.setVisibility(View.GONE);
					} else {
						scene_pk_ready_imageview_state_ready3
								.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		});

	}

	/**
	 * Clears every marker of seats 1–3. Seat 0 is never cleared here, so the local markers change
	 * only through updataState, startOrReady and updatePlayer.
	 */
	private void clearState(final int index) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				switch (index) {
				case 1:
					scene_pk_ready_imageview_admin1.setVisibility(View.GONE);
					scene_pk_ready_imageview_state_ready1.setVisibility(View.GONE);
					scene_pk_ready_imageview_house_owner1.setVisibility(View.GONE);
					break;
				case 2:
					scene_pk_ready_imageview_admin2.setVisibility(View.GONE);
					scene_pk_ready_imageview_state_ready2.setVisibility(View.GONE);
					scene_pk_ready_imageview_house_owner2.setVisibility(View.GONE);
					break;
				case 3:
					scene_pk_ready_imageview_admin3.setVisibility(View.GONE);
					scene_pk_ready_imageview_state_ready3.setVisibility(View.GONE);
					scene_pk_ready_imageview_house_owner3.setVisibility(View.GONE);
					break;
				}
			}
		});

	}

	/**
	 * Redraws the local outfit from the dress data first, then seats 1–3 from the list by index.
	 * The list must hold at most three entries.
	 */
	public void updataPlayerAttire(final List<Attire> attireList) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				scene_main_fashion_player_head0
						.setImageBitmap(getBitmapById(getGameContent()
								.getDressData().getHeadData()));
				scene_main_fashion_player_clothes0
						.setImageBitmap(getBitmapById(getGameContent()
								.getDressData().getClothesData()));
				scene_main_fashion_player_trousers0
						.setImageBitmap(getBitmapById(getGameContent()
								.getDressData().getTrousersData()));
				for (int i = 0; i < attireList.size(); i++) {
					scene_main_fashion_player_head[i].setImageBitmap(getBitmapById(attireList
							.get(i).getHeadData()));
					scene_main_fashion_player_clothes[i].setImageBitmap(getBitmapById(attireList
							.get(i).getClothesData()));
					scene_main_fashion_player_trousers[i]
							.setImageBitmap(getBitmapById(attireList
									.get(i).getTrousersData()));// 取到某件衣服的Bitmap
				}
			}

		});

	}

	/**
	 * The asset base path is set on PictureUtil before each lookup, so the name always resolves
	 * under the dress folder even if other code changed the path.
	 */
	private Bitmap getBitmapById(String path) {
		// 设置文件所在的主目录，然后再根据文件名
		PictureUtil.setAssetBasePath("gfx/dress/");
		return PictureUtil.getBitmapByNameFormeAsset(path,
				getGameActivity());
	}

	/**
	 * Fills and shows the info box for the requested player. Sex 0 picks the boy icon and any
	 * other value the girl icon. The area text is looked up in DataConfig.area by the player's
	 * area index.
	 */
	public void showPlayerInfMessageBox(final Player player) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if (player.getSex() == 0) {
					scene_pk_ready_friend_message_head
							.setImageResource(R.drawable.icon_boy);
				} else {
					scene_pk_ready_friend_message_head
							.setImageResource(R.drawable.icon_girl);
				}
				scene_pk_ready_add_friend_messagebox.setVisibility(View.VISIBLE);
				scene_pk_ready__add_friend_button_exit.setVisibility(View.VISIBLE);
				// The nickname comes from the room's player list matched by id. If no entry
				// matches, the label keeps its previous text.
				for (int i = 0; i < getGameContent().getPlayerList().size(); i++) {
					if (getGameContent().getPlayerList().get(i).getPlayerID() == player
							.getPlayerID()) {
						scene_pk_ready_friend_message_name.setText(" "
								+ getGameContent().getPlayerList().get(i)
										.getNickName());
						break;
					}
				}
				// friendID is kept for the add-friend button. An existing friend switches the
				// button image to the already-friend image.
				friendID = player.getFriendID();
				if (friendID == Player.IsFriend) {// 已经是自己的好友的话
					scene_ready_friend_message_button_addfriend
							.setImageResource(R.drawable.new_scene_pk_ready_friend_messagebox_font_is_friend);
				}
				scene_pk_ready_friend_message_age.setText(" " + player.getAge());
				scene_pk_ready_friend_message_area.setText(" "
						+ DataConfig.area[player.getArea()]);
				scene_pk_ready_friend_message_meili.setText(" " + player.getCharm());
				scene_pk_ready_friend_message_winp.setText(" "
						+ player.getProbability());
				scene_pk_ready_friend_message_maxscore.setText(" " + player.getScore());
			}
		});

	}

	/**
	 * Ready results change nothing here, because the start-button click already showed the local
	 * ready marker before sending.
	 */
	public void readyGameSuc() {

	}

	public void readyGameFail() {

	}

	/**
	 * A successful start closes this screen and clears the waiting-room flag.
	 */
	public void startGameSuc() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				isInPKHall = false;
				finish();
			}
		});
	}

	public void startGameFail() {

	}

	/**
	 * Clears the shared chat history so the next room starts empty. It removes each listener added
	 * in onCreate, and onReadyStateDeal.delete runs right after its listener is removed.
	 * Cancelling the timer stops a pending leave timeout.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getGameContent().getMessages().clear();
		readyGameDeal.removeReadyGameListener();
		onReadyStateDeal.removeOnReadyStateListener();
		onReadyStateDeal.delete();
		onFriendDealTool.removeOnFriendDealListener();
		intoGameLoadingDeal.removeIntoGameLoadingListener();
		onInvitedDataDeal.removeOnInvitedDataListener();
		getGameContent().getReadyContent().getOnSayDataContent()
				.removeOnSayDataListener(this);
		getGameContent().setOnGameMusicIDChangeListener(null);
		getGameContent().getConnContent().removeConnectListener(this);
		timer.cancel();
	}

	/**
	 * Dispatches by comparing the clicked view with each stored button or layout. Every branch
	 * either sends a request through getGameConn(), opens another scene, or only toasts.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == scene_pk_ready_button_exit) {
				// Sends the leave request and waits 5 seconds on the timer thread. If the dialog
				// is still showing because no leave result has dismissed it, the dialog is closed
				// and connectFail(READYGAME) brings up the no-network dialog through the handler.
				getGameContent().getGameConn().sendLeftRoom((short) roomID);
				myDialog = MyProgressDialog.show(getGameActivity(), "正在离开房间..");
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (myDialog.isShowing()) {
							myDialog.dismiss();
							connectFail(READYGAME);
						}
					}
				}, 5000);

			} else if (v == scene_pk_ready_imagebutton_start) {
				// A non-owner marks their own seat ready locally first and then sends the state
				// change for the room.
				if (getGameContent().getPlayerAdmin() == 1) {
					updataState(0, 1);
					getGameContent().getGameConn().sendState(roomID);
				} else if (getGameContent().getPlayerAdmin() == 2) {

					// The owner can start alone, or once isAllReady shows all other players ready.
					// The room id is stored again before the music resource request goes out.
					if (getGameContent().getPlayerList().size() <= 0) {// 房间里面只有自己一个人
						getGameContent().setRoomID(roomID);
						getGameContent().getGameConn().sendGetMusicRes(getGameContent()
								.getRoomID(), 100, 3028);// 开始游戏
					} else {
						if (isAllReady(getGameContent().getPlayerList())) {
							getGameContent().setRoomID(roomID);
							getGameContent().getGameConn().sendGetMusicRes(getGameContent()
									.getRoomID(), 100, 3028);// 开始游戏
						} else {
							MyToast.makeText(getGameActivity(), "其他玩家还没准备就绪，请稍候...", MyToast.LENGTH_SHORT).show();
						}

					}
				}
			} else if (v == scene_pk_ready_imagebutton_say) {
				// Chat opens in its own scene. Incoming lines still reach getSayData while this
				// screen is registered.
				startSceneActivity(ChatActivity.class);// 聊天
			} else if (v == scene_pk_ready_imagebutton_invited) {
				// Inviting friends only shows a toast; no request is sent.
				MyToast.makeText(getGameActivity(), "邀请好友功能即将开放！", 1200).show();
			} else if (v == scene_pk_ready_imagebutton_music) {
				// Only the owner (flag 2) may open song selection. Others get a toast.
				if (getGameContent().getPlayerAdmin() == 2) {
					startSceneActivity(MusicOptionsActivity.class);// 进入音乐选择界面
				} else {
					MyToast.makeText(getGameActivity(), "您不是房主，无权修改歌曲", 1200).show();
				}
			} else if (v == scene_pk_ready_layout_player02) {
				// Seat layouts 2–4 map to player list entries 0–2. The request asks the server for
				// that player's details in this room.
				getGameContent().getGameConn().sendGetRoomPlayerInfo(roomID,
						getGameContent().getPlayerList().get(0).getPlayerID());
			} else if (v == scene_pk_ready_layout_player03) {
				getGameContent().getGameConn().sendGetRoomPlayerInfo(roomID,
						getGameContent().getPlayerList().get(1).getPlayerID());
			} else if (v == scene_pk_ready_layout_player04) {
				getGameContent().getGameConn().sendGetRoomPlayerInfo(roomID,
						getGameContent().getPlayerList().get(2).getPlayerID());
			} else if (v == scene_pk_ready__add_friend_button_exit) {
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						scene_pk_ready_add_friend_messagebox.setVisibility(View.GONE);
						scene_pk_ready__add_friend_button_exit.setVisibility(View.GONE);
					}
				});
			} else if (v == scene_ready_friend_message_button_addfriend) {
				// A request is sent only for a non-zero friendID that is not already a friend. An
				// existing friend gets a toast, and 0 does nothing. The info box closes in every
				// case.
				if (friendID != 0 && friendID != Player.IsFriend) {
					getGameContent().getGameConn().sendAddFriend(friendID,
							(short) 1);
				} else {
					if (friendID == Player.IsFriend) {
						MyToast.makeText(getGameActivity(), "已经是您好友", 2000).show();
					}
				}
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						scene_pk_ready_add_friend_messagebox.setVisibility(View.GONE);
						scene_pk_ready__add_friend_button_exit.setVisibility(View.GONE);
					}

				});

			}

		}
	};

	/**
	 * Only failures tagged with this screen's scene number show the no-network dialog, and it is
	 * posted to the handler.
	 */
	@Override
	public void connectFail(int sceneCount) {
		if (sceneCount == READYGAME) {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					NoNetDialog.showNoNetDialog(getGameActivity(), getGameContent());
				}
			});
		}
	}

	/**
	 * Looks up the speaker in the room's player list. An id not in the list is neither stored nor
	 * shown. A match is added to the shared history unless isHaveMsg says to skip it, and it is
	 * shown in the matching seat's bubble for 5 seconds.
	 */
	@Override
	public void getSayData(final int playerID, final String sayText) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < getGameContent().getPlayerList().size(); i++) {
					if (getGameContent().getPlayerList().get(i).getPlayerID() == playerID) {
						if (!isHaveMsg(sayText)) {
							String speakerName;
							speakerName = getGameContent().getPlayerList().get(i).getNickName();
							// Adding at index size() appends, so the history stays in arrival
							// order.
							getGameContent().getMessages().add(getGameContent().getMessages().size(), new ChatMessage(1, speakerName, sayText));
						}
						scene_pk_ready_box_player_chatbox[i].setText(""
								+ sayText);
						scene_pk_ready_box_player_chatbox[i].setVisibility(View.VISIBLE);
						hideChatBoxLater(i);
					}
				}
			}
		});
	}

	/**
	 * Returns true only when the newest stored message has the same text and ChatActivity.isBoot
	 * is set, and it clears that flag. Example: with "hi" stored last, an incoming "hi" is skipped
	 * once; a second "hi" is then stored. An empty history always returns false.
	 */
	protected boolean isHaveMsg(String sayText) {
		int location = getGameContent().getMessages().size();
		if (location > 0) {
			String lastContent = getGameContent().getMessages().get(location - 1)
					.getContent();
			if (lastContent.equals(sayText)) {
				if (ChatActivity.isBoot) {
					ChatActivity.isBoot = false;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Each call schedules its own hide 5000 ms later. The bubble becomes INVISIBLE, not GONE, so
	 * it keeps its layout space.
	 */
	private void hideChatBoxLater(final int index) {
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					scene_pk_ready_box_player_chatbox[index]
							.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
				}
			}
		}, 5000);
	}

	@Override
	public void sayTextSuc() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "发动聊天成功", MyToast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void sayTextFail() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "发动聊天失败,不能独自聊天", MyToast.LENGTH_SHORT).show();
			}
		});
	}

	// ------------------------添加好友--------------------------
	public void addFriendSuc(final int playerID) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "添加好友成功", MyToast.LENGTH_SHORT).show();
			}
		});
	}

	public void addFriendFail() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "添加好友失败", MyToast.LENGTH_SHORT).show();
			}
		});
	}

	public void noticeAddFriend(final int playerID) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "添加你为好友", MyToast.LENGTH_SHORT).show();
			}
		});
	}

	public void delFriendSuc(int playerID) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "删除好友成功", MyToast.LENGTH_SHORT).show();
			}
		});
	}

	public void delFriendFail() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "删除好友失败", MyToast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The toast shows the raw player id, not a nickname.
	 */
	public void noticeDelFriend(final int playerID) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), playerID + "删除了你", MyToast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * Resolves the requester's nickname from the room list, which stays empty if they are not in
	 * the room. The dialog replies with code 2 on accept and 3 on refuse, dismissing itself first
	 * in both cases.
	 */
	public void noticeBeFriend(final int playerID) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				String playerName = "";
				for (int i = 0; i < getGameContent().getPlayerList().size(); i++) {
					if (getGameContent().getPlayerList().get(i).getPlayerID() == playerID) {
						playerName = getGameContent().getPlayerList().get(i).getNickName();
						break;
					}
				}
				new AlertDialog.Builder(getGameActivity())
						.setTitle("请求成为好友")
						.setMessage(playerName + " 添加你为好友")
						.setPositiveButton("接受",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										getGameContent().getGameConn()
												.sendAddFriend(playerID,
														(short) 2);
									}
								})
						.setNegativeButton("拒绝",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										getGameContent().getGameConn()
												.sendAddFriend(playerID,
														(short) 3);
									}
								}).show();
			}
		});
	}

	/**
	 * Forwards every song change with isbuy true, so the normal music-button image is always used.
	 */
	private OnGameMusicIDChangeListener onGameMusicIDChangeListener = new OnGameMusicIDChangeListener() {
		@Override
		public void onGameMusicIDChanged(final MusicPack mymusicPack) {
			updataMusic(mymusicPack, true);
		}
	};

	/**
	 * A null pack is ignored. Otherwise the song name and id are stored in both this field and the
	 * game content. Grades 1–3 choose the star images, and other grades keep the previous image.
	 */
	public void updataMusic(final MusicPack mymusicPack, final boolean isbuy) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mymusicPack != null) {
					if (isbuy) {
						scene_pk_ready_imagebutton_music.setImageResource(R.drawable.new_scene_pk_ready_button_music_button);
					} else {
						scene_pk_ready_imagebutton_music.setImageResource(R.drawable.lose);
					}
					musicID = mymusicPack.getMusicPackID();
					scene_pk_ready_textView_song.setText(""
							+ mymusicPack.getMusicPackName());// 歌名
					getGameContent().setSelectedMusicID(musicID);// 选择的歌曲id
					if (mymusicPack.getGrade() == 1) {
						scene_pk_ready_imageView_difficulty.setImageResource(R.drawable.new_scene_pk_ready_star0);// 难度
					} else if (mymusicPack.getGrade() == 2) {
						scene_pk_ready_imageView_difficulty.setImageResource(R.drawable.new_scene_pk_ready_star1);// 难度
					} else if (mymusicPack.getGrade() == 3) {
						scene_pk_ready_imageView_difficulty.setImageResource(R.drawable.new_scene_pk_ready_star2);// 难度
					}
				}
			}
		});

	}

	/**
	 * Opens the loading scene before closing this one and clears the waiting-room flag.
	 */
	public void intoGameLoadingSuc() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				startSceneActivity(GameLoadingSceneActivity.class);
				isInPKHall = false;
				finish();
			}
		});
	}

	public void intoGameLoadingFail() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "进入房间失败", MyToast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Only the nickname is shown in the toast.
	 */
	public void RefuseInvited(final int roomID, final int playerID,
			final String nickName) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), nickName + " 取消了您的邀请",
						MyToast.LENGTH_SHORT).show();
			}
		});
	}

}
