/*
 * Shows or hides the FieldEditor's add button as the typed text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class KeywordTextWatcher implements TextWatcher {
	 final FieldEditor owner;
		
	KeywordTextWatcher(FieldEditor editor) {
		this.owner = editor;
	}

	@Override
	public final void afterTextChanged(Editable p1) {
		String typed=p1.toString();
		// True only when the editor is static and the text contains both "static" and "final", in
		// any order.
		owner.listening=owner.isStatic&&typed.contains("static")&&typed.contains("final");
		if(owner.listening){
			// Shown only after a recorded change; adding stops repeat toggles.
			if(owner.changed&&!owner.adding){
				owner.adding=true;
				owner.getAddButton().setVisibility(View.VISIBLE);
			}
		}else{
			if(owner.adding){
				owner.adding=false;
				owner.getAddButton().setVisibility(View.GONE);
			}
		}}

	@Override
	public final void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}

	@Override
	public final void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}
}
