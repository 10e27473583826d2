/*
 * Starts the app against a port where nothing listens. It checks the loading screen, the
 * net-failed dialog and the exit dialog opened by the back key.
 */
package com.og.superstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.og.superstar.net.tool.ComandConfig;
import com.og.superstar.scene.loading.LoadingActivity;

import java.net.ServerSocket;

import org.junit.Test;

/** The start without a server: the loading screen, the net-failed dialog and the exit dialog. */
public class LoadingTest extends AppTest {

	private Phone startWithoutServer() throws Exception {
		// Port 0 picks a free port, and closing it at once leaves nothing listening there, so the
		// connection fails. ComandConfig.port is static, so the change stays for the rest of the
		// JVM.
		try (ServerSocket closed = new ServerSocket(0)) {
			ComandConfig.port = closed.getLocalPort();
		}
		return new Phone("860000000000101");
	}

	@Test
	public void startsToLoadingScreenAndShowsNetFailedWithoutServer() throws Exception {
		Phone phone = startWithoutServer();
		assertEquals(LoadingActivity.class, phone.top());
		// Either view passes, since the loading screen may already have replaced the logo.
		assertTrue(phone.find("logo_og") != null || phone.find("loading") != null);
		assertTrue(phone.untilShown("dialog_button_again", 15));
		assertTrue(phone.find("dialog_button_exit") != null);
	}

	@Test
	public void backOnLoadingScreenAsksAndYesFinishes() throws Exception {
		Phone phone = startWithoutServer();
		// The first back opens the exit dialog. "No" must keep the activity, a second back must
		// open the dialog again, and "yes" must finish the activity.
		phone.back();
		phone.tap("dialog_button_no");
		assertFalse(phone.activity.isFinishing());
		phone.back();
		assertTrue(phone.untilShown("dialog_button_yes", 2));
		phone.tap("dialog_button_yes");
		assertTrue(phone.activity.isFinishing());
	}
}
