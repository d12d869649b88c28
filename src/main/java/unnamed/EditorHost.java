/*
 * Shows up to eight bytes from the hex view's current buffer offset as a hex preview. It decodes
 * those bytes into ten NumberCell fields: signed and unsigned 8-, 16-, 32- and 64-bit integers,
 * plus float and double. In refresh, each cell's setEnabledFor uses the number of bytes left to
 * decide whether that cell can show a value. Only then does refresh read and format the cell's
 * value. Toggling the checkbox calls refresh, so every field is decoded again.
 */
package unnamed;

import android.text.style.BackgroundColorSpan;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.hex.HexEditView;
import bin.mt.hex.HexEditor;

public final class EditorHost implements CompoundButton.OnCheckedChangeListener 
{
	final TextView previewText;
	final CheckBox checkBox;
	final HexEditor editor;
	
	private final NumberCell int8Field;
	private final NumberCell int16Field;
	private final NumberCell int32Field;
	private final NumberCell int64Field;
	private final NumberCell uint8Field;
	private final NumberCell uint16Field;
	private final NumberCell uint32Field;
	private final NumberCell uint64Field;
	
	private final NumberCell floatField;
	private final NumberCell doubleField;
	
	/**
	 * Keeps the theme's RGB and ANDs its alpha with 0x60, so a fully opaque theme color becomes a
	 * translucent highlight.
	 */
	BackgroundColorSpan highlightSpan = new BackgroundColorSpan(Theme.backgroundColor & 0x60FFFFFF);
	
	public EditorHost(HexEditor editor)
	{
		this.editor = editor;
		checkBox = (CheckBox)editor.findViewById(R.id.id00a2);
		previewText = (TextView)editor.findViewById(R.id.id008f);
		
        int8Field = new NumberCell(this, 1, R.id.id0141);
        uint8Field = new NumberCell(this, 1, R.id.id01a2);
        
        int16Field = new NumberCell(this, 2, R.id.id0144);
        uint16Field = new NumberCell(this, 2, R.id.id01a5);
        
		int32Field = new NumberCell(this, 4, R.id.id0142);
    	uint32Field = new NumberCell(this, 4, R.id.id01a3);
		
    	int64Field = new NumberCell(this, 8, R.id.id0143);
    	uint64Field = new NumberCell(this, 8, R.id.id01a4);
        
    	floatField = new NumberCell(this, 4, R.id.id0091);
    	doubleField = new NumberCell(this, 8, R.id.id0090);
    	checkBox.setOnCheckedChangeListener(this);
	}
	
	public final void refresh()
	{
		final HexEditView hexView = editor.hexView;
		final byte[] data = hexView.buffer.data;
		final int offset = hexView.buffer.offset;
		
		// Counts the bytes from offset to the end of the buffer; a bounded buffer ends at
		// lastIndex. For example, length 100 with offset 96 gives 4.
		final int available = hexView.buffer.bounded ? (hexView.buffer.lastIndex+1-hexView.buffer.offset) : (hexView.buffer.length-hexView.buffer.offset);
		
    	final int length = Math.min(available, 8);
		// When no bytes remain, the preview keeps its previous text.
		if (length > 0)
		{
			final StringBuilder builder = new StringBuilder(length*3);
			for (int i = 0; i < length; ++i)
			{
				builder.append(String.format("%02X ", data[offset+i] & 0xFF));
			}
			// Removes the trailing space left by the "%02X " format.
			builder.deleteCharAt(builder.length()-1);
			previewText.setText(builder.toString());
		}
		
    	if (int8Field.setEnabledFor(available))
    	{
    		final long value = int8Field.readLong(data, offset);
    		// The cast keeps the low 8 bits and reads them as signed, so a low byte of 0xFF shows
    		// as -1. The unsigned cell below prints the long as it is.
    		int8Field.setValueText(String.valueOf((byte)value));
    	}
    	if (uint8Field.setEnabledFor(available))
    	{
    		final long value = uint8Field.readLong(data, offset);
    		uint8Field.setValueText(String.valueOf(value));
    	}
    	if (int16Field.setEnabledFor(available))
    	{
    		final long value = int16Field.readLong(data, offset);
    		int16Field.setValueText(String.valueOf((short)value));
    	}
    	if (uint16Field.setEnabledFor(available))
    	{
    		final long value = uint16Field.readLong(data, offset);
    		uint16Field.setValueText(String.valueOf(value));
    	}
    	if (int32Field.setEnabledFor(available))
    	{
    		final long value = int32Field.readLong(data, offset);
    		int32Field.setValueText(String.valueOf((int)value));
    	}
    	if (uint32Field.setEnabledFor(available))
    	{
    		final long value = uint32Field.readLong(data, offset);
    		uint32Field.setValueText(String.valueOf(value));
    	}
    	if (int64Field.setEnabledFor(available))
    	{
    		final long value = int64Field.readLong(data, offset);
    		int64Field.setValueText(String.valueOf(value));
    	}
    	if (uint64Field.setEnabledFor(available))
    	{
    		// Uses a BigInteger because a long cannot show unsigned values above Long.MAX_VALUE.
    		uint64Field.setValueText(uint64Field.readBigInteger(data, offset));
    	}
    	if (floatField.setEnabledFor(available))
    	{
    		// Reinterprets the low 32 bits as IEEE float bits rather than converting the numeric
    		// value.
    		final int raw = (int)floatField.readLong(data, offset);
    		floatField.setValueText(Float.toString(Float.intBitsToFloat(raw)));
    	}
    	if (doubleField.setEnabledFor(available))
    	{
    		final long raw = doubleField.readLong(data, offset);
    		doubleField.setValueText(Double.toString(Double.longBitsToDouble(raw)));
    	}
	}

	@Override
	public final void onCheckedChanged(CompoundButton checkbox, boolean value) 
	{
		refresh();
	}
}
