/*
 * Covers first and returning logins, a role made elsewhere, a version update, a lost connection,
 * stopped connections and leaving from home, all against a local server. It checks screens, stored
 * ids and the server's counters.
 */
package com.og.superstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.tool.Tools;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;

import standin.Player;

/** The loading screen's jobs against the stand-in server. */
public class LoginTest extends ServerTest {

	@Test
	public void firstLoginRefusesBadNamesThenCreatesRoleAndShowsHome() throws Exception {
		Phone phone = new Phone("860000000000201");
		assertTrue(phone.untilShown("login_create_role_button_ok", 15));
		phone.type("login_create_role_edit_name", "坏蛋");
		// A name the input filter rejects leaves the field empty, and then "ok" must show the
		// name-prompt toast.
		assertEquals("", phone.text("login_create_role_edit_name"));
		phone.newToasts();
		phone.tap("login_create_role_button_ok");
		assertTrue(phone.newToasts().contains("请输入角色名"));
		phone.type("login_create_role_edit_name", "小星星");
		// a selection deleted at once goes as a whole
		((EditText) phone.find("login_create_role_edit_name")).getText().delete(0, 2);
		assertEquals("星", phone.text("login_create_role_edit_name"));
		phone.type("login_create_role_edit_name", "小星星");
		phone.tap("login_create_role_button_girl");
		phone.tap("login_create_role_textView_birthday");
		// button1 is the date dialog's positive button, found through the android package fallback
		// in Phone.find.
		phone.tap("button1");
		phone.tap("login_create_role_button_ok");
		assertTrue(phone.untilShown("scene_main_home_new_radiogroup", 15));
		assertTrue(phone.until(() -> phone.text("playerName").equals("小星星"), 5));
		// The device id must be saved both in the activity's preferences and in userid.txt, which
		// is read back through Tools.
		assertEquals("860000000000201", phone.activity.getPreferences(0).getString("userName", null));
		assertEquals("860000000000201", Tools.readFromFile("userid.txt"));
	}

	@Test
	public void returningLoginShowsStoredProfileAndSendsHeartbeats() throws Exception {
		// Registering the account first makes this phone a returning player, so the role form is
		// skipped.
		Player.login("127.0.0.1", server.getLoginPort(), "860000000000202", "老玩家").close();
		Phone phone = new Phone("860000000000202");
		assertTrue(phone.until(() -> phone.text("playerName").equals("老玩家"), 20));
		assertEquals(HomeActivity.class, phone.activity.sceneActivities.get(phone.activity.sceneActivities.size() - 1).getClass());
		// a 6000 profile mask of 2 (binary 10) marks only the win count, the second field from the end
		assertEquals("[0, 0, 0, 0, 0, 49, 48]", Arrays.toString(phone.activity.getGameContent().getMsgPackHandler().toBinaryDigits((short) 2)));
		int role = server.roleIdOf("860000000000202");
		// Moving the clock 61 s on must bring at least one heartbeat for this role's id on the
		// server.
		phone.skip(61);
		assertTrue(phone.until(() -> server.getHeartbeats(role) > 0, 5));
	}

	@Test
	public void roleMadeElsewhereWhileOnTheRoleFormRegistersAgainAndLogsIn() throws Exception {
		Phone phone = new Phone("860000000000204");
		assertTrue(phone.untilShown("login_create_role_button_ok", 15));
		// The role is created elsewhere after the form shows. Submitting must still log in, and
		// the name on screen is the server's, not the typed one.
		Player.login("127.0.0.1", server.getLoginPort(), "860000000000204", "先到").close();
		phone.type("login_create_role_edit_name", "后到");
		phone.tap("login_create_role_textView_birthday");
		phone.tap("button1");
		phone.tap("login_create_role_button_ok");
		assertTrue(phone.until(() -> phone.text("playerName").equals("先到"), 15));
	}

	@Test
	public void newServerVersionDownloadsApkAndStartsInstall() {
		// A server version of 2.0 against the client's 1.0 must bring up the download dialog.
		server.setSetting("server.version", "2.0");
		Phone phone = new Phone("860000000000205");
		assertTrue(phone.untilShown("dialog_download", 15));
		phone.tap("dialog_download");
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda keep the intent it found.
		assertTrue(phone.until(() -> (install[0] = phone.nextStartedActivity()) != null, 15));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(install[0].getData().getPath().endsWith("SuperStar.apk"));
		// the download screen then closes, the last screen, and the app ends
		phone.run(10);
		assertTrue(phone.exited);
	}

	@Test
	public void lostConnectionOnHomeShowsDialogAndAgainLogsInAgain() {
		Phone phone = newPlayer("860000000000206", "断线");
		int role = server.roleIdOf("860000000000206");
		// Dropping the server's sockets must show NoNetDialog. "Again" must log the same role in a
		// second time, and the dialog must then be gone.
		server.dropConnections();
		assertTrue(phone.untilShown("dialog_button_again", 10));
		phone.tap("dialog_button_again");
		assertTrue(phone.until(() -> server.getLogins(role) == 2, 10));
		assertTrue(phone.find("dialog_button_again") == null);
	}

	@Test
	public void stoppingTheConnectionsEndsTheirThreadsWithoutTheNoNetDialog() throws Exception {
		// Threads that existed before the phone are left out, so only this phone's three
		// connection loops (GameInput, GameOutput and LoginOutput) are counted.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Phone phone = newPlayer("860000000000208", "停线");
		List<Thread> conns = Thread.getAllStackTraces().entrySet().stream().filter(e -> !before.contains(e.getKey())
				&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().matches(".*\\.(GameInput|GameOutput|LoginOutput)")))
				.map(e -> e.getKey()).collect(Collectors.toList());
		assertEquals(3, conns.size());
		// Stopping both connections must end each loop within 5 s and must not be taken as a lost
		// connection.
		phone.activity.getGameContent().getLoginConn().stopConn();
		phone.activity.getGameContent().getGameConn().stopConn();
		for (Thread t : conns) {
			t.join(5000);
			assertFalse(t.isAlive());
		}
		phone.run(2);
		assertTrue(phone.find("dialog_button_again") == null);
	}

	@Test
	public void backOnHomeAsksAndYesLeavesTheGame() {
		// Back on home opens the exit dialog, and "yes" must finish the activity.
		Phone phone = newPlayer("860000000000207", "再见");
		phone.back();
		phone.tap("dialog_button_yes");
		assertTrue(phone.activity.isFinishing());
	}
}
