/*
 * Maps each character sequence to its interned key in the owner's key pool, creating the key when
 * it is absent.
 */
package unnamed;

final class ListKeyFunction implements Mapper {

	final ListTokenCache cache;

	ListKeyFunction(ListTokenCache cache) {
		this.cache = cache;
	}

	@Override
	public final Object apply(Object object) {
		
		CharSequence s = (CharSequence) object;
		return cache.owner.keyPool.findOrCreate(s.toString());
	}
}
