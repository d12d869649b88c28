/*
 * Holds one AsyncImageLoader item reference, fixed at construction.
 */
package unnamed;

final class ItemHolder
{
	final AsyncImageLoader item;

	ItemHolder(AsyncImageLoader item)
	{
		this.item = item;
	}
}
