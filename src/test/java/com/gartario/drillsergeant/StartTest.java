/*
 * Checks the start banner: a touch one second in leaves the banner up with no widgets, and a touch
 * about six seconds in opens the main menu with its five buttons and its resource header.
 */
package com.gartario.drillsergeant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends OnPhone {
	@Test
	public void aTouchInTheFirstFiveSecondsIsThrownAwayALaterOneOpensTheMainMenu() throws Exception {
		start();
		String banner = act("wait 1000", "touch 400 240", "release");
		assertTrue(banner.contains("text: Studio Placeholder"));
		assertFalse(banner.contains("widget:"));

		String menu = act("wait 5000", "touch 400 240", "release");
		for (String button : new String[] {"Start", "Crafting", "Profiles", "Settings", "Exit"}) {
			assertTrue(menu, menu.contains("widget: " + button + "\n"));
		}
		assertTrue(menu, menu.contains("text: soil  | gravel"));
		assertTrue(menu, menu.contains("ruby  | coins\n"));
	}
}
