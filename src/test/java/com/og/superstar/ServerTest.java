package com.og.superstar;

import com.og.superstar.net.tool.ComandConfig;
import com.og.superstar.scene.notice.NoticeActivity;
import com.og.superstar.scene.pk.ReadyActivity;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;

import standin.GameServer;

/** Tests of jobs that talk to the server: a stand-in server of their own on free ports. */
public abstract class ServerTest extends AppTest {
	/**
	 * Set by each test's startServer and stopped in stopServer, so every test has a server of its
	 * own.
	 */
	protected GameServer server;

	@Before
	public void startServer() throws Exception {
		// static: a test that ends inside a PK room would leave it set for the next one
		ReadyActivity.isInPKHall = false;
		startServer(Paths.get("stubs/www"));
	}

	/** Starts a server that serves the files in www, and points the app at it. */
	protected void startServer(Path www) throws Exception {
		// Ports of 0 give free ones, so the app's settings are read back from the server only
		// after start.
		server = new GameServer(0, 0, 0, Paths.get("stubs/data"), www);
		server.start();
		ComandConfig.port = server.getLoginPort();
		ComandConfig.httpHost = "127.0.0.1:" + server.getHttpPort();
	}

	@After
	public void stopServer() throws Exception {
		// The finally stops the server even when ending the phones throws, so its ports are not
		// held into the next test.
		try {
			// before the server stops, so that its stop reaches no live app (AppTest's call then finds none)
			Phone.endAll();
		} finally {
			server.stop();
		}
	}

	/** A new phone that registers its role, reaches the home screen and takes the day's reward. */
	protected Phone newPlayer(String deviceId, String name) {
		Phone phone = new Phone(deviceId);
		phone.untilShown("login_create_role_button_ok", 15);
		phone.type("login_create_role_edit_name", name);
		phone.tap("login_create_role_textView_birthday");
		phone.tap("button1");
		phone.tap("login_create_role_button_ok");
		phone.untilShown("scene_main_home_new_radiogroup", 15);
		// a new player has seen no notice yet, so home opens the notice tab by itself
		phone.until(() -> phone.top() == NoticeActivity.class, 10);
		// The reward is taken only if its button shows within 3 seconds; waiting for it to go
		// confirms the tap was handled.
		if (phone.untilShown("getbutton_01", 3)) {
			phone.tap("getbutton_01");
			phone.until(() -> phone.find("getbutton_01") == null, 5);
		}
		return phone;
	}
}
