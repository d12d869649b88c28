/*
 * An empty class targeted at API 14, with only a constructor.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(14)
final class ApiLevel14Marker {
    ApiLevel14Marker() {
    }
}
