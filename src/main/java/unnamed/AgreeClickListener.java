package unnamed;

import android.content.DialogInterface;

import bin.mt.plus.App;

final class AgreeClickListener implements DialogInterface.OnClickListener {
  static final DialogInterface.OnClickListener INSTANCE = new AgreeClickListener();

  private AgreeClickListener() {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // release() writes synchronously, so the acceptance is stored before the click returns.
    App.settings.edit()
          .putBoolean("user_agreement", true)
          .release();
  }
}
