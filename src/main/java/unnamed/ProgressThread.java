/*
 * Polls about every 100 ms until the dialog is dismissed, posting progressRunnable to the UI
 * thread only while audio plays and the user is not dragging.
 */
package unnamed;

final class ProgressThread extends Thread {
  final AudioPlayerDialog player;

  Runnable progressRunnable = new ProgressUpdateTask(this);

  ProgressThread(AudioPlayerDialog dialog) {
    player = dialog;
  }

  @Override
  public final void run() {
    while (!player.dismissed) {
      try {
        if (!player.tracking && player.player.isPlaying()) {
          player.activity.main.runOnUiThread(progressRunnable);
        }
        sleep(100);
      } catch (Exception ignored) {
      }
    }
  }
}
