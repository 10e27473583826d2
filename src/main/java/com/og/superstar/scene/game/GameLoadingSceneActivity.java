/*
 * Prepares the selected song before a match. onCreate registers music-data, ready-state, progress
 * and connection listeners and checks for an SD card. recvMusicBaseData builds the .mp3 and .xml
 * paths, then either reports the resource finished at once or downloads both on a worker thread
 * under a 60-second timeout. changeState calls initGameRes when a player reaches state 6; it
 * stores the paths and opens GameSceneActivity. The worker, the timeout and the main thread share
 * isNotOnLoading, and onDestroy removes every listener and the pending timeout.
 */
package com.og.superstar.scene.game;

import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.control.OnMusicDataDeal;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.event.OnReadyStateListener;
import com.og.superstar.event.UpdateProgressListener;
import com.og.superstar.game.GameSceneActivity;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.Player;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.tool.MyToast;
import com.og.superstar.utils.NoNetDialog;

import java.io.File;
import java.util.List;

/** 音乐包下载场景 */
public class GameLoadingSceneActivity extends SceneActivity implements
		OnReadyStateListener, UpdateProgressListener, ConnectListener {
	/**
	 * connectFail shows the no-network dialog only when sceneCount equals this value.
	 */
	private static final int GAME_LOADING_IN_PK = 101;
	/** 是否已进入游戏场景 */
	private boolean isfinish=false;
	/** 控制任务 */
	private Handler myHandler;

	/**
	 * Created on the download thread and kept here so onDestroy can cancel it if the screen closes
	 * first.
	 */
	private Runnable downloadTimeRunnable;

	private ProgressBar progressBar;
	private TextView textView;
	/** 音乐文件路径 */
	public String musicFileName;
	/** xml文件路径 */
	public String txtFileName = "";

	private OnMusicDataDeal onMusicDataDeal;

	String fileName="";

	/**
	 * Once true, the timeout runnable does nothing. It is set when leaving for lack of an SD card,
	 * on destroy, after a failed .mp3 download and when the game starts.
	 */
	boolean isNotOnLoading=false;

	@Override
	protected void onCreate() {
		super.onCreate();

		setContent(R.layout.scene_game_loading, null);
		myHandler = new Handler();
		// 数据处理类
		onMusicDataDeal = new OnMusicDataDeal(this,getGameContent());

		textView=(TextView)findViewById(R.id.text1);
		progressBar=(ProgressBar)findViewById(R.id.progress);
		progressBar.setMax(100);

		onMusicDataDeal.addOnMusicDataListener();
		getGameContent().getReadyContent().getOnReadyStateContent()
				.addOnReadyStateListener(this);
		getGameContent().getUpdateProgressContent().addUpdateProgressListener(
				this);
		try {
			getGameActivity().getMusicsManager().bgMusicPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 检测sdcard是否存在,否则跳回大厅
		if (!getGameContent().getFtpOperation().sdCardExist()) {
			// finish() does not end onCreate, so the connect listener below is still added, and
			// onDestroy removes it again.
			isNotOnLoading=true;
			MyToast.makeText(getGameActivity(), "你的手机没有安装SdCard,无法存储音乐资源......", MyToast.LENGTH_SHORT).show();
			this.getGameContent().getGameConn().sendLeftRoom(this.getGameContent().getRoomID());
			this.getGameContent().getGameConn().sendEnterHall((short) (1),(short)(6));
			finish();
		}
		
		getGameContent().getConnContent().addConnectListener(this);
	}

	/** The download thread closes the screen through the main thread, which owns its views. */
	private void finishOnMainThread() {
		myHandler.post(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	/** 在场景销毁时调用方法 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isNotOnLoading=true;
		onMusicDataDeal.removeOnMusicDataListener();
		onMusicDataDeal.clear();
		getGameContent().getUpdateProgressContent().removeUpdateProgressListener(this);
		getGameContent().getReadyContent().getOnReadyStateContent().removeOnReadyStateListener(this);
		getGameContent().getConnContent().removeConnectListener(this);

		if(myHandler!=null&&downloadTimeRunnable!=null)
			myHandler.removeCallbacks(downloadTimeRunnable);
	}

	/** 接收音乐包下载信息 */
	public void recvMusicBaseData(int index, String fileName, int musicID) {
		Log.d("", "接收音乐包描述信息,保存文件路径 " + fileName + "   musicID:   " + musicID);

		getGameContent().setSelectedMusicID(musicID);
		// With SD path "/sd" and music ID 7 this gives "/sd/music/music7.mp3", and the next
		// statement gives "/sd/music/music7.xml".
		musicFileName = getGameContent().getFtpOperation().getSDPath() + File.separator +"music" + File.separator+ "music" + this.getGameContent().getSelectedMusicID() + ".mp3";
		
		txtFileName = getGameContent().getFtpOperation().getSDPath() + File.separator +"music" + File.separator+ "music" + this.getGameContent().getSelectedMusicID()+".xml";


		File file = new File(musicFileName);
		// Only the .mp3 is tested; when it exists neither file is downloaded and the bar jumps to
		// 100.
		if(file.exists()){
			getGameContent().getGameConn().sendFinishMusicRes();
			progressBar.setProgress(100);
		}else{
		new Thread(){
			public void run(){
				downloadTimeRunnable=new Runnable(){
					public void run(){
						//如果下载完了就不显示
						if(!isNotOnLoading){
							MyToast.makeText(getGameActivity(),"您的网速过慢，已与服务器断开连接",5000).show();
							getGameContent().getGameConn().sendLeftRoom(getGameContent().getRoomID());
							getGameContent().getGameConn().sendEnterHall((short) (1),(short)(6));
							finish();
						}
					}
				};
				// 1000*60 = 60000 ms; if the screen is still loading by then, it toasts, leaves
				// the room and returns to the hall.
				myHandler.postDelayed(downloadTimeRunnable,1000*60);
				// The .xml is fetched first and the .mp3 only after it succeeds; either failure
				// sends leave-room and enter-hall from this thread.
				if(getGameContent().getFtpOperation().downLoadFileFromHttp("music","music" + getGameContent().getSelectedMusicID()+".xml")){
					if(getGameContent().getFtpOperation().downLoadFileFromHttp("music","music" + getGameContent().getSelectedMusicID()+".mp3")){
						//发送音乐包下载成功的状态
						getGameContent().getGameConn().sendFinishMusicRes();
					}else{
						isNotOnLoading=true;
						getGameContent().getGameConn().sendLeftRoom(getGameContent().getRoomID());
						getGameContent().getGameConn().sendEnterHall((short) (1),(short)(6));
						// The worker does not call finish() itself; finishOnMainThread posts it to
						// the main thread.
						finishOnMainThread();
					}
				}
				else
				{
					isNotOnLoading=false;
					getGameContent().getGameConn().sendLeftRoom(getGameContent().getRoomID());
					getGameContent().getGameConn().sendEnterHall((short) (1),(short)(6));
					finishOnMainThread();
				}
			}
		}.start();
	}

	}

	public void initGameRes() {
		// The paths are stored on a worker thread, and the scene switch is posted back to
		// myHandler.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					getGameContent().setMusicFileName(musicFileName);
					getGameContent().setTxtFileName(txtFileName);

					send();
					myHandler.post(new Runnable() {
						public void run() {
							isNotOnLoading=true;
							startSceneActivity(GameSceneActivity.class);
							isfinish = true;
							finish();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.setName("initGameRes");
		thread.start();
	}

	public void send() {

	}

	@Override
	public void changeState(List<Player> players, List<Attire> benchAttires) {
		// An empty player list changes nothing.
		if (players.size() > 0) {
			for (int i = 0; i < players.size(); i++) {
				// State 6 starts the game; the first player in that state posts initGameRes once,
				// however many players the update lists in it.
				if (players.get(i).getPlayerState() == 6) {
					myHandler.post(new Runnable() {
						public void run() {
							initGameRes();
						}
					});
					break;
				}
			}
		} else {
			return;
		}
	}

	@Override
	public void changeAdmin(Player admin) {

	}

	@Override
	public void updateProgress(final long progress) {
		myHandler.post(new Runnable() {
			public void run() {
				// A value of exactly 100 is not written to the bar.
				if(progress!=100)
					progressBar.setProgress((int)progress);
			}
		});
	}

	@Override
	public void updateFail() {

	}

	@Override
	public void connectFail(int sceneCount) {
		if (sceneCount == GAME_LOADING_IN_PK) {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					NoNetDialog.showNoNetDialog(getGameActivity(),getGameContent());
				}
			});
		}
	}
}
