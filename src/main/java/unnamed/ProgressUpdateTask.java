package unnamed;

/**
 * Runs on the UI thread for ProgressThread: moves the audio player's seek bar and time text to
 * the playing position, in whole seconds.
 */
final class ProgressUpdateTask implements Runnable {
    private final ProgressThread thread;

    ProgressUpdateTask(ProgressThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        AudioPlayerDialog player = thread.player;
        if (player.dismissed) return;
        int seconds = player.player.getCurrentPosition() / 1000;
        player.seekBar.setProgress(seconds);
        player.updateTime(seconds);
    }
}
