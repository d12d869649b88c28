/*
 * Empty final class that only carries the API 14 target annotation.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

@SuppressWarnings("WeakerAccess")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
final class Api14Marker
{
}
