package unnamed;

import android.os.Handler;

import bin.mt.plus.App;

/**
 * Background thread that reopens the archive of an ArchivePage.
 * Restores the previous items if reopening fails.
 */
final class LoadThread2 extends Thread {
	final ArchivePage owner;
	final Handler handler;
	final FileListItem[] items;

	LoadThread2(ArchivePage owner, Handler handler, FileListItem[] items) {
		this.owner = owner;
		this.handler = handler;
		this.items = items;
	}

	@Override
	public final void run() {
		try {
			// Shows the loading dialog only if reopening takes a while
			handler.sendEmptyMessageDelayed(2, 200);
			ArchiveReader oldStream = owner.stream;
			if (owner.uri == null) {
				owner.stream = new ArchiveReader(StreamOpener.open(owner.file, "r"));
			} else {
				owner.stream = new ArchiveReader(StreamOpener.open(owner.uri, App.instance, true));
			}
			// The old reader is closed only after the new one opened, so a failure leaves the old
			// one in place.
			oldStream.close();
			handler.removeMessages(2);
			owner.items = ArchiveItemLoader.load(owner);
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			// On failure the previous items are put back and the error text is sent as message -1.
			owner.items = items;
			handler.removeMessages(2);
			handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
		}
	}
}
