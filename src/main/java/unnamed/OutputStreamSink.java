/*
 * An OutputStream whose subclasses let callers replace the destination stream.
 */
package unnamed;

import java.io.OutputStream;

public abstract class OutputStreamSink extends OutputStream {

    public abstract void setTarget(OutputStream stream);
}
