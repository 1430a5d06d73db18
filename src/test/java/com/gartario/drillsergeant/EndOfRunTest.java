/*
 * Drives runs to their end (overheating, a bomb, the Great Wall) and checks the store's message
 * and the death, win and best-depth counters the game keeps.
 */
package com.gartario.drillsergeant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EndOfRunTest extends OnPhone {
	@Test
	public void heatOverTheLimitEatsTheHullAndTheStoreTellsOfHeat() throws Exception {
		// With these entries the run ends within 100 ms, and the counter stored as 4 becomes 5.
		start("12=300", "13=1", "32=4", "34=50");
		game();
		String store = act("wait 100");
		assertTrue(store, store.contains("text: Dig through water instead of ores when your drill is too hot."));
		assertEquals(5, get("timesDeath"));
		assertEquals("the record is kept", 50f, num("tiefeEffektivBest"), 0f);
		assertEquals("the run is reset", 100f, num("hull"), 0f);
		assertEquals(0f, num("heat"), 0f);
	}

	@Test
	public void aBombThatEmptiesTheHullEndsTheRunWithTheBombMessage() throws Exception {
		start("31=true");
		game();
		// Three seconds of digging first, so the run has a depth to record as the new best.
		act("wait 3000");
		bomb();
		String store = act("wait 1500");
		assertTrue(store, store.contains("text: Avoid bombs. Upgrade your hull."));
		assertEquals(1, get("timesDeath"));
		assertTrue("a new record", num("tiefeEffektivBest") > 0);
	}

	@Test
	public void reachingTheGreatWallWinsOnceAndTheStoreCongratulates() throws Exception {
		start("24=145", "15=116000");
		game();
		String store = "";
		// Waits at most 30 seconds of game time, a second at a time, until the store's Sell widget
		// appears.
		for (int i = 0; i < 30 && !store.contains("widget: Sell"); i++) store = act("wait 1000");
		assertTrue(store, store.contains("text: Congratulations! You've reached the Great Wall!"));
		assertEquals(1, get("timesWon"));
		assertEquals(0, get("timesDeath"));
		assertTrue(num("tiefeEffektivBest") > 12653);

		// Returning with MENU shows the game's depth again, and timesWon must stay at 1.
		assertTrue(act("key menu", "wait 500").contains(" meter"));
		assertEquals("MENU back into the game wins nothing more", 1, get("timesWon"));
	}
}
