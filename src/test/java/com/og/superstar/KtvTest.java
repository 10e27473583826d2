package com.og.superstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.og.superstar.game.GameKtvActivity;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.scene.ktv.SingleKTVActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;


/** Single KTV: the song list, a song played with touches on its notes, and the result. */
public class KtvTest extends ServerTest {

	private Phone toSongList(String deviceId) {
		Phone phone = newPlayer(deviceId, "歌手");
		phone.tap("scene_main_home_new_radio_01");
		phone.tap("scene_world_ktv");
		phone.until(() -> Phone.texts(phone.find("new_scene_singlektv_button_listView")).contains("恋爱ing"), 10);
		return phone;
	}

	/** Taps each single note of a song's chart when the music reaches it. */
	static void tapSingleNotes(Phone phone, int song) throws Exception {
		String chart = new String(Files.readAllBytes(Paths.get("stubs/www/SuperStar/music/music" + song + ".xml")), "utf-8");
		// Only type-0 notes are matched, and only the lane and start of their first subSlider.
		Matcher note = Pattern.compile("<type>0</type>\\s*<subSlider><position>(\\d)</position><startTime>(\\d+)</startTime>").matcher(chart);
		while (note.find()) {
			int lane = Integer.parseInt(note.group(1));
			int time = Integer.parseInt(note.group(2));
			// Waits until 40 ms before the note and then holds for 80 ms, so the touch spans the
			// note's start.
			phone.until(() -> phone.musicTime() >= time - 40, 40);
			// Lanes 0 to 3 sit at x 106, 302, 498 and 694. y 440 is on the keys.
			phone.touch(106 + 196 * lane, 440, 80);
		}
	}

	/** One touch event of fingers given as id, x, y (a camera point of the 800x480 game view) each. */
	private static void fingers(Phone phone, int action, int... idXY) {
		View view = phone.activity.findViewById(R.id.main_renderSurfaceView);
		// Scales 800x480 camera points to the view. Before layout the width is 0, and points pass
		// unscaled.
		float sx = view.getWidth() > 0 ? view.getWidth() / 800f : 1;
		float sy = view.getHeight() > 0 ? view.getHeight() / 480f : 1;
		// Every three ints make one pointer. A trailing one or two are dropped.
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[idXY.length / 3];
		MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = idXY[3 * i];
			points[i] = new MotionEvent.PointerCoords();
			points[i].x = idXY[3 * i + 1] * sx;
			points[i].y = idXY[3 * i + 2] * sy;
		}
		long now = SystemClock.uptimeMillis();
		// All fingers go in one event, as a multi-touch event reports every pointer.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, ids.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
		phone.step();
	}

	@Test
	public void songListShowsSongsAndExitGoesHome() {
		Phone phone = toSongList("860000000000601");
		assertEquals(SingleKTVActivity.class, phone.top());
		assertTrue(Phone.texts(phone.find("new_scene_singlektv_button_listView")).contains("Morning Steps"));
		phone.tap("new_scene_singlektv_button_exit");
		assertTrue(phone.until(() -> phone.activity.sceneActivities.stream().anyMatch(s -> s instanceof HomeActivity), 5));
	}

	@Test
	public void songPlayedWithTouchesScoresAndIsRecordedAsBest() throws Exception {
		Phone phone = toSongList("860000000000602");
		phone.item("new_scene_singlektv_button_listView", 0);
		assertTrue(phone.until(() -> phone.top() == GameKtvActivity.class, 20));
		tapSingleNotes(phone, 100);
		// At least one tap must have landed on a note.
		assertTrue(phone.effect().getScore() > 0);
		int score = phone.effect().getScore();
		// the result panel shows the score beside the song's best
		assertTrue(phone.until(() -> phone.engine().contains("\"" + score + "\"") && phone.engine().contains("恋爱ing"), 20));
		// This point leaves the result panel for the song list, as the next check shows.
		phone.touch(433, 430, 80);
		assertTrue(phone.until(() -> phone.top() == SingleKTVActivity.class
				&& Phone.texts(phone.find("new_scene_singlektv_button_listView")).contains("恋爱ing Stand-in Band " + score), 10));
	}

	@Test
	public void songMissingOnTheServerGoesBackToTheSongList() throws Exception {
		server.stop();
		// An empty file folder, so the song's chart and music are not found.
		startServer(Files.createTempDirectory("www"));
		Phone phone = toSongList("860000000000603");
		phone.item("new_scene_singlektv_button_listView", 0);
		assertTrue(phone.until(() -> phone.top() == SingleKTVActivity.class
				&& Phone.texts(phone.find("new_scene_singlektv_button_listView")).contains("恋爱ing"), 20));
	}

	@Test
	public void heldKeysEndWithTheFingerThatLeavesThemAndTurnsSwipeUpToTheirLastSegment() throws Exception {
		Phone phone = toSongList("860000000000604");
		phone.item("new_scene_singlektv_button_listView", 0);
		assertTrue(phone.until(() -> phone.top() == GameKtvActivity.class, 20));
		// a finger rests on lane 0 while a second holds lane 3's long note; the first slides up off the keys
		phone.until(() -> phone.musicTime() >= 4300, 40);
		fingers(phone, MotionEvent.ACTION_DOWN, 0, 106, 440);
		phone.until(() -> phone.musicTime() >= 4560, 5);
		// Pointer index 1 goes down while pointer 0 still rests on lane 0.
		fingers(phone, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 106, 440, 1, 694, 440);
		phone.run(0.3);
		fingers(phone, MotionEvent.ACTION_MOVE, 0, 106, 350, 1, 694, 440);
		assertTrue(phone.effect().getCombo() > 0);
		// Finger 0 lifts off the keys. Finger 1 must keep its long note.
		fingers(phone, MotionEvent.ACTION_POINTER_UP, 0, 106, 350, 1, 694, 440);
		phone.until(() -> phone.musicTime() >= 6400, 5);
		fingers(phone, MotionEvent.ACTION_UP, 1, 694, 440);
		// the turn on lane 0 held and swiped on to its last segment (lane 1), then back and on again
		phone.until(() -> phone.musicTime() >= 10160, 10);
		fingers(phone, MotionEvent.ACTION_DOWN, 0, 106, 440);
		phone.until(() -> phone.musicTime() >= 11650, 5);
		fingers(phone, MotionEvent.ACTION_MOVE, 0, 302, 440);
		fingers(phone, MotionEvent.ACTION_MOVE, 0, 106, 440);
		fingers(phone, MotionEvent.ACTION_MOVE, 0, 302, 440);
		fingers(phone, MotionEvent.ACTION_UP, 0, 302, 440);
		// lane 2's long note held, then the finger slides up past the strip above the keys and lifts there
		phone.until(() -> phone.musicTime() >= 14960, 10);
		fingers(phone, MotionEvent.ACTION_DOWN, 0, 498, 440);
		phone.run(0.3);
		fingers(phone, MotionEvent.ACTION_MOVE, 0, 498, 100);
		fingers(phone, MotionEvent.ACTION_UP, 0, 498, 100);
		// No points may come after the lift above the strip, so the score stays put over half a
		// second.
		int score = phone.effect().getScore();
		phone.run(0.5);
		assertEquals(score, phone.effect().getScore());
	}
}
