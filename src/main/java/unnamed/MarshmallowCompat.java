/*
 * Empty final class annotated for API level 23, holding no members.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(23)
public final class MarshmallowCompat
{
}
