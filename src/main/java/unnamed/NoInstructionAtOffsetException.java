/*
 * Reports an offset that starts no instruction, keeping it and showing it in the message.
 */
package unnamed;

public final class NoInstructionAtOffsetException extends ContextException
{
	
	private final int offset;
	
	public NoInstructionAtOffsetException(int offset)
	{
		super("No instruction at offset %d", Integer.valueOf(offset));
		this.offset = offset;
	}
	
}
