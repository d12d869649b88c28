/*
 * Overrides the inherited default match so that it answers a constant fixed at construction.
 */
package unnamed;

final class FlagOverride extends CharMatcher2 {
   private final boolean enabled;

   FlagOverride(FlagHolder flagHolder, boolean enabled) {
      super(flagHolder);
      this.enabled = enabled;
   }

   @Override
   protected final boolean defaultMatch() {
      return this.enabled;
   }
}
