/*
 * When playback ends, restores the owner's button label, rewinds the seek bar to zero and clears
 * prepared, so the next click goes through play() again.
 */
package unnamed;

import android.media.MediaPlayer;

import bin.emh.mt.pro.R;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
  private final PrepareTask holder;

  CompletionListener(PrepareTask holder) {
    this.holder = holder;
  }

  @Override
  public final void onCompletion(MediaPlayer player) {
    final PrepareTask holder = this.holder;
    holder.owner.actionButton.setText(R.string.string01b6);
    holder.owner.seekBar.setProgress(0);
    holder.owner.prepared = false;
  }
}
