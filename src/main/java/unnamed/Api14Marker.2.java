/*
 * Empty class marked with the TargetApi annotation for API level 14; it holds no code.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(14)
final class Api14Marker {}
