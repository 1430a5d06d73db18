// Small working replacement for the apwidgets library: a push button with a label.
package apwidgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class APButton extends APWidget {
	private String text;

	public APButton(int x, int y, int width, int height, String text) {
		super(x, y, width, height);
		this.text = text;
	}

	@Override
	View createView(Context context) {
		Button button = new Button(context);
		button.setText(text);
		return button;
	}

	public void setText(String text) {
		this.text = text;
		if (view != null) ((Button) view).setText(text);
	}

	public String getText() {
		return text;
	}
}
