/*
 * Activity base that, below API 11, installs itself as the layout inflater's view factory if none
 * is set yet. Each inflated view is first offered to the subclass's createView, with the default
 * inflation used when that returns null. Request codes passed to startIntentSenderForResult must
 * fit in 16 bits unless skipRequestCheck is set.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.SupportActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

@TargetApi(9)
@SuppressWarnings("JavaDoc")
public abstract class FactoryActivity extends SupportActivity {

  protected static void checkRequestCode(int requestCode) {
    // Any bit above the low 16 fails: 0xFFFF passes and 0x10000 throws.
    if ((requestCode & ~0xFFFF) != 0)
      throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
  }

  boolean skipRequestCheck;

  FactoryActivity() {}

  public abstract View createView(View v, String s, Context c, AttributeSet a);

  @Override
  public void onCreate(Bundle b) {
    // LayoutInflater accepts a factory only once, so an existing factory is left in place.
    if (Build.VERSION.SDK_INT < 11 &&
        getLayoutInflater().getFactory() == null) {
      final LayoutInflater inflater = getLayoutInflater();
      inflater.setFactory(this);
    }
    super.onCreate(b);
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    View view = createView(null, name, context, attrs);
    if (view == null)
      view = super.onCreateView(name, context, attrs);
    return view;
  }

  @Override
  public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) {
    try {
      if (!skipRequestCheck) {
        // -1 means no result is wanted, so that value skips the range check.
        if (requestCode != -1)
          checkRequestCode(requestCode);
      }
      super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    } catch (Throwable thr) {
      // Any throwable, checked or not, reaches the caller as it is.
      throw rethrowUnchecked(thr);
    }
  }

  // lets a checked exception pass through without being declared
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thr) throws T {
    throw (T) thr;
  }
}
