/*
 * Drives the home screen through Phone against a local server. The tests check that taps open the
 * expected screens, that lists fill from server replies, and that notices, profile edits, daily
 * rewards and background music behave as expected. Each test uses its own device id, so each logs
 * in as a separate account.
 */
package com.og.superstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.scene.home.InfoChangeActivity;
import com.og.superstar.scene.world.EarthMapActivity;
import com.og.superstar.scene.world.GameHelpActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import standin.Player;

/** The home screen's jobs against the stand-in server. */
public class HomeTest extends ServerTest {

	@Test
	public void tabsSwitchPagesAndHelpOpensAndCloses() {
		Phone phone = newPlayer("860000000000301", "星一");
		// Radio 01 opens the world map. Help is reached from the map, and its exit returns to the
		// map, not to home.
		phone.tap("scene_main_home_new_radio_01");
		assertEquals(EarthMapActivity.class, phone.top());
		phone.tap("scene_world_lottery");
		assertEquals(GameHelpActivity.class, phone.top());
		phone.tap("exit_help");
		assertEquals(EarthMapActivity.class, phone.top());
		phone.tap("scene_main_home_new_player_info_icon");
		assertEquals(InfoChangeActivity.class, phone.top());
	}

	@Test
	public void reShowingHomeUnderTheWorldMapMovesItToTheTopAndShowsIt() {
		Phone phone = newPlayer("860000000000310", "星十");
		phone.tap("scene_main_home_new_radio_01");
		// Starting HomeActivity again while the map is on top must move it in the list without
		// adding it twice. Index 0 is what top() reads as the top screen.
		phone.activity.startSceneActivity(HomeActivity.class);
		assertEquals(Arrays.asList(HomeActivity.class, EarthMapActivity.class),
				phone.activity.sceneActivities.stream().map(Object::getClass).collect(Collectors.toList()));
		assertTrue(phone.find("scene_main_home_new_radiogroup") != null);
	}

	@Test
	public void billboardListsTheRegisteredPlayers() throws Exception {
		// A second account is registered over the protocol and its connection closed, so the
		// billboard must also list a player who is offline.
		Player.login("127.0.0.1", server.getLoginPort(), "860000000000399", "对手").close();
		Phone phone = newPlayer("860000000000302", "星二");
		phone.tap("scene_main_home_new_radio_04");
		// The list fills only after a server reply, hence the wait, and both names must appear in
		// it.
		assertTrue(phone.until(() -> Phone.texts(phone.find("scene_main_billboard_listView")).contains("对手")
				&& Phone.texts(phone.find("scene_main_billboard_listView")).contains("星二"), 20));
	}

	@Test
	public void tasksListAndTappedRowShowsItsText() throws Exception {
		Phone phone = newPlayer("860000000000303", "星三");
		phone.tap("scene_main_home_new_radio_05");
		// At least two rows are needed so that row 1 exists. Its text is compared with the second
		// non-comment line of tasks.txt, taking the field after the first "|": a line "a|b" gives
		// "b".
		assertTrue(phone.until(() -> ((android.widget.ListView) phone.find("scene_main_task_listView_taskList")).getCount() > 1, 10));
		phone.item("scene_main_task_listView_taskList", 1);
		String content = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/data/tasks.txt")).stream()
				.filter(l -> !l.startsWith("#")).skip(1).findFirst().get().split("\\|")[1];
		assertEquals(content, phone.text("scene_main_task_text_content"));
	}

	@Test
	public void newNoticeOpensByItselfAndIsDownloadedOnce() {
		server.setSetting("notice.enabled", "true");
		Phone phone = newPlayer("860000000000304", "星四");
		// the downloaded picture is stretched; the placeholder and no_notice are centred
		assertTrue(phone.until(() -> ((ImageView) phone.find("new_scene_main_notice_imageview")).getScaleType() == ImageView.ScaleType.FIT_XY, 15));
		// A stored md5 shows the picture was recorded. Leaving the notice page and returning must
		// reuse that picture, so the server sees only one request whose path contains "activity".
		assertTrue(phone.activity.getSharedPreferences("notice", 0).getString("md5", null) != null);
		phone.tap("scene_main_home_new_radio_01");
		phone.tap("scene_main_home_new_radio_06");
		phone.run(2);
		assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) phone.find("new_scene_main_notice_imageview")).getScaleType());
		List<String> pictures = server.getHttpRequests().stream().filter(p -> p.contains("activity")).collect(Collectors.toList());
		assertEquals(1, pictures.size());
	}

	@Test
	public void noticePictureOfUnder100BytesIsDownloadedAndShown() throws Exception {
		// A fresh web root holds only the tiny notice picture, and the server is restarted on it
		// so the client downloads that file.
		Path www = Files.createTempDirectory("www");
		Files.createDirectories(www.resolve("SuperStar/activity"));
		// a 1x1 PNG of 69 bytes
		Files.write(www.resolve("SuperStar/activity/notice.png"), Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
		server.stop();
		startServer(www);
		server.setSetting("notice.enabled", "true");
		Phone phone = newPlayer("860000000000309", "星九");
		assertTrue(phone.until(() -> ((ImageView) phone.find("new_scene_main_notice_imageview")).getScaleType() == ImageView.ScaleType.FIT_XY, 15));
	}

	@Test
	public void noNoticeShowsNoNoticeImage() {
		Phone phone = newPlayer("860000000000305", "星五");
		phone.tap("scene_main_home_new_radio_06");
		ImageView image = (ImageView) phone.find("new_scene_main_notice_imageview");
		// With no notice, the image must come from the no_notice drawable, read through the
		// Robolectric shadow.
		assertTrue(phone.until(() -> shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.no_notice, 10));
	}

	@Test
	public void profileEditRefusesEmptyNameAndStoresNewName() {
		Phone phone = newPlayer("860000000000306", "星六");
		phone.tap("scene_main_home_new_player_info_icon");
		phone.type("new_scene_main_info_edit_name", "");
		// Draining the toasts first leaves only the toast from the next tap to check.
		phone.newToasts();
		phone.tap("button_ok");
		assertTrue(phone.newToasts().contains("请输入角色名"));
		phone.type("new_scene_main_info_edit_name", "新名字");
		phone.tap("button_ok");
		// The header shows the new name only after the server has handled the change, hence the
		// wait.
		assertTrue(phone.until(() -> phone.text("playerName").equals("新名字"), 10));
	}

	@Test
	public void dailyRewardClaimAddsCoins() {
		// The role is created through the form, and then the test waits for the reward button
		// getbutton_01 on home.
		Phone phone = new Phone("860000000000307");
		phone.untilShown("login_create_role_button_ok", 15);
		phone.type("login_create_role_edit_name", "星七");
		phone.tap("login_create_role_textView_birthday");
		phone.tap("button1");
		phone.tap("login_create_role_button_ok");
		assertTrue(phone.untilShown("getbutton_01", 15));
		int before = phone.activity.getGameContent().getPlayer().getMoney();
		phone.tap("getbutton_01");
		// The claim must add exactly 100 coins (500 before gives 600), and the button must then be
		// gone.
		assertTrue(phone.until(() -> phone.activity.getGameContent().getPlayer().getMoney() == before + 100, 10));
		assertFalse(phone.find("getbutton_01") != null);
	}

	@Test
	public void backgroundMusicIsMutedInBackgroundAndBackOnFocus() {
		Phone phone = newPlayer("860000000000308", "星八");
		MediaPlayer music = phone.activity.getMusicsManager().getBgMusic().getMediaPlayer();
		assertTrue(music.isPlaying());
		// Pausing must drop the left volume to 0. The volume of 1 is checked only after both
		// resume and window focus.
		phone.controller.pause();
		assertEquals(0f, shadowOf(music).getLeftVolume(), 0);
		phone.controller.resume();
		phone.controller.windowFocusChanged(true);
		assertEquals(1f, shadowOf(music).getLeftVolume(), 0);
	}
}
