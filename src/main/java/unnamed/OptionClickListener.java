/*
 * Handles choices 0 to 3 for a resource table file: 0 opens ArscEditor, 1 opens
 * ArscTranslationMode, 3 asks for a file to slim through SlimArscCallback, and 2 leads to the
 * floating window. Choice 2 is gated: without license support it opens a login dialog, with
 * support but no active license it opens an account panel, and only after that is the overlay
 * permission checked. Both the check and the request branch on SDK level and on which of four
 * device variants RomDetector reports. With permission a file is picked through
 * OverlayRequestCallback; without it the matching request is started.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Build;

import bin.emh.mt.pro.R;
import bin.mt.apk.ArscTranslationMode;
import bin.mt.arsc.ArscEditor;
import bin.mt.plus.Main;

final class OptionClickListener implements DialogInterface.OnClickListener {
    private final FileActionsTarget target;
    private final ActivityHelper helper;

    OptionClickListener(FileActionsTarget target, ActivityHelper helper) {
        this.target = target;
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FileActionsTarget fileActionsTarget = target;
        ActivityHelper activityHelper = helper;
        dialog.dismiss();

        Main main;
        // There is no default case, so any other index only dismisses the dialog.
        switch (which) {
            case 0:
                fileActionsTarget.openWith(ArscEditor.class);
                break;
            case 1:
                fileActionsTarget.openWith(ArscTranslationMode.class);
                break;
            case 2:
                if (!LicenseManager.isSupported()) {
                    activityHelper.setPage(R.string.string0200);
                    new LoginDialog(activityHelper, activityHelper.main);
                } else if (!LicenseManager.isActive()) {
                    activityHelper.setPage(R.string.string00c2);
                    new AccountPanel(activityHelper, activityHelper.main);
                } else {
                    main = activityHelper.main;
                    boolean grantOverlayPermission = false;
                    // Below API 23 each detected variant has its own check, and on three of them
                    // API levels below 19 count as granted without any check. From API 23 on, the
                    // default check is used on every device.
                    if (Build.VERSION.SDK_INT < 23) {
                        if (RomDetector.isRomOne()) {
                            grantOverlayPermission = Build.VERSION.SDK_INT < 19 || RomSdkChecker.checkOverlayPermission(main);
                        } else if (RomDetector.isRomTwo()) {
                            grantOverlayPermission = OverlayPermissionHelper.checkRomTwo(main);
                        } else if (RomDetector.isRomThree()) {
                            grantOverlayPermission = Build.VERSION.SDK_INT < 19 || AppOpsPermissionChecker.checkOverlayPermission(main);
                        } else if (RomDetector.isRomFour()) {
                            grantOverlayPermission = Build.VERSION.SDK_INT < 19 || PermissionChecker.checkOverlayPermission(main);
                        } else {
                            grantOverlayPermission = OverlayPermissionHelper.checkDefault(main);
                        }
                    } else {
                        grantOverlayPermission = OverlayPermissionHelper.checkDefault(main);
                    }

                    // Once permission is granted, the flow goes straight to choosing a file for
                    // the overlay window.
                    if (grantOverlayPermission) {
                        fileActionsTarget.pickFile(new OverlayRequestCallback(activityHelper));
                    } else {
                        try {
                            main = activityHelper.main;
                            // Below API 23 a variant-specific request is issued when one of the
                            // four variants matches; other devices get no request in this block.
                            if (Build.VERSION.SDK_INT < 23) {
                                if (RomDetector.isRomOne()) {
                                    OverlayPermissionHelper.requestPermission(main, new OverlayGrantA(main));
                                } else if (RomDetector.isRomTwo()) {
                                    OverlayPermissionHelper.requestRomTwo(main);
                                } else if (RomDetector.isRomThree()) {
                                    OverlayPermissionHelper.requestPermission(main, new OverlayGrantB(main));
                                } else if (RomDetector.isRomFour()) {
                                    OverlayPermissionHelper.requestPermission(main, new OverlayGrantC(main));
                                }
                            }

                            // On the second variant requestRomTwo is used at any API level; on
                            // other devices from API 23 on, the OverlayGrantD request is used.
                            if (RomDetector.isRomTwo()) {
                                OverlayPermissionHelper.requestRomTwo(main);
                            } else if (Build.VERSION.SDK_INT >= 23) {
                                OverlayPermissionHelper.requestPermission(main, new OverlayGrantD(main));
                            }
                        } catch (Throwable e) {
                            // Any failure while requesting, including errors, is shown to the user
                            // instead of propagating.
                            activityHelper.showError(e);
                        }
                    }
                }
                break;
            case 3:
                fileActionsTarget.pickFile(new SlimArscCallback(fileActionsTarget, activityHelper));
        }

    }
}
