package com.og.superstar;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tests that start the app: each ends with its phones, and a thread of the app that died fails the test, as on a phone it ends the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@After
	public void noThreadOfTheAppDied() throws Exception {
		// Phones end first, so exceptions from the threads they stop are counted too.
		Phone.endAll();
		assertEquals(new ArrayList<Throwable>(), Phone.crashes);
	}
}
