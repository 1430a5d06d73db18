// Stand-in for the Processing-for-Android core (engine and renderer), not the real library: the
// Activity runs the sketch's setup() and draw() on a frame loop and draws nothing. text() keeps
// the strings of the current frame so that a host can read the screen.
package processing.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PApplet extends Activity {
	public static final float PI = (float) Math.PI;
	/** key holds CODED for a key without a character; keyCode then holds Android's key code. */
	public static final char CODED = 0;
	public static final int MENU = KeyEvent.KEYCODE_MENU;
	public static final int LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	public static final int LEFT = 1, CENTER = 2, BASELINE = 3, CORNER = 4;
	public static final int CLOSE = 2;
	static final int FRAME_MS = 16;

	public int screenWidth, screenHeight;
	public int mouseX, mouseY, keyCode, frameCount;
	public boolean mousePressed;
	public char key;

	/** The strings that text() drew in the current frame. */
	public final List<String> frameTexts = new ArrayList<>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Random random = new Random();
	private long start;

	private final Runnable frame = new Runnable() {
		public void run() {
			handler.postDelayed(this, FRAME_MS);
			frameTexts.clear();
			if (frameCount == 0) setup();
			else draw();
			frameCount++;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		start = SystemClock.uptimeMillis();
		setContentView(new Surface());
		handler.post(frame);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(frame);
		super.onDestroy();
	}

	/** The sketch's drawing surface: it takes the touches. */
	class Surface extends View {
		Surface() {
			super(PApplet.this);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only these fields change here. No mousePressed(), mouseDragged() or mouseReleased()
			// callback runs, unlike Processing, so a sketch sees touches only by reading these
			// fields in draw().
			mouseX = (int) event.getX();
			mouseY = (int) event.getY();
			int action = event.getActionMasked();
			mousePressed = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		key = CODED;
		keyCode = code;
		keyPressed();
		return super.onKeyDown(code, event);
	}

	public void setup() {
	}

	public void draw() {
	}

	public void keyPressed() {
	}

	public void redraw() {
	}

	public int millis() {
		return (int) (SystemClock.uptimeMillis() - start);
	}

	// ---------- files

	public String dataPath(String name) {
		return new File(getFilesDir(), name).getPath();
	}

	public String[] loadStrings(String path) {
		try {
			return Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8).toArray(new String[0]);
		} catch (IOException e) {
			return null;
		}
	}

	public void saveStrings(String path, String[] lines) {
		try (PrintWriter out = new PrintWriter(new FileOutputStream(path))) {
			for (String line : lines) out.println(line);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public PImage loadImage(String name) {
		try (InputStream in = getAssets().open(name)) {
			return new PImage(in);
		} catch (IOException e) {
			return null;
		}
	}

	public PFont createFont(String name, float size) {
		return new PFont(getAssets(), name, size);
	}

	public void textFont(PFont font) {
	}

	// ---------- drawing: nothing is drawn, text() keeps its string

	public void text(String s, float x, float y) {
		frameTexts.add(s);
	}

	public void text(String s, float x, float y, float w, float h) {
		frameTexts.add(s);
	}

	public void orientation(int which) {
	}

	public void background(int gray) {
	}

	public void fill(int rgb) {
	}

	public void fill(float gray, float alpha) {
	}

	public void fill(float r, float g, float b) {
	}

	public void fill(float r, float g, float b, float alpha) {
	}

	public void stroke(int rgb) {
	}

	public void strokeWeight(float weight) {
	}

	public void noStroke() {
	}

	public void noSmooth() {
	}

	public void textAlign(int alignX, int alignY) {
	}

	public void textSize(float size) {
	}

	public void textLeading(float leading) {
	}

	public void pushStyle() {
	}

	public void popStyle() {
	}

	public void pushMatrix() {
	}

	public void popMatrix() {
	}

	public void translate(float x, float y) {
	}

	public void rotate(float angle) {
	}

	public void imageMode(int mode) {
	}

	public void image(PImage img, float x, float y) {
	}

	public void image(PImage img, float x, float y, float w, float h) {
	}

	public void beginShape() {
	}

	public void texture(PImage img) {
	}

	public void vertex(float x, float y) {
	}

	public void vertex(float x, float y, float u, float v) {
	}

	public void endShape() {
	}

	public void endShape(int mode) {
	}

	public void line(float x1, float y1, float x2, float y2) {
	}

	public void ellipse(float x, float y, float w, float h) {
	}

	public int color(int r, int g, int b) {
		// Nothing is clamped here, unlike Processing, which limits each value to 0 to 255. For
		// example, a green of 300 becomes green 44 plus a 1 in red.
		return 0xff000000 | (r << 16) | (g << 8) | b;
	}

	// ---------- maths and strings

	public static int floor(float v) {
		return (int) Math.floor(v);
	}

	public static int max(int a, int b) {
		return Math.max(a, b);
	}

	public static float max(float a, float b) {
		return Math.max(a, b);
	}

	public static int min(int a, int b) {
		return Math.min(a, b);
	}

	public static float min(float a, float b) {
		return Math.min(a, b);
	}

	public static int constrain(int v, int low, int high) {
		return v < low ? low : (v > high ? high : v);
	}

	public static float constrain(float v, float low, float high) {
		return v < low ? low : (v > high ? high : v);
	}

	public static float abs(float v) {
		return Math.abs(v);
	}

	public static float sq(float v) {
		return v * v;
	}

	public static float pow(float a, float b) {
		return (float) Math.pow(a, b);
	}

	public static float sin(float angle) {
		return (float) Math.sin(angle);
	}

	public static float cos(float angle) {
		return (float) Math.cos(angle);
	}

	public static float dist(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	public float random(float high) {
		return random(0, high);
	}

	public float random(float low, float high) {
		if (low >= high) return low;
		float v;
		do v = low + random.nextFloat() * (high - low); while (v == high);
		return v;
	}

	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int parseInt(float v) {
		return (int) v;
	}

	public static float parseFloat(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (NumberFormatException e) {
			return Float.NaN;
		}
	}

	public static boolean parseBoolean(String s) {
		return Boolean.parseBoolean(s.trim());
	}

	public static String str(float v) {
		return String.valueOf(v);
	}

	public static String str(int v) {
		return String.valueOf(v);
	}

	public static String str(boolean v) {
		return String.valueOf(v);
	}

	public static String nfc(float v, int right) {
		NumberFormat format = NumberFormat.getInstance(java.util.Locale.US);
		format.setMinimumFractionDigits(right);
		format.setMaximumFractionDigits(right);
		return format.format(v);
	}
}
