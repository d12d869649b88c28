/*
 * Builds a ShadowAnimator backed by ShadowImplApi12 on API level 12 or later, and by
 * ShadowImplBase below that.
 */
package unnamed;

import android.os.Build;

final class ShadowImplFactory implements ShadowImplProvider {
    @Override
    public final ShadowAnimator create() { return new ShadowAnimator(Build.VERSION.SDK_INT >= 12 ? new ShadowImplApi12() : new ShadowImplBase()); }
}
