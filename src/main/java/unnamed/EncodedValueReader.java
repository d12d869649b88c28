/*
 * Converts any ResourceBase encoded value into its DexEncodedValue counterpart by switching on the
 * value type code; decodeAll applies the same decode to each element through one shared mapper.
 */
package unnamed;

public final class EncodedValueReader
{
	
	private static final AbstractMapper<DexEncodedValue, ResourceBase> converter = new EncodedValueConverter();
	
	public static DexEncodedValue decode(ResourceBase encodedValue)
	{
		// Each case casts to the interface matching its code and wraps it, so an object whose type
		// code disagrees with its class throws ClassCastException; code 30 returns the shared null
		// instance.
		switch (encodedValue.getValueType())
		{
		case 0:
			return ByteEncodedValue.wrap((ByteValue2)encodedValue);
		case 2:
			return ShortEncodedValue.wrap((ShortValue2)encodedValue);
		case 3:
			return CharEncodedValue.wrap((CharValue2)encodedValue);
		case 4:
			return IntEncodedValue.wrap((IntValue2)encodedValue);
		case 6:
			return LongEncodedValue.wrap((LongValue2)encodedValue);
		case 16:
			return FloatEncodedValue.wrap((FloatValue2)encodedValue);
		case 17:
			return DoubleEncodedValue.wrap((DoubleValue2)encodedValue);
		case 23:
			return StringEncodedValue.wrap((StringValue2)encodedValue);
		case 24:
			return TypeEncodedValue.wrap((TypeValue2)encodedValue);
		case 25:
			return FieldEncodedValue.wrap((FieldValue2)encodedValue);
		case 26:
			return MethodEncodedValue.wrap((MethodValue2)encodedValue);
		case 27:
			return EnumEncodedValue.wrap((EnumValue2)encodedValue);
		case 28:
			return ListValue2.fromValue((ArrayValue2)encodedValue);
		case 29:
			return NamedSetValue.fromValue((AnnotationValue2)encodedValue);
		case 30:
			return NullEncodedValue.INSTANCE;
		case 31:
			return BooleanEncodedValue.decode((BooleanValue2)encodedValue);
		}
		// Any other code reaches Checks.require(false); the null return is reached only if that
		// call returns.
		Checks.require(false);
		return null;
	}
	
	public static ImmutableList<DexEncodedValue> decodeAll(Iterable<? extends ResourceBase> encodedValues)
	{
		return converter.wrap(encodedValues);
	}
	
}
