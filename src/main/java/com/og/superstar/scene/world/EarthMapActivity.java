/*
 * Acts as the world map scene, whose buttons lead to PK, fast game, KTV, help and storehouse
 * scenes. onCreate registers the PK and connection listeners and records WORLDMAP as the current
 * scene count, and onDestroy removes the listeners. The PK and fast-game buttons show a progress
 * dialog that a 3-second timer closes, then send a request. The reply callbacks post to myHandler,
 * which dismisses myDialog and switches scenes. A connection failure for this scene opens the
 * no-network dialog.
 */
package com.og.superstar.scene.world;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.og.superstar.R;
import com.og.superstar.control.IntoPkDeal;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.event.IntoStorageListener;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.fashion.StorehouseActivity;
import com.og.superstar.scene.ktv.SingleKTVActivity;
import com.og.superstar.scene.pk.FastGame;
import com.og.superstar.scene.pk.PKActivity;
import com.og.superstar.tool.MyProgressDialog;
import com.og.superstar.tool.MyToast;
import com.og.superstar.utils.NoNetDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EarthMapActivity extends SceneActivity implements ConnectListener, IntoStorageListener {

	
	private IntoPkDeal intoPkDeal;
	private Timer timer;
	private MyToast toast;
	
	/**
	 * Scene id stored through setSceneCount in onCreate and compared in connectFail. Failures
	 * reported for another scene are ignored here.
	 */
	public static int WORLDMAP = 5;
	/**
	 * Shared by the PK and fast-game buttons. Each click replaces it, and the reply callbacks
	 * dismiss whichever dialog was shown last.
	 */
	public MyProgressDialog myDialog = null;
	/**
	 * Created at construction, so posted work runs on the looper of the constructing thread rather
	 * than in the callback's caller.
	 */
	private Handler myHandler = new Handler();

	@Override
	protected void onCreate() {

		super.onCreate();
		setBackKeyShowExitDialog();
		intoPkDeal = new IntoPkDeal(this, getGameContent());
		// A single Timer serves every dialog timeout that this activity schedules.
		timer = new Timer();
		setContent(ACTIVITY_STYLE_WIDDOWS2, R.layout.new_scene_world, null);
        initEarthMap();
        // These two registrations are removed again in onDestroy.
        intoPkDeal.addIntoPKListener();
        getGameContent().getConnContent().addConnectListener(this);
        getGameContent().setSceneCount(WORLDMAP);
	}
	
	private void initEarthMap(){
		this.findViewById(R.id.scene_world_pk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog = MyProgressDialog.show(getGameActivity(), "正在连接服务器...");
				// If no reply has closed the dialog within 3000 ms, this task closes it. The
				// isShowing check skips a dialog that was already dismissed.
				timer.schedule(new TimerTask() {
					public void run() {
						if (myDialog.isShowing()) {
							myDialog.dismiss();
						}
					}
				} , 3000);
				// The request goes out only after myDialog is assigned, so the reply callbacks
				// find a dialog to dismiss.
				getGameContent().getGameConn().sendEnterHall((short)1,(short)6);
			}
		});
		
		this.findViewById(R.id.scene_world_ktv).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Log.d("KTV房", "KTV房");
				startSceneActivity(SingleKTVActivity.class);
				// Both this scene and the home activity are closed after KTV starts.
				finish();
				finishHomeActivity();
			}
		});
		
		this.findViewById(R.id.scene_world_fastgame).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("快速游戏", "KTV房");
				myDialog = MyProgressDialog.show(getGameActivity(), "正在连接服务器...");
				timer.schedule(new TimerTask() {
					public void run() {
						if (myDialog.isShowing()) {
							myDialog.dismiss();
						}
					}
				} , 3000);
				getGameContent().getGameConn().sendFastGame((short)1,(short)6);
			}
		});
		
		this.findViewById(R.id.scene_world_lottery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lottery button opens the help scene.
				startSceneActivity(GameHelpActivity.class);
			}
		});
		
		this.findViewById(R.id.scene_world_stroehouse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSceneActivity(StorehouseActivity.class);
			}
		});
	}
	
	
	public void intoPKSuc(){
		// A successful PK entry switches to PKActivity and closes this scene and the home
		// activity.
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if(myDialog!=null)
					myDialog.dismiss();
				startSceneActivity(PKActivity.class);
				finish();
				finishHomeActivity();
			}
		});
	}
	
	public void inFastGameSuccess(final List<MusicPack> songList, final List<Room> roomList ,final List<Integer> roomID){
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if(myDialog!=null)
					myDialog.dismiss();
				// The song and room lists from the reply go to FastGame, which picks and enters a
				// room.
				FastGame fastGame = new FastGame(EarthMapActivity.getGameActivity(),roomList, songList,roomID);
				fastGame.fastIntoRoom();
			}
		});
	}
	
	public void intoFastGame(final Room room)
	{
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if(myDialog!=null)
					myDialog.dismiss();
				startSceneActivity(PKActivity.class);
				finish();
				finishHomeActivity();
				System.out.println("发送请求进入房间");
				// The enter-room request is sent after PKActivity is started, using the chosen
				// room's id.
				gameActivity.getGameContent().getGameConn().sendEnterRoom(room.getRoomID());
			}
		});
	}
	
	public void intoPKFail(){
		myDialog.dismiss();
		toast = MyToast.makeText(getGameActivity(), "网络连接失败，请重新连接", MyToast.LENGTH_SHORT);
		toast.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		intoPkDeal.removeIntoPKListener();
		//清除数据
		getGameContent().getStorageContent().getIntoStorageContent().removeStorageListener(this);
		getGameContent().getConnContent().removeConnectListener(this);
	}

	@Override
	public void connectFail(int sceneCount) {
		// For example, a failure reported with sceneCount 5 shows the no-network dialog, while any
		// other value is ignored.
		if(sceneCount == WORLDMAP){
			System.out.println("into World fail");
			myHandler.post(new Runnable(){

				@Override
				public void run() {
					NoNetDialog.showNoNetDialog(EarthMapActivity.getGameActivity(), getGameContent());
				}
				
			});	
		}
	}

	@Override
	public void intoStorageSuc() {
		// A storage reply opens the storehouse, which is the same target as the storehouse button.
		myHandler.post(new Runnable(){

			@Override
			public void run() {
				startSceneActivity(StorehouseActivity.class);			
			}		
		});
	}

	@Override
	public void intoStorageFail() {
	}

}
