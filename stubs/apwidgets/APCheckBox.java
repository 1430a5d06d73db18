// Small working replacement for the apwidgets library: a check box with a label.
package apwidgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

public class APCheckBox extends APWidget {
	private final String text;
	private boolean checked;

	public APCheckBox(int x, int y, String text) {
		super(x, y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.text = text;
	}

	@Override
	View createView(Context context) {
		CheckBox box = new CheckBox(context);
		box.setText(text);
		box.setChecked(checked);
		return box;
	}

	public boolean isChecked() {
		return view != null ? ((CheckBox) view).isChecked() : checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		if (view != null) ((CheckBox) view).setChecked(checked);
	}
}
