// Stand-in for the Processing core's image (no pixels are kept): the size of the picture, which
// the sketch reads and changes.
package processing.core;

import android.graphics.BitmapFactory;

import java.io.InputStream;

public class PImage {
	public int width, height;

	PImage(InputStream in) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		width = options.outWidth;
		height = options.outHeight;
	}

	/**
	 * Here 0 stays 0; Processing keeps the proportion.
	 */
	public void resize(int w, int h) {
		width = w;
		height = h;
	}
}
