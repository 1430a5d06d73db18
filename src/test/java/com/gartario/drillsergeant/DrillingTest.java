/*
 * Plays short stretches of a run from a stored active profile and checks, through the screen's
 * depth text and reflected fields, that the drill descends, steers by tilt, mines ore, cools in
 * water and takes bomb damage.
 */
package com.gartario.drillsergeant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DrillingTest extends OnPhone {
	@Test
	public void theDrillDigsFromAboveGroundIntoTheSoilLayer() throws Exception {
		start("31=true");
		int first = depth(game());
		// The first depth shown is between -37 and -35 m, which is above ground.
		assertTrue(first + " m", first >= -37 && first <= -35);
		int later = depth(act("wait 2000"));
		assertTrue(later > first);
		assertTrue(depth(act("wait 2000")) > 0);
		String menu = act("key back");
		// back opens the main menu, whose stock line now starts with a positive number followed by
		// six zeros.
		assertTrue(menu, menu.matches("(?s).*text: [1-9]\\d* \\| 0 \\| 0 \\| 0 \\| 0 \\| 0 \\| 0 \\|.*"));
	}

	@Test
	public void tiltingSteersOnlyBelowGroundOneWayOrTheOther() throws Exception {
		start("31=true");
		game();
		act("tilt 3", "wait 1000");
		// While still above ground, the drill stays at x 400 whatever the tilt.
		assertEquals(400f, num("Drill.location.x"), 0f);
		act("wait 2500");
		float x = num("Drill.location.x");
		assertTrue("positive tilt moves right: " + x, x > 400);
		act("tilt -3", "wait 1500");
		float before = num("Drill.location.x");
		act("wait 300");
		assertTrue("negative tilt moves left", num("Drill.location.x") < before);
	}

	@Test
	public void oreUnderTheDrillIsMinedWithAGrowingLabelAndHeatsTheDrill() throws Exception {
		start("31=true");
		game();
		ore(1);
		// One ore block is placed at the drill's edge, so within 200 ms the COPPER label shows at
		// least 1 and then keeps growing.
		int mined = label(act("wait 200"), "COPPER");
		assertTrue(mined >= 1);
		assertTrue(label(act("wait 100"), "COPPER") > mined);
		assertTrue(num("kupfer") > mined);
		assertTrue("friction heats the drill", num("heat") > 0);
	}

	@Test
	public void waterCoolsTheDrillAndOnceCoolFillsTheTank() throws Exception {
		start("31=true", "12=2");
		game();
		ore(0);
		// An ore of type 0 is labelled WATER.
		assertTrue(act("wait 50").contains("text: WATER\n"));
		act("wait 200");
		assertEquals(0f, num("heat"), 0f);
		assertTrue(num("wasserTank") > 0);
	}

	@Test
	public void aBombExplodesOnContactAndTakesBombDamageOffTheHull() throws Exception {
		start("31=true", "27=1", "13=101");
		game();
		bomb();
		act("wait 200");
		assertEquals(101f, num("hull"), 0f);
		act("wait 1000");
		// There is no damage at 200 ms; 1000 ms later the bomb has exploded and taken its 90 off
		// the hull of 101, leaving 11.
		assertEquals(101 - 90f, num("hull"), 0.01f);
	}

	/**
	 * Reads the number from a "text: NAME n" line, and fails with the whole screen as the message
	 * when there is none.
	 */
	static int label(String screen, String ore) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("text: " + ore + " (\\d+)\n").matcher(screen);
		assertTrue(screen, m.find());
		return Integer.parseInt(m.group(1));
	}
}
