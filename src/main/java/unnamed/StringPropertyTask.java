/*
 * Completes a request with the String returned by the public no-argument method named by the
 * config on the stored application. Any failure is swallowed, including a non-String return value,
 * which fails the cast. The request is still completed, with its string left unset.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.Method;

final class StringPropertyTask implements Callback3 {
  private StringPropertyTask() {}

  StringPropertyTask(byte b) {
    this();
  }

  @Override
  public final void handle(Request<DynamicValue> request) {
    final DynamicValue result = new DynamicValue();
    final String getterName = request.getConfig().getName();
    try {
      final Class<? extends Application> appType = PrefsStore.application.getClass();
      final Method getter = appType.getMethod(getterName);
      final String getterValue = (String) getter.invoke(PrefsStore.application);
      result.setString(getterValue);
    } catch (Exception e) {
      /* ignore */
    }
    request.complete(result);
  }
}
