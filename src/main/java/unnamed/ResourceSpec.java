/*
 * Named resource base that exposes a set of raw nodes.
 */
package unnamed;

import java.util.Set;

public interface ResourceSpec extends ResourceBase {
    String getName();

    Set<? extends RawNode> getRawNodes();
}
