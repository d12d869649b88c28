/*
 * Builds a table indexed by a SectionType constant minus one, sized from SectionType.values(),
 * that gives each constant a small number.
 */
package unnamed;

final class SectionTypeMap {

   static final int[] ordinalMap = new int[SectionType.values().length];
   static {
      // Each store is guarded on its own, so a missing constant leaves only its slot at 0; FIVE is
      // never assigned, so slot 4 stays 0, while THREE puts 1 in slot 2.
      try {
         ordinalMap[SectionType.THREE - 1] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }
      try {
         ordinalMap[SectionType.FOUR - 1] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }
      try {
         ordinalMap[SectionType.TWO - 1] = 3;
      } catch (NoSuchFieldError e) {
         ;
      }
      try {
         ordinalMap[SectionType.ONE - 1] = 4;
      } catch (NoSuchFieldError e) {
         ;
      }
   }
}
