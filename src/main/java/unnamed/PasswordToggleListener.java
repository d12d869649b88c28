package unnamed;

import android.support.design.widget.TextInputLayout;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

public final class PasswordToggleListener implements View.OnClickListener
{
	final TextInputLayout layout;

	public PasswordToggleListener(TextInputLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public final void onClick(View v)
	{
		if (!layout.oo_2)
			return;

		// Store the current cursor position
		int selection = layout.o.getSelectionEnd();

		if (layout._0_3())
		{
			// The password is currently hidden, so show it
			layout.o.setTransformationMethod(null);
			layout.OO = true;
		}
		else
		{
			// Else, the password is currently shown, so hide it
			layout.o.setTransformationMethod(PasswordTransformationMethod.getInstance());
			layout.OO = false;
		}

		// The checkbox mirrors OO as it stands after the switch above.
		layout.o0.setChecked(layout.OO);
		// Reapplies the saved end offset so the cursor stays put after the transformation method
		// changes.
		layout.o.setSelection(selection);
	}

}
