/*
 * A list of translation items for one resource configuration that keeps the loader which built it
 * and the configuration applyTranslations writes under.
 */
package unnamed;

import java.util.ArrayList;

public final class TranslationList extends ArrayList<TranslationItem> {
  private static final long serialVersionUID = 75773159526933535L;
  
  final ResourceTranslations owner;
  final StyleInfo definition;
  
  public TranslationList(ResourceTranslations owner, StyleInfo definition) {
    super();
    this.owner = owner;
    this.definition = definition;
  }
}
