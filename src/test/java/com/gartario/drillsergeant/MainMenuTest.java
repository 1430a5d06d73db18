/*
 * Checks the main menu's stock line for a new and for an active profile, and that only a touch on
 * the logo starts an intent.
 */
package com.gartario.drillsergeant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainMenuTest extends OnPhone {
	@Test
	public void aNewProfileShowsNothingMinedAndStartAndTheLogoOpensTheGamesPage() throws Exception {
		start();
		String menu = mainMenu();
		// Fifteen stock fields with an empty one in the middle, all zero for a new profile.
		assertTrue(menu, menu.contains("text: 0 | 0 | 0 | 0 | 0 | 0 | 0 |  | 0 | 0 | 0 | 0 | 0 | 0 | 0\n"));
		assertTrue(menu, menu.contains("widget: Start\n"));
		// A touch away from the logo starts no intent.
		assertFalse(act("touch 300 300", "release").contains("intent:"));
		assertTrue(act("touch 720 40").contains("intent: android.intent.action.VIEW https://social.example/pages/game-page\n"));
		// The touch at 720, 40 started its intent on touch down, so its later release starts no
		// second one.
		assertFalse("the touch is consumed", act("wait 100", "release").contains("intent:"));
	}

	@Test
	public void anActiveProfileShowsItsStockAndResume() throws Exception {
		start("4=12.7", "8=3", "0=5", "30=2.5");
		String menu = mainMenu();
		// 12.7 is shown as 12 and 2.5 as 2, truncated to whole numbers.
		assertTrue(menu, menu.contains("text: 12 | 0 | 0 | 0 | 3 | 0 | 0 |  | 5 | 0 | 0 | 0 | 0 | 0 | 2\n"));
		assertTrue(menu, menu.contains("widget: Resume\n"));
	}
}
