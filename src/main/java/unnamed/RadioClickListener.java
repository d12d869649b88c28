/*
 * Keeps the plain, decimal and hex radio buttons mutually exclusive and mirrors the choice in the
 * owner's isHex and isDecimal flags. When switching between decimal and hex it rewrites the
 * current text in the new base, so a typed value carries over.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import bin.mt.ui.RecordEditText;

final class RadioClickListener implements View.OnClickListener
{
	private final BaseSearchDialog owner;
	private final RadioButton decimalRadio;
	private final RadioButton hexRadio;
	private final RadioButton plainRadio;
	private final RecordEditText queryText;

	RadioClickListener(BaseSearchDialog owner, RadioButton plainRadio, RadioButton decimalRadio, RadioButton hexRadio, RecordEditText queryText)
	{

		this.owner = owner;
		this.plainRadio = plainRadio;
		this.decimalRadio = decimalRadio;
		this.hexRadio = hexRadio;
		this.queryText = queryText;
	}

	@Override
	public final void onClick(View radio)
	{
		BaseSearchDialog owner = this.owner;
		RadioButton plainRadio = this.plainRadio;
		RadioButton decimalRadio = this.decimalRadio;
		RadioButton hexRadio = this.hexRadio;
		RecordEditText queryText = this.queryText;
		if (radio == plainRadio)
		{
			decimalRadio.setChecked(false);
			hexRadio.setChecked(false);
			// Input type 1 allows free text, and clearing both flags marks plain mode.
			queryText.setInputType(1);
			owner.isHex = false;
			owner.isDecimal = false;
		}
		else if (radio == decimalRadio)
		{
			plainRadio.setChecked(false);
			hexRadio.setChecked(false);
			// Input type 2 limits entry to digits. If hex mode was active and the text is valid
			// hex, it is rewritten in decimal, e.g. "ff" becomes "255".
			queryText.setInputType(2);
			try
			{
				if (owner.isHex)
					if (BaseSearchDialog.isHexString(queryText.editText.getText().toString().trim()))
						queryText.setText(String.valueOf(Long.parseLong(queryText.editText.getText().toString().trim(), 16)));
				owner.isHex = false;
				owner.isDecimal = true;
			}
			catch (NumberFormatException e)
			{
				owner.isHex = false;
				owner.isDecimal = false;
			}
		}
		else
		{
			plainRadio.setChecked(false);
			decimalRadio.setChecked(false);
			// Hex mode keeps input type 1 so that the letters a to f can be typed. Text coming
			// from decimal mode is converted, e.g. "255" becomes "ff".
			queryText.setInputType(1);
			try
			{
				if (owner.isDecimal)
					if (BaseSearchDialog.isDecimalString(queryText.editText.getText().toString().trim()))
						queryText.setText(Long.toHexString(Long.valueOf(queryText.editText.getText().toString().trim())));
				owner.isHex = true;
				owner.isDecimal = false;
			}
			catch (NumberFormatException e)
			{
				owner.isHex = false;
				owner.isDecimal = false;
			}
		}
	}
}
