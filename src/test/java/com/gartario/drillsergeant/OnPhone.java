package com.gartario.drillsergeant;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game on the start's phone before each test and closes it after. */
@RunWith(RobolectricTestRunner.class)
public abstract class OnPhone {
	final Phone phone = new Phone();

	@Before
	public void startPhone() throws IOException {
		phone.start(null);
	}

	@After
	public void closePhone() throws IOException {
		phone.close();
	}

	/** Carries out the actions and returns the screen after the last. */
	String act(String... actions) {
		String screen = "";
		for (String action : actions) screen = phone.act(action);
		return screen;
	}
}
