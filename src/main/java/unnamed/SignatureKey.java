/*
 * Base of the selectable signing keys. Subclasses supply the pem and pk8 streams, and toString
 * returns the name that the key spinner shows.
 */
package unnamed;

import java.io.InputStream;
import java.util.HashMap;

public abstract class SignatureKey {
	/**
	 * Shared by every key, mapping each key name to its last set alias.
	 */
	protected static final HashMap<String, String> aliases = new HashMap<>();
	protected String alias;
	public final String name;

	protected SignatureKey(String name) {
		this.name = name;
	}

	public void release() {
	}

	public final String getAlias() {
		return alias;
	}

	public final void setAlias(String alias) {
		this.alias = alias;
		SignatureKey.aliases.put(name, alias);
	}

	public boolean isEncrypted() {
		return false;
	}

	public void prepare() {
	}

	@Override
	public String toString() {
		return name;
	}

	public abstract InputStream openPemStream();

	public abstract InputStream openPk8Stream();
}
