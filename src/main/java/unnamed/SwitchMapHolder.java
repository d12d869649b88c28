/*
 * Fills a table indexed by each Mode constant minus one, mapping FIRST through FOURTH to 1 through
 * 4. Each entry is set in its own try, so a missing field leaves only that slot at 0.
 */
package unnamed;

final class SwitchMapHolder
{
	static final int[] switchMap;
	static
	{
		switchMap = new int[Mode.values().length];
		try
		{
			switchMap[Mode.FIRST - 1] = 1;
		}
		catch(final NoSuchFieldError ignored)
		{
		}
		try
		{
			switchMap[Mode.SECOND - 1] = 2;
		}
		catch(final NoSuchFieldError ignored)
		{
		}
		try
		{
			switchMap[Mode.THIRD - 1] = 3;
		}
		catch(final NoSuchFieldError ignored)
		{
		}
		try
		{
			switchMap[Mode.FOURTH - 1] = 4;
		}
		catch(final NoSuchFieldError ignored)
		{
		}
	}
}
