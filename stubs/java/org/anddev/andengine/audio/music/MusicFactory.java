/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Makes prepared music; throws IOException (never returns null) when the sound cannot be opened. */
public class MusicFactory {
	/**
	 * Opens the asset path as given. AndEngine's factory puts its asset base path in front of it.
	 * On failure this stub releases the player and also wraps runtime errors as IOException.
	 */
	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		MediaPlayer mediaPlayer = new MediaPlayer();
		try (AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(pAssetPath)) {
			mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
		} catch (IOException | RuntimeException e) {
			mediaPlayer.release();
			throw asIOException(e, "asset " + pAssetPath);
		}
		return prepare(pMusicManager, mediaPlayer, "asset " + pAssetPath);
	}

	public static Music createMusicFromFile(MusicManager pMusicManager, File pFile) throws IOException {
		// Throws FileNotFoundException before making a player, so a missing or unreadable file
		// never creates a MediaPlayer.
		if (!pFile.isFile() || !pFile.canRead()) {
			throw new FileNotFoundException("Cannot read music file " + pFile);
		}
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(pFile.getAbsolutePath());
		} catch (IOException | RuntimeException e) {
			mediaPlayer.release();
			throw asIOException(e, "file " + pFile);
		}
		return prepare(pMusicManager, mediaPlayer, "file " + pFile);
	}

	/**
	 * The music is added to the manager only after prepare succeeds. A failed prepare leaves
	 * nothing in the manager for releaseAll to find.
	 */
	private static Music prepare(MusicManager pMusicManager, MediaPlayer pMediaPlayer, String pSource) throws IOException {
		try {
			pMediaPlayer.prepare();
		} catch (IOException | RuntimeException e) {
			pMediaPlayer.release();
			throw asIOException(e, pSource);
		}
		Music music = new Music(pMusicManager, pMediaPlayer);
		pMusicManager.add(music);
		return music;
	}

	private static IOException asIOException(Exception pException, String pSource) {
		// An IOException passes through unchanged, while any other exception is wrapped with the
		// source in its message.
		return pException instanceof IOException ? (IOException) pException : new IOException("Cannot open music " + pSource, pException);
	}
}
