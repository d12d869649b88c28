/*
 * Built-in key read from bundled classpath resources and created once when the class loads. Its
 * name comes from App.instance's string resources, so the app must be set up before first use.
 * Each open call returns a new stream that the caller must close.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.InputStream;

public class TestKey extends SignatureKey {
	private static final TestKey INSTANCE = new TestKey();

	private TestKey() {
		super(App.instance.getString(R.string.string02c7));
	}

	public static SignatureKey getInstance() {
		return INSTANCE;
	}

	@Override
	public final InputStream openPk8Stream() {
		return TestKey.class.getResourceAsStream("/assets/testkey.pk8");
	}

	@Override
	public final InputStream openPemStream() {
		return TestKey.class.getResourceAsStream("/assets/testkey.x509.pem");
	}
}
