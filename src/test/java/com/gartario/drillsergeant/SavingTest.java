package com.gartario.drillsergeant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class SavingTest extends OnPhone {
	@Test
	public void aRestartLoadsTheConfigAndTheDefaultProfileAndCarriesOn() throws Exception {
		String[] profile = PROFILE.clone();
		profile[0] = "12";
		profile[25] = "1";
		profile[30] = "3.5";
		profile[32] = "4";
		profile[34] = "77";
		Files.write(new File(storage(), "sg2.txt").toPath(), Arrays.asList(profile));
		// With 2 first in config.txt, the screens below are expected to show the values written to
		// sg2.txt, such as 12 in the main menu and 77 m under Profiles.
		Files.write(new File(storage(), "config.txt").toPath(), Arrays.asList("2", "true", "false"));
		start();
		assertTrue(mainMenu().contains("text: 0 | 0 | 0 | 0 | 0 | 0 | 0 |  | 12 | 0 | 0 | 0 | 0 | 0 | 3\n"));
		String levels = act("click Profiles");
		assertTrue(levels, levels.contains("text: 1 | 0 | 0 | 0 | 0 |  | 4 | 0 | 77 m\n"));
		int before = depth(act("click Back", "click Resume", "wait 1000"));
		String menu = act("key back");

		act("restart");
		assertEquals(3, stored("config.txt").size());
		assertEquals(35, stored("sg2.txt").size());
		assertEquals(menu, mainMenu());
		assertEquals(levels, act("click Profiles"));
		int after = depth(act("click Back", "click Resume"));
		// This holds when after is before, before + 1 or before + 2, so the resumed game must
		// carry on from the saved depth rather than start over.
		assertTrue(before + " then " + after, after >= before && after < before + 3);
	}

	@Test
	public void everyClickMenuBackAndPauseSaves() throws Exception {
		start("31=true");
		game();
		set("kupfer", 1f);
		// A distinct kupfer value before each action shows that this very action wrote the file,
		// not an earlier one.
		act("key back");
		assertEquals("1.0", stored("sg0.txt").get(0));
		set("kupfer", 2f);
		act("click Resume");
		assertEquals("2.0", stored("sg0.txt").get(0));
		set("kupfer", 3f);
		act("key menu");
		assertEquals("3.0", stored("sg0.txt").get(0));
		set("kupfer", 4f);
		phone.controller.pause();
		assertEquals("4.0", stored("sg0.txt").get(0));
	}

	@Test
	public void aProfileFromBeforeTheRecordLoadsWithRecordZero() throws Exception {
		Files.write(new File(storage(), "sg0.txt").toPath(), Arrays.asList(PROFILE).subList(0, 34));
		start();
		mainMenu();
		assertTrue(act("click Profiles").contains(" | 0 | 0 | 0 m\n"));
		assertEquals(0f, num("tiefeEffektivBest"), 0f);
	}
}
