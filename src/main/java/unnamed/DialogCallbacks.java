package unnamed;

final class DialogCallbacks implements SearchCallback {
	final SearchRunner owner;
	final ProgressDialogHelper dialog;
	
	DialogCallbacks(SearchRunner owner, ProgressDialogHelper dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void reset() {
		this.dialog.dialog.dismiss();
	}
	
	@Override
	public final void goTo(int progress) {
		this.dialog.setProgress(progress);
	}
	
	@Override
	public final void push(DirectoryNode node) {
		// Unless keepHistory is set, the stack is cleared first and the node becomes its only
		// entry.
		FileListState state = this.owner.plus.fileBrowser.listState;
		if (!this.owner.owner.keepHistory) {
			state.dirStack.clear();
		}
		
		state.dirStack.push(node);
		// The cache is saved before rebuild so the rebuilt list reflects the new stack top. It
		// then switches to page 2.
		state.saveCache();
		state.rebuild();
		this.owner.plus.pager.setPage(2);
	}
	
	@Override
	public final boolean canGoBack() {
		// Reports the owner's running flag as is.
		return this.owner.running;
	}
}
