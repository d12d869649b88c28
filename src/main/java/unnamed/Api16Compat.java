/*
 * Empty final class marked for API level 16, with no members.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(16)
final class Api16Compat {
}
