// Small working replacement for the apwidgets library: radio buttons of which one is checked.
package apwidgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;

public class APRadioGroup extends APWidget {
	private final List<APRadioButton> buttons = new ArrayList<>();
	private int orientation;

	public APRadioGroup(int x, int y) {
		super(x, y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** 0 horizontal, 1 vertical, as Android's LinearLayout. */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void addRadioButton(APRadioButton button) {
		buttons.add(button);
	}

	@Override
	void init(PApplet pa) {
		super.init(pa);
		view.setClickable(false);
		for (APRadioButton button : buttons) {
			button.init(pa);
			((RadioGroup) view).addView(button.view);
		}
	}

	@Override
	View createView(Context context) {
		RadioGroup group = new RadioGroup(context);
		group.setOrientation(orientation);
		return group;
	}
}
