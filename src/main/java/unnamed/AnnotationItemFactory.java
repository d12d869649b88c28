/*
 * Generic read access to an annotation's type, visibility and elements, and to each element's name
 * and encoded value, over key types the implementation chooses.
 */
package unnamed;

import java.util.Collection;

public interface AnnotationItemFactory<StringKey, TypeKey, AnnotationKey, AnnotationElement, EncodedValue> extends AnnotationKeySection<AnnotationKey> {
	TypeKey getType(AnnotationKey annotation);
	
	int getVisibility(AnnotationKey annotation);
	
	EncodedValue getValue(AnnotationElement element);
	
	Collection<? extends AnnotationElement> getElements(AnnotationKey annotation);
	
	StringKey getName(AnnotationElement element);
}
