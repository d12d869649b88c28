/*
 * Dialog for editing Unix file permissions through twelve checkboxes, with static helpers that
 * convert between twelve flags and text. Flags 0 to 8 are read, write and execute for owner, group
 * and others, in that order, and flags 9, 10 and 11 are the setuid, setgid and sticky bits. The
 * checkboxes are copied into checkedStates only when readCheckedString runs, so getStateString
 * must be called after it to see the current choice. Subclasses supply onConfirm and onDismissed:
 * the positive button triggers onConfirm, while the negative button and cancelling trigger
 * onDismissed.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import bin.emh.mt.pro.R;

public abstract class PermissionDialog implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    private final boolean remember;
    /**
     * Index i holds the box for flag i, filled from the ids array in the constructor.
     */
    final CheckBox[] checkBoxes = new CheckBox[12];
    /**
     * Snapshot of the checkboxes, written only by readCheckedString.
     */
    final boolean[] checkedStates = new boolean[12];
    final CheckBox notificationCheck;
    final CheckBox tooltipCheck;
    final TextView valueView;
    
   /**
    * Builds the symbolic string followed by the octal mode in parentheses. Example: owner rwx,
    * group r-x, others r-x and sticky set give rwxr-xr-t(1755); with no special bits the octal
    * part has three digits, as in rw-r--r--(644).
    */
   public static String formatPermissions(boolean[] values) {
        // 将值转换为 rwxrwxrwx(0777) 格式
        if (values.length != 12) {
            throw new IndexOutOfBoundsException("boolean[].length != 12");
        }
        char[] arr = new char[9];
        // 设置了特殊位时执行位显示为 s/t，没有执行权限时显示为大写 S/T
        for (int i = 0; i < 3; i++) {
            // i3 is the first flag of the class (0, 3 or 6), and the matching special bit is 9 +
            // i.
            int i3 = i * 3;
            if (values[i3]) {
                arr[i3] = 'r';
            } else {
                arr[i3] = '-';
            }
            int i4 = i3 + 1;
            if (values[i4]) {
                arr[i4] = 'w';
            } else {
                arr[i4] = '-';
            }
            i3 += 2;
            // Execute plus special bit gives s, or t for others; the special bit alone gives S or
            // T; neither gives -.
            if (values[i3]) {
                if (values[9 + i]) {
                    arr[i3] = i == 2 ? 't' : 's';
                } else {
                    arr[i3] = 'x';
                }
            } else if (values[9 + i]) {
                arr[i3] = i == 2 ? 'T' : 'S';
            } else {
                arr[i3] = '-';
            }
        }
        StringBuilder sb = new StringBuilder(new String(arr));
        sb.append("(");
        // 将值转换为 0777 格式
        int[] values1 = new int[4];
        // The fourth pass, with i = 3, reads flags 9 to 11, so values1[3] is setuid*4 + setgid*2 +
        // sticky.
        for (int i = 0; i < 4; i++) {
            int i3 = i * 3;
            if (values[i3]) {
                values1[i] += 4;
            }
            if (values[i3 + 1]) {
                values1[i] += 2;
            }
            i3 += 2;
            if (values[i3]) {
                values1[i] += 1;
            }
        }
        // The special digit is printed only when it is non-zero, so the mode has three or four
        // digits.
        if (values1[3] != 0) {
            sb.append(values1[3]);
            sb.append(values1[0]);
            sb.append(values1[1]);
            sb.append(values1[2]);
        } else {
            sb.append(values1[0]);
            sb.append(values1[1]);
            sb.append(values1[2]);
        }
        sb.append(")");
        return sb.toString();
    }

    public PermissionDialog(ActivityHelper activityHelper, boolean remember) {
        int[] ids;
        this.remember = remember;
        // The order fixes what each index means: the first nine ids are the rwx boxes and the last
        // three the special-bit boxes.
        ids = new int[]{R.id.id003f, R.id.id0043, R.id.id0044, R.id.id0045, R.id.id0046, R.id.id0047, R.id.id0048,
                R.id.id0049, R.id.id004a, R.id.id0040, R.id.id0041, R.id.id0042};
        // One listener instance is shared by all twelve checkboxes.
        CheckBoxListener checkBoxListener = new CheckBoxListener(this);
        // 复选框的点击监听
        View view = activityHelper.findViewById(R.layout.layout0059);
        for (int i = 0; i < 12; i++) {
            checkBoxes[i] = (CheckBox) view.findViewById(ids[i]);
            checkBoxes[i].setOnClickListener(checkBoxListener);
        }
        notificationCheck = (CheckBox) view.findViewById(R.id.notification_action);
        tooltipCheck = (CheckBox) view.findViewById(R.id.abc_tooltip);
        // The two extra checkboxes are shown only in remember mode; nothing in this class reads
        // their state.
        if (!remember) {
            notificationCheck.setVisibility(View.GONE);
            tooltipCheck.setVisibility(View.GONE);
        }
        valueView = (TextView) view.findViewById(R.id.id00eb);
        dialog= activityHelper.newBuilder().setView(view).create();
        valueView.setTypeface(Typeface.MONOSPACE);
        // 设置按钮
        dialog.setButton(-1, activityHelper.getStringById(R.string.string01ca), this);
        dialog.setButton(-2, activityHelper.getStringById(R.string.string0052), this);
        // 设置取消监听器
        dialog.setOnCancelListener(this);
    }

    /**
     * Inverse of the symbolic part of formatPermissions; it takes exactly nine characters without
     * the octal suffix. Example: rwsr-xr-T sets flags 0, 1, 2, 3, 5 and 6 plus specials 9 and 11,
     * that is, setuid with owner execute and sticky without others execute.
     */
    public static boolean[] parsePermissions(String str) {
        if (str.length() != 9) {
            throw new IndexOutOfBoundsException("String.length() != 9");
        }
        boolean[] powers = new boolean[12];
        String[] perms = new String[]{str.substring(0, 3), str.substring(3, 6), str.substring(6, 9)};
        for (int i = 0; i < 3; i++) {
            int i3 = i * 3;
            // Only a lowercase r or w counts; any other character clears the flag.
            powers[i3] = perms[i].charAt(0) == 'r';
            powers[i3 + 1] = perms[i].charAt(1) == 'w';
            char charAt = perms[i].charAt(2);
            if (charAt == '-') {
                powers[i3 + 2] = false;
            } else if (charAt == 'x') {
                powers[i3 + 2] = true;
            } else if (i == 0) {
                powers[i3 + 2] = charAt == 's';
                powers[9] = true;
            } else if (i == 1) {
                powers[i3 + 2] = charAt == 's';
                powers[10] = true;
            } else if (i == 2) {
                powers[i3 + 2] = charAt == 't';
                powers[11] = true;
            }
        }
        return powers;
    }

    public abstract void onConfirm();

    public final PermissionDialog show() {
        dialog.show();
        // Message padding is stripped only in remember mode, and only after the dialog has been
        // shown.
        if (remember) {
            DialogHelper2.stripMessagePadding(dialog);
        }
        return this;
    }

    /**
     * Loads the checkboxes and the preview text from twelve flags; checkedStates stays as it was
     * until readCheckedString runs.
     */
    public final PermissionDialog setPermissions(boolean[] paramArray) {
        if (paramArray.length != 12) {
            throw new IndexOutOfBoundsException("boolean[].length != 12");
        }
        for (int i = 0; i < 12; i++) {
            checkBoxes[i].setChecked(paramArray[i]);
        }
        valueView.setText(formatPermissions(paramArray));
        return this;
    }

    public abstract void onDismissed();

    /**
     * Octal form of the last snapshot, such as 755 or 4755; it repeats the digit logic of
     * formatPermissions but reads checkedStates.
     */
    public final String getStateString() {
        // 将值转换成数字格式
        if (checkedStates.length != 12) {
            throw new IndexOutOfBoundsException("boolean[].length != 12");
        }
        int[] values = new int[4];
        // i=0时，处理所有者权限；i=1时，处理组权限；i=2时，处理其他用户权限；i=3时，处理特殊权限
        for (int i = 0; i < 4; i++) {
            int i3 = i * 3;
            if (checkedStates[i3]) {
                values[i] += 4;
            }
            if (checkedStates[i3 + 1]) {
                values[i] += 2;
            }
            i3 += 2;
            if (checkedStates[i3]) {
                values[i] += 1;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The special digit leads only when it is non-zero, as in formatPermissions.
        if (values[3] != 0) {
            stringBuilder.append(values[3]);
            stringBuilder.append(values[0]);
            stringBuilder.append(values[1]);
            stringBuilder.append(values[2]);
        } else {
            stringBuilder.append(values[0]);
            stringBuilder.append(values[1]);
            stringBuilder.append(values[2]);
        }
        return stringBuilder.toString();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        onDismissed();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 点击确认按钮
        if (which == -1) {
            // Any button other than the positive one counts as a dismissal.
            onConfirm();
        } else {
            onDismissed();
        }
    }

    /**
     * Copies the checkboxes into checkedStates first, then returns the nine-character symbolic
     * form using the same s/S/t/T rules as formatPermissions, without the octal suffix.
     */
    public final String readCheckedString() {
        // 将复选框的值读取出来

        for (int i = 0; i < 12; i++) {
            checkedStates[i] = checkBoxes[i].isChecked();
        }
        // 将值转换为 rwxrwxrwx 格式
        if (checkedStates.length != 12) {
            // checkedStates is created with twelve slots, so this check never throws.
            throw new IndexOutOfBoundsException("boolean[].length != 12");
        }
        char[] arr = new char[9];
        // 设置了特殊位时执行位显示为 s/t，没有执行权限时显示为大写 S/T
        for (int i = 0; i < 3; i++) {
            int i3 = i * 3;
            if (checkedStates[i3]) {
                arr[i3] = 'r';
            } else {
                arr[i3] = '-';
            }
            int i4 = i3 + 1;
            if (checkedStates[i4]) {
                arr[i4] = 'w';
            } else {
                arr[i4] = '-';
            }
            i3 += 2;
            if (checkedStates[i3]) {
                if (checkedStates[9 + i]) {
                    arr[i3] = i == 2 ? 't' : 's';
                } else {
                    arr[i3] = 'x';
                }
            } else if (checkedStates[9 + i]) {
                arr[i3] = i == 2 ? 'T' : 'S';
            } else {
                arr[i3] = '-';
            }
        }
        return new String(arr);
    }

}
