/*
 * Factory that builds an object from an Android Context; the result is typed only as Object.
 */
package unnamed;

import android.content.Context;

interface ContextProvider {
	Object create(Context context);
}
