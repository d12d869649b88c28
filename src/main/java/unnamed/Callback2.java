/*
 * Generic callback that receives either a typed result or an exception.
 */
package unnamed;

public interface Callback2<T> {

    void onSuccess(T result);

    void onError(Exception e);
}
