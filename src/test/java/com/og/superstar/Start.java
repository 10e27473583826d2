package com.og.superstar;

import android.content.Intent;

import com.og.superstar.net.tool.ComandConfig;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;

/**
 * The start: runs SuperStarActivity as a phone would and prints the screen as it changes. It takes
 * its actions from the script named by -Dscript (one per line: tap ID, type ID TEXT, item ID POS, seek ID PROGRESS,
 * back, wait SECONDS, lane N MS, touch X Y MS, at MS = wait for the game music to reach MS, drop = the network is lost). It starts the stand-in server on free ports, unless
 * -Dserver=external says that one already runs at the ComandConfig settings; -Dstandin.KEY=VALUE
 * overrides a setting of stubs/data/server.properties. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private Phone phone;
	private GameServer server;
	private String shown = "";
	private int crashesShown;

	@Test
	public void start() throws Exception {
		String script = System.getProperty("script");
		List<String> lines = script == null ? new ArrayList<String>() : Files.readAllLines(Paths.get(script));
		if (System.getProperty("server") == null) {
			Properties settings = new Properties();
			for (String key : System.getProperties().stringPropertyNames()) {
				if (key.startsWith("standin.")) {
					// 8 is the length of "standin.", so -Dstandin.a=b sets the setting a to b.
					settings.setProperty(key.substring(8), System.getProperty(key));
				}
			}
			server = new GameServer(0, 0, 0, Paths.get("stubs/data"), Paths.get("stubs/www"), settings);
			server.start();
			ComandConfig.port = server.getLoginPort();
			ComandConfig.httpHost = "127.0.0.1:" + server.getHttpPort();
		}
		phone = new Phone(System.getProperty("phone", "860000000000001"));
		show();
		for (String line : lines) {
			// A limit of 3 keeps spaces in the last part, so typed text may hold spaces and touch
			// splits "Y MS" again.
			String[] a = line.trim().split(" ", 3);
			// Blank lines and lines starting with # are skipped, as is every line after the app
			// has exited.
			if (a[0].isEmpty() || a[0].startsWith("#") || phone.exited) {
				continue;
			}
			System.out.println("> " + line.trim());
			try {
				act(a);
			} catch (SecurityException e) {
				phone.exited = true;
			} catch (RuntimeException e) {
				// A missing or unparsable argument lands here and is printed; the script goes on.
				System.out.println("! " + e);
			}
			show();
		}
		pause(2);
		System.out.println(phone.exited || phone.activity.isFinishing() ? "(the app has ended)" : "(end of script)");
	}

	private void act(String[] a) {
		switch (a[0]) {
		case "tap":
			phone.tap(a[1]);
			break;
		case "type":
			phone.type(a[1], a.length > 2 ? a[2] : "");
			break;
		case "item":
			phone.item(a[1], Integer.parseInt(a[2]));
			break;
		case "seek":
			phone.seek(a[1], Integer.parseInt(a[2]));
			break;
		case "back":
			phone.back();
			break;
		case "at":
			int ms = Integer.parseInt(a[1]);
			while (phone.musicTime() < ms && !phone.exited) {
				phone.step();
				show();
			}
			break;
		case "drop":
			server.dropConnections();
			break;
		case "wait":
			pause(Double.parseDouble(a[1]));
			break;
		case "lane":
			// Lane N touches x = 106 + 196 * N, so lane 2 gives x 498, at y 440 for 80 ms unless
			// MS is given.
			phone.touch(106 + 196 * Integer.parseInt(a[1]), 440, a.length > 2 ? Integer.parseInt(a[2]) : 80);
			break;
		case "touch":
			String[] b = a[2].split(" ");
			phone.touch(Float.parseFloat(a[1]), Float.parseFloat(b[0]), Integer.parseInt(b[1]));
			break;
		default:
			System.out.println("! unknown action " + a[0]);
		}
	}

	private void pause(double seconds) {
		// A wait of 1.5 runs 75 steps, fewer if the app exits.
		for (int i = 0; i < seconds * 50 && !phone.exited; i++) {
			phone.step();
			show();
		}
	}

	private void show() {
		String now = phone.screen();
		// The screen is printed only when it differs from the one printed last.
		if (!now.equals(shown)) {
			System.out.println(now);
			shown = now;
		}
		for (String toast : phone.newToasts()) {
			System.out.println("  toast: " + toast);
		}
		// Phone.crashes is static; the counter makes each crash print only once.
		for (; crashesShown < Phone.crashes.size(); crashesShown++) {
			System.out.println("  crash: " + Phone.crashes.get(crashesShown));
		}
		Intent intent;
		// Drains every activity started since the last look.
		while ((intent = phone.nextStartedActivity()) != null) {
			System.out.println("  intent: " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
		}
	}
}
