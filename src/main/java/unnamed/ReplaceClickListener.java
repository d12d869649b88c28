/*
 * Runs the replace when the dialog's positive button is clicked: it replaces every occurrence of
 * the search text in each line from nextLine, hands each changed line to applyReplacedLine and
 * reports how many lines changed.
 */
package unnamed;

import android.content.DialogInterface;

final class ReplaceClickListener implements DialogInterface.OnClickListener {
		private final FindReplaceDialog dialog;

		ReplaceClickListener(FindReplaceDialog editor) {
			this.dialog = editor;
		}

		@Override
		public final void onClick(DialogInterface p1, int p2) {
			FindReplaceDialog editor=this.dialog;
			editor.searchInput.recordInput();
			editor.replaceInput.recordInput();
			String findStr=editor.searchInput.editText.getText().toString(),
			replaceStr=editor.replaceInput.editText.getText().toString();
			int count=0;
			boolean ignoreCase=editor.caseCheckBox.isChecked();
			// An empty search text returns before any line is pulled, with no feedback shown.
			if(findStr.length()==0) return;
			String currentLine;
			if(ignoreCase){ //compare both in lower case
				findStr=findStr.toLowerCase();
			}
			while((currentLine=editor.nextLine())!=null){
				String compare=ignoreCase?
						currentLine.toLowerCase():
						currentLine;
				int index=compare.indexOf(findStr);
				if(index!=-1){
					int lastEnd=0;
					StringBuilder modifiedBuilder=new StringBuilder(currentLine.length());
					// Example: line "aXbX", find "X", replace "Y": appends "a" and "Y", then "b"
					// and "Y"; lastEnd ends at 4, the line length, so the tail step adds nothing
					// and "aYbY" results.
					do{
						if(index>lastEnd){ //text between matches
							modifiedBuilder.append(currentLine.substring(lastEnd, index));
						}
						lastEnd=index+findStr.length();
						modifiedBuilder.append(replaceStr);
					}while((index=compare.indexOf(findStr, lastEnd))!=-1);
					if(lastEnd<currentLine.length()){
						modifiedBuilder.append(currentLine.substring(lastEnd, currentLine.length()));
					}
					currentLine=modifiedBuilder.toString();
					editor.applyReplacedLine(currentLine);
					// count tallies changed lines, not occurrences, so "aXbX" adds one.
					++count;
				}
			}
			if(count>0) editor.showMatchCount(count);
		}
	}
