/*
 * Base for the game's tests. start stores a profile built from PROFILE with a few entries changed,
 * act drives a Phone, and after each test closePhone copies the app's storage back into a
 * temporary folder. get, set, call and make reach into the game's fields, methods and inner
 * classes by name, so tests can read state and place ores and bombs directly. Every test must call
 * start before anything else here.
 */
package com.gartario.drillsergeant;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import processing.core.PVector;

/** Runs the game on the start's phone, with the phone's storage in a folder of the test's. */
@RunWith(RobolectricTestRunner.class)
public abstract class OnPhone {
	/** A stored profile: active, at the start of a run, nothing mined, all levels 0. */
	static final String[] PROFILE = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "100", "0", "-340",
			"0", "4.5", "1", "400", "120", "0", "0", "800", "0", "0", "0", "0", "0", "0", "0", "true", "0", "0", "0"};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * JUnit makes a new instance for each test, so each test gets its own phone.
	 */
	final Phone phone = new Phone();
	/**
	 * Null until start; closePhone checks it.
	 */
	File storage;

	/** Starts the app; with lines ("INDEX=VALUE"), profile 0 is stored first with those lines changed. */
	void start(String... lines) throws IOException {
		storage = storage();
		if (lines.length > 0) {
			String[] profile = PROFILE.clone();
			// Each "INDEX=VALUE" replaces one entry. For example, "30=10" sets entry 30 to "10"; a
			// value must not contain "=".
			for (String line : lines) profile[Integer.parseInt(line.split("=")[0])] = line.split("=")[1];
			Files.write(new File(storage, "sg0.txt").toPath(), Arrays.asList(profile));
		}
		// No lines means no sg0.txt is written, so the app starts from whatever the storage folder
		// already holds.
		phone.start(storage);
	}

	/** The folder that stands for the phone's storage. */
	File storage() {
		// Inside the TemporaryFolder root, which JUnit deletes after each test.
		File dir = new File(folder.getRoot(), "storage");
		dir.mkdirs();
		return dir;
	}

	@After
	public void closePhone() throws IOException {
		// Only after start, so a test that failed before starting does not close a phone that
		// never opened.
		if (storage != null) phone.close();
	}

	/** Carries out the actions and returns the screen after the last. */
	String act(String... actions) {
		String screen = "";
		// Screens before the last are discarded.
		for (String action : actions) screen = phone.act(action);
		return screen;
	}

	String mainMenu() {
		// Five seconds of game time, then a tap and release at 400, 240, the centre of the 800 x
		// 480 screen, which brings up the main menu.
		return act("wait 5000", "touch 400 240", "release");
	}

	/** Opens the game from the main menu. Bombs spawn at random, so none do here: tests place their own. */
	String game() {
		mainMenu();
		set("Bombs.frequency", 1e9f);
		return act("click Resume");
	}

	/** The depth that the game screen shows. */
	static int depth(String screen) {
		// Fails with the whole screen as the message when no depth text is shown.
		Matcher m = Pattern.compile("text: (-?\\d+) meter").matcher(screen);
		assertTrue(screen, m.find());
		return Integer.parseInt(m.group(1));
	}

	/** The lines of a file in the app's storage. */
	List<String> stored(String name) throws IOException {
		// Reads the app's files directory, which close copies back to the storage folder.
		return Files.readAllLines(new File(phone.game.getFilesDir(), name).toPath());
	}

	/** Puts a block of the type around the drill's edge. */
	void ore(int type) {
		// One frame first, so that the game has drawn before the ore list is changed.
		act("wait 16");
		((List<Object>) get("Erze.Orelist")).add(make("Erze", "Ore", type, 0, new PVector(340, 100), 100f));
	}

	/** Puts a bomb at the drill's tip. */
	void bomb() {
		act("wait 16");
		// Read after that frame, so the bomb sits at the tip's current position.
		PVector tip = (PVector) get("Drill.punktvorne");
		((List<Object>) get("Bombs.bombList")).add(make("Bombs", "Bomb", new PVector(tip.x, tip.y), 20f, 0f));
	}

	// ---------- the game's own state, read and set by field names

	Object get(String path) {
		Object target = phone.game;
		try {
			// Each dotted name follows one field from the game; for example, "Drill.location.x"
			// reads game.Drill, then its location, then x.
			for (String name : path.split("\\.")) target = field(target.getClass(), name).get(target);
			return target;
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	float num(String path) {
		return ((Number) get(path)).floatValue();
	}

	void set(String path, Object value) {
		int dot = path.lastIndexOf('.');
		// Everything before the last dot is resolved with get, and then the last field is set. The
		// value must fit the field's type, so float fields need float literals such as 1e9f.
		Object target = dot < 0 ? phone.game : get(path.substring(0, dot));
		try {
			field(target.getClass(), path.substring(dot + 1)).set(target, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	Object call(String path, String method) {
		Object target = get(path);
		try {
			// Only no-argument methods declared on the target's own class are found, not inherited
			// ones.
			Method m = target.getClass().getDeclaredMethod(method);
			m.setAccessible(true);
			return m.invoke(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Builds an object of an inner class of the game's part at path (an ore of Erze, a bomb of Bombs). */
	Object make(String path, String innerClass, Object... args) {
		Object outer = get(path);
		for (Class<?> c : outer.getClass().getDeclaredClasses()) {
			if (!c.getSimpleName().equals(innerClass)) continue;
			// Takes the first declared constructor; an inner class's constructor takes the outer
			// instance first, so outer is put before args.
			Constructor<?> constructor = c.getDeclaredConstructors()[0];
			constructor.setAccessible(true);
			Object[] all = new Object[args.length + 1];
			all[0] = outer;
			System.arraycopy(args, 0, all, 1, args.length);
			try {
				return constructor.newInstance(all);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no class " + innerClass);
	}

	private static Field field(Class<?> type, String name) {
		// Walks up the superclass chain, so inherited fields such as those of the activity's base
		// class are found too.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name + " in " + type);
	}
}
