/*
 * Callback bound to a MountTableLayout and a SpaceTokenizer session that, when built, registers
 * two handlers under fixed string keys, each of which gets this holder as its owner.
 */
package unnamed;

final class Holder extends RequestCallback {

  final MountTableLayout owner;
  SpaceTokenizer session;

  Holder(MountTableLayout owner, SpaceTokenizer session) {
    super();
    this.owner = owner;
    this.session = session;
    this.register("qgXwbDDeJNDuCfZPyXEbfLdLoFLNTkuk", new ShellResultHandler(this));
    this.register("qEBiHibLeaFeoVHqkVwwqEDqbbdbeqAH", new DataCallback(this));
  }
}
