/*
 * Checks the write-storage and phone-state permissions and reports the outcome to a
 * PermissionCallback. The first call that finds a missing permission requests it directly. Later
 * calls show a rationale dialog whose positive button requests again, or, when no rationale
 * applies, a dialog whose dismissal opens the app settings and reports denial. All state is held
 * in static fields, so firstRequest lasts for the whole process and permissionsToRequest is shared
 * with onPermissionDialogResult.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import bin.emh.mt.pro.R;

public final class PermissionHelper
{

  /**
   * Cleared after the first system request and never set back to true.
   */
  private static boolean firstRequest = true;
  private static String[] permissionsToRequest;
  private static boolean hasWriteStoragePermission;
  private static boolean hasPhoneStatePermission;
  private static boolean showStorageRationale;
  private static boolean showPhoneRationale;

  static final void openAppSettings(AppCompatActivity activity, PermissionCallback callback)
  {
    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
    intent.setComponent(
      new ComponentName(
        "com.android.settings",
        "com.android.settings.applications.InstalledAppDetails"));
    intent.setData(Uri.parse(new StringBuilder().append("package:").append(activity.getPackageName()).toString()));

    try
    {
      activity.startActivity(intent);
    }
    catch (Throwable tr)
    {
      ErrorLogger.log(tr);
    }
    // onDenied is reported whether or not the settings screen could be started; a failure to start
    // it is only logged.
    callback.onDenied();
  }

  public static void requestPermissions(AppCompatActivity activity, PermissionCallback callback)
  {
    hasWriteStoragePermission = PermissionCompat.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    hasPhoneStatePermission = PermissionCompat.checkPermission(activity, "android.permission.READ_PHONE_STATE") == 0;

    // Lists only the missing permissions. When both are granted, the array keeps its previous
    // value, but that path goes straight to onGranted.
    if (hasWriteStoragePermission)
    {
      if (!hasPhoneStatePermission)
        permissionsToRequest = new String[]{"android.permission.READ_PHONE_STATE"};
    }
    else if (hasPhoneStatePermission)
      permissionsToRequest = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    else {
      permissionsToRequest = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    }

    showStorageRationale = (!hasWriteStoragePermission) && (PermissionRequester.shouldShowRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE"));
    showPhoneRationale = (!hasPhoneStatePermission) && (PermissionRequester.shouldShowRationale(activity, "android.permission.READ_PHONE_STATE"));

    if ((hasWriteStoragePermission) && (hasPhoneStatePermission))
    {
      callback.onGranted();
    } else {
      if (firstRequest) 
      {
        firstRequest = false;
        PermissionRequester.request(activity, permissionsToRequest);
      }
      else if ((showStorageRationale) || (showPhoneRationale))
      {
        PermissionDialogClickListener listener = new PermissionDialogClickListener(activity, callback);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.string0134)
                .setMessage(R.string.string024b)
                .noCancel()
                .setPositiveButton(R.string.string01ca, listener)
                .setNegativeButton(R.string.string00b6, listener)
                .show();
      }
      else
      {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.string00ae)
                .setMessage(R.string.string024c)
                .setPositiveButton(R.string.string01ca, null)
                .setOnDismissListener(new PermissionDialogDismissListener(activity, callback))
                .show();
      }
    }
  }
  static final void onPermissionDialogResult(AppCompatActivity activity, PermissionCallback callback, int which) {
    // -1 is DialogInterface.BUTTON_POSITIVE, so only the positive button requests again; any other
    // button reports denial.
    if (which == -1)
      PermissionRequester.request(activity, permissionsToRequest);
    else
      callback.onDenied();
  }

}
