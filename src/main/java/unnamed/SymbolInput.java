package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.text.Selection;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bin.mt.editview.EditView;
import bin.mt.plus.App;

import java.util.ArrayList;
import java.util.List;

public final class SymbolInput {
	private static final List<String> symbols = new ArrayList<>();

	// Version number used to detect changes after editing the symbol bar
	private static int version;

	static {
		// Load the current symbols from preferences
		for (String symbol : getSymbolsPref().split("\n")) {
			if (!symbol.isEmpty()) {
				symbols.add(symbol);
			}
		}
	}

	public static String getSymbolsPref() {
		return App.settings.getString("custom_symbol_input",
        "<\n" + ">\n" + "/\n" + "=\n" + "\"\n" + ":\n" + "@\n" + "+\n" + "(\n" + ")\n" + ";\n" + ",\n" + ".\n" + "|\n"
        		+ "&\n" + "!\n" + "[\n" + "]\n" + "{\n" + "}\n" + "_\n" + "-"
		);
	}

	public static void populateSymbolBar(LinearLayout symbolsBar, final EditView editView) {
		// Check if the symbol bar content needs to be updated due to preference change
		Object tag = symbolsBar.getTag();

		// The bar's tag stores the version it was built with, so an unchanged bar is not rebuilt.
		if (tag != null && (int) tag == version) {
			return;
		}

		symbolsBar.setTag(version);

		symbolsBar.setBackgroundColor(editView.textStyle.backgroundColor);

		final View.OnClickListener listener = v -> {
			String symbolVal = (String) v.getTag();
			// Finds which separator the raw symbol contains so it can be swapped for the editor's.
			String symbolStr = EditorConfig.lineSeparatorOf(symbolVal);
			int selectionStart = Selection.getSelectionStart(editView.text);
			int selectionEnd = Selection.getSelectionEnd(editView.text);

			// Ensure selection start is always less than selection end
			if (selectionStart > selectionEnd) {
				int tmp = selectionEnd;
				selectionEnd = selectionStart;
				selectionStart = tmp;
			}

			// Use the editor's line separator inside the symbol
			if (!symbolStr.equals(editView.textStyle.lineSeparator)) {
				symbolVal = symbolVal.replace(symbolStr, editView.textStyle.lineSeparator);
			}

			if (symbolVal != null) {
				// Perform the text replacement at the determined selection
				editView.text.replace(selectionStart, selectionEnd, symbolVal);
				// Set cursor position after the inserted text
				Selection.setSelection(editView.text, selectionStart + symbolVal.length());
				editView.scrollToCursor(false);
				editView.invalidate();
			}
		};

		int paddingTop = DisplayUtils.dpToPx(4);
		int paddingBottom = DisplayUtils.dpToPx(5);
		int paddingHorizontal = DisplayUtils.dpToPx(11);

		symbolsBar.removeAllViews();

		for (String symbol : symbols) {
			TextView textView = new AppCompatTextView(symbolsBar.getContext());
			textView.setText(symbol);

			// attach the raw symbol value (original, non-substituted) to the view
			textView.setTag(symbol);

			textView.setOnClickListener(listener);
			FileListConfig.applyThemeBackground(textView);
			textView.setTextSize(20);
			// Apply text color from EditView style
			textView.setTextColor(editView.textStyle.textColor);
			textView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);

			// -2 and -1 are wrap_content width and match_parent height.
			symbolsBar.addView(textView, new LinearLayout.LayoutParams(-2, -1));
		}
	}

	public static boolean saveSymbols(String input) {
		String symbolpref = "<\n" + ">\n" + "/\n" + "=\n" + "\"\n" + ":\n" + "@\n" + "+\n" + "(\n" + ")\n" + ";\n" + ",\n" + ".\n" + "|\n"
				+ "&\n" + "!\n" + "[\n" + "]\n" + "{\n" + "}\n" + "_\n" + "-";
		// Empty or null input restores the built-in symbol list.
		if (input == null || input.isEmpty()) {
			input = symbolpref;
		}

		SettingsEditor preferences = App.settings.edit().putString("custom_symbol_input", input);
		boolean hasCommit = SettingsStore.commit(preferences.store);
		// The lock is released whether or not the commit worked.
		SettingsStore.getLock(preferences.store).unlock();
		// The in-memory list changes only once the preference is committed, so both stay in step.
		if (hasCommit) {
			symbols.clear();
			// Iterate through the new input to populate the symbols list
			for (String symbol : input.split("\n")) {
				if (!symbol.isEmpty()) {
					symbols.add(symbol);
				}
			}
			// Increment version to signal change to populateSymbolBar on next call
			version++;
			return true;
		}
		return false;
	}
}
