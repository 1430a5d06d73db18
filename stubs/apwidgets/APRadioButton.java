// Small working replacement for the apwidgets library: one radio button of an APRadioGroup.
package apwidgets;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class APRadioButton extends APCompoundButton {
	public APRadioButton(String text) {
		super(0, 0, text);
	}

	@Override
	CompoundButton createButton(Context context) {
		return new RadioButton(context);
	}
}
