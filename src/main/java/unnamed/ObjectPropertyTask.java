/*
 * Completes a request with the result of calling the public no-argument method named by the config
 * on the stored application. Any failure is swallowed, including a null application, a missing
 * method or an exception from invocation. In that case the request is still completed, but with
 * the DynamicValue left unset.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.Method;

final class ObjectPropertyTask implements Callback3 {
  private ObjectPropertyTask() {}

  ObjectPropertyTask(byte b) {
    this();
  }

  @Override
  public final void handle(Request<DynamicValue> request) {
    final DynamicValue result = new DynamicValue();
    final String getterName = request.getConfig().getName();
    try {
      final Class<? extends Application> appType = PrefsStore.application.getClass();
      final Method getter = appType.getMethod(getterName);
      final Object getterValue = getter.invoke(PrefsStore.application);
      result.setObject(getterValue);
    } catch (Exception e) {
      /* ignore */
    }
    request.complete(result);
  }
}
