package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Queue of elements handed out during a tree rewrite.  The tree adaptor
 *  is used by subclasses to duplicate elements.
 */
public abstract class RewriteRuleStream
{
	protected TreeAdaptor adaptor;

	/** Cursor 0..n-1.  If singleElement!=null, cursor is 0 until you next(),
	 *  which bumps it to 1 meaning no more elements.
	 */
	protected int cursor = 0;

	/** Description of the stream, passed to the thrown exceptions. */
	protected String elementDescription;
	protected Object singleElement;
	protected List<Object> elements;

	/** Set by reset(); from then on nextElement() hands out duplicates */
	protected boolean dirty = false;

	public RewriteRuleStream(TreeAdaptor adaptor, String elementDescription)
	{
		this.elementDescription = elementDescription;
		this.adaptor = adaptor;
	}

	/** Create a stream with one element */
	public RewriteRuleStream(TreeAdaptor adaptor, String elementDescription, Object oneElement)
	{
		this(adaptor, elementDescription);
		add(oneElement);
	}

	/**
	 * Counts one for a lone singleElement, else the list size; add() never keeps both set.
	 */
	private int size()
	{
		int n = 0;
		if (singleElement != null) {
			n = 1;
		}

		if (elements != null) {
			return elements.size();
		}

		return n;
	}

	public final Object nextElement()
	{
		int size = size();

		// Copies after reset(), or when a one-element stream is read past its end, so one object
		// is never handed out twice uncopied.
		if (dirty || (cursor >= size && size == 1)) {
			return dup(next());
		}

		return next();
	}

	protected abstract Object dup(Object element);

	/** Reset the condition of this stream so that it appears we have
	 *  not consumed any of its elements.  Elements themselves are untouched.
	 *  Once we reset the stream, any future use will need duplicates.  Set
	 *  the dirty bit.
	 */
	public final void reset()
	{
		cursor = 0;
		dirty = true;
	}

	/**
	 * Null is ignored. The first element sits in singleElement; the second moves both into a list,
	 * keeping insertion order.
	 */
	public final void add(Object el)
	{
		if (el == null) {
			return;
		}

		if (elements != null) { // if in list, just add
			elements.add(el);
			return;
		}

		if (singleElement == null) { // no elements yet, track w/o list
			singleElement = el;
			return;
		}

		// adding 2nd element, move to list
		elements = new ArrayList<Object>(5);
		elements.add(singleElement);
		singleElement = null;
		elements.add(el);
	}

	/** Return the next element in the stream.  If out of elements, throw
	 *  an exception unless size()==1.  If size is 1, then return the
	 *  single element again.
	 */
	protected final Object next()
	{
		// Example: with two elements and cursor 2, StreamException; with one element and cursor 1,
		// the same element again.
		int size = size();
		if (size == 0) {
			throw new EmptyStreamException(elementDescription);
		}

		if (cursor >= size) {
			// out of elements?
			if (size == 1) { // if size is 1, it's ok; return and we'll dup
				return toElement(singleElement);
			}

			// out of elements and size was not 1, so we can't dup
			throw new StreamException(elementDescription);
		}

		// we have elements
		if (singleElement != null) {
			cursor++; // move cursor even for single element list
			return toElement(singleElement);
		}

		// must have more than one in list, pull from elements
		Object o = toElement(elements.get(cursor));
		cursor++;
		return o;
	}

	/** Converts a stored element before it is handed out; identity by default. */
	protected Object toElement(Object element)
	{
		return element;
	}

	public final boolean hasNext()
	{
		// A single element counts only before the first next(); the repeat read that next() allows
		// for size 1 is not reported here.
		return (singleElement != null && cursor <= 0)
				|| (elements != null && cursor < elements.size());
	}

}
