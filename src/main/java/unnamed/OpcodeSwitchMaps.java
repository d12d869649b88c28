/*
 * Three lookup tables that turn ItemKind, InstructionFormat and DexOpcode values into small case
 * numbers for switch statements. Each table is sized by its type's values().length and filled once
 * in the static initializer, where every store sits in its own try block that swallows
 * NoSuchFieldError, so a constant missing at run time leaves its slot at 0 while the other stores
 * still run. A slot of 0 matches no case number, so a switch over it falls to its default.
 */
package unnamed;

final class OpcodeSwitchMaps {
	/**
	 * Allocated at declaration, unlike the other two tables, which are created inside the static
	 * block just before they are filled.
	 */
	static final int[] $SwitchMap$unnamed$ItemKind = new int[ItemKind.values().length];
	static final int[] $SwitchMap$unnamed$InstructionFormat;
	static final int[] $SwitchMap$unnamed$DexOpcode;

	static {
		try {
			// Indexed by the constant's value minus one, not by ordinal(): a constant of 1 lands
			// in slot 0. Case numbers 1 to 4 go to THIRD, FOURTH, SECOND and FIRST in that order.
			$SwitchMap$unnamed$ItemKind[ItemKind.THIRD - 1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$ItemKind[ItemKind.FOURTH - 1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$ItemKind[ItemKind.SECOND - 1] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$ItemKind[ItemKind.FIRST - 1] = 4;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$unnamed$InstructionFormat = new int[InstructionFormat.values().length];
		try {
			// InstructionFormat slots are indexed by ordinal(); case numbers rise by one in
			// listing order, 1 for Format10t through 28 for ArrayData, whatever the ordinals are.
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format10t.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format20t.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format21t.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format22t.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format30t.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format31t.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			// PackedSwitchData and SparseSwitchData take 7 and 8, right after the six formats
			// ending in t.
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.PackedSwitchData.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.SparseSwitchData.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format10x.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format11x.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format11n.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format12x.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format21c.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format31c.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format21h.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format21s.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format31i.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format51l.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format22x.ordinal()] = 19;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format22b.ordinal()] = 20;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format22c.ordinal()] = 21;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format22s.ordinal()] = 22;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format23x.ordinal()] = 23;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format32x.ordinal()] = 24;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format35c.ordinal()] = 25;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format35s.ordinal()] = 26;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format3rc.ordinal()] = 27;
		} catch (NoSuchFieldError e) {}
		try {
			// ArrayData closes the sequence at 28, so case numbers in this table run from 1 to 28.
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.ArrayData.ordinal()] = 28;
		} catch (NoSuchFieldError e) {}
		// Only two opcodes get case numbers, 1 and 2; every other opcode's slot stays 0.
		$SwitchMap$unnamed$DexOpcode = new int[DexOpcode.values().length];
		try {
			$SwitchMap$unnamed$DexOpcode[DexOpcode.PACKED_SWITCH.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$DexOpcode[DexOpcode.SPARSE_SWITCH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
