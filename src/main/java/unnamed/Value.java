/*
 * A mutable tagged value: type holds a ValueType constant and value the matching box, and every
 * setter writes both together. The one-argument arithmetic, bitwise and shift methods rewrite this
 * value in place, picking a branch through TypeSwitchMap from this object's own tag and reading
 * the operand through getNumber; in most of them a tag with no branch leaves the value unchanged.
 * The bitwise and shift methods taking (m, to) read both operands before storing an INT or LONG
 * result in to, so to may be this or m. Casts, comparisons and array element access likewise write
 * into a destination through the setters.
 */
package unnamed;

import java.lang.reflect.Array;

public final class Value
{
  /**
   * ValueType constant, 0 after reset; the switch-based methods index switchMap with type - 1, so
   * they need a tag of at least 1 and fail with an array index error at 0.
   */
  int type;
  /**
   * Boxed payload whose wrapper class must match type; the typed getters cast directly, throw
   * ClassCastException on a mismatch, and read null as zero.
   */
  public Object value;
  boolean ready = true;

  /**
   * Strings concatenate both toString forms; numeric tags add val's number converted to this tag's
   * type and then wrap, e.g. SHORT 32767 plus 1 gives -32768. A tag with no branch, such as
   * BOOLEAN, leaves the value unchanged.
   */
  public final void add(final Value val)
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 1:
        this.value = this.value.toString() + val.value.toString();
        break;

      case 6:
        this.value = (char)(getChar() + val.getNumber().intValue());
        break;

      case 7:
        this.value = (short)(getShort() + val.getNumber().shortValue());
        break;

      case 8:
        this.value = (byte)(getByte() + val.getNumber().byteValue());
        break;

      case 5:
        this.value = getInteger() + val.getNumber().intValue();
        break;

      case 4:
        this.value = getLong() + val.getNumber().longValue();
        break;

      case 3:
        this.value = getFloat() + val.getNumber().floatValue();
        break;

      case 2:
        this.value = getDouble() + val.getNumber().doubleValue();
        break;
    }
  }

  /**
   * Uses 32-bit int arithmetic unless either side is LONG; then both widen through getIntegral and
   * the result is LONG, e.g. INT 6 and LONG 3 give LONG 2. getInt throws for floating, string and
   * other non-integral tags.
   */
  public final void and(final Value m, final Value to)
  {
    if((this.type != ValueType.LONG) && (m.type != ValueType.LONG))
    {
      final int value = this.getInt();
      to.setInt(m.getInt() & value);
    }
    else
      to.setLong(this.getIntegral() & m.getIntegral());
  }

  /**
   * The double is narrowed to int and then to byte, so 300.0 becomes 300 and then 44; NaN becomes
   * 0.
   */
  public final void castByteInto(final Value to)
  {
    to.setByte((byte)toDouble());
  }

  public final void castDoubleInPlace()
  {
    storeDouble(this);
  }

  public final void castFloatInPlace()
  {
    castFloatInto(this);
  }

  public final void castFloatInto(final Value m)
  {
    m.setFloat((float)toDouble());
  }

  public final void castIntInPlace()
  {
    castIntInto(this);
  }

  /**
   * Truncates toward zero, e.g. -3.9 gives -3; doubles past the int range clamp to
   * Integer.MIN_VALUE or MAX_VALUE and NaN gives 0, by Java's narrowing rules.
   */
  public final void castIntInto(final Value m)
  {
    m.setInt((int)toDouble());
  }

  public final void castLongInPlace()
  {
    castLongInto(this);
  }

  public final void castLongInto(final Value m)
  {
    m.setLong((long)toDouble());
  }

  public final void subtract(final Value val)
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 6:
        this.value = (char)(getChar() - val.getNumber().intValue());
        break;

      case 7:
        this.value = (short)(getShort() - val.getNumber().shortValue());
        break;

      case 8:
        this.value = (byte)(getByte() - val.getNumber().byteValue());
        break;

      case 5:
        this.value = getInteger() - val.getNumber().intValue();
        break;

      case 4:
        this.value = getLong() - val.getNumber().longValue();
        break;

      case 3:
        this.value = getFloat() - val.getNumber().floatValue();
        break;

      case 2:
        this.value = getDouble() - val.getNumber().doubleValue();
        break;
    }
  }

  /**
   * Only LONG, INT, SHORT and BYTE tags have branches, so CHAR, floating and string values are
   * left as they are; the operand is first narrowed to this tag's type.
   */
  public final void bitAnd(final Value val)
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 4:
        this.value = getLong() & val.getNumber().longValue();
        break;

      case 5:
      {
        final int current = getInteger();
        this.value = val.getNumber().intValue() & current;
        break;
      }
      case 7:
      {
        final short current = getShort();
        this.value = (short)(val.getNumber().shortValue() & current);
        break;
      }
      case 8:
      {
        final byte current = getByte();
        this.value = (byte)(val.getNumber().byteValue() & current);
        break;
      }
    }
  }

  /**
   * Same tags and narrowing as bitAnd: BYTE 0x0F xor 255 narrows the operand to -1 and gives -16.
   */
  public final void bitXor(final Value val)
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 4:
        this.value = getLong() ^ val.getNumber().longValue();
        break;

      case 5:
      {
        final int current = getInteger();
        this.value = val.getNumber().intValue() ^ current;
        break;
      }
      case 7:
      {
        final short current = getShort();
        this.value = (short)(val.getNumber().shortValue() ^ current);
        break;
      }
      case 8:
      {
        final byte current = getByte();
        this.value = (byte)(val.getNumber().byteValue() ^ current);
        break;
      }
    }
  }

  /**
   * Picks int or long width like and, so the result is LONG whenever either side is LONG.
   */
  public final void xor(final Value m, final Value to)
  {
    if((this.type != ValueType.LONG) && (m.type != ValueType.LONG))
    {
      final int value = this.getInt();
      to.setInt(m.getInt() ^ value);
    }
    else
      to.setLong(this.getIntegral() ^ m.getIntegral());
  }

  /**
   * Unboxes value directly instead of using the null-safe getters, so a null value throws
   * NullPointerException; STRING, FLOAT, DOUBLE and other tags throw RuntimeException. BYTE 127
   * wraps to -128.
   */
  public final void increment()
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 6:
        this.value = (char)(((Character)this.value).charValue() + 1);
        break;

      case 7:
        this.value = (short)(((Short)this.value).shortValue() + 1);
        break;

      case 8:
        this.value = (byte)(((Byte)this.value).byteValue() + 1);
        break;

      case 5:
        this.value = ((Integer)this.value).intValue() + 1;
        break;

      case 4:
        this.value = (Long)this.value + 1L;
        break;

      default:
        throw new RuntimeException();
    }
  }

  public final void decrement()
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 6:
        this.value = (char)(((Character)this.value).charValue() - 1);
        break;

      case 7:
        this.value = (short)(((Short)this.value).shortValue() - 1);
        break;

      case 8:
        this.value = (byte)(((Byte)this.value).byteValue() - 1);
        break;

      case 5:
        this.value = ((Integer)this.value).intValue() - 1;
        break;

      case 4:
        this.value = (Long)this.value - 1L;
        break;

      default:
        throw new RuntimeException();
    }
  }

  /**
   * null reads as false; any non-Boolean box throws ClassCastException.
   */
  public final boolean getBoolean()
  {
    return (this.value != null) && ((Boolean)this.value).booleanValue();
  }

  /**
   * The typed getters return zero for null and otherwise cast straight to their wrapper without
   * checking type.
   */
  private byte getByte()
  {
    if(this.value == null)
      return 0;
    return (Byte)this.value;
  }

  public final char getChar()
  {
    if(this.value == null)
      return '\0';
    return (Character)this.value;
  }

  private double getDouble()
  {
    if(this.value == null)
      return 0.0;
    return (Double)this.value;
  }

  private float getFloat()
  {
    if(this.value == null)
      return 0.0f;
    return (Float)this.value;
  }

  public final int getInteger()
  {
    if(this.value == null)
      return 0;
    return (Integer)this.value;
  }

  /**
   * Widens BYTE, SHORT, CHAR and INT to int; null returns 0 before the tag is looked at, while a
   * non-null LONG, FLOAT, DOUBLE or STRING throws.
   */
  final int getInt()
  {
    if(this.value == null)
      return 0;
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 8:
        return ((Byte)this.value).byteValue();

      case 7:
        return ((Short)this.value).shortValue();

      case 6:
        return ((Character)this.value).charValue();

      case 5:
        return ((Integer)this.value).intValue();
    }
    throw new RuntimeException();
  }

  /**
   * Like getInt but also accepts LONG; the long paths of the (m, to) methods read both operands
   * through here.
   */
  final long getIntegral()
  {
    if(this.value == null)
      return 0L;
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 8:
        return ((Byte)this.value).byteValue();

      case 7:
        return ((Short)this.value).shortValue();

      case 6:
        return ((Character)this.value).charValue();

      case 5:
        return ((Integer)this.value).intValue();

      case 4:
        return (Long)this.value;
    }
    throw new RuntimeException();
  }

  /**
   * Reads the length of any array held in value by reflection; a non-array throws
   * IllegalArgumentException.
   */
  public final int getLength()
  {
    return Array.getLength(this.value);
  }

  public final long getLong()
  {
    if(this.value == null)
      return 0L;
    return (Long)this.value;
  }

  /**
   * Supplies the operand for the arithmetic methods, boxed by this value's own tag; null returns
   * Double 0.0, which converts to zero in every width, and unmapped tags such as STRING throw
   * RuntimeException.
   */
  private Number getNumber()
  {
    if(this.value == null)
      return 0.0D;
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 8:
        return ((Byte)this.value).byteValue();

      case 7:
        return ((Short)this.value).shortValue();

      case 5:
      case 6:
        return ((Integer)this.value).intValue();

      case 4:
        return ((Long)this.value).longValue();

      case 3:
        return ((Float)this.value).floatValue();

      case 2:
        return ((Double)this.value).doubleValue();
    }
    throw new RuntimeException();
  }

  private short getShort()
  {
    if(this.value == null)
      return 0;
    return (Short)this.value;
  }

  public final String getString()
  {
    if(this.value == null)
      return "";
    return (String)this.value;
  }

  /**
   * Dispatches on the runtime array class, not on type, and retags destination to match, e.g. an
   * int[] element arrives as INT; any other array class, such as Object[], loads through
   * setObject. Bad indexes throw ArrayIndexOutOfBoundsException from Array.
   */
  public final void loadElement(final Value destination, final int index)
  {
    if((this.value instanceof int[]))
      destination.setInt(Array.getInt(this.value, index));
    else
      if((this.value instanceof byte[]))
        destination.setByte(Array.getByte(this.value, index));
      else
        if((this.value instanceof String[]))
          destination.setString((String)Array.get(this.value, index));
        else
          if((this.value instanceof long[]))
            destination.setLong(Array.getLong(this.value, index));
          else
            if((this.value instanceof char[]))
              destination.setChar(Array.getChar(this.value, index));
            else
              if((this.value instanceof boolean[]))
                destination.setBoolean(Array.getBoolean(this.value, index));
              else
                if((this.value instanceof short[]))
                  destination.setShort(Array.getShort(this.value, index));
                else
                  if((this.value instanceof float[]))
                    destination.setFloat(Array.getFloat(this.value, index));
                  else
                    if((this.value instanceof double[]))
                      destination.setDouble(Array.getDouble(this.value, index));
                    else
                      destination.setObject(Array.get(this.value, index));
  }

  /**
   * Products wrap at this tag's width, e.g. BYTE 64 times 2 gives -128; INT and LONG overflow the
   * way Java arithmetic does.
   */
  public final void multiply(final Value m)
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 6:
        this.value = (char)(getChar() * m.getNumber().intValue());
        break;

      case 7:
        this.value = (short)(getShort() * m.getNumber().shortValue());
        break;

      case 8:
        this.value = (byte)(getByte() * m.getNumber().byteValue());
        break;

      case 5:
        this.value = getInteger() * m.getNumber().intValue();
        break;

      case 4:
        this.value = getLong() * m.getNumber().longValue();
        break;

      case 3:
        this.value = getFloat() * m.getNumber().floatValue();
        break;

      case 2:
        this.value = getDouble() * m.getNumber().doubleValue();
        break;
    }
  }

  /**
   * Clears both fields and returns this for chaining; the type 0 left behind must be replaced by a
   * setter before any switch-based method runs.
   */
  public final Value reset()
  {
    this.value = null;
    this.type = 0;
    return this;
  }

  /**
   * Integral tags truncate and throw ArithmeticException on a zero divisor, a null divisor
   * included since it reads as 0.0; FLOAT and DOUBLE give Infinity or NaN instead.
   */
  public final void divide(final Value divisor)
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 6:
        this.value = (char)(getChar() / divisor.getNumber().intValue());
        break;

      case 7:
        this.value = (short)(getShort() / divisor.getNumber().shortValue());
        break;

      case 8:
        this.value = (byte)(getByte() / divisor.getNumber().byteValue());
        break;

      case 5:
        this.value = getInteger() / divisor.getNumber().intValue();
        break;

      case 4:
        this.value = getLong() / divisor.getNumber().longValue();
        break;

      case 3:
        this.value = getFloat() / divisor.getNumber().floatValue();
        break;

      case 2:
        this.value = getDouble() / divisor.getNumber().doubleValue();
        break;
    }
  }

  /**
   * Covers BYTE, SHORT, INT and LONG only; other tags keep their value.
   */
  public final void or(final Value other)
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 8:
      {
        final byte current = getByte();
        this.value = (byte)(other.getNumber().byteValue() | current);
        break;
      }
      case 7:
      {
        final short current = getShort();
        this.value = (short)(other.getNumber().shortValue() | current);
        break;
      }
      case 5:
      {
        final int current = getInteger();
        this.value = other.getNumber().intValue() | current;
        break;
      }
      case 4:
        this.value = getLong() | other.getNumber().longValue();
        break;
    }
  }

  /**
   * Three-operand form: int width unless either side is LONG, with the result stored in to.
   */
  public final void or(final Value m, final Value to)
  {
    if((this.type != ValueType.LONG) && (m.type != ValueType.LONG))
    {
      final int value = this.getInt();
      to.setInt(m.getInt() | value);
    }
    else
      to.setLong(this.getIntegral() | m.getIntegral());
  }

  /**
   * The result takes the dividend's sign, e.g. INT -7 remainder 3 gives -1; integral zero divisors
   * throw ArithmeticException and floating ones give NaN.
   */
  public final void remainder(final Value val)
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 6:
        this.value = (char)(getChar() % val.getNumber().intValue());
        break;

      case 7:
        this.value = (short)(getShort() % val.getNumber().shortValue());
        break;

      case 8:
        this.value = (byte)(getByte() % val.getNumber().byteValue());
        break;

      case 5:
        this.value = getInteger() % val.getNumber().intValue();
        break;

      case 4:
        this.value = getLong() % val.getNumber().longValue();
        break;

      case 3:
        this.value = getFloat() % val.getNumber().floatValue();
        break;

      case 2:
        this.value = getDouble() % val.getNumber().doubleValue();
        break;
    }
  }

  /**
   * Each setter writes the tag and the box together, keeping the two in step.
   */
  public final void setBoolean(final boolean val)
  {
    this.type = ValueType.BOOLEAN;
    this.value = val;
  }

  public final void setByte(final byte val)
  {
    this.type = ValueType.BYTE;
    this.value = val;
  }

  public final void setChar(final char val)
  {
    this.type = ValueType.CHAR;
    this.value = val;
  }

  public final void setDouble(final double value)
  {
    this.type = ValueType.DOUBLE;
    this.value = value;
  }

  public final void setFloat(final float value)
  {
    this.type = ValueType.FLOAT;
    this.value = value;
  }

  public final void setInt(final int val)
  {
    this.type = ValueType.INT;
    this.value = val;
  }

  public final void setLong(final long val)
  {
    this.type = ValueType.LONG;
    this.value = val;
  }

  /**
   * OBJECT is given no switchMap entry, so the switch-based methods find no branch for it,
   * whatever the box holds.
   */
  public final void setObject(final Object val)
  {
    this.type = ValueType.OBJECT;
    this.value = val;
  }

  public final void setShort(final short val)
  {
    this.type = ValueType.SHORT;
    this.value = val;
  }

  public final void setString(final String val)
  {
    this.type = ValueType.STRING;
    this.value = val;
  }

  /**
   * Retags this value as OBJECT in place, keeping the box.
   */
  public final void copy()
  {
    copyInto(this);
  }

  /**
   * Rejects VOID and otherwise hands the same box to target through setObject, so target ends up
   * tagged OBJECT; an INT 5 copied this way is an OBJECT holding Integer 5, and add on it then
   * does nothing.
   */
  public final void copyInto(final Value target)
  {
    if(this.type == ValueType.VOID)
      throw new RuntimeException();
    target.setObject(this.value);
  }

  /**
   * The shift distance is val's number narrowed to byte, and Java then keeps only its low 5 bits
   * for int or 6 for long, e.g. INT 1 shifted by 33 gives 2. BYTE and SHORT shift as int and
   * narrow back, so BYTE 1 shifted by 7 gives -128.
   */
  public final void shiftLeft(final Value val)
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 8:
        this.value = (byte)(getByte() << val.getNumber().byteValue());
        break;

      case 7:
        this.value = (short)(getShort() << val.getNumber().byteValue());
        break;

      case 5:
        this.value = getInteger() << val.getNumber().byteValue();
        break;

      case 4:
        this.value = getLong() << val.getNumber().byteValue();
        break;
    }
  }

  /**
   * Width follows the same LONG test as and; on the long path the distance is cast to int before
   * shifting.
   */
  public final void shiftLeftTo(final Value m, final Value to)
  {
    if((this.type != ValueType.LONG) && (m.type != ValueType.LONG))
    {
      final int value = this.getInt();
      to.setInt(value << m.getInt());
    }
    else
      to.setLong(this.getIntegral() << (int)m.getIntegral());
  }

  /**
   * Arithmetic shift keeps the sign, e.g. INT -8 shifted by 1 gives -4.
   */
  public final void shiftRight(final Value m, final Value to)
  {
    if((this.type != ValueType.LONG) && (m.type != ValueType.LONG))
    {
      final int value = this.getInt();
      to.setInt(value >> m.getInt());
    }
    else
      to.setLong(this.getIntegral() >> (int)m.getIntegral());
  }

  /**
   * Sign-preserving shift for BYTE, SHORT, INT and LONG; other tags stay unchanged.
   */
  public final void shiftRightInPlace(final Value val)
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 8:
        this.value = (byte)(getByte() >> val.getNumber().byteValue());
        break;

      case 7:
        this.value = (short)(getShort() >> val.getNumber().byteValue());
        break;

      case 5:
        this.value = getInteger() >> val.getNumber().byteValue();
        break;

      case 4:
        this.value = getLong() >> val.getNumber().byteValue();
        break;
    }
  }

  /**
   * BYTE and SHORT are sign-extended to int before the unsigned shift and narrowed after, so BYTE
   * -1 shifted by 4 is 0x0FFFFFFF truncated back to -1, not 15.
   */
  public final void shiftRightUnsigned(final Value amount)
  {
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 5:
        this.value = getInteger() >>> amount.getNumber().byteValue();
        break;

      case 4:
        this.value = getLong() >>> amount.getNumber().byteValue();
        break;

      case 8:
        this.value = (byte)(getByte() >>> amount.getNumber().byteValue());
        break;

      case 7:
        this.value = (short)(getShort() >>> amount.getNumber().byteValue());
        break;
    }
  }

  /**
   * Unsigned counterpart of shiftRight, with the same int or long width choice.
   */
  public final void shiftRightUnsigned(final Value m, final Value to)
  {
    if((this.type != ValueType.LONG) && (m.type != ValueType.LONG))
    {
      final int value = this.getInt();
      to.setInt(value >>> m.getInt());
    }
    else
      to.setLong(this.getIntegral() >>> (int)m.getIntegral());
  }

  /**
   * Writes this value into m as a DOUBLE; m may be this.
   */
  public final void storeDouble(final Value m)
  {
    m.setDouble(toDouble());
  }

  /**
   * Dispatches on the runtime array class and reads val through the getter for that element type,
   * so val's box must match, e.g. an int[] needs an Integer or null, which stores 0. Any other
   * array class, long[] included, goes through Array.set with the raw box, which unwraps it for
   * primitive arrays.
   */
  public final void storeElement(final Value val, final int index)
  {
    if((this.value instanceof int[]))
      Array.setInt(this.value, index, val.getInteger());
    else
      if((this.value instanceof byte[]))
        Array.setByte(this.value, index, val.getByte());
      else
        if((this.value instanceof String[]))
          Array.set(this.value, index, val.getString());
        else
          if((this.value instanceof char[]))
            Array.setChar(this.value, index, val.getChar());
          else
            if((this.value instanceof boolean[]))
              Array.setBoolean(this.value, index, val.getBoolean());
            else
              if((this.value instanceof short[]))
                Array.setShort(this.value, index, val.getShort());
              else
                if((this.value instanceof float[]))
                  Array.setFloat(this.value, index, val.getFloat());
                else
                  if((this.value instanceof double[]))
                    Array.setDouble(this.value, index, val.getDouble());
                  else
                    Array.set(this.value, index, val.value);
  }

  /**
   * Widens every numeric tag to double and null to 0.0; STRING, BOOLEAN and OBJECT throw
   * RuntimeException. The cast methods, storeDouble and notEqual all convert through here.
   */
  final double toDouble()
  {
    if(this.value == null)
      return 0.0;
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 8:
        return ((Byte)this.value).byteValue();

      case 7:
        return ((Short)this.value).shortValue();

      case 6:
        return ((Character)this.value).charValue();

      case 5:
        return ((Integer)this.value).intValue();

      case 4:
        return ((Long)this.value).longValue();

      case 3:
        return ((Float)this.value).floatValue();

      case 2:
        return ((Double)this.value).doubleValue();
    }
    throw new RuntimeException();
  }

  final float toFloat()
  {
    if(this.value == null)
      return 0.0F;
    switch(TypeSwitchMap.switchMap[this.type - 1])
    {
      case 8:
        return ((Byte)this.value).byteValue();

      case 7:
        return ((Short)this.value).shortValue();

      case 6:
        return ((Character)this.value).charValue();

      case 5:
        return ((Integer)this.value).intValue();

      case 4:
        return ((Long)this.value).longValue();

      case 3:
        return ((Float)this.value).floatValue();
    }
    throw new RuntimeException();
  }

  /**
   * Chooses the comparison by tags: a STRING or OBJECT on either side compares boxes with equals,
   * two BOOLEANs compare directly, and anything else compares as doubles, so INT 1 and DOUBLE 1.0
   * count as equal and give false.
   */
  public final void notEqual(final Value m, final Value to)
  {
    if((this.type == ValueType.STRING) || (m.type == ValueType.STRING) || (this.type == ValueType.OBJECT) || (m.type == ValueType.OBJECT))
      to.setBoolean(!this.value.equals(m.value));
    else
      if((this.type == ValueType.BOOLEAN) && (m.type == ValueType.BOOLEAN))
        to.setBoolean(getBoolean() != m.getBoolean());
      else
        to.setBoolean(toDouble() != m.toDouble());
  }

  public final void castCharInto(final Value m)
  {
    m.setChar((char)(int)toDouble());
  }

  /**
   * Goes through int, so 70000.0 becomes 70000 and then wraps to 4464.
   */
  public final void castShortInto(final Value m)
  {
    m.setShort((short)(int)toDouble());
  }

  public final void castShortInPlace()
  {
    castShortInto(this);
  }

  /**
   * Writes the negation into m; any tag but BOOLEAN throws.
   */
  public final void logicalNot(final Value m)
  {
    if(this.type == ValueType.BOOLEAN)
      m.setBoolean(!getBoolean());
    else
      throw new RuntimeException();
  }

  @Override
  public final String toString()
  {
    return this.value.toString();
  }

  /**
   * Bitwise complement: LONG stays LONG, everything else goes through getInt and comes out INT,
   * e.g. BYTE 5 gives INT -6.
   */
  public final void not(final Value m)
  {
    if(this.type == ValueType.LONG)
      m.setLong(~getIntegral());
    else
      m.setInt(~getInt());
  }
}
