/*
 * Runs on the UI thread with PrepareTask's result. On success it wires the owner's dismiss, seek
 * bar, completion and click listeners, builds the duration text and seek bar range in whole
 * seconds, starts the progress thread and begins playback; on failure it closes the dialog and
 * shows an error message.
 */
package unnamed;

import bin.emh.mt.pro.R;

final class PrepareResultTask implements Runnable {
  private final PrepareTask holder;
  private final boolean prepared;
  private final ActivityHelper listener;

  PrepareResultTask(PrepareTask holder, boolean prepared,
      ActivityHelper listener) {
    this.holder = holder;
    this.prepared = prepared;
    this.listener = listener;
  }

  @Override
  public final void run() {
    final PrepareTask holder = this.holder;
    boolean prepared = this.prepared;
    ActivityHelper listener = this.listener;

    if (prepared) {
      holder.owner.dismissed = false;
      holder.owner.dialog.setOnDismissListener(holder.owner);
      holder.owner.seekBar.setOnSeekBarChangeListener(holder.owner);
      holder.owner.player.setOnCompletionListener(new CompletionListener(holder));
      // Milliseconds are truncated to whole seconds; e.g. 125999 ms gives 125, shown as 02:05.
      int total = holder.owner.player.getDuration() / 1000;
      int seconds = total % 60;
      int minutes = total / 60;
      holder.owner.durationText = (minutes < 10 ? ("0" + minutes) : minutes)
          + ":"
          + (seconds < 10 ? ("0" + seconds) : seconds);
      holder.owner.seekBar.setMax(holder.owner.player.getDuration() / 1000);
      holder.owner.actionButton.setOnClickListener(holder.owner);
      new ProgressThread(holder.owner).start();
      holder.owner.play();
    } else {
      holder.owner.dialog.dismiss();
      listener.main.showMessage(R.string.string01cc);
    }
  }
}
