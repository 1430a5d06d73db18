package com.gartario.drillsergeant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import org.junit.Test;

public class SettingsTest extends OnPhone {
	@Test
	public void enableMusicStopsOrRestartsTheThemeAndIsKeptInTheConfig() throws Exception {
		start();
		mainMenu();
		assertTrue(music().isPlaying());
		assertTrue(act("click Settings").contains("widget: Enable music [x]\n"));

		assertTrue(act("click Enable music").contains("widget: Enable music [ ]\n"));
		assertFalse(music().isPlaying());
		assertEquals("false", stored("config.txt").get(1));
		act("wait 1000", "click Enable music");
		assertTrue(music().isPlaying());
		// After a second with the music off, a position under 100 ms shows the theme started again
		// from the beginning instead of resuming.
		assertTrue("from the beginning", music().getCurrentPosition() < 100);
		assertEquals("true", stored("config.txt").get(1));

		// Music is turned off just before the restart, so it must stay off and the box must stay
		// unchecked when the game comes back.
		act("click Enable music", "restart");
		assertFalse(music().isPlaying());
		mainMenu();
		assertTrue(act("click Settings").contains("widget: Enable music [ ]\n"));
	}

	MediaPlayer music() {
		return (MediaPlayer) get("musicPlayer.player");
	}
}
