/*
 * Checks the profiles page: each slot's summary line, switching slots (which saves the current
 * profile, loads the chosen one and stores it as the default in config.txt), and the Delete then
 * Confirm reset.
 */
package com.gartario.drillsergeant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProfilesTest extends OnPhone {
	@Test
	public void choosingASlotSavesTheCurrentLoadsTheChosenAndStoresItAsTheDefault() throws Exception {
		start("25=2", "29=1", "32=3", "33=1", "34=99.5", "30=7");
		mainMenu();
		String profiles = act("click Profiles");
		// Profile 0's summary line; its best depth of 99.5 is shown as 99 m.
		assertTrue(profiles, profiles.contains("text: 2 | 0 | 0 | 0 | 1 |  | 3 | 1 | 99 m\n"));
		assertTrue(profiles.contains("widget: 0 [x]\n"));

		String other = act("click 3");
		assertTrue(other, other.contains("text: 0 | 0 | 0 | 0 | 0 |  | 0 | 0 | 0 m\n"));
		assertTrue(other.contains("widget: 0 [ ]\nwidget: 1 [ ]\nwidget: 2 [ ]\nwidget: 3 [x]\n"));
		// Entry 0 of config.txt holds the default slot.
		assertEquals("3", stored("config.txt").get(0));
		assertTrue(act("click Back").contains("widget: Start\n"));

		act("click Profiles");
		assertTrue(act("click 0").contains("text: 2 | 0 | 0 | 0 | 1 |  | 3 | 1 | 99 m\n"));
		// Slot 0 comes back with the coins it was saved with.
		assertEquals(7f, num("coins"), 0f);
		assertEquals("0", stored("config.txt").get(0));
	}

	@Test
	public void deleteAsksToConfirmThenResetsTheChosenProfile() throws Exception {
		start("25=2", "32=3", "30=7");
		mainMenu();
		act("click Profiles");
		String confirm = act("click Delete");
		assertTrue(confirm.contains("widget: Confirm\n"));
		assertTrue(confirm.contains("text: 2 | 0"));
		// Leaving and reopening the page turns Confirm back into Delete.
		assertTrue("Back sets Delete again", act("click Back", "click Profiles").contains("widget: Delete\n"));

		act("click Delete");
		String deleted = act("click Confirm");
		assertTrue(deleted, deleted.contains("text: 0 | 0 | 0 | 0 | 0 |  | 0 | 0 | 0 m\n"));
		assertTrue(deleted.contains("widget: Delete\n"));
		// The deleted profile is stored as inactive with 0.0 coins.
		assertEquals("false", stored("sg0.txt").get(31));
		assertEquals("0.0", stored("sg0.txt").get(30));
		assertTrue(act("click Back").contains("widget: Start\n"));
	}
}
