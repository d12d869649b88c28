/*
 * Fills in accessibility node info and events for a TextInputLayout. It reports the layout's
 * simple class name, its current error text, the EditText it labels, and the hint text as a
 * heading. Error and hint text are added only when they are non-empty.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateCompat
{
	final TextInputLayout layout;

	public TextInputAccessibilityDelegate(TextInputLayout layout)
	{
		super();
		this.layout = layout;
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info)
	{
		super.onInitializeAccessibilityNodeInfo(host, info);
		TextInputLayout layout = this.layout;
		info.setClassName(TextInputLayout.class.getSimpleName());
		CharSequence error = layout.errorIndicator.errorText;
		if (!TextUtils.isEmpty(error)) {
			NodeInfoCompat.IMPL.setError(info.mInfo, error);
		}

		// Without an EditText, no label-for link is set.
		if (layout.editText != null) {
			EditText editText = layout.editText;
			NodeInfoCompat.IMPL.setLabelFor(info.mInfo, editText);
		}

		// The text stays null when there is no hint view; TextUtils.isEmpty treats null as empty,
		// so neither the heading nor the text is set.
		CharSequence text = null;
		if (layout.hintView != null) {
			text = layout.hintView.getText();
		}

		if (!TextUtils.isEmpty(text)) {
			NodeInfoCompat.IMPL.setHeading(info.mInfo);
			NodeInfoCompat.IMPL.setText(info.mInfo, text);
		}
	}

	@Override
	public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
	{
		super.onInitializeAccessibilityEvent(host, event);
		CharSequence errorText = this.layout.errorIndicator.errorText;
		// The error is appended to the event's text so it is announced with the event; nothing is
		// added when there is no error.
		if (!TextUtils.isEmpty(errorText)) {
			event.getText().add(errorText);
		}
	}

	@Override
	public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event)
	{
		super.onPopulateAccessibilityEvent(host, event);
		event.setClassName(TextInputLayout.class.getSimpleName());
	}
}
