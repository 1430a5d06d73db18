/*
 * Checks what MENU and BACK do in the game, the crafting page, the main menu and the store,
 * reading only the screen and the stored profile.
 */
package com.gartario.drillsergeant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeysTest extends OnPhone {
	@Test
	public void menuInTheGameSavesAndOpensCraftingWhoseResumeReturns() throws Exception {
		start("31=true");
		game();
		act("wait 500");
		String craft = act("key menu");
		assertTrue(craft, craft.contains("text: Digging efficiency"));
		assertTrue(craft.contains("widget: Resume\n"));
		// Entry 15 is -340 in the stored profile, so any other value there shows that MENU saved
		// the run.
		assertNotEquals("saved", "-340", stored("sg0.txt").get(15));
		assertTrue(act("click Resume").contains(" meter"));
		act("key menu");
		// MENU pressed a second time, on the crafting page, goes back to the game.
		assertTrue("MENU in crafting returns to the game", act("key menu").contains(" meter"));
	}

	@Test
	public void backInTheGameOpensTheMainMenuAndBackThereReturns() throws Exception {
		start("31=true");
		game();
		String menu = act("key back");
		assertTrue(menu, menu.contains("widget: Crafting\n"));
		String same = act("key menu");
		assertTrue("MENU in the main menu does nothing", same.contains("widget: Crafting\n"));
		String back = act("key back");
		assertTrue(back.contains(" meter"));
		assertFalse(back.contains("widget:"));
	}

	@Test
	public void menuOnTheStoreOfAnActiveProfileReturnsToTheGame() throws Exception {
		// These entries end the run within 100 ms, so the store shows while the profile is still
		// active.
		start("12=300", "13=1");
		game();
		assertTrue(act("wait 100").contains("widget: Sell"));
		assertTrue(act("key menu").contains(" meter"));
	}
}
