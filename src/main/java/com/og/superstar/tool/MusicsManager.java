/*
 * Keeps two AndEngine Music tracks: a looping background track loaded from assets when the object
 * is built, and one level track at a time in gameMusic, built by one of three init methods from
 * external storage or assets. The level-track methods all read that one field, which
 * releaseGameMusic stops, releases and sets to null, so a track must be initialised before it is
 * played or its duration is read. onPause and onResume mute and restore both tracks by volume, so
 * playback position is kept.
 */
package com.og.superstar.tool;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

import com.og.superstar.base.GameActivity;

import java.io.File;
import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.engine.Engine;

/**
 * 声音管理器，加载、释放、播放关卡内音乐音效和背景音乐
 */
public class MusicsManager {
	// 声明存储音乐音效的对象
	private Music bgMusic;
	private Music gameMusic;
	// 游戏声音，音效的Asset文件夹路径
	private String bgMusicAssetPath = "mfx/music.mp3";
	// 关联到的Activity
	private GameActivity context;
	// 音乐管理
	private MusicManager musicManager;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param musicManager
	 */
	public MusicsManager(Context context, MusicManager musicManager) {
		// The cast needs the caller to pass a GameActivity; any other Context throws
		// ClassCastException here.
		this.context = (GameActivity) context;
		this.musicManager = musicManager;
		// Loading here lets bgMusicPlay work straight after construction; if the asset cannot be
		// read, the exception is only printed and bgMusic stays null.
		loadAllMusics();
	}

	/**
	 * 把所有的音乐载入到内存
	 */
	private void loadAllMusics() {
		try {
			// 背景音乐
			bgMusic = MusicFactory.createMusicFromAsset(musicManager, context,
					bgMusicAssetPath);
			// Looping keeps the background track repeating until bgMusicStop or bgMusicPause is
			// called.
			bgMusic.setLooping(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 供其他程序调用的获取背景音乐的方法
	 */
	public Music getBgMusic() {
		return bgMusic;
	}

	/**
	 * 背景音乐播放方法
	 */
	public void bgMusicPlay() {
		bgMusic.play();
	}

	/**
	 * 背景音乐停止方法
	 */
	public void bgMusicStop() {
		bgMusic.stop();
	}

	/**
	 * 背景音乐暂停方法
	 */
	public void bgMusicPause() {
		bgMusic.pause();
	}

	/**
	 * 背景音乐资源释放
	 */
	public void bgMusicRelease() {
		bgMusic.release();
	}

	/**
	 * 供其他程序调用的获取游戏音乐的方法
	 */
	public Music getGameMusic() {
		return gameMusic;
	}

	/**
	 * 得到游戏音乐播放总长的方法
	 * 
	 * @return
	 */
	public int getGameMusicDuration() {
		// Reads the length in milliseconds from the underlying MediaPlayer, so a level track must
		// already be initialised.
		return gameMusic.getMediaPlayer().getDuration();
	}

	/**
	 * 游戏音乐播放方法
	 */
	public void gameMusicPlay() {
		gameMusic.play();
	}

	/**
	 * 供其他程序调用的获取播放当前位置的方法
	 */
	public synchronized int getGameMusicCurrentPosition() {
		// Returns 0 both when no track is loaded and when it is paused or stopped, so it can be
		// polled before init and after release.
		if (gameMusic != null && gameMusic.isPlaying()) {
			return gameMusic.getMediaPlayer().getCurrentPosition();
		} else {
			return 0;
		}
	}

	/**
	 * 将关卡音乐资源释放
	 */
	public void releaseGameMusic() {
		if (gameMusic != null) {
			// Stops before releasing; setting the field to null then lets the null checks in
			// getGameMusicCurrentPosition and onPause skip it.
			gameMusic.stop();
			gameMusic.release();
			gameMusic = null;
		}
	}

	/**
	 * 游戏音乐播放初始化方法
	 * 
	 * @param pathId
	 * @param pContext
	 * @param engine
	 */
	public void initMusicFromFile(String pathId, Context pContext,
			Engine engine,
			MediaPlayer.OnCompletionListener pOnCompletionListener) {
		try {
			// For pathId "3" this gives "/music3.mp3", joined under getPath to
			// ".../SuperStar/music/music3.mp3".
			String mp3Name = "/music" + pathId + ".mp3";
			String path = getPath();
			File file = new File(path, mp3Name);

			gameMusic = MusicFactory.createMusicFromFile(
					engine.getMusicManager(), file);
			// Not looping, so the track ends once and the given completion listener is called.
			gameMusic.setLooping(false);
			gameMusic.setOnCompletionListener(pOnCompletionListener);
		} catch (IllegalStateException e) {
			// On either exception gameMusic is cleared, so no earlier track is played instead.
			gameMusic = null;
			e.printStackTrace();
		} catch (IOException e) {
			gameMusic = null;
			e.printStackTrace();
		}
	}

	/**
	 * ktv游戏音乐播放初始化方法
	 * 
	 * @param pathId
	 * @param pContext
	 * @param engine
	 */
	public void initMusicFromFileKtv(String pathId, Context pContext,
			Engine engine,MediaPlayer.OnCompletionListener pOnCompletionListener) {
		try {
			// Uses pathId as the whole file name with no "music" prefix: pathId "7" opens
			// ".../SuperStar/music/7.mp3".
			String mp3Name = "/" + pathId + ".mp3";
			String path = getPath();
			File file = new File(path, mp3Name);

			gameMusic = MusicFactory.createMusicFromFile(
					engine.getMusicManager(), file);
			gameMusic.setLooping(false);
			gameMusic.setOnCompletionListener(pOnCompletionListener);
		} catch (IllegalStateException e) {
			gameMusic = null;
			e.printStackTrace();
		} catch (IOException e) {
			gameMusic = null;
			e.printStackTrace();
		}
	}

	/**
	 * 游戏音乐播放初始化方法
	 * 
	 * @param path
	 * @param pContext
	 * @param engine
	 */
	public void initGameMusic(String path, Context pContext, Engine engine,
			MediaPlayer.OnCompletionListener pOnCompletionListener) {
		// Loads from the assets folder, for example "free/abc.mp3"; unlike the two file loaders, a
		// failure here leaves gameMusic as it was.
		String s = "free/" + path + ".mp3";
		try {
			gameMusic = MusicFactory.createMusicFromAsset(
					engine.getMusicManager(), pContext, s);
			gameMusic.setLooping(false);
			gameMusic.setOnCompletionListener(pOnCompletionListener);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到关卡音乐拆分文件文件所保存的路径地址
	 * 
	 * @return
	 */
	private String getPath() {
		String s = "";
		// 判断sd卡是否存在
		boolean isSdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// When storage is mounted, the folder is built under the reported external storage root;
		// otherwise a fixed "/sdcard/SuperStar/music" path is used.
		if (isSdCardExist) {
			// 获取根目录
			File sdDir = Environment.getExternalStorageDirectory();
			String sdPath = sdDir.getAbsolutePath();
			s = sdPath + File.separator + "SuperStar" + File.separator + "music";
		} else {
			s = "/sdcard/SuperStar" + File.separator + "music";
		}
		return s;
	}

	/**
	 * 游戏暂停时音乐静音的方法
	 */
	public void onPause() {
		if (bgMusic != null) {
			// Volume 0 mutes without stopping, so onResume only has to set the volume back to 1.
			bgMusic.setVolume(0);
		}
		if(gameMusic != null){
			gameMusic.setVolume(0);
		}
	}

	/**
	 * 恢复时音乐音量还原
	 */
	public void onResume() {
		// 恢复声音
		if (bgMusic != null) {
			bgMusic.setVolume(1);
		}
		
		if (gameMusic != null) {
			gameMusic.setVolume(1);
		}
	}
}
