/*
 * Calls a named method on a target object, found by reflection, whenever a menu item is clicked.
 */
package unnamed;

import android.view.InflateException;
import android.view.MenuItem;

import java.lang.reflect.Method;

final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    /**
     * The handler signature: a single MenuItem parameter.
     */
    private static final Class<?>[] PARAM_TYPES;
    private Object target;
    private Method method;

    static {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = MenuItem.class;
        PARAM_TYPES = clsArr;
    }

    public MenuItemClickHandler(Object target, String methodName) {
        this.target = target;
        Class cls = target.getClass();
        try {
            // getMethod finds only public methods, inherited ones included, so a missing or
            // non-public handler fails here at construction.
            this.method = cls.getMethod(methodName, PARAM_TYPES);
        } catch (Exception e) {
            // Rethrown as an InflateException with the lookup failure as its cause.
            InflateException inflateException = new InflateException("Couldn't resolve menu item onClick handler " + methodName + " in class " + cls.getName());
            inflateException.initCause(e);
            throw inflateException;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        try {
            // Boolean.TYPE is primitive boolean, so only a method declared to return boolean
            // decides the result; a Boolean wrapper or void return takes the other path and counts
            // as handled.
            if (this.method.getReturnType() == Boolean.TYPE) {
                return ((Boolean) this.method.invoke(this.target, new Object[]{item})).booleanValue();
            }
            this.method.invoke(this.target, new Object[]{item});
            return true;
        } catch (Exception e) {
            // An exception thrown by the handler arrives wrapped in an InvocationTargetException
            // and is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
