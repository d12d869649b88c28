/*
 * Parse error carrying an optional Position. The reader constructor fills start and end from the
 * reader; with a null reader details stays null and toString appends "null".
 */
package unnamed;

public final class XmlParseException extends Exception
{
  public Position details;
	
	public XmlParseException(String message, Position position)
	{
		super(message);
		details = position;
	}
	
	XmlParseException(String message, XmlPullReader location)
	{
		super(message);
		if (location != null)
		{
			details = new Position();
			details.readStart(location);
			details.readEnd(location);
		}
	}
	
	@Override
	public String toString()
	{
		return super.toString() + " " + details;
	}
}
