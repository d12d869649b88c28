/*
 * Loads one compiled script function from a byte buffer and runs its bytecode on an operand stack.
 * The constructor reads a two-byte little-endian header as flags. It hands the remaining bytes
 * either to the static CipherEngine.decoder or to a BytecodeSource wrapped in FeatureData, and
 * keeps the resulting code, data, jump tables and string pool. execute walks two streams at once:
 * one opcode byte per step from code, and operands read through ExecutionState and the data array;
 * jumps reset both positions from blockPcs and blockOffsets. Temporary Values are recycled through
 * a single spare slot, and the ready flag separates temporaries, which may be changed in place,
 * from Values held by registers or globals. Call opcodes resolve a 32-byte name once, patch the
 * resolved index into data, and recurse into another ScriptFunction through run.
 */
package unnamed;

/**
 * The array references are final, but the contents of data are rewritten during execution by the
 * call opcodes 6 and 24, so every execution of one instance shares those patches.
 */
final class ScriptFunction {

   /**
    * Raw 16-bit header taken from the first two bytes at the constructor's offset; the interpreter
    * below never reads it.
    */
   final short flags;
   final byte[] code;
   final byte[] data;
   /**
    * Parallel jump tables indexed by a block number taken from the operand stream: blockOffsets
    * gives the data position and blockPcs the code position to resume at, so both streams move
    * together on every jump.
    */
   private final int[] blockOffsets;
   private final int[] blockPcs;
   /**
    * Constant string pool, indexed by the integer operand of opcode 43.
    */
   final String[] strings;

   /**
    * Reads from reader at offset without disturbing the caller's position, which is saved here and
    * restored at the end. Example: if reader.length() is 40, the two header bytes are consumed and
    * then 38 bytes go to the decoding path.
    */
   public ScriptFunction(CipherEngine engine, ByteReader reader, int offset) {
      int savedPosition = reader.position;
      reader.position = offset;
      // The body length is the reader's total length minus the two header bytes, computed without
      // regard to offset.
      int length = reader.length() - 2;
      // Little-endian assembly: bytes 0x34 then 0x12 at the offset give 0x1234. Masking each byte
      // with 255 stops sign extension before the shift and OR.
      short header = (short)((reader.bytes[reader.position + 1] & 255) << 8 | reader.bytes[reader.position] & 255);
      reader.position += 2;
      this.flags = header;
      FeatureData features;
      // A static decoder, when one is installed, replaces the BytecodeSource path entirely; both
      // branches yield a FeatureData whose five arrays are copied into the final fields below.
      if (CipherEngine.decoder != null) {
         features = CipherEngine.decoder.decode(reader.readBytes(length));
      } else {
         BytecodeSource source = new BytecodeSource(engine, reader.readBytes(length));
         features = new FeatureData(source, (byte)0);
      }

      this.code = features.code;
      this.data = features.data;
      this.blockOffsets = features.blockOffsets;
      this.blockPcs = features.blockPcs;
      this.strings = features.strings;
      // Restores the position saved on entry, so constructing a function leaves the shared reader
      // where the caller had it.
      reader.position = savedPosition;
   }

   /**
    * Entry point used by the call opcodes 6 and 24; it always executes with flag false.
    */
   private void run(Module module) {
      this.execute(module, false);
   }

   /**
    * Runs until opcode 46 returns. Each call builds a fresh ExecutionState, which holds the stack,
    * registers, globals, both stream positions and the spare slot. Nested calls through run
    * therefore get their own state object.
    */
   public final void execute(Module module, boolean flag) {
       ExecutionState state = new ExecutionState(this, module, flag);

       // bytecode interpreter loop; opcode 46 returns
       while(true) {
           // codePos advances past the opcode before the case runs, so jump cases simply overwrite
           // it. The opcode is a signed byte, so values above 127 arrive negative and fall to
           // default.
           switch(state.function.code[state.codePos++]) {
            // Stores the top of stack into a register but leaves it on the stack, so the register
            // and the stack now share one Value object. Clearing ready keeps later opcodes from
            // recycling or mutating that shared object in place.
            case 0:
               (state.registers[state.readIndex()] = state.stack.peek()).ready = false;
               break;
            // Compound-assignment form: the left Value is popped and modified in place, not pushed
            // back. When it is the object a register or global holds (pushed by 64 or 17), that
            // slot receives the remainder. Only the right operand can be recycled.
            case 1:
               Value operand = state.stack.pop();
               state.stack.pop().remainder(operand);
               // A ready operand is a temporary that no slot references, so it is reset and kept
               // as the single spare Value for the next allocation, replacing any spare already
               // held.
               if(operand.ready) {
                  state.spare = operand.reset();
               }
               break;
            // Short-circuit jump when false: the tested Value stays on the stack for the target
            // block. When the value is true it is popped and execution falls through.
            case 2:
               int index = state.readInt();
               if(!state.stack.peek().getBoolean()) {
                  state.dataPos = getBlockOffsets(state.function)[index];
                  state.codePos = getBlockPcs(state.function)[index];
                  break;
               } else {
                  // When spare is already occupied, the popped Value is dropped instead of
                  // replacing it.
                  if(state.spare == null) {
                     operand = state.stack.pop();
                     if(operand.ready) {
                        state.spare = operand.reset();
                     }
                     break;
                  }

                  state.stack.pop();
                  break;
               }
            // Char cast. A ready temporary is converted in place. A shared Value is left
            // untouched, and the converted copy goes into the spare or a new Value.
            case 3:
               if(state.stack.peek().ready) {
                  Value top = state.stack.peek();
                  top.castCharInto(top);
               } else {
                  operand = state.stack.pop();
                  Value converted;
                  // This spare-or-new step recurs throughout: take the recycled Value if there is
                  // one, and empty the slot so it cannot be handed out twice.
                  if(state.spare == null) {
                     converted = new Value();
                  } else {
                     converted = state.spare;
                     state.spare = null;
                  }

                  operand.castCharInto(converted);
                  state.stack.push(converted);
               }
               break;
            case 4:
               Value result;
               // The result Value is taken before the operands are popped, so an operand recycled
               // below cannot also be the result of this step.
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               Value right = state.stack.pop();
               Value left = state.stack.pop();
               if(left.type == ValueType.STRING && right.type == ValueType.STRING) {
                  result.setBoolean(((String)left.value).compareTo((String)right.value) > 0);
               } else {
                  result.setBoolean(left.toDouble() > right.toDouble());
               }

               state.stack.push(result);
               // Only one operand is recycled: if left is ready, a ready right is simply dropped,
               // since spare holds a single Value.
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // Allocates a long[] whose length is the popped integer. A negative length throws
            // NegativeArraySizeException, and the popped size Value is not recycled.
            case 5:
               index = state.stack.pop().getInteger();
               Value value;
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setObject(new long[index]);
               state.stack.push(value);
               break;
            // Calls a function from the module's table by name.
            case 6:
               // resolve the name once and cache the index in the data block
               if(getData(state.function)[state.dataPos++] == 0) {
                  // The name is built from all 32 bytes with the platform default charset, so
                  // every byte in the slot becomes part of the string passed to lookup.
                  String name = new String(getData(state.function), state.dataPos, 32);
                  index = state.module.table.lookup(name);
                  // The patch writes into the function's own data array, so it persists: later
                  // visits and later executions skip the lookup. An index of 0x00010203 is stored
                  // as bytes 03, 02, 01, 00.
                  getData(state.function)[state.dataPos - 1] = 1;
                  getData(state.function)[state.dataPos + 0] = (byte)(index & 255);
                  getData(state.function)[state.dataPos + 1] = (byte)(index >>> 8 & 255);
                  getData(state.function)[state.dataPos + 2] = (byte)(index >>> 16 & 255);
                  getData(state.function)[state.dataPos + 3] = (byte)(index >>> 24 & 255);
               }

               Module target = state.module;
               // Reads the cached index back from the first four bytes of the slot.
               index = state.readInt();
               // The callee runs on the same module with a fresh ExecutionState. This opcode
               // pushes nothing onto the caller's stack.
               target.table.functions[index].run(target);
               // Together with the four index bytes just read, this skips the whole slot: 4 + 28 =
               // 32, so dataPos ends just past it.
               state.dataPos += 28;
               break;
            // Allocates an int[] sized by the popped integer, with the same negative-size rule as
            // opcode 5.
            case 7:
               index = state.stack.pop().getInteger();
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setObject(new int[index]);
               state.stack.push(value);
               break;
            // Boolean literal: any nonzero operand byte gives true.
            case 8:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setBoolean(state.readByte() != 0);
               state.stack.push(value);
               break;
            // Allocates a String[] sized by the popped integer; its elements start as null.
            case 9:
               index = state.stack.pop().getInteger();
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setObject(new String[index]);
               state.stack.push(value);
               break;
            // String literal read directly from the operand stream, not from the strings pool
            // (compare opcode 43).
            case 10:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setString(state.readString());
               state.stack.push(value);
               break;
            // Short cast, with the same in-place-or-copy rule as opcode 3.
            case 11:
               if(state.stack.peek().ready) {
                  state.stack.peek().castShortInPlace();
               } else {
                  operand = state.stack.pop();
                  if(state.spare == null) {
                     value = new Value();
                  } else {
                     value = state.spare;
                     state.spare = null;
                  }

                  operand.castShortInto(value);
                  state.stack.push(value);
               }
               break;
            // Not-equal writes into a separate result Value, which leaves both operands free to be
            // recycled afterwards.
            case 12:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               left.notEqual(right, result);
               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // Double cast. A ready temporary converts in place; otherwise storeDouble writes the
            // converted copy into the spare or a new Value.
            case 13:
               if(state.stack.peek().ready) {
                  state.stack.peek().castDoubleInPlace();
               } else {
                  operand = state.stack.pop();
                  if(state.spare == null) {
                     value = new Value();
                  } else {
                     value = state.spare;
                     state.spare = null;
                  }

                  operand.storeDouble(value);
                  state.stack.push(value);
               }
               break;
            // Int literal from a four-byte operand.
            case 14:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setInt(state.readInt());
               state.stack.push(value);
               break;
            // Allocates a boolean[] sized by the popped integer.
            case 15:
               index = state.stack.pop().getInteger();
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setObject(new boolean[index]);
               state.stack.push(value);
               break;
            // Unary: only one operand is popped, and not writes its result into a separate Value.
            case 16:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               right.not(result);
               state.stack.push(result);
               if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // Pushes the global's own Value object, not a copy, so in-place opcodes such as 55 or
            // 29 applied to it change the global itself.
            case 17:
               state.stack.push(state.globals[state.readIndex()]);
               break;
            // Unconditional jump. Both positions are reset because code and data are separate
            // streams, and resuming one without the other would misread operands.
            case 18:
               index = state.readInt();
               state.dataPos = getBlockOffsets(state.function)[index];
               state.codePos = getBlockPcs(state.function)[index];
               break;
            // Allocates a float[] sized by the popped integer.
            case 19:
               index = state.stack.pop().getInteger();
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setObject(new float[index]);
               state.stack.push(value);
               break;
            // Subtraction with promotion: double if either side is DOUBLE, else float if either is
            // FLOAT, else long if either is LONG, else int. An int 7 minus a long 2 takes the long
            // branch and yields long 5. The int branch wraps on overflow.
            case 20:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               if(left.type != ValueType.DOUBLE && right.type != ValueType.DOUBLE) {
                  if(left.type != ValueType.FLOAT && right.type != ValueType.FLOAT) {
                     if(left.type != ValueType.LONG && right.type != ValueType.LONG) {
                        result.setInt(left.getInt() - right.getInt());
                     } else {
                        result.setLong(left.getIntegral() - right.getIntegral());
                     }
                  } else {
                     result.setFloat(left.toFloat() - right.toFloat());
                  }
               } else {
                  result.setDouble(left.toDouble() - right.toDouble());
               }

               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // Byte cast. A ready top is converted into itself; otherwise the copy goes into the
            // spare or a new Value.
            case 21:
               if(state.stack.peek().ready) {
                  Value top = state.stack.peek();
                  top.castByteInto(top);
               } else {
                  operand = state.stack.pop();
                  if(state.spare == null) {
                     value = new Value();
                  } else {
                     value = state.spare;
                     state.spare = null;
                  }

                  operand.castByteInto(value);
                  state.stack.push(value);
               }
               break;
            // Array read: the index is popped, then the register named by the operand supplies the
            // array, and loadElement writes element index into the new Value.
            case 22:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               index = state.stack.pop().getInteger();
               state.registers[state.readIndex()].loadElement(value, index);
               state.stack.push(value);
               break;
            // In-place left shift of the popped target by the popped right operand.
            case 23:
               operand = state.stack.pop();
               state.stack.pop().shiftLeft(operand);
               if(operand.ready) {
                  state.spare = operand.reset();
               }
               break;
            // Works like opcode 6, but resolves the name in the module's export list and runs the
            // found function on target.owner instead of on the module itself.
            case 24:
               // resolve the name once and cache the index in the data block
               if(getData(state.function)[state.dataPos++] == 0) {
                  String name = new String(getData(state.function), state.dataPos, 32);
                  index = state.module.exports.names.indexOf(name);
                  // An unknown export name aborts with RuntimeException before the flag byte is
                  // set, so nothing is cached and the slot is looked up again on the next visit.
                  if(index == -1) {
                     throw new RuntimeException("Null");
                  }

                  getData(state.function)[state.dataPos - 1] = 1;
                  getData(state.function)[state.dataPos + 0] = (byte)(index & 255);
                  getData(state.function)[state.dataPos + 1] = (byte)(index >>> 8 & 255);
                  getData(state.function)[state.dataPos + 2] = (byte)(index >>> 16 & 255);
                  getData(state.function)[state.dataPos + 3] = (byte)(index >>> 24 & 255);
               }

               target = state.module;
               index = state.readInt();
               target.exports.functions[index].run(target.owner);
               state.dataPos += 28;
               break;
            // Float cast, with the same in-place-or-copy rule as the other casts.
            case 25:
               if(state.stack.peek().ready) {
                  state.stack.peek().castFloatInPlace();
               } else {
                  operand = state.stack.pop();
                  if(state.spare == null) {
                     value = new Value();
                  } else {
                     value = state.spare;
                     state.spare = null;
                  }

                  operand.castFloatInto(value);
                  state.stack.push(value);
               }
               break;
            // Discards the top without recycling it, even when it is ready.
            case 26:
               state.stack.pop();
               break;
            // Allocates a char[] sized by the popped integer.
            case 27:
               index = state.stack.pop().getInteger();
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setObject(new char[index]);
               state.stack.push(value);
               break;
            // Equality. If either side is STRING or OBJECT, it calls equals on left's stored
            // value. Two booleans compare directly. Anything else compares as doubles, so int 1
            // and double 1.0 are equal.
            case 28:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               if(left.type == ValueType.STRING || right.type == ValueType.STRING || left.type == ValueType.OBJECT || right.type == ValueType.OBJECT) {
                  result.setBoolean(left.value.equals(right.value));
               } else if(left.type == ValueType.BOOLEAN && right.type == ValueType.BOOLEAN) {
                  result.setBoolean(left.getBoolean() == right.getBoolean());
               } else {
                  result.setBoolean(left.toDouble() == right.toDouble());
               }

               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // Increments the global's Value in place; nothing is pushed.
            case 29:
               state.globals[state.readIndex()].increment();
               break;
            // Or into a separate result Value.
            case 30:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               left.or(right, result);
               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // Float literal carried as its raw IEEE int bits; for example, 0x3F800000 gives 1.0f.
            case 31:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setFloat(Float.intBitsToFloat(state.readInt()));
               state.stack.push(value);
               break;
            // Short-circuit jump when true, the mirror of opcode 2: the tested Value stays on the
            // stack at the target, and it is popped only on fall-through.
            case 32:
               index = state.readInt();
               if(state.stack.peek().getBoolean()) {
                  state.dataPos = getBlockOffsets(state.function)[index];
                  state.codePos = getBlockPcs(state.function)[index];
               } else if(state.spare == null) {
                  operand = state.stack.pop();
                  if(operand.ready) {
                     state.spare = operand.reset();
                  }
               } else {
                  state.stack.pop();
               }
               break;
            // Long cast, converting in place when the top is ready.
            case 33:
               if(state.stack.peek().ready) {
                  state.stack.peek().castLongInPlace();
               } else {
                  operand = state.stack.pop();
                  if(state.spare == null) {
                     value = new Value();
                  } else {
                     value = state.spare;
                     state.spare = null;
                  }

                  operand.castLongInto(value);
                  state.stack.push(value);
               }
               break;
            // Logical not writes into a fresh or spare Value, and the operand is recycled when
            // ready.
            case 34:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               operand = state.stack.pop();
               operand.logicalNot(value);
               state.stack.push(value);
               if(operand.ready) {
                  state.spare = operand.reset();
               }
               break;
            // Allocates a double[] sized by the popped integer.
            case 35:
               index = state.stack.pop().getInteger();
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setObject(new double[index]);
               state.stack.push(value);
               break;
            // Pushes the length reported by the register's Value as an int.
            case 36:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setInt(state.registers[state.readIndex()].getLength());
               state.stack.push(value);
               break;
            // Decrements the global's Value in place.
            case 37:
               state.globals[state.readIndex()].decrement();
               break;
            // And into a separate result Value.
            case 38:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               left.and(right, result);
               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // In-place division of the popped target by the popped right operand.
            case 39:
               operand = state.stack.pop();
               state.stack.pop().divide(operand);
               if(operand.ready) {
                  state.spare = operand.reset();
               }
               break;
            // Increments the register's Value in place.
            case 40:
               state.registers[state.readIndex()].increment();
               break;
            // In-place or of the popped target with the popped right operand.
            case 41:
               operand = state.stack.pop();
               state.stack.pop().or(operand);
               if(operand.ready) {
                  state.spare = operand.reset();
               }
               break;
            // Addition. If either side is STRING, both stored values are joined with toString, so
            // "a" and int 1 give "a1". Otherwise the same double, float, long and int promotion as
            // opcode 20 applies.
            case 42:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               if(left.type != ValueType.STRING && right.type != ValueType.STRING) {
                  if(left.type != ValueType.DOUBLE && right.type != ValueType.DOUBLE) {
                     if(left.type != ValueType.FLOAT && right.type != ValueType.FLOAT) {
                        if(left.type != ValueType.LONG && right.type != ValueType.LONG) {
                           result.setInt(left.getInt() + right.getInt());
                        } else {
                           result.setLong(left.getIntegral() + right.getIntegral());
                        }
                     } else {
                        result.setFloat(left.toFloat() + right.toFloat());
                     }
                  } else {
                     result.setDouble(left.toDouble() + right.toDouble());
                  }
               } else {
                  result.setString(left.value.toString() + right.value.toString());
               }

               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // Pushes a constant from the strings pool. An index outside the pool throws
            // ArrayIndexOutOfBoundsException.
            case 43:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               index = state.readInt();
               value.setString(state.function.strings[index]);
               state.stack.push(value);
               break;
            // Remainder with the same promotion. In the int and long branches a zero divisor
            // throws ArithmeticException, while float and double give NaN. The sign follows the
            // left side, so -7 % 3 is -1.
            case 44:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               if(left.type != ValueType.DOUBLE && right.type != ValueType.DOUBLE) {
                  if(left.type != ValueType.FLOAT && right.type != ValueType.FLOAT) {
                     if(left.type != ValueType.LONG && right.type != ValueType.LONG) {
                        result.setInt(left.getInt() % right.getInt());
                     } else {
                        result.setLong(left.getIntegral() % right.getIntegral());
                     }
                  } else {
                     result.setFloat(left.toFloat() % right.toFloat());
                  }
               } else {
                  result.setDouble(left.toDouble() % right.toDouble());
               }

               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // In-place signed right shift of the popped target.
            case 45:
               operand = state.stack.pop();
               state.stack.pop().shiftRightInPlace(operand);
               if(operand.ready) {
                  state.spare = operand.reset();
               }
               break;
            case 46:
               return;
            // Stores the top into a global without popping it, so the stack and the global now
            // share one Value, which is marked not ready.
            case 47:
               (state.globals[state.readIndex()] = state.stack.peek()).ready = false;
               break;
            // Greater-or-equal, with the same string-or-double rule as opcode 4.
            case 48:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               if(left.type == ValueType.STRING && right.type == ValueType.STRING) {
                  result.setBoolean(((String)left.value).compareTo((String)right.value) >= 0);
               } else {
                  result.setBoolean(left.toDouble() >= right.toDouble());
               }

               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // Pops the top into a global; the stored Value is marked not ready so it is never
            // recycled.
            case 49:
               (state.globals[state.readIndex()] = state.stack.pop()).ready = false;
               break;
            // Pops the condition and jumps when it is true. When not taken, the four-byte block
            // index is skipped unread, which keeps dataPos aligned with the next opcode's
            // operands.
            case 50:
               if(state.stack.pop().getBoolean()) {
                  index = state.readInt();
                  state.dataPos = getBlockOffsets(state.function)[index];
                  state.codePos = getBlockPcs(state.function)[index];
               } else {
                  state.dataPos += 4;
               }
               break;
            // Int cast, converting in place when the top is ready.
            case 51:
               if(state.stack.peek().ready) {
                  state.stack.peek().castIntInPlace();
               } else {
                  operand = state.stack.pop();
                  if(state.spare == null) {
                     value = new Value();
                  } else {
                     value = state.spare;
                     state.spare = null;
                  }

                  operand.castIntInto(value);
                  state.stack.push(value);
               }
               break;
            // Pops the condition and jumps when it is false; otherwise it skips the four-byte
            // index as in opcode 50.
            case 52:
               if(!state.stack.pop().getBoolean()) {
                  index = state.readInt();
                  state.dataPos = getBlockOffsets(state.function)[index];
                  state.codePos = getBlockPcs(state.function)[index];
               } else {
                  state.dataPos += 4;
               }
               break;
            // In-place multiplication of the popped target.
            case 53:
               operand = state.stack.pop();
               state.stack.pop().multiply(operand);
               if(operand.ready) {
                  state.spare = operand.reset();
               }
               break;
            // Less-or-equal, with the same string-or-double rule as opcode 4.
            case 54:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               if(left.type == ValueType.STRING && right.type == ValueType.STRING) {
                  result.setBoolean(((String)left.value).compareTo((String)right.value) <= 0);
               } else {
                  result.setBoolean(left.toDouble() <= right.toDouble());
               }

               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // In-place addition into the popped target, such as a register pushed by opcode 64.
            case 55:
               operand = state.stack.pop();
               state.stack.pop().add(operand);
               if(operand.ready) {
                  state.spare = operand.reset();
               }
               break;
            // Unsigned right shift into a separate result Value.
            case 56:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               left.shiftRightUnsigned(right, result);
               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // Array read from a global, mirroring opcode 22.
            case 57:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               index = state.stack.pop().getInteger();
               state.globals[state.readIndex()].loadElement(value, index);
               state.stack.push(value);
               break;
            // Division with the same promotion. The int branch truncates toward zero, so 7 / 2
            // gives 3 and -7 / 2 gives -3. A zero divisor throws ArithmeticException in the int
            // and long branches, and gives infinity or NaN for float and double.
            case 58:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               if(left.type != ValueType.DOUBLE && right.type != ValueType.DOUBLE) {
                  if(left.type != ValueType.FLOAT && right.type != ValueType.FLOAT) {
                     if(left.type != ValueType.LONG && right.type != ValueType.LONG) {
                        result.setInt(left.getInt() / right.getInt());
                     } else {
                        result.setLong(left.getIntegral() / right.getIntegral());
                     }
                  } else {
                     result.setFloat(left.toFloat() / right.toFloat());
                  }
               } else {
                  result.setDouble(left.toDouble() / right.toDouble());
               }

               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // Double literal carried as raw IEEE long bits; for example, 0x3FF0000000000000L gives
            // 1.0.
            case 59:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setDouble(Double.longBitsToDouble(state.readLong()));
               state.stack.push(value);
               break;
            // Signed right shift into a separate result Value.
            case 60:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               left.shiftRight(right, result);
               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // In-place unsigned right shift of the popped target.
            case 61:
               operand = state.stack.pop();
               state.stack.pop().shiftRightUnsigned(operand);
               if(operand.ready) {
                  state.spare = operand.reset();
               }
               break;
            // Long literal.
            case 62:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setLong(state.readLong());
               state.stack.push(value);
               break;
            // Pushes the value returned by readIndex itself as an int, instead of using it to pick
            // a slot.
            case 63:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setInt(state.readIndex());
               state.stack.push(value);
               break;
            // Pushes the register's own Value object, so the stack aliases the register.
            case 64:
               state.stack.push(state.registers[state.readIndex()]);
               break;
            // Allocates an Object[] sized by the popped integer.
            case 65:
               index = state.stack.pop().getInteger();
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setObject(new Object[index]);
               state.stack.push(value);
               break;
            // Multiplication with the same promotion. The int branch wraps, so 65536 * 65536 gives
            // 0.
            case 66:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               if(left.type != ValueType.DOUBLE && right.type != ValueType.DOUBLE) {
                  if(left.type != ValueType.FLOAT && right.type != ValueType.FLOAT) {
                     if(left.type != ValueType.LONG && right.type != ValueType.LONG) {
                        result.setInt(left.getInt() * right.getInt());
                     } else {
                        result.setLong(left.getIntegral() * right.getIntegral());
                     }
                  } else {
                     result.setFloat(left.toFloat() * right.toFloat());
                  }
               } else {
                  result.setDouble(left.toDouble() * right.toDouble());
               }

               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // A ready top is copied in place. A shared Value is popped and copied into the spare
            // or a new Value, so the register or global keeps its original.
            case 67:
               if(state.stack.peek().ready) {
                  state.stack.peek().copy();
               } else {
                  operand = state.stack.pop();
                  if(state.spare == null) {
                     value = new Value();
                  } else {
                     value = state.spare;
                     state.spare = null;
                  }

                  operand.copyInto(value);
                  state.stack.push(value);
               }
               break;
            // Less-than, with the same string-or-double rule as opcode 4.
            case 68:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               if(left.type == ValueType.STRING && right.type == ValueType.STRING) {
                  result.setBoolean(((String)left.value).compareTo((String)right.value) < 0);
               } else {
                  result.setBoolean(left.toDouble() < right.toDouble());
               }

               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // Array write into a global. The index is on top with the value to store below it, and
            // neither popped Value is recycled.
            case 69:
               index = state.stack.pop().getInteger();
               left = state.stack.pop();
               state.globals[state.readIndex()].storeElement(left, index);
               break;
            // Decrements the register's Value in place.
            case 70:
               state.registers[state.readIndex()].decrement();
               break;
            // Allocates a byte[] sized by the popped integer.
            case 71:
               index = state.stack.pop().getInteger();
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setObject(new byte[index]);
               state.stack.push(value);
               break;
            // Array write into a register, with the same stack layout as opcode 69.
            case 72:
               index = state.stack.pop().getInteger();
               left = state.stack.pop();
               state.registers[state.readIndex()].storeElement(left, index);
               break;
            // In-place bitwise xor on the popped target.
            case 73:
               operand = state.stack.pop();
               state.stack.pop().bitXor(operand);
               if(operand.ready) {
                  state.spare = operand.reset();
               }
               break;
            // Xor into a separate result Value.
            case 74:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               left.xor(right, result);
               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // In-place bitwise and on the popped target.
            case 75:
               operand = state.stack.pop();
               state.stack.pop().bitAnd(operand);
               if(operand.ready) {
                  state.spare = operand.reset();
               }
               break;
            // Byte literal from a single operand byte.
            case 76:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setByte(state.readByte());
               state.stack.push(value);
               break;
            // In-place subtraction from the popped target.
            case 77:
               operand = state.stack.pop();
               state.stack.pop().subtract(operand);
               if(operand.ready) {
                  state.spare = operand.reset();
               }
               break;
            // Pops the top into a register and marks it not ready, as opcode 49 does for globals.
            case 78:
               (state.registers[state.readIndex()] = state.stack.pop()).ready = false;
               break;
            // Allocates a short[] sized by the popped integer.
            case 79:
               index = state.stack.pop().getInteger();
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setObject(new short[index]);
               state.stack.push(value);
               break;
            // Left shift into a separate result Value; opcode 23 is the in-place form.
            case 80:
               if(state.spare == null) {
                  result = new Value();
               } else {
                  result = state.spare;
                  state.spare = null;
               }

               right = state.stack.pop();
               left = state.stack.pop();
               left.shiftLeftTo(right, result);
               state.stack.push(result);
               if(left.ready) {
                  state.spare = left.reset();
               } else if(right.ready) {
                  state.spare = right.reset();
               }
               break;
            // Pushes the length reported by the global's Value as an int.
            case 81:
               if(state.spare == null) {
                  value = new Value();
               } else {
                  value = state.spare;
                  state.spare = null;
               }

               value.setInt(state.globals[state.readIndex()].getLength());
               state.stack.push(value);
               break;
            // Any opcode byte without a case stops execution with a RuntimeException.
            default:
               throw new RuntimeException();
            }
       }
   }

   /**
    * Static accessor for the data positions of jump targets, used by every jump opcode.
    */
   private static int[] getBlockOffsets(ScriptFunction function) {
      return function.blockOffsets;
   }

   /**
    * Static accessor for the code positions of jump targets, read alongside getBlockOffsets with
    * the same index.
    */
   private static int[] getBlockPcs(ScriptFunction function) {
      return function.blockPcs;
   }

   /**
    * Static accessor for the data array that the call opcodes read and patch in place.
    */
   private static byte[] getData(ScriptFunction function) {
      return function.data;
   }
}
