// Small working replacement for the apwidgets library: the common part of the check box and the
// radio button, a labelled button that is checked or not.
package apwidgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

abstract class APCompoundButton extends APWidget {
	private final String text;
	private boolean checked;

	APCompoundButton(int x, int y, String text) {
		super(x, y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.text = text;
	}

	abstract CompoundButton createButton(Context context);

	@Override
	View createView(Context context) {
		CompoundButton button = createButton(context);
		button.setText(text);
		button.setChecked(checked);
		return button;
	}

	public boolean isChecked() {
		return view != null ? ((CompoundButton) view).isChecked() : checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		if (view != null) ((CompoundButton) view).setChecked(checked);
	}
}
