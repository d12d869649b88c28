/*
 * Generic access to class data keyed by implementation-chosen types: for a class key it gives
 * access flags, type, superclass, interfaces, source file, annotations, fields, methods and static
 * values. For a method key it gives flags, index, register count, parameter names and annotations,
 * the body, debug items and method items. A few setters change class flags and version, and method
 * registers and index. StringKey and TypeKey must be CharSequences, and the interface extends
 * ItemSection over the class key type.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface DexItemFactory<StringKey extends CharSequence, TypeKey extends CharSequence, TypeListKey, ClassKey, FieldKey, MethodKey, AnnotationSetKey, EncodedValue> extends ItemSection<ClassKey> {
	int getClassAccessFlags(ClassKey classKey);
	
	void setClassAccessFlags(ClassKey classKey, int flags);
	
	Iterable<? extends StringKey> getMethodParameterNames(MethodKey methodKey);
	
	public int getMethodFlags(MethodKey methodKey);
	
	MethodBody getMethodImplementation(MethodKey methodKey);
	
	AnnotationSetKey getMethodAnnotationSet(MethodKey methodKey);
	
	int getClassIndex(ClassKey classKey);
	
	List<? extends AnnotationSetKey> getParameterAnnotations(MethodKey methodKey);
	
	Collection<? extends FieldKey> getStaticFields(ClassKey classKey);
	
	int getMethodModifiers(MethodKey methodKey);
	
	public Iterable<? extends MethodValue> getMethodValues(MethodKey methodKey);
	
	List<? extends MethodItem<? extends TypedItem>> getMethodItems(MethodKey methodKey);
	
	Collection<? extends EncodedValue> getStaticValues(ClassKey classKey);
	
	int getClassModifiers(ClassKey classKey);
	
	int getMethodRegisterCount(MethodKey methodKey);
	
	Collection<? extends FieldKey> getInstanceFields(ClassKey classKey);
	
	TypeKey getClassType(ClassKey classKey);
	
	TypeKey getType(TypedItem item);
	
	Collection<? extends ClassKey> getClasses();
	
	/**
	 * Looks a class up by its type key and returns the class key paired with an Integer whose
	 * meaning is set by the implementation.
	 */
	Map.Entry<? extends ClassKey, Integer> findClass(TypeKey typeKey);
	
	/**
	 * The writer carries the string and type key sections and the output, and it keeps a current
	 * offset, so implementations write the debug item through it instead of straight to the
	 * output.
	 */
	void writeExtra(ULeb128Writer<StringKey, TypeKey> writer, DebugItem debugItem);
	
	void setClassVersion(ClassKey classKey, int version);
	
	StringKey getSourceFile(ClassKey classKey);
	
	Collection<? extends MethodKey> getDirectMethods(ClassKey classKey);
	
	Collection<? extends FieldKey> getAllFields(ClassKey classKey);
	
	Collection<? extends MethodKey> getVirtualMethods(ClassKey classKey);
	
	TypeKey getSuperclass(ClassKey classKey);
	
	void setMethodRegisters(MethodKey methodKey, int registers);
	
	public Iterable<? extends DebugItem> getMethodDebugItems(MethodKey methodKey);
	
	AnnotationSetKey getClassAnnotations(ClassKey classKey);
	
	AnnotationSetKey getFieldAnnotations(FieldKey fieldKey);
	
	TypeListKey getInterfaces(ClassKey classKey);
	
	void setMethodIndex(MethodKey methodKey, int index);
	
	int getMethodIndex(MethodKey methodKey);
	
	Collection<? extends MethodKey> getMethods(ClassKey classKey);
	
	public int getFieldFlags(FieldKey fieldKey);
}
