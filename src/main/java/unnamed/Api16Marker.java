/*
 * Empty class marked with the TargetApi annotation for API level 16; it holds no code.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(16)
final class Api16Marker {}
