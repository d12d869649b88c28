/*
 * Dialog click callback that, once a choice exists, writes the chosen item over a stored text
 * range in the owner's editor and moves the cursor to the end of the inserted text.
 */
package unnamed;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener {
		
		private final XmlAttributeActions owner;
		private final int position;
		private final int start;
		private final CharSequence[] items;

		ChoiceClickListener(XmlAttributeActions owner, int position, int start, CharSequence[] items) {
			this.owner = owner;
			this.position = position;
			this.start = start;
			this.items = items;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			XmlAttributeActions owner = this.owner;
			int position = this.position;
			int start = this.start;
			CharSequence[] items = this.items;
			// A selectedIndex of -1 means nothing was chosen, so the text is left untouched.
			if (owner.selectedIndex != -1) {
				owner.editView.text.replace(position, start, items[owner.selectedIndex]);
				owner.editView.setCursor(position + items[owner.selectedIndex].length());					
			}
		}
	}
