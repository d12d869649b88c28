/*
 * Searches parsed dex classes and methods by number or by name and returns the hits as a titled
 * SearchResult. Number searches parse the query as a long and compare it with literal instruction
 * operands, sparse-switch keys and array-data elements, and for classes also with static field
 * initial values. Name searches look for lowercase substrings in string, method and field
 * references. methodHasLiteral and methodContainsName are the per-method checks that the list
 * searches share, and each class or method is added at most once.
 */
package unnamed;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class SearchUtils
{
	public static SearchResult<MethodEntry> findMethodsByNumber(String query, String queryTitle, Collection<MethodEntry> methods)
	{
		SearchResult<MethodEntry> result = new SearchResult<>();
		result.title = queryTitle;
		long literal;
		try
		{
			// A non-numeric query returns the empty result with its title instead of throwing.
			literal = Long.valueOf(query);
		}
		catch (NumberFormatException e)
		{
			return result;
		}
		for (MethodEntry method : methods)
			if (methodHasLiteral(method, literal))
				result.items.add(method);
		return result;
	}

	public static SearchResult<ClassEntry3> findClassesByNumber(String query, String queryTitle, Collection<ClassEntry3> classes)
	{
		SearchResult<ClassEntry3> result = new SearchResult<>();
		result.title = queryTitle;
		long literal;
		try
		{
			literal = Long.valueOf(query);
		}
		catch (NumberFormatException e)
		{
			return result;
		}
		for (ClassEntry3 classEntry : classes)
		{
			ClassData classData = classEntry.classData;
			if (classData != null)
			{
				boolean found = false;
				EncodedMember[] staticFields = classData.staticFields;
				// values is indexed in parallel with staticFields, and the loop runs over the
				// values length. With three static fields but two initial values, only the first
				// two fields are checked.
				EncodedValueArray staticValues = classEntry.getStaticValues().encodedArray;
				EncodedValue[] values = staticValues.values;
				for (int i = 0; i < values.length; i++)
				{
					EncodedMember field = staticFields[i];
					if (field.isStatic() && field.hasValue())
					{
						EncodedValue value = values[i];
						if (value != null)
							switch (value.getValueType())
							{
								case VALUE_INT:
									// Only int, long and short initializers are compared. Other
									// value types, such as strings, never match.
									if (((IntValue)values[i]).value == literal)
									{
										result.items.add(classEntry);
										found = true;
									}
									break;
								case VALUE_LONG:
									if (((LongValue)values[i]).value == literal)
									{
										result.items.add(classEntry);
										found = true;
									}
									break;
								case VALUE_SHORT:
									if (((ShortValue)values[i]).value == literal)
									{
										result.items.add(classEntry);
										found = true;
									}
									break;
							}
					}
					// The first matching field ends the scan and skips the method checks, so the
					// class enters the result only once.
					if (found)
						break;
				}
				if (!found)
				{
					// Direct methods are checked first, and virtual methods only if no direct
					// method matched.
					for (MethodEntry method : classData.directMethods)
						if (methodHasLiteral(method, literal))
						{
							result.items.add(classEntry);
							found = true;
							break;
						}
					if (!found)
						for (MethodEntry method : classData.virtualMethods)
							if (methodHasLiteral(method, literal))
							{
								result.items.add(classEntry);
								break;
							}
				}
			}
		}
		return result;
	}

	private static boolean methodHasLiteral(MethodEntry method, long literal)
	{
		// A method with no codeItem never matches.
		if (method.codeItem != null)
			for (Instruction instruction : method.codeItem.instructions)
				switch (instruction.getFormat())
				{
					case Format11n:
						if (((NibbleConstInstruction)instruction).value == literal)
							return true;
						break;
					case Format22b:
						if (((ByteConstInstruction)instruction).value == literal)
							return true;
						break;
					case Format21h:
					case Format21s:
					case Format31i:
					case Format51l:
						// These four formats are compared through the value that getSize() returns
						// on the Sized view.
						if (((Sized)instruction).getSize() == literal)
							return true;
						break;
					case Format22s:
						if (((ShortConstInstruction)instruction).value == literal)
							return true;
						break;
					case SparseSwitchData:
						{
							SparseSwitchPayload switchInst = (SparseSwitchPayload)instruction;
							Iterator<SwitchEntry> cursor = switchInst.getSwitchEntries();
							while (cursor.hasNext())
								if (literal == cursor.next().key)
									return true;
						}
						break;
					case ArrayData:
						{
							ArrayDataInstruction switchInst = (ArrayDataInstruction)instruction;
							Iterator<ArrayDataCursor> cursor = switchInst.getElements();
							while (cursor.hasNext())
							{
								ArrayDataCursor element = cursor.next();
								// The element bytes are zero-extended, so a one-byte element 0xFF
								// yields 255, and a query of -1 does not match it.
								long elementData = 0;
								// assemble the little-endian element bytes into one value
								for (int pos = element.position + element.elementSize - 1; pos >= element.position; pos--)
									elementData = elementData << 8 | element.data[pos] & 0xFF;
								if (elementData == literal)
									return true;
							}
						}
						break;
				}
		return false;
	}

	public static SearchResult<MethodEntry> findMethodsByName(String query, String queryTitle, Collection<MethodEntry> methods)
	{
		SearchResult<MethodEntry> result = new SearchResult<>();
		result.title = queryTitle;
		// Lowercasing the query once here pairs with methodContainsName lowercasing each
		// candidate, which makes the match case-insensitive.
		query = query.toLowerCase();
		for (MethodEntry method : methods)
			if (methodContainsName(method, query))
				result.items.add(method);
		return result;
	}

	public static SearchResult<ClassEntry3> findClassesByName(String query, String queryTitle, Collection<ClassEntry3> classes)
	{
		SearchResult<ClassEntry3> result = new SearchResult<>();
		// Here query must equal a field's declaring type descriptor and queryTitle the field's
		// type text. An empty string skips its part of the test, so two empty strings match any
		// class that has a field.
		result.title = query + queryTitle;
		for (ClassEntry3 classEntry : classes)
		{
			ClassData classData = classEntry.classData;
			if (classData != null)
			{
				boolean found = false;
				for (EncodedMember field : classData.staticFields)
					if ((query.length() <= 0 || field.fieldRef.declaringType.typeDescriptor.value.equals(query)) && (queryTitle.length() <= 0 || field.fieldRef.type.data.value.text.equals(queryTitle)))
					{
						result.items.add(classEntry);
						found = true;
						break;
					}
				if (!found)
					for (EncodedMember field : classData.instanceFields)
						if ((query.length() <= 0 || field.fieldRef.declaringType.typeDescriptor.value.equals(query)) && (queryTitle.length() <= 0 || field.fieldRef.type.data.value.text.equals(queryTitle)))
						{
							result.items.add(classEntry);
							break;
						}
			}
		}
		return result;
	}

	public static boolean methodContainsName(MethodEntry method, String target)
	{
		// A declaring type containing the target matches before any instruction is examined.
		// target must already be lowercase.
		if (method.id.declaringType.typeDescriptor.value.toLowerCase().contains(target))
			return true;
		if (method.codeItem != null)
			for (Instruction instruction : method.codeItem.instructions)
				switch (instruction.getFormat())
				{
					case Format21c:
					case Format22c:
					case Format31c:
					case Format35c:
					case Format35s:
					case Format3rc:
						// Only string, method and field references are examined, and any other
						// reference kind falls through to the break.
						if (instruction.opcode.referenceType == SectionType.STRING)
						{
							if (((StringRef)((ReferenceInstruction)instruction).reference).data.value.toLowerCase().contains(target))
								return true;
						}
						else if (instruction.opcode.referenceType == SectionType.METHOD)
						{
							MethodReference method2 = (MethodReference)((ReferenceInstruction)instruction).reference;
							// A method reference matches on its declaring type, its name or its
							// prototype descriptor.
							if (method2.declaringType.typeDescriptor.value.toLowerCase().contains(target) || method2.name.data.value.text.toLowerCase().contains(target) || method2.prototype.getDescriptor().toLowerCase().contains(target))
								return true;
						}
						else if (instruction.opcode.referenceType == SectionType.FIELD)
						{
							FieldReference field = (FieldReference)((ReferenceInstruction)instruction).reference;
							if (field.declaringType.typeDescriptor.value.toLowerCase().contains(target) || field.name.data.value.text.toLowerCase().contains(target) || field.type.data.value.text.toLowerCase().contains(target))
								return true;
						}
						break;
				}
		return false;
	}

	public static boolean methodMatchesPattern(MethodEntry method, Pattern pattern)
	{
		// The method's code is dumped to text and searched with find, so the pattern may match
		// anywhere in the listing. An IOException while dumping counts as no match.
		MethodDumper dumper = new MethodDumper(method.codeItem);
		StringBuilder builder = new StringBuilder(4096);
		try
		{
			if (false)
				throw (IOException)null;
			dumper.dump(new BuilderWriter(builder));
		}
		catch (IOException e)
		{
			return false;
		}
		return pattern.matcher(builder.toString()).find();
	}

}
