/*
 * Parses the EditText's text as the number kind selected by type, checks its range, and encodes it
 * into bytes in the chosen byte order. On success output shows those bytes as hex; otherwise it
 * shows a message resource. Parsing runs once in the constructor and again after every text
 * change, because the object registers itself as the field's TextWatcher. Callers read bytes,
 * error and empty afterwards. bytes is replaced only on success or cleared on empty text, so after
 * a parse error it still holds the last valid encoding.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.math.BigInteger;

final class EditRequest implements TextWatcher
{
	private static final BigInteger MAX_INT64 = BigInteger.valueOf(Long.MAX_VALUE);
	private static final BigInteger MIN_INT64 = BigInteger.valueOf(Long.MIN_VALUE);
	/**
	 * Upper bound for the unsigned 64-bit branch. Values above Long.MAX_VALUE still encode,
	 * because longValue keeps the low 64 bits.
	 */
	private static final BigInteger MAX_UINT64 = new BigInteger("FFFFFFFFFFFFFFFF", 16);
	
	/**
	 * Starts true and stays true until the text is non-empty; on empty text bytes is null and
	 * error is false.
	 */
	boolean empty = true;
	final boolean bigEndian;
	final int type;
	
	final EditText editText;
	final TextView output;
	
	byte[] bytes;
	boolean error;
	
	EditRequest(EditText editText, TextView output, int type, boolean bigEndian)
	{
		this.editText = editText;
		this.output = output;
		this.type = type;
		this.bigEndian = bigEndian;
		
		// Parses before adding the listener, so the initial text is already reflected in output
		// and bytes.
		parseInput();
		editText.addTextChangedListener(this);
	}
	
	@Override
	public final void afterTextChanged(Editable Str) 
	{
		parseInput();
	}

	@Override
	public final void beforeTextChanged(CharSequence Str, int Start, int Count, int After) {}

	@Override
	public final void onTextChanged(CharSequence Str, int Start, int Before, int Count) {}
	
	/**
	 * Each case returns on its own, so exactly one branch sets bytes or error per call.
	 * Long.parseLong or BigInteger rejects text that is not a number; that sets error and shows
	 * string0331, while a number outside the range shows string00b2.
	 */
	private void parseInput() 
	{
		final String Str = editText.getText().toString();
		if (Str.isEmpty())
		{
			bytes = null;
			error = false;
			empty = true;
			output.setText(R.string.string00ac);
			return;
		}
		empty = false;
		error = false;
		switch (type)
		{
			case R.id.id0141:
			{
				try {
					final long Value = Long.parseLong(Str);
					if (Value < Byte.MIN_VALUE || Value > Byte.MAX_VALUE)
					{
						error = true;
						output.setText(R.string.string00b2);
						return;
					}
					// Masking keeps the two's-complement low byte, so -1 becomes 0xFF and 127
					// becomes 0x7F.
					bytes = new byte[] {(byte)(Value & 0xFF)};
					updateHexText();
				} catch (NumberFormatException Error) {
					error = true;
					output.setText(R.string.string0331);
				}
				return;
			}
			case R.id.id01a2:
			{
				try {
					final long Value = Long.parseLong(Str);
					if (Value < 0 || Value > 255)
					{
						error = true;
						output.setText(R.string.string00b2);
						return;
					}
					bytes = new byte[] {(byte)(Value & 0xFF)};
					updateHexText();
				} catch (NumberFormatException Error) {
					error = true;
					output.setText(R.string.string0331);
				}
				return;
			}
			case R.id.id0144:
			{
				try {
					final long Value = Long.parseLong(Str);
					if (Value < Short.MIN_VALUE || Value > Short.MAX_VALUE)
					{
						error = true;
						output.setText(R.string.string00b2);
					} else {
						encodeValue(Value, 2);
					}
				} catch (NumberFormatException Error) {
					error = true;
					output.setText(R.string.string0331);
				}
				return;
			}
			case R.id.id01a5:
			{
				try {
					final long Value = Long.parseLong(Str);
					if (Value < 0 || Value > 65535)
					{
						error = true;
						output.setText(R.string.string00b2);
					} else {
						encodeValue(Value, 2);
					}
				} catch (NumberFormatException Error) {
					error = true;
					output.setText(R.string.string0331);
				}
				return;
			}
			case R.id.id0142:
			{
				try {
					final long Value = Long.parseLong(Str);
					if (Value < Integer.MIN_VALUE || Value > Integer.MAX_VALUE)
					{
						error = true;
						output.setText(R.string.string00b2);
					} else {
						encodeValue(Value, 4);
					}
				} catch (NumberFormatException Error) {
					error = true;
					output.setText(R.string.string0331);
				}
				return;
			}
			case R.id.id01a3:
			{
				try {
					final long Value = Long.parseLong(Str);
					if (Value < 0 || Value > 4294967295L)
					{
						error = true;
						output.setText(R.string.string00b2);
					} else {
						encodeValue(Value, 4);
					}
				} catch (NumberFormatException Error) {
					error = true;
					output.setText(R.string.string0331);
				}
				return;
			}
			case R.id.id0143:
			{
				try {
					// BigInteger lets an out-of-range number such as 9223372036854775808 report a
					// range error instead of a parse error, which Long.parseLong would give.
					final BigInteger Value = new BigInteger(Str);
					if (Value.compareTo(MIN_INT64) == -1 || Value.compareTo(MAX_INT64) == 1)
					{
						error = true;
						output.setText(R.string.string00b2);
					} else {
						encodeValue(Value.longValue(), 8);
					}
				} catch (NumberFormatException Error) {
					error = true;
					output.setText(R.string.string0331);
				}
				return;
			}
			case R.id.id01a4:
			{
				try {
					final BigInteger Value = new BigInteger(Str);
					if (Value.compareTo(BigInteger.ZERO) == -1 || Value.compareTo(MAX_UINT64) == 1)
					{
						error = true;
						output.setText(R.string.string00b2);
					} else {
						// For 18446744073709551615, longValue is -1L, which encodes as eight 0xFF
						// bytes.
						encodeValue(Value.longValue(), 8);
					}
				} catch (NumberFormatException Error) {
					error = true;
					output.setText(R.string.string0331);
				}
				return;
			}
			case R.id.id0091:
			{
				try {
					final float Value = Float.parseFloat(Str);
					// The raw IEEE bits are encoded as they are; for example 1.0f is 0x3F800000,
					// which gives 3F 80 00 00 big-endian. Sign extension into the long does not
					// matter, because only four bytes are written.
					encodeValue(Float.floatToRawIntBits(Value), 4);
				} catch (NumberFormatException Error) {
					error = true;
					output.setText(R.string.string0331);
				}
				return;
			}
			case R.id.id0090:
			{
				try {
					final double Value = Double.parseDouble(Str);
					encodeValue(Double.doubleToRawLongBits(Value), 8);
				} catch (NumberFormatException Error) {
					error = true;
					output.setText(R.string.string0331);
				}
				return;
			}
			// A type without a case is a programming error rather than an input error.
			default: throw new IllegalStateException();
		}
	}
	
	/**
	 * Writes the low Size bytes of Value. Big-endian fills from the last index backwards, so
	 * 0x1234 with Size 2 gives 12 34, and little-endian gives 34 12. The unsigned shift drops any
	 * bits beyond Size.
	 */
	private void encodeValue(long Value, int Size)
	{
		bytes = new byte[Size];
		if (bigEndian)
		{
			for (int i = Size-1; i >= 0; --i)
			{
				bytes[i] = (byte)(Value & 0xFF);
				Value >>>= 8;
			}
		} else {
			for (int i = 0; i < Size; ++i)
			{
				bytes[i] = (byte)(Value & 0xFF);
				Value >>>= 8;
			}
		}
		updateHexText();
	}
	
	private void updateHexText()
	{
		// Each byte takes three characters, two hex digits and a space, so the text ends with a
		// trailing space.
		final StringBuilder HexBuilder = new StringBuilder(bytes.length * 3);
		for (byte b: bytes)
		{
			HexBuilder.append(String.format("%02X ", b & 0xFF));
		}
		output.setText(HexBuilder.toString());
	}
}
