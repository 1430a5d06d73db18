/*
 * Walks the quit dialog and the rating question that follows it, checking the screens, the intent
 * started, the ended state and what was written to config.txt and sg0.txt.
 */
package com.gartario.drillsergeant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class ExitTest extends OnPhone {
	@Test
	public void noReturnsToTheMainMenu() throws Exception {
		start();
		mainMenu();
		String quit = act("click Exit");
		assertTrue(quit.contains("text: Do you really want to quit?\n"));
		assertTrue(quit.contains("widget: Yes\nwidget: No\n"));
		assertTrue(act("click No").contains("widget: Crafting\n"));
	}

	@Test
	public void yesAsksToRateOnceAndYesThereOpensTheMarketStoresRatedAndEnds() throws Exception {
		start("30=5");
		mainMenu();
		act("click Exit");
		set("coins", 6f);
		String rate = act("click Yes");
		assertTrue(rate.contains("text: Do you want to rate the game? Thank you.\n"));
		assertFalse(rate.contains("ended"));
		String end = act("click Yes");
		assertTrue(end, end.contains("intent: android.intent.action.VIEW market://details?id=com.gartario.drillsergeant\n"));
		assertTrue(end.contains("ended\n"));
		// Entry 2 of config.txt records that the game was rated.
		assertEquals("true", stored("config.txt").get(2));
		assertEquals("saved first", "6.0", stored("sg0.txt").get(30));
	}

	@Test
	public void noToTheRatingEndsWithoutRating() throws Exception {
		start();
		mainMenu();
		String end = act("click Exit", "click Yes", "click No");
		assertTrue(end.contains("ended\n"));
		assertFalse(end.contains("intent:"));
		assertEquals("false", stored("config.txt").get(2));
		// The profile is still saved in full, as 35 entries.
		assertEquals(35, stored("sg0.txt").size());
	}

	@Test
	public void onceRatedYesEndsAtOnce() throws Exception {
		// config.txt is written before start, so the app reads entry 2 as true and skips the
		// rating question.
		Files.write(new File(storage(), "config.txt").toPath(), Arrays.asList("0", "true", "true"));
		start();
		mainMenu();
		assertTrue(act("click Exit", "click Yes").contains("ended\n"));
	}

	@Test
	public void withoutANetworkYesEndsAtOnce() throws Exception {
		start();
		mainMenu();
		// The network goes off before Exit, so no rating is offered and Yes ends at once.
		String end = act("network off", "click Exit", "click Yes");
		assertTrue(end.contains("ended\n"));
		assertFalse(end.contains("rate"));
	}
}
