/*
 * Abstract callback that receives a single int through onValue; subclasses supply the handling.
 */
package unnamed;

public abstract class IntCallback {

    public IntCallback() {

    }

    public abstract void onValue(int i);
}
