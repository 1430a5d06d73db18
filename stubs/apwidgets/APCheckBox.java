// Small working replacement for the apwidgets library: a check box with a label.
package apwidgets;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class APCheckBox extends APCompoundButton {
	public APCheckBox(int x, int y, String text) {
		super(x, y, text);
	}

	@Override
	CompoundButton createButton(Context context) {
		return new CheckBox(context);
	}
}
