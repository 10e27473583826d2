/*
 * Song-list scene for solo KTV. On creation it records this scene's count in the game content,
 * shows the player's outfit, registers a music-info handler and asks the server for songs. When
 * showMusicList delivers them, they fill the list view. Picking one copies its name, path, id,
 * best score and best hit into the public static CHALLENGE_ fields and opens the loading scene,
 * which reads them. Exit and back both send a leave-KTV message and go home; the hall button sends
 * an enter-hall request and opens the PK scene.
 */
package com.og.superstar.scene.ktv;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.og.superstar.R;
import com.og.superstar.control.ShowKTVMusicInfoDeal;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.adapter.SingleKTVAdapter;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.scene.pk.PKActivity;
import com.og.superstar.tool.MyProgressDialog;
import com.og.superstar.utils.PictureUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SingleKTVActivity extends SceneActivity {

	//与数据库相关的数据
	public static final String dataBassName = "challengsongs_db";
	public static final String tableName = "challengsong";
	/**
	 * Column definitions for tableName: an autoincrementing integer _id key plus seven varchar(20)
	 * columns.
	 */
	public static final String typeContent = " _id integer primary key autoincrement , starlevel varchar(20),"
			+ "song varchar(20),author varchar(20),number varchar(20), scriptnumber varchar(20) ," +
					"maxscore varchar(20),combo varchar(20)";
	public static int CHALLENGE_SONG_ID = 0;
	
	public static String CHALLENGE_SONG_NAME = "";
	/**
	 * Base name of the picked song's files, without extension; the loading scene appends .xml and
	 * .mp3 to it.
	 */
	public static String CHALLENGE_SONG_PATH = "";
	public static String CHALLENGE_SONG_SCRIPT_PATH = "";
	public static int CHALLENGE_SONG_MAX_SOCRE = 0;
	public static int CHALLENGE_SONG_BATTING = 0;
	
	//ktv清唱标示 
	public static final int KTV_SCENCE_COUNT = 1000; 
	
	private ImageButton new_scene_singlektv_button_exit;
	private ImageButton new_scene_singlektv_button_hall;
	private ListView new_scene_singlektv_listview;
	
	private ImageView scene_singlektv_ready_player_head;
	private ImageView scene_singlektv_ready_player_clothes;
	private ImageView scene_singlektv_ready_player_trousers;
	
	private SingleKTVAdapter songAdapter; 
	private MyProgressDialog myDialog = null; 
	private Timer timer ;//计时器 
	
	private ShowKTVMusicInfoDeal showKTVMusicInfoDeal;
	
	@Override
	protected void onCreate() {
		super.onCreate();
		
		getGameContent().setSceneCount(KTV_SCENCE_COUNT);
		setContent(R.layout.new_scene_main_singlektv, null);
		timer = new Timer();
		// Must run before updateAttire and initListener, which use the views it looks up.
		initComponents();
		
		//设置玩家的服装
		updateAttire(getGameContent().getDressData().getHeadData(),
				getGameContent().getDressData().getClothesData(),
				getGameContent().getDressData().getTrousersData());
		
		initListener();
		showKTVMusicInfoDeal = new ShowKTVMusicInfoDeal(this,getGameContent());
		showKTVMusicInfoDeal.addShowMusicInfoListener();
		getGameContent().getGameConn().sendRequestMusicInf();
		
	}
	
	
	private void updateAttire(String headID,String clotheID,String trouserID){
		
		scene_singlektv_ready_player_head.setImageBitmap(getBitmapById(headID));
		scene_singlektv_ready_player_clothes.setImageBitmap(getBitmapById(clotheID));
		scene_singlektv_ready_player_trousers.setImageBitmap(getBitmapById(trouserID));
	}
	
	private Bitmap getBitmapById(String path){
		
		// The base path is set before every lookup, so each outfit id is resolved as an asset name
		// under gfx/dress/.
		PictureUtil.setAssetBasePath("gfx/dress/");
		
		return PictureUtil.getBitmapByNameFormeAsset(path, this.getGameActivity());
	}
	
	///初始化监听器
	private void initListener(){
		new_scene_singlektv_button_exit
				.setOnClickListener(button_exit_listener);
		new_scene_singlektv_button_hall
				.setOnClickListener(button_hall_listener);
	}
	
	///初始化游戏里面的按钮
	private void initComponents() {
		new_scene_singlektv_button_exit = (ImageButton) findViewById(R.id.new_scene_singlektv_button_exit);
		new_scene_singlektv_button_hall = (ImageButton) findViewById(R.id.new_scene_singlektv_button_go_hall);

		scene_singlektv_ready_player_head = (ImageView) findViewById(R.id.scene_singlektv_ready_player_head);
		scene_singlektv_ready_player_clothes = (ImageView) findViewById(R.id.scene_singlektv_ready_player_clothes);
		scene_singlektv_ready_player_trousers = (ImageView) findViewById(R.id.scene_singlektv_ready_player_trousers);

		new_scene_singlektv_listview = (ListView) findViewById(R.id.new_scene_singlektv_button_listView);
	}
	
	private View.OnClickListener button_exit_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			getGameContent().getGameConn().sendLeftKTV();
			startSceneActivity(HomeActivity.class);
			finish();
		}
	};
	
	
	private View.OnClickListener button_hall_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			myDialog = MyProgressDialog.show(getGameActivity(), "正在连接服务器...");
			// 3000 ms after the click the dialog is dismissed if it is still showing; the scene
			// switch below does not wait for it.
			timer.schedule(new TimerTask() {  
		        @Override  
		        public void run() {  
		            // 取消ProgressDialog  
		        	if (myDialog.isShowing()) {
						myDialog.dismiss();
					}
		        }  
		    }, 3000); // 设定指定的时间time,此处为3000毫秒 
			
			getGameContent().getGameConn().sendEnterHall((short)1,(short)6);
			startSceneActivity(PKActivity.class);
			finish();
		}
	};
	
	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// These statics carry the pick to KTVGameLoadingSceneActivity. Position indexes
			// musicPackList, the same list that backs the adapter.
			CHALLENGE_SONG_NAME = musicPackList.get(position).getMusicPackName();
			CHALLENGE_SONG_BATTING = musicPackList.get(position).getMaxHit();
			CHALLENGE_SONG_MAX_SOCRE = musicPackList.get(position).getMaxCount();
			CHALLENGE_SONG_PATH = musicPackList.get(position).getMusicPath();
			CHALLENGE_SONG_ID = musicPackList.get(position).getMusicPackID();
			
			startSceneActivity(KTVGameLoadingSceneActivity.class);
			finish();
		}
	};
	
	/**
	 * Starts empty and is replaced as a whole by showMusicList rather than appended to.
	 */
	List<MusicPack> musicPackList = new ArrayList<MusicPack>();
	Handler handler = new Handler();
	public void showMusicList(final List<MusicPack> musicList){
		// The list, adapter and click listener are set together inside the posted Runnable, so
		// items become clickable only once songs have arrived.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				musicPackList = musicList;
				songAdapter = new SingleKTVAdapter(SingleKTVActivity.this, musicPackList);
				new_scene_singlektv_listview.setAdapter(songAdapter);
				new_scene_singlektv_listview.setOnItemClickListener(listListener);
			}
		});
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the exit button; other keys return false and are not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getGameContent().getGameConn().sendLeftKTV();
			startSceneActivity(HomeActivity.class);
			finish();
			return true;
		} 
		
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration from onCreate before the handler object is deleted.
		showKTVMusicInfoDeal.removeShowMusicInfoListener();
		showKTVMusicInfoDeal.delete();
	}

}
