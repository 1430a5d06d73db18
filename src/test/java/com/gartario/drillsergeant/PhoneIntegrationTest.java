/*
 * Checks the game's ties to the Android platform through Robolectric shadows: keep-screen-on, the
 * ad's placement, click vibration through a notification, sensor and music handling across pause
 * and resume, and the release of players and widgets on destroy.
 */
package com.gartario.drillsergeant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PhoneIntegrationTest extends OnPhone {
	@Test
	public void theScreenStaysOnTheAdSitsAtTheBottomAndEachClickVibrates() throws Exception {
		start();
		mainMenu();
		// The window keeps the screen on.
		assertTrue((phone.game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		AdView ad = find(phone.game.getWindow().getDecorView(), AdView.class);
		// The ad's bottom is at 480, the screen's height, so it sits at the bottom edge and is 50
		// pixels tall.
		assertEquals(480, ad.getBottom());
		assertEquals(50, ad.getHeight());

		NotificationManager notifications = (NotificationManager) phone.game.getSystemService(Context.NOTIFICATION_SERVICE);
		act("click Settings");
		// A click posts notification 1 with the vibration pattern 0, 40: no delay, then 40 ms.
		assertArrayEquals(new long[] {0, 40}, shadowOf(notifications).getNotification(1).vibrate);
		// Clearing it first means the next assert can only pass if the Back click posted a new
		// one.
		notifications.cancelAll();
		act("click Back");
		assertNotNull(shadowOf(notifications).getNotification(1));
	}

	@Test
	public void sensorAndMusicFollowPauseAndResumeAndDestroyReleasesPlayersAndWidgets() throws Exception {
		start();
		mainMenu();
		SensorManager sensors = (SensorManager) phone.game.getSystemService(Context.SENSOR_SERVICE);
		assertTrue(shadowOf(sensors).hasListener((SensorEventListener) get("accSensorEventListener")));
		MediaPlayer music = (MediaPlayer) get("musicPlayer.player");
		assertTrue(music.isPlaying());

		// The listener is taken before pause, because after resume the field is read again, in
		// case a new listener has been registered.
		SensorEventListener listener = (SensorEventListener) get("accSensorEventListener");
		phone.controller.pause();
		assertFalse(shadowOf(sensors).hasListener(listener));
		assertFalse(music.isPlaying());
		phone.controller.resume();
		assertTrue(shadowOf(sensors).hasListener((SensorEventListener) get("accSensorEventListener")));
		assertTrue(music.isPlaying());

		// The full teardown, in the order the platform uses.
		phone.controller.pause().stop().destroy();
		for (String player : new String[] {"musicPlayer", "fxPlayer", "fxLaserPlayer"}) {
			// Each of the three players' MediaPlayers ends in the END state.
			assertEquals(player, ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) get(player + ".player")).getState());
		}
		// No Button is left anywhere in the window.
		assertNull(find(phone.game.getWindow().getDecorView(), android.widget.Button.class));
	}

	/**
	 * Depth-first; returns the first view of the type, or null if there is none.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}
}
