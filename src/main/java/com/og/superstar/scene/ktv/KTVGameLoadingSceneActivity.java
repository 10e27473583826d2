/*
 * Shows a loading screen before a KTV round. It pauses background music, then on a worker thread
 * loads game resources and makes sure the picked song's script and music files exist on the SD
 * card. Afterwards it opens the game, or returns to the song list if loading failed. The song
 * comes from the static CHALLENGE_ fields that SingleKTVActivity fills. Progress reports move the
 * bar and connection failures open a no-network dialog; both listeners are added in onCreate and
 * removed in onDestroy.
 */
package com.og.superstar.scene.ktv;

import android.os.Handler;
import android.widget.ProgressBar;

import com.og.superstar.R;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.event.UpdateProgressListener;
import com.og.superstar.game.GameKtvActivity;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.utils.NoNetDialog;

import java.io.File;

public class KTVGameLoadingSceneActivity extends SceneActivity implements UpdateProgressListener, ConnectListener {

	ProgressBar progressBar;
	Handler handler = new Handler();
	Handler myHandler = new Handler();
	
	private final static int GAME_LOADING_IN_KTV = 0X66;
	
	@Override
	protected void onCreate() {
		super.onCreate();
		setContent(R.layout.new_scene_main_singlektv_gamelogin, null);
		
		progressBar = (ProgressBar) findViewById(R.id.progress_ktv);
		progressBar.setMax(100);
		getGameContent().getUpdateProgressContent().addUpdateProgressListener(this);
		try {
			getGameActivity().getMusicsManager().bgMusicPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Loading and downloading run off this thread. Any exception leaves loaded false, so the
		// posted branch opens the song list instead of the game.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				boolean loaded = false;
				try {
					getTextureManager().LoadGameRes();
					loaded = downLoadFromFtpServer();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A final copy is needed because the anonymous Runnable below may only capture
				// final locals.
				final boolean ready = loaded;
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						// Without the game's resources or the song's files the player goes back to the song list.
						startSceneActivity(ready ? GameKtvActivity.class : SingleKTVActivity.class);
						finish();
					}
				});
		
			}
		});
		
		thread.start();
		
		getGameContent().getConnContent().addConnectListener(this);

	}
	
	/** Returns false if a download of the song's files failed. */
	public boolean downLoadFromFtpServer() {
		
		// 文件路径
		final String FILE_PATH = "music";

		// 文件名字
		final String FILE_NAME_MUSIC = SingleKTVActivity.CHALLENGE_SONG_PATH + ".mp3";
		final String FILE_NAME_SCRIPT = SingleKTVActivity.CHALLENGE_SONG_PATH + ".xml";
		String spathMusic = getGameContent().getFtpOperation().getSDPath() + File.separator + FILE_PATH
				+ File.separator + FILE_NAME_MUSIC;
		String spathScript = getGameContent().getFtpOperation().getSDPath() + File.separator + FILE_PATH
				+ File.separator + FILE_NAME_SCRIPT;

		File mp3File = new File(spathMusic);
		File txtFile = new File(spathScript);

		// A script under 20 KB (20 × 1024 = 20480 bytes) is treated as incomplete and deleted so
		// it is fetched again; the music file below uses 1 MB (1048576 bytes) the same way.
		if (txtFile.exists() && txtFile.length() < 1024 * 20 ) {
			txtFile.delete();
		}

		boolean loaded = true;
		if (!txtFile.exists()) {
			loaded = getGameContent().getFtpOperation().downLoadFileFromHttp(FILE_PATH,
					SingleKTVActivity.CHALLENGE_SONG_PATH + ".xml");
		}
		
		if (mp3File.exists() && mp3File.length() < 1024 * 1024 ) {
			mp3File.delete();
		}
		
		if(!mp3File.exists())
		{
		// The non-short-circuit &= still tries this download when the script download failed, and
		// either failure makes the result false.
		loaded &= getGameContent().getFtpOperation().downLoadFileFromHttp(FILE_PATH,SingleKTVActivity.CHALLENGE_SONG_PATH + ".mp3");
		}
		return loaded;
	}
	
	@Override
	public void updateProgress(final long progress) {
		myHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// A report of exactly 100 is not applied, so the bar keeps its last smaller value.
				if (progress != 100) {

					progressBar.setProgress((int) progress);

				}
			}
		});
			
	}


	@Override
	public void updateFail() {
		
	}

	@Override
	public void connectFail(int sceneCount) {
		// Only failures tagged with this scene's constant open the dialog; other failures are
		// ignored here.
		if (sceneCount == GAME_LOADING_IN_KTV) {
			myHandler.post(new Runnable() {

				@Override
				public void run() {
					NoNetDialog.showNoNetDialog(getGameActivity(), getGameContent());
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getGameContent().getUpdateProgressContent().removeUpdateProgressListener(this);
		getGameContent().getConnContent().removeConnectListener(this);
	}
	
}
