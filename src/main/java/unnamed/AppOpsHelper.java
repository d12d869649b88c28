/*
 * Forwards app-op queries to the platform AppOpsManager, either noting a proxy operation through
 * the context's system service or mapping a permission to its op.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

final class AppOpsHelper extends AppOpsBase {

  @Override
  public final int noteProxyOp(Context ctx, String permission, String packageName) {
    return ctx.getSystemService(AppOpsManager.class).noteProxyOp(permission, packageName);
  }

  @Override
  public final String permissionToOp(String permission) {
    return AppOpsManager.permissionToOp(permission);
  }
}
