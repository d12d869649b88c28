package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.ui.RecordEditText;

import java.math.BigInteger;
import java.nio.charset.Charset;

/**
 * Turns the text of one input box into bytes. The spinner position picks the format, and the check
 * box picks the byte order for the numeric formats. The search and replace boxes each get their
 * own controller.
 */
public final class HexInputController implements TextWatcher,
		AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * These charsets are looked up once when the class loads. A name the runtime lacks would fail
	 * at that point, not on first use.
	 */
	static Charset ASCII_CHARSET = Charset.forName("US-ASCII");
	static Charset UTF8_CHARSET = Charset.forName("UTF-8");
	static Charset UTF16LE_CHARSET = Charset.forName("UTF-16LE");
	static Charset GBK_CHARSET = Charset.forName("GBK");

	private static final BigInteger MAX_LONG = BigInteger.valueOf(Long.MAX_VALUE);
	private static final BigInteger MIN_LONG = BigInteger.valueOf(Long.MIN_VALUE);
	/**
	 * This is 2^64 - 1, the largest value that fits in 64 unsigned bits.
	 */
	private static final BigInteger MAX_UNSIGNED_LONG = new BigInteger("FFFFFFFFFFFFFFFF", 16);

	/**
	 * Stays true until the first parse sees non-empty text. Callers read it together with invalid
	 * before using valueBytes.
	 */
	public boolean empty = true;
	public boolean invalid;
	/**
	 * Null while the input is empty. Otherwise it holds the bytes of the last successful parse; a
	 * failed parse leaves the previous bytes in place.
	 */
	byte[] valueBytes;
	final boolean hexMode;
	final RecordEditText editor;
	final TextView statusView;
	final Spinner typeSpinner;
	final CheckBox highByteFirst;
	/**
	 * The text last passed to recordInput, so the same text is not recorded twice in a row.
	 */
	String lastText;

	HexInputController(boolean hexMode,
	                          RecordEditText editor,
	                          TextView statusView,
	                          Spinner typeSpinner,
	                          CheckBox highByteFirst) {
		this.hexMode = hexMode;
		this.editor = editor;
		this.statusView = statusView;
		this.typeSpinner = typeSpinner;
		this.highByteFirst = highByteFirst;
		// The saved type and byte order are restored before the listeners are attached. The
		// initial parse therefore uses them without writing them back to settings.
		typeSpinner.setSelection(App.settings.getInt(
				hexMode ? "hex_search_type" : "hex_replace_type", 0));
		highByteFirst.setChecked(App.settings.getBoolean(
				hexMode ? "hex_search_high_byte_first" : "hex_replace_high_byte_first", false));

		parseAndStore();

		editor.addTextWatcher(this);
		typeSpinner.setOnItemSelectedListener(this);
		highByteFirst.setOnCheckedChangeListener(this);
		// Starts disabled. onItemSelected enables it only for numeric types, at position 5 and
		// above.
		highByteFirst.setEnabled(false);

		LinkTextUtils.makeCopyable(statusView);
	}

	/**
	 * Writes the low size bytes of value in the chosen byte order. Unsigned shifts mean negatives
	 * give two's-complement bytes. For example, 0x1234 with size 2 gives 12 34 when high byte
	 * first and 34 12 otherwise.
	 */
	private void storeInteger(long value, int size) {
		valueBytes = new byte[size];

		if (highByteFirst.isChecked()) {
			for (int i = size - 1; i >= 0; i--) {
				valueBytes[i] = (byte) (value & 0xFF);
				value >>>= 8;
			}
		} else {
			for (int i = 0; i < size; i++) {
				valueBytes[i] = (byte) (value & 0xFF);
				value >>>= 8;
			}
		}

		showBytes();
	}

	private void storeText(String text, Charset charset) {
		valueBytes = text.getBytes(charset);
		showBytes();
	}

	/**
	 * Re-parses the whole text on every change. On a range or format error it sets invalid and
	 * shows an error message instead of the bytes.
	 */
	private void parseAndStore() {
		String s = editor.editText.getText().toString();
		if (s.isEmpty()) {
			valueBytes = null;
			empty = true;
			invalid = false;
			statusView.setText(hexMode ?
					R.string.string00ac : R.string.string00aa);
			return;
		}
		empty = false;
		invalid = false;
		// the spinner position selects how the text is turned into bytes
		switch (typeSpinner.getSelectedItemPosition()) {
			// The hex case returns early, so its error handling stays separate from the shared
			// break path.
			case 0: {
				byte[] parsed = parseHexBytes(s);
				if (parsed == null) {
					invalid = true;
					statusView.setText(R.string.string0331);
				} else {
					valueBytes = parsed;
					showBytes();
				}
				return;
			}
			case 1: {
				storeText(s, ASCII_CHARSET);
				break;
			}
			case 2: {
				storeText(s, UTF16LE_CHARSET);
				break;
			}
			case 3: {
				storeText(s, UTF8_CHARSET);
				break;
			}
			case 4: {
				storeText(s, GBK_CHARSET);
				break;
			}
			case 5: {
				try {
					long value = Long.parseLong(s);
					if (value < Byte.MIN_VALUE || value > Byte.MAX_VALUE) {
						invalid = true;
						statusView.setText(R.string.string00b2);
						return;
					}
					valueBytes = new byte[]{(byte) (value & 0xFF)};
					showBytes();
				} catch (NumberFormatException e) {
					invalid = true;
					statusView.setText(R.string.string0331);
				}
				break;
			}
			case 6: {
				try {
					long value = Long.parseLong(s);
					if (value < 0 || value > 255) {
						invalid = true;
						statusView.setText(R.string.string00b2);
						return;
					}
					valueBytes = new byte[]{(byte) (value & 0xFF)};
					showBytes();
				} catch (NumberFormatException e) {
					invalid = true;
					statusView.setText(R.string.string0331);
				}
				break;
			}
			case 7: {
				try {
					long value = Long.parseLong(s);
					if (value < Short.MIN_VALUE || value > Short.MAX_VALUE) {
						invalid = true;
						statusView.setText(R.string.string00b2);
						return;
					}
					storeInteger(value, 2);
				} catch (NumberFormatException e) {
					invalid = true;
					statusView.setText(R.string.string0331);
				}
				break;
			}
			case 8: {
				try {
					long value = Long.parseLong(s);
					if (value < 0 || value > 65535) {
						invalid = true;
						statusView.setText(R.string.string00b2);
						return;
					}
					storeInteger(value, 2);
				} catch (NumberFormatException e) {
					invalid = true;
					statusView.setText(R.string.string0331);
				}
				break;
			}
			case 9: {
				try {
					long value = Long.parseLong(s);
					if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
						invalid = true;
						statusView.setText(R.string.string00b2);
						return;
					}
					storeInteger(value, 4);
				} catch (NumberFormatException e) {
					invalid = true;
					statusView.setText(R.string.string0331);
				}
				break;
			}
			case 10: {
				try {
					long value = Long.parseLong(s);
					if (value < 0 || value > 4294967295L) {
						invalid = true;
						statusView.setText(R.string.string00b2);
						return;
					}
					storeInteger(value, 4);
				} catch (NumberFormatException e) {
					invalid = true;
					statusView.setText(R.string.string0331);
				}
				break;
			}
			case 11: {
				try {
					BigInteger value = new BigInteger(s);
					// BigInteger is used so values outside the long range are reported as out of
					// range, not as a parse error.
					if (value.compareTo(MIN_LONG) == -1 ||
							value.compareTo(MAX_LONG) == 1) {
						invalid = true;
						statusView.setText(R.string.string00b2);
						return;
					}
					storeInteger(value.longValue(), 8);
				} catch (NumberFormatException e) {
					invalid = true;
					statusView.setText(R.string.string0331);
				}
				break;
			}
			case 12: {
				try {
					BigInteger value = new BigInteger(s);
					if (value.compareTo(BigInteger.ZERO) == -1 ||
							value.compareTo(MAX_UNSIGNED_LONG) == 1) {
						invalid = true;
						statusView.setText(R.string.string00b2);
						return;
					}
					// longValue keeps the low 64 bits. Values above Long.MAX_VALUE therefore
					// become the same bit pattern as a negative long, and the bytes come out
					// correct.
					storeInteger(value.longValue(), 8);
				} catch (NumberFormatException e) {
					invalid = true;
					statusView.setText(R.string.string0331);
				}
				break;
			}
			case 13: {
				try {
					float value = Float.parseFloat(s);
					// Raw bits keep NaN payloads exactly as parsed.
					storeInteger(Float.floatToRawIntBits(value), 4);
				} catch (NumberFormatException e) {
					invalid = true;
					statusView.setText(R.string.string0331);
				}
				break;
			}
			case 14: {
				try {
					double value = Double.parseDouble(s);
					storeInteger(Double.doubleToRawLongBits(value), 8);
				} catch (NumberFormatException e) {
					invalid = true;
					statusView.setText(R.string.string0331);
				}
				break;
			}
		}
	}

	/**
	 * Whitespace is ignored. Any non-hex pair makes the whole result null. For example, "ABC"
	 * becomes "AB0C", giving AB 0C.
	 */
	private static byte[] parseHexBytes(String s) {
		s = s.replaceAll("\\s+", "");
		int length = s.length();
		// an odd digit count gets a zero inserted before the last digit
		if (length % 2 != 0) {
			s = s.substring(0, s.length() - 1) + "0" + s.substring(s.length() - 1);
			++length;
		}
		byte[] bytes = new byte[length / 2];
		for (int i = 0; i < length; i += 2) {
			try {
				int value = Integer.parseInt(s.substring(i, i + 2), 16);
				bytes[i / 2] = (byte) value;
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return bytes;
	}

	/**
	 * Shows each byte as two uppercase hex digits followed by a space. Masking with 0xFF stops
	 * negative bytes from printing with a sign.
	 */
	private void showBytes() {
		StringBuilder sb = new StringBuilder(valueBytes.length * 3);
		for (byte b : valueBytes) {
			sb.append(String.format("%02X ", b & 0xFF));
		}
		statusView.setText(sb.toString());
	}

	@Override
	public final void afterTextChanged(Editable s) {
		parseAndStore();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Records the current text in the input history only when it changed since the last call.
	 */
	final void onTextEdited() {
		String text = editor.editText.getText().toString();
		if (!text.equals(lastText)) {
			lastText = text;
			editor.recordInput();
		}
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This edit is not applied or committed here, unlike the one in onItemSelected.
		App.settings.edit().putBoolean(
				hexMode ? "hex_search_high_byte_first" : "hex_replace_high_byte_first",
				isChecked);
		parseAndStore();
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		App.settings.edit().putInt(
				hexMode ? "hex_search_type" : "hex_replace_type",
				position).apply();
		// Byte order only matters for the numeric types at position 5 and above.
		highByteFirst.setEnabled(position > 4);
		parseAndStore();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
