/*
 * Shows a dialog that plays one audio file, with a seek bar, a time label and a play/pause button.
 * The constructor shows the dialog and starts a PrepareTask thread to prepare the MediaPlayer, and
 * PrepareResultTask then wires the listeners and calls play() on the UI thread. Its fields are
 * shared with those tasks, CompletionListener and ProgressThread: dismissed ends the progress
 * loop, tracking holds back progress updates while the user drags, and prepared tells onClick
 * whether to toggle or to start afresh.
 */
package unnamed;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.io.File;

public final class AudioPlayerDialog implements DialogInterface.OnDismissListener,
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {
  String durationText;
  boolean dismissed;
  boolean tracking;
  boolean prepared;
  final ActivityHelper activity;
  final SeekBar seekBar;
  final Button actionButton;
  final MediaPlayer player;
  private final TextView timeLabel;
  final AlertDialog dialog;

  public AudioPlayerDialog(ActivityHelper activity, File file) {
    this.player = new MediaPlayer();
    this.activity = activity;
    View layout = activity.main.inflate(R.layout.layout0069);
    ((TextView) layout.findViewById(R.id.id0187)).setText(file.getName());
    timeLabel = ((TextView) layout.findViewById(R.id.id018a));
    seekBar = layout.findViewById(R.id.id012e);
    dialog = activity.newBuilder().setView(layout)
        .setNegativeButton(R.string.string01b5, null)
        .setPositiveButton(R.string.string0063, null).show();
    actionButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    actionButton.setOnClickListener(this);
    new PrepareTask(this, file, activity).start();
  }

  public final void play() {
    actionButton.setText(R.string.string01b5);
    prepared = true;
    player.start();
  }

  /**
   * Formats whole seconds as mm:ss beside the total; e.g. 125 gives 02:05, and minutes never wrap
   * into hours, so 3725 gives 62:05.
   */
  final void updateTime(int seconds) {
    int minutes = seconds / 60;
    seconds %= 60;
    String curTime = (minutes < 10 ? ("0" + minutes) : minutes)
        + ":"
        + (seconds < 10 ? ("0" + seconds) : seconds);
    timeLabel.setText(curTime + " / " + durationText);
  }

  @Override
  public final void onClick(View v) {
    if (prepared) {
      if (player.isPlaying()) {
        player.pause();
        actionButton.setText(R.string.string01b6);
      } else {
        player.start();
        actionButton.setText(R.string.string01b5);
      }
    } else {
      play();
    }
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    dismissed = true;
    if (player.isPlaying()) {
      player.stop();
    }
    player.release();
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only drags move the label here; during playback the progress thread updates it.
    if (tracking) {
      updateTime(seekBar.getProgress());
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
    tracking = true;
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    // Progress counts whole seconds, since the max is the duration divided by 1000, so it is
    // scaled back to milliseconds; e.g. 42 seeks to 42000.
    player.seekTo(seekBar.getProgress() * 1000);
    tracking = false;
  }
}
