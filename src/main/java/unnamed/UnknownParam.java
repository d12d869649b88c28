/*
 * Placeholder slot entry whose key, name and title are all null; InstructionList.UNKNOWN is its
 * shared instance.
 */
package unnamed;

final class UnknownParam implements SizedNode {

    @Override
    public final String getKey() {
        return null;
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final String getTitle() {
        return null;
    }
}
