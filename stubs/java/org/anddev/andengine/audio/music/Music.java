/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.audio.music;

import android.media.MediaPlayer;

/** A prepared MediaPlayer; every call goes straight to it. */
public class Music {
	private final MusicManager mMusicManager;
	private final MediaPlayer mMediaPlayer;

	Music(MusicManager pMusicManager, MediaPlayer pMediaPlayer) {
		mMusicManager = pMusicManager;
		mMediaPlayer = pMediaPlayer;
	}

	public MediaPlayer getMediaPlayer() {
		return mMediaPlayer;
	}

	public void play() {
		mMediaPlayer.start();
	}

	public void pause() {
		mMediaPlayer.pause();
	}

	public void stop() {
		mMediaPlayer.stop();
	}

	public void release() {
		mMediaPlayer.release();
		mMusicManager.remove(this);
	}

	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	public void setLooping(boolean pLooping) {
		mMediaPlayer.setLooping(pLooping);
	}

	/**
	 * Passes the volume straight to the player. AndEngine's music instead scales it by the music
	 * manager's master volume, which this stub's manager does not have.
	 */
	public void setVolume(float pVolume) {
		mMediaPlayer.setVolume(pVolume, pVolume);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener pOnCompletionListener) {
		mMediaPlayer.setOnCompletionListener(pOnCompletionListener);
	}
}
