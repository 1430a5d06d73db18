// Small working replacement for the apwidgets library: one radio button of an APRadioGroup.
package apwidgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

public class APRadioButton extends APWidget {
	private final String text;
	private boolean checked;

	public APRadioButton(String text) {
		super(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.text = text;
	}

	@Override
	View createView(Context context) {
		RadioButton button = new RadioButton(context);
		button.setText(text);
		button.setChecked(checked);
		return button;
	}

	public boolean isChecked() {
		return view != null ? ((RadioButton) view).isChecked() : checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		if (view != null) ((RadioButton) view).setChecked(checked);
	}
}
