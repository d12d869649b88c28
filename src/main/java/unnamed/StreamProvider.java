/*
 * Supplies an OutputStreamSink, a stream whose destination can be reassigned.
 */
package unnamed;

public interface StreamProvider {

    OutputStreamSink openStream();
}
