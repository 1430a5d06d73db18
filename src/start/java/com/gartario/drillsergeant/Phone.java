/*
 * Drives the game activity under Robolectric as a scripted phone. run reads actions from standard
 * input, act turns each one into a touch, key, sensor, network or lifecycle event and then idles
 * one frame, and screen reports what a user would see and hear. start must come before any act,
 * because it installs the media-info provider, the accelerometer, the exit guard and the first
 * activity. close must come last: it puts back the earlier security manager and copies the app's
 * files out. Calls share the controller, the current game activity, the ended flag and the
 * captured network info.
 */
package com.gartario.drillsergeant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apwidgets.APMediaPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start: runs the game under Robolectric on a landscape 800 x 480 phone with an accelerometer
 * and plays the phone's part. It reads one action a line from standard input (wait MS, touch X Y,
 * release, click LABEL, tilt V, key menu, key back, network off, network on, restart) and after
 * each prints the screen: the texts of the last frame, the visible widgets, the sounds playing, the
 * intents started since, and whether the app has finished or ended. An optional argument names a
 * folder that stands for the phone's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	/**
	 * One frame of main-looper time, so 1000 / 16 gives about 62 frames a second; every action
	 * except wait advances the clock by this much so that the game draws once after it.
	 */
	static final int FRAME_MS = 16;

	ActivityController<DrillSergeant> controller;
	DrillSergeant game;
	/**
	 * Set when the app calls System.exit; run then stops reading input, and screen prints ended
	 * instead of finished.
	 */
	boolean ended;
	private File storage;
	private Application app;
	private ConnectivityManager connectivity;
	/**
	 * The active network captured at start, so that network on can restore it after network off
	 * has set it to null.
	 */
	private NetworkInfo network;
	private SensorManager sensors;
	private Sensor accelerometer;
	/**
	 * The security manager in force before start; close reinstates it.
	 */
	private SecurityManager securityBefore;

	public static void main(String[] args) {
		// The folder goes through a system property because JUnitCore builds the test instance
		// itself and passes it no arguments.
		if (args.length > 0) System.setProperty("phone.storage", args[0]);
		// Runs the run test under the Robolectric runner so that the Android framework is present;
		// the process exits with 0 only if it passed.
		Result result = JUnitCore.runClasses(Phone.class);
		for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws IOException {
		String folder = System.getProperty("phone.storage");
		start(folder == null ? null : new File(folder));
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			String line;
			// Stops at end of input, or as soon as an action has ended the app, so no later line
			// is applied to an exited activity.
			while (!ended && (line = in.readLine()) != null) {
				// Blank lines are skipped with no echo and no screen.
				if (line.isBlank()) continue;
				System.out.println("> " + line.trim());
				System.out.print(act(line));
			}
		} finally {
			// Runs even when an action throws, so the security manager is always restored and the
			// storage is written back.
			close();
		}
	}

	/** Puts the storage folder's files into the app's storage and starts the app. */
	public void start(File storage) throws IOException {
		this.storage = storage;
		app = RuntimeEnvironment.getApplication();
		// Every sound lasts an hour here: at the end of a looping sound Robolectric schedules its
		// next end twice, so a short theme would double its events each round.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// A shadow accelerometer is registered so that the game finds one in the sensor manager;
		// tilt sends its readings from this sensor.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		network = connectivity.getActiveNetworkInfo();
		// Only top-level regular files are copied. A null, missing or non-directory folder leaves
		// the app's storage as it is.
		if (storage != null && storage.isDirectory()) copy(storage, app.getFilesDir());
		securityBefore = System.getSecurityManager();
		// The guard is installed before launch so that an exit during activity setup is caught
		// too.
		System.setSecurityManager(new ExitGuard());
		launch();
	}

	private void launch() {
		controller = Robolectric.buildActivity(DrillSergeant.class).setup();
		game = controller.get();
		// Sends a level reading right after setup, so every new activity starts with a defined,
		// zero sideways tilt.
		tilt(0);
	}

	/** Writes the app's storage back to the storage folder. */
	public void close() throws IOException {
		System.setSecurityManager(securityBefore);
		if (storage != null) {
			// Creates the folder if needed so that a fresh path can still receive the files.
			storage.mkdirs();
			copy(app.getFilesDir(), storage);
		}
	}

	/** Carries out one action and returns the screen after it. */
	public String act(String line) {
		// Splits a line into the action word and the rest. For example, "touch 400 300" gives
		// "touch" and "400 300", and a bare "release" gives an empty argument.
		String[] words = line.trim().split("\\s+", 2);
		String arg = words.length > 1 ? words[1] : "";
		String said = "";
		try {
			switch (words[0]) {
			case "wait":
				// wait returns at once and skips the extra frame below, so "wait 100" advances
				// exactly 100 ms.
				idle(Integer.parseInt(arg));
				return screen();
			case "touch":
				String[] xy = arg.split("\\s+");
				touch(MotionEvent.ACTION_DOWN, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				break;
			case "release":
				// Lifts at the pointer position the game last recorded, not at a given point.
				touch(MotionEvent.ACTION_UP, game.mouseX, game.mouseY);
				break;
			case "click":
				said = click(arg);
				break;
			case "tilt":
				tilt(Float.parseFloat(arg));
				break;
			case "key":
				// Any argument other than menu sends the back key.
				key(arg.equals("menu") ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK);
				break;
			case "network":
				// Any argument other than off puts back the network captured at start.
				shadowOf(connectivity).setActiveNetworkInfo(arg.equals("off") ? null : network);
				break;
			case "restart":
				// The old activity goes through pause, stop and destroy before launch builds a
				// fresh one and resends a level tilt.
				controller.pause().stop().destroy();
				launch();
				break;
			default:
				// An unknown action neither advances time nor prints the screen.
				return "unknown action: " + line + "\n";
			}
			// One frame after each input, so its effect is drawn before screen reads the frame
			// texts.
			idle(FRAME_MS);
		} catch (ExitCalled e) {
			// A System.exit from inside any action ends up here; the screen is still returned and
			// ends with ended.
			ended = true;
		}
		// said holds click's complaint when no visible widget matched, otherwise it is empty.
		return said + screen();
	}

	void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void touch(int action, float x, float y) {
		// Down time and event time are both now, so every touch starts a fresh gesture; the final
		// 0 is the meta state.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		game.dispatchTouchEvent(event);
		// Returns the event to the MotionEvent pool once the game has handled it.
		event.recycle();
	}

	private String click(String label) {
		for (TextView widget : widgets()) {
			// Needs an exact text match, and the first match in tree order wins, so "click 3"
			// picks a widget that reads exactly "3".
			if (widget.getText().toString().equals(label)) {
				widget.performClick();
				return "";
			}
		}
		return "no visible widget reads " + label + "\n";
	}

	private void tilt(float value) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {0f, value, 9.81f}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	private void key(int code) {
		// Down then up, because a real key press delivers both.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** The texts of the last frame, the visible widgets, the intents started since, the app's end. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		// A multi-line text is joined with " | ", so "12\n0" prints as "text: 12 | 0".
		for (String text : game.frameTexts) out.append("text: ").append(text.trim().replace("\n", " | ")).append('\n');
		for (TextView widget : widgets()) {
			out.append("widget: ").append(widget.getText());
			if (widget instanceof CompoundButton) out.append(((CompoundButton) widget).isChecked() ? " [x]" : " [ ]");
			out.append('\n');
		}
		// Every field of the game whose type is APMediaPlayer is found by reflection, so a new
		// player field appears here with no change, named by its field name.
		for (Field field : DrillSergeant.class.getDeclaredFields()) {
			if (field.getType() == APMediaPlayer.class && playing(field)) out.append("sound: ").append(field.getName()).append('\n');
		}
		Intent intent;
		// getNextStartedActivity takes intents off the queue, so each intent is printed once, in
		// the first screen after it started.
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			out.append("intent: ").append(intent.getAction()).append(' ').append(intent.getData()).append('\n');
		}
		// ended takes precedence over finished.
		if (ended) out.append("ended\n");
		else if (game.isFinishing()) out.append("finished\n");
		return out.toString();
	}

	/** Whether the game's player in that field plays (the phone hears it). */
	private boolean playing(Field field) {
		try {
			Object player = field.get(game);
			if (player == null) return false;
			// The MediaPlayer sits in APMediaPlayer's private field player.
			Field media = APMediaPlayer.class.getDeclaredField("player");
			media.setAccessible(true);
			MediaPlayer mediaPlayer = (MediaPlayer) media.get(player);
			// The END state is checked first, so isPlaying is never asked of a released player.
			return shadowOf(mediaPlayer).getState() != ShadowMediaPlayer.State.END && mediaPlayer.isPlaying();
		} catch (ReflectiveOperationException e) {
			// A missing player field turns into an unchecked failure, because screen has no
			// checked exceptions to pass it on.
			throw new IllegalStateException(e);
		}
	}

	private List<TextView> widgets() {
		List<TextView> found = new ArrayList<>();
		// The walk starts at the decor view, so it covers the activity's whole window.
		collect(game.getWindow().getDecorView(), found);
		return found;
	}

	private static void collect(View view, List<TextView> found) {
		// isShown needs this view and every ancestor to be visible, so widgets in hidden
		// containers are skipped. Buttons and check boxes are TextViews too, so they are listed.
		if (view instanceof TextView && view.isShown()) found.add((TextView) view);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Depth-first in child order, which sets the order widgets appear in the screen and
			// which widget click finds first.
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), found);
		}
	}

	private static void copy(File from, File to) throws IOException {
		// Only regular files; subfolders are ignored. listFiles gives null when from is not a
		// readable directory.
		File[] files = from.listFiles(File::isFile);
		if (files == null) return;
		// Files with the same name are overwritten, and files that exist only in to are kept.
		for (File file : files) Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Turns the app's System.exit into an ExitCalled, so that the phone can see it and go on. */
	static class ExitGuard extends SecurityManager {
		/**
		 * Every other permission is allowed, so the rest of the runtime works as before under this
		 * manager.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			// Thrown from within System.exit, so the exit never happens and the exception unwinds
			// through the app back into act.
			throw new ExitCalled();
		}
	}

	/**
	 * A SecurityException subclass, so it can leave checkExit, and act can tell it apart from
	 * other security failures.
	 */
	static class ExitCalled extends SecurityException {
	}
}
