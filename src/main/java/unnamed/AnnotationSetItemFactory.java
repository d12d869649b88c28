/*
 * Lists the annotations in one annotation set, where the annotation key type must extend
 * DexAnnotation.
 */
package unnamed;

import java.util.Collection;

public interface AnnotationSetItemFactory<AnnotationKey extends DexAnnotation, AnnotationSetKey> extends AnnotationSetKeySection<AnnotationSetKey> {
	Collection<? extends AnnotationKey> getAnnotations(AnnotationSetKey annotationSet);
}
