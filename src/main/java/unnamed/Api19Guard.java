/*
 * Holds no members; the @TargetApi(19) annotation tells lint that code here targets API level 19.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(19)
final class Api19Guard {
}
