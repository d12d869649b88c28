/*
 * Reads three integers, in this order, into the owning layout's roIndex, rootIndex and
 * rootfsIndex, then sets SelectableFileList.globalFlag exactly when roIndex is -1.
 */
package unnamed;

final class ShellResultHandler implements Callback3 {

  final Holder owner;

  ShellResultHandler(Holder owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void handle(Consumer<Value> input) {
    this.owner.owner.roIndex = input.get().getInteger();
    this.owner.owner.rootIndex = input.get().getInteger();
    this.owner.owner.rootfsIndex = input.get().getInteger();
    SelectableFileList.globalFlag = this.owner.owner.roIndex == -1;
  }
}
