/*
 * Holds process-wide static state: the application object that the reflective property tasks call
 * into, and a settings store. It also registers twelve handlers, each under its own fixed key,
 * with a callback. If application is null when a property request runs, the resulting exception is
 * caught and the request completes without a value.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;

@SuppressWarnings({"JavaDoc", "StaticFieldLeak"})
public final class PrefsStore {

  @SuppressLint("StaticFieldLeak")
  public static Application application;

  // Zero-length array kept for sharing.
  static final byte[] emptyBytes = new byte[0];

  public static SettingsStore factory;

  public static void register(RequestCallback callback) {
    // Each key gets a fresh handler, and every handler is built with a zero byte argument.
    callback.register("XEfHcabbqEPNEbkFaiJFeaaCdXqcCLDe", new RegisteredAction01((byte) 0));
    callback.register("oFAfiZsgkZcigCHyCHemwscuaqwEVoAb", new RegisteredAction02((byte) 0));
    callback.register("ZbRgoRNJgmyLeCkJqkkNNdaiyfZHyDCb", new RegisteredAction03((byte) 0));
    callback.register("JBJRBafbukqkkJkRTsqAFqZLPFqwyXmR", new RegisteredAction04((byte) 0));
    callback.register("PJAPkBfbRscyffBawgZXsECDTkNRqskB", new RegisteredAction05((byte) 0));
    callback.register("ZfdbsAkNCXFqNNZfXcEHidkZHCXgHmyX", new RegisteredAction06((byte) 0));
    callback.register("CHoRqgLdJJHueqoJswyHciDmTEToJNZP", new IntHandler((byte) 0));
    callback.register("fXuwCLPJLdZfdPfXkNiNwsyDcqbLdLcC", new RegisteredAction08((byte) 0));
    callback.register("scTcCHyTbHoBaeTwkZBqqkodaqPdcqNd", new LongValueHandler((byte) 0));
    callback.register("iZdbRobDfXVwqkaiRcJduwskfHAbyDJZ", new ByteArrayHandler((byte) 0));
    callback.register("ceNRLBEHLNcaPNNJJVELfHwkcCBeiBHq", new ObjectPropertyTask((byte) 0));
    callback.register("ffbDfHeiLNkNFikZbDeigyZLiVEDTweC", new StringPropertyTask((byte) 0));
  }
}
