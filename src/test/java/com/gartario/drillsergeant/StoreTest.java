/*
 * Checks the store after a dig from seeded state: Sell removes the cheapest resource first at 20
 * units a frame, faster! doubles that rate, and an empty store turns the button back to Sell.
 */
package com.gartario.drillsergeant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoreTest extends OnPhone {
	@Test
	public void sellSellsTheCheapestFirstFasterAtEachPressAndResumeOpensCrafting() throws Exception {
		start("4=30", "5=100", "9=1", "30=1", "12=300", "13=1");
		game();
		String store = act("wait 100");
		assertTrue(store, store.contains("text: 30 | 100 | 0 | 0 | 0 | 1 | 0\n"));
		assertTrue(store.contains("text: 1.0\n"));

		assertTrue(act("click Sell").contains("widget: faster!\n"));
		// One frame at 20 units: erde 30 becomes 10 and coins become 1 + 20 × 0.0004 = 1.008,
		// while kies is not touched yet.
		assertEquals("20 units a frame", 10f, num("erde"), 0f);
		assertEquals(100f, num("kies"), 0f);
		assertEquals(1 + 20 * 0.0004f, num("coins"), 1e-5f);
		act("click faster!");
		assertEquals("a press doubles the speed", 40f, num("sellingSpeed"), 0f);
		assertEquals(0f, num("erde"), 0f);
		// kies is still 100 although erde is now empty, so the frame that sold the last 10 erde
		// sold nothing else.
		assertEquals(100f, num("kies"), 0f);

		String sold = act("wait 100");
		assertTrue(sold, sold.contains("widget: Sell\n"));
		// Once everything is sold, coins are 1 + 0.012 + 0.05 + 0.004 = 1.066, checked with a
		// looser tolerance for the summed float steps.
		assertEquals(1 + 30 * 0.0004f + 100 * 0.0005f + 0.004f, num("coins"), 1e-4f);
		assertTrue(sold, sold.contains("text: 0 | 0 | 0 | 0 | 0 | 0 | 0\n"));

		String craft = act("click Resume");
		assertTrue(craft, craft.contains("text: Digging efficiency"));
		assertTrue(craft.contains("widget: Resume\n"));
		assertTrue(act("click Resume").contains(" meter"));
	}

	@Test
	public void withNothingToSellTheButtonReadsSellAgainInTheNextFrame() throws Exception {
		start("12=300", "13=1");
		game();
		act("wait 100");
		assertTrue(act("click Sell").contains("widget: Sell\n"));
		assertEquals(0f, num("coins"), 0f);
	}
}
