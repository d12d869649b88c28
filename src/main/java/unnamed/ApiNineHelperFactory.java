package unnamed;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Provides a method of returning a view helper implementation for Android
 * API level 9 and up
 */
@TargetApi(9)
final class ApiNineHelperFactory implements ViewCallback2 {
    /**
     * {@inheritDoc}
     */
    @Override
    public final ViewHelper getViewInfo() {
        return new ApiNineViewHelper();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void bind(View listenerSource) {
    }
}
