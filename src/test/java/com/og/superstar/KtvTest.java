package com.og.superstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.og.superstar.game.GameKtvActivity;
import com.og.superstar.net.tool.ComandConfig;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.scene.ktv.SingleKTVActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import standin.GameServer;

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
		Matcher note = Pattern.compile("<type>0</type>\\s*<subSlider><position>(\\d)</position><startTime>(\\d+)</startTime>").matcher(chart);
		while (note.find()) {
			int lane = Integer.parseInt(note.group(1));
			int time = Integer.parseInt(note.group(2));
			phone.until(() -> phone.musicTime() >= time - 40, 40);
			phone.touch(106 + 196 * lane, 440, 80);
		}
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
		assertTrue(phone.effect().getScore() > 0);
		int score = phone.effect().getScore();
		// the result panel shows the score beside the song's best
		assertTrue(phone.until(() -> phone.engine().contains("\"" + score + "\"") && phone.engine().contains("恋爱ing"), 20));
		phone.touch(433, 430, 80);
		assertTrue(phone.until(() -> phone.top() == SingleKTVActivity.class
				&& Phone.texts(phone.find("new_scene_singlektv_button_listView")).contains("恋爱ing Stand-in Band " + score), 10));
	}

	@Test
	public void songMissingOnTheServerGoesBackToTheSongList() throws Exception {
		server.stop();
		server = new GameServer(0, 0, 0, Paths.get("stubs/data"), Files.createTempDirectory("www"));
		server.start();
		ComandConfig.port = server.getLoginPort();
		ComandConfig.httpHost = "127.0.0.1:" + server.getHttpPort();
		Phone phone = toSongList("860000000000603");
		phone.item("new_scene_singlektv_button_listView", 0);
		assertTrue(phone.until(() -> phone.top() == SingleKTVActivity.class
				&& Phone.texts(phone.find("new_scene_singlektv_button_listView")).contains("恋爱ing"), 20));
	}
}
