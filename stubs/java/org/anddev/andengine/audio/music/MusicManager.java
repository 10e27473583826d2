/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

/** Holds the music made for it, so that the engine can release all of it at the end. */
public class MusicManager {
	private final List<Music> mMusics = new ArrayList<Music>();

	synchronized void add(Music pMusic) {
		mMusics.add(pMusic);
	}

	synchronized void remove(Music pMusic) {
		mMusics.remove(pMusic);
	}

	/** Releases every music not yet released. */
	public void releaseAll() {
		List<Music> musics;
		synchronized (this) {
			musics = new ArrayList<Music>(mMusics);
		}
		for (Music music : musics) {
			music.release();
		}
	}
}
