/*
 * Immutable method reference made of a declaring class, a name, parameter types and a return type.
 * The parameter types may be any iterable of CharSequence and are turned into an immutable String
 * list through StringLists. fromValue returns an existing MethodReference2 unchanged and otherwise
 * copies all four parts from the value's getters.
 */
package unnamed;

import java.util.List;

public final class MethodReference2 extends AbstractMethodReference implements Reference {
   protected final String declaringClass;
   protected final String name;
   protected final ImmutableList<String> parameterTypes;
   protected final String returnType;

   public static MethodReference2 fromValue(ResourceObject value) {
       return value instanceof MethodReference2?(MethodReference2)value:new MethodReference2(value.getDeclaringClass(), value.getName(), value.getParameterTypes(), value.getReturnType());
   }

   public MethodReference2(String declClass, String name, Iterable<? extends CharSequence> paramTypes, String retType) {
      this.declaringClass = declClass;
      this.name = name;
      // Only the parameter types are converted; the other three strings are stored as they were
      // passed.
      this.parameterTypes = StringLists.toStringList(paramTypes);
      this.returnType = retType;
   }

   @Override
   public final List getParameterTypes() {
      return this.parameterTypes;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final String getReturnType() {
      return this.returnType;
   }

   @Override
   public final String getDeclaringClass() {
      return this.declaringClass;
   }
}
