// Small working replacement for the apwidgets library, on real Android views: the base of every
// widget. A user's click calls the sketch's public onClickWidget(APWidget); setters never do.
package apwidgets;

import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import processing.core.PApplet;

public abstract class APWidget {
	final int x, y, width, height;
	View view;

	APWidget(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	abstract View createView(Context context);

	void init(final PApplet pa) {
		if (view != null) return;
		view = createView(pa);
		view.setOnClickListener(v -> click(pa));
	}

	private void click(PApplet pa) {
		Method listener;
		try {
			listener = pa.getClass().getMethod("onClickWidget", APWidget.class);
		} catch (NoSuchMethodException e) {
			return;
		}
		try {
			listener.invoke(pa, this);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) throw (RuntimeException) cause;
			if (cause instanceof Error) throw (Error) cause;
			throw new IllegalStateException(cause);
		}
	}
}
