/*
 * ContextProvider whose create() ignores the given Context and returns null on every call.
 */
package unnamed;

import android.content.Context;

class NullContextFactory implements ContextProvider {

    @Override
    public Object create(Context context) {
        return null;
    }

}
