package com.gartario.drillsergeant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoryTest extends OnPhone {
	@Test
	public void startOnANewProfileShowsTwelvePagesThenTheGameAndLaterResumes() throws Exception {
		start();
		mainMenu();
		assertTrue(act("click Start").contains("text: Sergeant Boy wants to go on holiday,"));
		assertTrue(act("touch 400 200", "release").contains("text: Going to china"));
		assertTrue("at most one page in 600 ms", act("touch 400 200", "release").contains("text: Going to china"));
		// Ten turns, each after the 600 ms gap, take the story from page 2 to page 12.
		for (int page = 2; page < 12; page++) act("wait 600", "touch 400 200", "release");
		String last = phone.screen();
		assertTrue(last, last.contains("text: Right bar = hull durability:"));
		assertTrue(act("wait 600", "touch 400 200", "release").contains(" meter"));

		assertTrue(act("key back").contains("widget: Resume\n"));
		String game = act("click Resume");
		assertFalse(game.contains("Sergeant Boy"));
		assertTrue(game.contains(" meter"));
		assertEquals("true", stored("sg0.txt").get(31));
	}
}
