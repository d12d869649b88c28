package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import bin.emh.mt.pro.R;
import bin.mt.hex.HexEditView;

/**
 * Dialog handler that parses the given text in the chosen format and hands the bytes to the hex
 * view.
 */
public final class HexInsertListener implements DialogInterface.OnClickListener {
	private final CharSequence text;
	private final Context context;
	private final HexEditView hexView;

	public HexInsertListener(CharSequence text, Context context, HexEditView hexView) {
		this.text = text;
		this.context = context;
		this.hexView = hexView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CharSequence text = this.text;
		Context context = this.context;
		HexEditView hexView = this.hexView;
		String input = text.toString();
		byte[] bytes;
		// which is the index of the item picked in the dialog. Positions 0 to 4 map to hex,
		// decimal, binary, ASCII and Base64.
		switch (which) {
			case 0: {
				bytes = ByteParser.parseHexBytes(input);
				break;
			}
			case 1: {
				bytes = ByteParser.parseDecimalBytes(input);
				break;
			}
			case 2: {
				bytes = ByteParser.parseBinaryBytes(input);
				break;
			}
			case 3: {
				bytes = ByteParser.parseAsciiBytes(input);
				break;
			}
			case 4: {
				bytes = ByteParser.parseBase64(input);
				break;
			}
			default: {
				throw new IllegalArgumentException("which = " + which);
			}
		}
		// null means the text did not parse. A toast is shown and the view is left unchanged.
		if (bytes == null) {
			MessageToast.makeText(context, R.string.string02bc,
					0).show();
			return;
		}
		hexView.setData(bytes);
	}
}
