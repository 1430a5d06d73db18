/*
 * Checks the crafting pages end to end. A profile with given stocks is stored, the digging page's
 * "have / cost" lines are read off the screen, and after each + press the levels, the stocks and
 * the stats derived from them are read back by reflection.
 */
package com.gartario.drillsergeant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CraftingTest extends OnPhone {
	@Test
	public void plusUpgradesWhenEveryCostIsMetAndOtherwiseChangesNothing() throws Exception {
		// From the first page's lines below, these entries give copper 45, iron 8, gold 4 and
		// coins 10.
		start("0=45", "1=8", "2=4", "30=10");
		mainMenu();
		String digging = act("click Crafting");
		for (String line : new String[] {"Digging efficiency", "Level: 0", "copper 45 / 16", "iron 8 / 4", "gold 4 / 0", "coins 10 / 2",
				"The higher the level, the more ores you gain."}) {
			assertTrue(digging, digging.contains("text: " + line + "\n"));
		}
		assertTrue(digging.contains("widget: Back\n"));

		String up = act("click +");
		assertTrue(up, up.contains("text: Level: 1\n"));
		// 45 minus the cost of 16 leaves 29 copper, and the next level costs 25.
		assertTrue(up, up.contains("text: copper 29 / 25\n"));
		assertEquals(1.2f, num("diggingEfficiency"), 1e-6f);
		assertEquals(4f, num("eisen"), 0f);
		assertEquals(8f, num("coins"), 0f);

		// Iron is 4 after paying 4, short of the 9 the next level needs, so + leaves both the
		// level and the copper as they were.
		act("click Digging", "click +");
		assertEquals("iron 4 of 9: nothing changes", 1, get("CraftDigging.level"));
		assertEquals(29f, num("kupfer"), 0f);

		assertTrue(act("click Drill", "click +").contains("text: Drill Power\n"));
		assertEquals(1.25f, num("drillHardness"), 1e-6f);
		act("click Hull", "click +");
		assertEquals(101f, num("maxHull"), 0f);
		assertEquals(101f, num("hull"), 0f);
		assertEquals(90f, num("bombDmg"), 1e-4f);
		act("click Cooling", "click +");
		assertEquals(0.22f, num("minCooling"), 1e-6f);
		assertEquals(1f, num("kupfer"), 0f);
		assertTrue(act("click Sensor").contains("text: iron 4 / 4\n"));
		act("click +");
		assertEquals(12f, num("orePercentWinBonus"), 0f);
		assertEquals(110f, num("maxLaserKap"), 1e-3f);
		assertEquals(0.11f, num("laserLadeRate"), 1e-6f);
		// By now every upgrade has been bought once, and the sensor upgrade spends the last of all
		// four stocks.
		for (String stock : new String[] {"kupfer", "eisen", "gold", "coins"}) assertEquals(stock, 0f, num(stock), 0f);

		assertTrue(act("click Back").contains("widget: Profiles\n"));
	}
}
