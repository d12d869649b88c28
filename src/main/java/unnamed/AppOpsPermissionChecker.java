/*
 * Asks the app-ops service, through a reflective call to checkOp, whether the calling UID may use
 * operation 24 for this package. It returns true only when the mode is MODE_ALLOWED.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public final class AppOpsPermissionChecker {
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean isOverlayAllowedByAppOps(Context context) {
    // Below KitKat the check is not attempted and the answer is false.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return false;
    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    int mode;
    try {
      Method m;
      // checkOp is looked up by its (int, int, String) signature, and invoke's boxed Integer
      // result is unboxed into mode.
      m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
      mode = (Integer) m.invoke(appOpsManager, 24/*AppOpsManager.OP_SYSTEM_ALERT_WINDOW*/, Binder.getCallingUid(), context.getPackageName());
    } catch (Exception e) {
      // Any reflective failure ends in false, whether the method is missing, access is refused or
      // checkOp itself throws.
      Log.getStackTraceString(e);
      return false;
    }
    return mode == AppOpsManager.MODE_ALLOWED;
	}
}
