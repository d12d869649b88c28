/*
 * Root accessor pair: an int id and an Opcode2 value, shared by every interface here.
 */
package unnamed;

public interface ValueSource {
    int getId();
    Opcode2 getValue();
}
