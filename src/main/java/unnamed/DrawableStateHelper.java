package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;

import java.lang.reflect.Method;

/**
 * Calls the hidden {@code DrawableContainer.setConstantState} through reflection.
 */
public final class DrawableStateHelper {
    private static Method constantStateMethod;
    private static boolean initialized;

    /**
     * Sets the constant state of {@code drawable} to {@code state}; the method is looked up once.
     * @return true if the state was set, false if the method is unavailable or the call failed.
     */
    public static boolean setConstantState(DrawableContainer drawable, Drawable.ConstantState state) {
        if (!initialized) {
            try {
                Method method = DrawableContainer.class.getDeclaredMethod("setConstantState",
                        DrawableContainer.DrawableContainerState.class);
                method.setAccessible(true);
                constantStateMethod = method;
            }
            catch (NoSuchMethodException e) { }
            initialized = true;
        }
        if (constantStateMethod != null) {
            try {
                constantStateMethod.invoke(drawable, state);
                return true;
            }
            catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
