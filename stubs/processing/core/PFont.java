// Stand-in for the Processing core's font: the asset's typeface at a size.
package processing.core;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class PFont {
	final Typeface typeface;
	final float size;

	PFont(AssetManager assets, String name, float size) {
		typeface = Typeface.createFromAsset(assets, name);
		this.size = size;
	}
}
