/*
 * Background thread that resets and prepares the owner's MediaPlayer, then passes a success flag
 * to PrepareResultTask on the UI thread.
 */
package unnamed;

import android.net.Uri;

import bin.mt.plus.App;

import java.io.File;
import java.io.IOException;

final class PrepareTask extends Thread {
  final AudioPlayerDialog owner;
  final File file;
  final ActivityHelper callback;

  PrepareTask(AudioPlayerDialog owner, File file, ActivityHelper callback) {
    this.owner = owner;
    this.file = file;
    this.callback = callback;
  }

  @Override
  public final void run() {
    boolean prepared;
    try {
      owner.player.reset();
      // Paths that have a storage-access URI are opened through the app context; all others by
      // plain path.
      Uri uri = StorageAccess.getUriForPath(file.getPath());
      if (uri == null) {
        owner.player.setDataSource(file.getPath());
      } else {
        owner.player.setDataSource(App.instance, uri);
      }
      owner.player.prepare();
      prepared = true;
    } catch (IOException e) {
      prepared = false;
    }
    callback.main.runOnUiThread(new PrepareResultTask(this, prepared, callback));
  }
}
