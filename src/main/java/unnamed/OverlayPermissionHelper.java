/*
 * Decides whether the app may draw overlays, and shows a dialog whose apply button runs a
 * follow-up action. canDrawOverlays uses the app-ops route when OverlayModeChecker says so.
 * Otherwise it uses Settings.canDrawOverlays, looked up reflectively on API 23 and later.
 * requestOverlayPermission shows the dialog with a RequestOverlayPermissionRunnable as that
 * action.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

import bin.emh.mt.pro.R;

public final class OverlayPermissionHelper {
  public static boolean canDrawOverlays(Context context) {
    if (OverlayModeChecker.isAppOpsMode()) {
      return hasOverlayPermission(context);
    }
    // Starts as true, so below API 23, or when the reflective call throws, drawing is reported as
    // allowed.
    Boolean result = true;
    if (Build.VERSION.SDK_INT >= 23) {
      try {
        Method m = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
        result = (Boolean) m.invoke(null, context);
      } catch (Exception e) {
        Log.getStackTraceString(e);
      }
    }
    return result;
  }

  public static void showOverlayPermissionDialog(Context context, Runnable afterAction) {
    // The close button has no listener and only dismisses; afterAction runs only from the apply
    // button.
    new AlertDialog.Builder(context).setCancelable(true).setTitle(R.string.grant_permission).setMessage(R.string.apply_permission).setPositiveButton(R.string.action_apply, new RunnableClickListener(afterAction)).setNegativeButton(R.string.action_close, null).show();
  }

  public static boolean hasOverlayPermission(Context context) {
    // Below KitKat there is no app-ops check, so permission is assumed.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || OverlayOpsChecker.isAllowed(context);
  }

  public static void requestOverlayPermission(Context context) {
    showOverlayPermissionDialog(context, new RequestOverlayPermissionRunnable(context));
  }
}
