/*
 * Rounds requested capacities up to a fixed series of sizes and hands out shared zero-length
 * arrays per element class from a 73-slot cache.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ArrayPool {
	private static Object[] EMPTY_ARRAY = new Object[0];
	private static Object[] arrayCache = new Object[73];

	/**
	 * Returns the first (1 << i) - 12 for i from 4 up that is at least paramInt: 4, 20, 52, 116,
	 * ...; e.g. 30 gives 52.
	 */
	private static int nextSize(int paramInt) {
		int i;
		for (i = 4; i < 32; ++i) {
			int j = 0xFFFFFFF4 + (1 << i);
			if (paramInt <= j) {
				return j;
			}
		}
		return paramInt;
	}
	
	public static int roundUp4(int paramInt) {
		return nextSize(4 * paramInt) / 4;
	}
	
	public static int roundUp2(int paramInt) {
		return nextSize(2 * paramInt) / 2;
	}
	
	public static <T> T[] getArray(Class<T> paramClass) {
		if (paramClass == Object.class) {
			return (T[]) EMPTY_ARRAY;
		} 
		// The mask keeps the slot in 0..72; a different class landing in the same slot replaces
		// the cached array.
		int i = (0x7FFFFFFF & System.identityHashCode(paramClass) / 8) % 73;
		Object object = arrayCache[i];
		if (object == null || object.getClass().getComponentType() != paramClass) {
			object = Array.newInstance(paramClass, 0);
			arrayCache[i] = object;
		}
		return (T[]) object;
	}
}
