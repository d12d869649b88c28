/*
 * Empty class marked with TargetApi(9) and with no members.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(9)
final class CompatHelper {
}
