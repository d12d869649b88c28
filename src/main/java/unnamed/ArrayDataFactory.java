/*
 * Builds array-data instructions from raw bytes; only the NOP opcode is accepted, any other throws
 * before construction, and the owning file is ignored.
 */
package unnamed;

final class ArrayDataFactory implements InstructionFactory {
  private ArrayDataFactory() {}

  ArrayDataFactory(byte unused) {
    this();
  }

  @Override
  public final Instruction create(DexFile owner, Opcode opcode, byte[] array,
      int offset) {
    if (opcode != Opcode.NOP) {
      throw new RuntimeException(
          "The opcode for an ArrayDataPseudoInstruction must be NOP");
    }

    return new ArrayDataInstruction(array, offset);
  }
}
