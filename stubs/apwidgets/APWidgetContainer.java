// Small working replacement for the apwidgets library: a layer over the sketch's surface that
// places its widgets at their pixel positions and shows, hides or removes them together.
package apwidgets;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import processing.core.PApplet;

public class APWidgetContainer {
	private final PApplet pa;
	private final FrameLayout layer;

	public APWidgetContainer(PApplet pa) {
		this.pa = pa;
		layer = new FrameLayout(pa);
		pa.addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void addWidget(APWidget widget) {
		widget.init(pa);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widget.width, widget.height);
		params.leftMargin = widget.x;
		params.topMargin = widget.y;
		layer.addView(widget.view, params);
	}

	public void show() {
		layer.setVisibility(FrameLayout.VISIBLE);
	}

	public void hide() {
		layer.setVisibility(FrameLayout.GONE);
	}

	public void release() {
		layer.removeAllViews();
		ViewGroup parent = (ViewGroup) layer.getParent();
		if (parent != null) parent.removeView(layer);
	}
}
