package unnamed;

/**
 * The pane manager's saved state, read back from the activity's bundle by ManagerHub: the
 * serialized pages, the ids of the two file pages, and which pane was active.
 */
public final class DataChunk {

    public boolean paneSwitched;
    public int leftId;
    public byte[] stateData;
    public int rightId;

}
