/*
 * Plays a PK round end to end: the phone makes a room, a socket-client guest joins and readies,
 * and the phone starts the round. The test then checks that the song file was fetched, that the
 * guest appears in the running game, that the phone scores, and the coin gain and combo the server
 * reports at the end. A second test checks that data contents replay what they already hold to a
 * listener added later. A third restarts the server on an empty directory so the round has no song
 * to load.
 */
package com.og.superstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.og.superstar.event.OnGameDataListener;
import com.og.superstar.event.OnGamePlayerListener;
import com.og.superstar.game.GameBaseActivity;
import com.og.superstar.game.GameSceneActivity;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.tool.MessagePacg;
import com.og.superstar.scene.pk.PKActivity;
import com.og.superstar.scene.pk.ReadyActivity;
import com.og.superstar.tool.ContentBean.OnGameDataContent;
import com.og.superstar.tool.ContentBean.OnGamePlayerContent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import standin.Player;

/** A PK round against a second player: loading, the game with live ranking, the results. */
public class PkGameTest extends ServerTest {

	/** A new player in the ready room of a room it made. */
	private Phone inOwnRoom(String deviceId, String name) {
		// Walks a fresh phone from the home tab to the PK world, opens the create dialog and
		// confirms it with its defaults. It returns only once the ready room is on top, so callers
		// can read that room's number from the server.
		Phone phone = newPlayer(deviceId, name);
		phone.tap("scene_main_home_new_radio_01");
		phone.tap("scene_world_pk");
		assertTrue(phone.untilShown("button_create", 10));
		phone.tap("button_create");
		phone.tap("pk_button_create_ok");
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 10));
		return phone;
	}

	@Test
	public void roundLoadsPlaysRanksLiveAndEndsWithResults() throws Exception {
		Phone phone = inOwnRoom("860000000000701", "舞者");
		// The room number comes from the server, not the screen, so the guest joins exactly the
		// room this phone made.
		int room = server.roomOf(server.roleIdOf("860000000000701"));
		Player guest = Player.login("127.0.0.1", server.getLoginPort(), "860000000000702", "客人");
		// The guest joins with the same message PkTest.joinRoom sends, then sends 12003, which
		// PkTest shows marking a guest ready. Without the ready step the phone's start button only
		// shows the "others not ready" toast.
		guest.send(8003, m -> { m.putInt(guest.roleId()); m.putShort((short) room); m.putShort((short) 0); });
		guest.send(12003, m -> m.putInt(guest.roleId()));
		assertTrue(phone.until(() -> Phone.texts(phone.find("scene_pk_ready_layout_player02")).contains("客人"), 10));
		// Lets the ready room settle before start is tapped.
		phone.run(1);
		phone.tap("scene_pk_ready_imagebutton_start");
		guest.send(3030, m -> m.putInt(guest.roleId()));
		assertTrue(phone.until(() -> phone.top() == GameSceneActivity.class, 30));
		// The song's file must be on the phone's SD path once the game scene is up, so the round
		// fetched it during loading.
		File music = new File(phone.activity.getGameContent().getFtpOperation().getSDPath(), "music/music100.xml");
		assertTrue(music.exists());
		// The first guest report only has to reach the phone; the wait passes once the guest's
		// name appears in the game engine's output.
		guest.send(12001, m -> { m.putInt(guest.roleId()); m.putShort((short) 77); m.putInt(2000); m.putInt(40000); m.putShort((short) 1); });
		assertTrue(phone.until(() -> phone.engine().contains("客人"), 10));
		// The shared KtvTest helper hits notes so the phone's own score rises above zero.
		KtvTest.tapSingleNotes(phone, 100);
		int score = phone.effect().getScore();
		assertTrue(score > 0);
		// The best combo is read from the first scene activity's display box so it can be compared
		// with what the server later passes on to the guest.
		int maxCombo = ((GameBaseActivity) phone.activity.sceneActivities.get(0)).mDisplayBox.getMaxCombo();
		guest.send(12001, m -> { m.putInt(guest.roleId()); m.putShort((short) 78); m.putInt(40001); m.putInt(40001); m.putShort((short) 2); });
		// Coins are read before the results arrive, so the later check sees exactly the round's
		// gain of 20.
		int coins = phone.activity.getGameContent().getPlayer().getMoney();
		// The results are taken as shown once the engine's output holds both the phone's score and
		// the guest's name, each in quotes.
		assertTrue(phone.until(() -> phone.engine().contains("\"" + score + "\"") && phone.engine().contains("\"客人\""), 25));
		assertEquals(coins + 20, phone.activity.getGameContent().getPlayer().getMoney());
		// the final report gives the round's best combo, as the reports during it do
		int combo = -1;
		// Drains the guest's queue until a poll returns null. Each message starts with an int and
		// then a short; only a short of 10 is followed by a count and that many entries of id,
		// name, int and combo. The combo of the phone's entry is kept, so the last such message
		// wins. If none arrives, combo stays -1 and the assertion fails.
		for (MessagePacg m; (m = guest.poll(2000, 0)) != null;) {
			m.getInt();
			for (int n = m.getShort() == 10 ? m.getShort() : 0; n > 0; n--) {
				int id = m.getInt();
				m.getUTF();
				m.getInt();
				short c = m.getShort();
				combo = id == server.roleIdOf("860000000000701") ? c : combo;
			}
		}
		assertEquals(maxCombo, combo);
		// Touching the results screen must take the phone back to the ready room of the same
		// round.
		phone.touch(310, 430, 80);
		assertTrue(phone.until(() -> phone.top() == ReadyActivity.class, 10));
		guest.close();
	}

	@Test
	public void gameContentsReplayScoresWithoutCombosAndTheStoredAttiresToALateListener() {
		// Data arrives before any listener exists. The late listener must receive the stored score
		// list and an empty combo list, giving "[100] []".
		OnGameDataContent scores = new OnGameDataContent();
		scores.listScore(1, List.of(new com.og.superstar.net.bean.Player()), List.of(100));
		List<String> replayed = new ArrayList<String>();
		scores.addOnGameDataListener(new OnGameDataListener() {
			public void listScore(int scoreType, List<com.og.superstar.net.bean.Player> players, List<Integer> scoreDatas) { }
			public void changeGameData(int roomId, List<com.og.superstar.net.bean.Player> players, List<Integer> scoreList, List<Short> combos) {
				replayed.add(scoreList + " " + combos);
			}
		});
		OnGamePlayerContent players = new OnGamePlayerContent();
		// The player content stores one attire, so its late listener is expected to be told of
		// exactly one.
		players.onGamePlayerChange(List.of(new com.og.superstar.net.bean.Player()), List.of(new Attire()));
		players.addOnGamePlayerListener(new OnGamePlayerListener() {
			public void onChangeGamePlayerRoomAdmin(com.og.superstar.net.bean.Player admin) { }
			public void onGamePlayerChange(List<com.og.superstar.net.bean.Player> list, List<Attire> skins) {
				replayed.add("attires " + skins.size());
			}
		});
		assertEquals("[[100] [], attires 1]", replayed.toString());
	}

	@Test
	public void songMissingOnTheServerSendsThePlayerBackToTheHall() throws Exception {
		// The server is restarted on a new empty directory, so the song cannot be served. The
		// round must end with the phone back in the hall and the server putting the player in room
		// 0.
		server.stop();
		startServer(Files.createTempDirectory("www"));
		Phone phone = inOwnRoom("860000000000703", "无歌");
		phone.tap("scene_pk_ready_imagebutton_start");
		assertTrue(phone.until(() -> phone.top() == PKActivity.class, 20));
		phone.run(1);
		assertEquals(0, server.roomOf(server.roleIdOf("860000000000703")));
	}
}
