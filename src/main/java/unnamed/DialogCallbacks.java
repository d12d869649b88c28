package unnamed;

final class DialogCallbacks {
	final SearchRunner owner;
	final ProgressDialogHelper dialog;
	
	DialogCallbacks(SearchRunner owner, ProgressDialogHelper dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public final void reset() {
		this.dialog.dialog.dismiss();
	}
	
	public final void goTo(int progress) {
		this.dialog.setProgress(progress);
	}
	
	public final void push(FolderSnapshot node) {
		// Unless the search ran inside earlier results, the stack is cleared first and the node
		// becomes its only entry.
		FolderTreeAdapter state = this.owner.plus.thirdHolder.adapter;
		if (!this.owner.owner.useFallbackPath) {
			state.dirStack.clear();
		}
		
		state.dirStack.push(node);
		// The cache is saved before rebuild so the rebuilt list reflects the new stack top. It
		// then switches to page 2.
		state.saveCache();
		state.rebuild();
		this.owner.plus.pager.setCurrentItem(2);
	}
	
	public final boolean canGoBack() {
		// Reports the owner's running flag as is.
		return this.owner.running;
	}
}
