/*
 * Checks the laser's fire, drain and half-charge lock, and samples Erze's type draw to check ore
 * odds by layer and laser bonus.
 */
package com.gartario.drillsergeant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaserTest extends OnPhone {
	@Test
	public void holdingTheScreenFiresTheLaserUntilItIsEmptyThenItLocksUntilHalfRecharged() throws Exception {
		// The sensor level stored as 1 gives the maximum laser charge of 110 checked below.
		start("31=true", "29=1");
		game();
		act("wait 1500");
		assertEquals(110f, num("maxLaserKap"), 0.01f);
		act("touch 400 300");
		assertTrue((Boolean) get("laser"));
		assertEquals("better odds while it fires", num("orePercentWinBonus"), num("orePercentWinBonusTmp"), 0f);
		float charge = num("laserKap");
		act("wait 160");
		// 160 ms is 10 frames at 1 a frame, so the charge drops by 10, give or take one for frame
		// boundaries.
		assertEquals("1 a frame", charge - 10, num("laserKap"), 1.01f);
		act("wait 2000");
		assertFalse(get("laser") + " while empty", (Boolean) get("laser"));
		assertTrue((Boolean) get("Drill.laserLaden"));
		set("laserKap", 54.8f);
		act("wait 16");
		assertFalse("locked below half", (Boolean) get("laser"));
		act("wait 50");
		assertTrue("fires again once half recharged", (Boolean) get("laser"));
	}

	@Test
	public void withoutTheSensorATouchFiresNothing() throws Exception {
		start("31=true");
		game();
		act("touch 400 300", "wait 100");
		assertFalse((Boolean) get("laser"));
		assertEquals(0f, num("orePercentWinBonusTmp"), 0f);
	}

	@Test
	public void theOreOddsFollowTheLayerAndTheLaserBonus() throws Exception {
		start("31=true");
		game();
		// Each share comes from 4000 draws, and the 0.04 tolerance leaves room for sampling noise.
		assertEquals("no laser, best copper: half water", 0.5, share(0, 0, 0), 0.04);
		assertEquals(0.5, share(0, 0, 1), 0.04);
		assertEquals("best iron: copper a quarter", 0.25, share(3, 0, 1), 0.04);
		assertEquals(0.25, share(3, 0, 2), 0.04);
		assertEquals("a bonus of 10: iron 36 %", 0.36, share(3, 10, 2), 0.04);
		// With a bonus of 50 every draw is the best type, so no tolerance is needed.
		assertEquals("a bonus of 50 always gives the best", 1.0, share(13, 50, 6), 0);
		assertEquals(1.0, share(11, 50, 5), 0);
	}

	/** The share of new blocks of the type, in the layer type and with the laser bonus. */
	double share(int layer, float bonus, int type) {
		set("Hintergrund.currentType", layer);
		set("orePercentWinBonusTmp", bonus);
		int hits = 0;
		// With 4000 draws the standard error of a share near 0.5 is about 0.008, so 0.04 is about
		// five of them.
		for (int i = 0; i < 4000; i++) if ((Integer) call("Erze", "typezufall") == type) hits++;
		return hits / 4000.0;
	}
}
