/*
 * Once, when the class loads, it builds a table indexed by InstructionFormat ordinal that holds
 * the case numbers 1 to 36, one for each listed format. A switch on a format reads the slot for
 * the format's ordinal and jumps to that case, so the switch does not depend on what the ordinals
 * are. If the enum is reordered, the table is filled from the new ordinals. Any format not listed
 * here keeps a slot value of 0, which matches no case, so the switch takes its default path.
 */
package unnamed;

// Maps InstructionFormat constants to the case numbers used by switch statements on them.
final class FormatSwitchMap {
	/**
	 * The array is sized to the enum's constant count, so every ordinal has a slot, and Java fills
	 * the new array with zeros.
	 */
	static final int[] $SwitchMap$unnamed$InstructionFormat = new int[InstructionFormat.values().length];
	
	static {
		// Each assignment sits in its own try block. If a format constant is absent at run time,
		// the NoSuchFieldError affects only that slot, which stays 0, and every later assignment
		// still runs.
		try {
			// For example, Format10t's slot gets 1, so a switch given Format10t goes to case 1
			// whatever its ordinal is.
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format10t.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format10x.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format11n.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format11x.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format12x.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format20bc.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format20t.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format21c.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format21ih.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format21lh.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		// Case numbers follow the order of these statements, not the enum's declaration order;
		// Format21s gets 11 because it is the eleventh assignment here.
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format21s.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format21t.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format22b.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format22c.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format22cs.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format22s.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format22t.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format22x.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format23x.ordinal()] = 19;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format30t.ordinal()] = 20;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format31c.ordinal()] = 21;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format31i.ordinal()] = 22;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format31t.ordinal()] = 23;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format32x.ordinal()] = 24;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format35c.ordinal()] = 25;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format35mi.ordinal()] = 26;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format35ms.ordinal()] = 27;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format3rc.ordinal()] = 28;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format3rmi.ordinal()] = 29;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format3rms.ordinal()] = 30;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format45cc.ordinal()] = 31;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format4rcc.ordinal()] = 32;
		} catch (NoSuchFieldError e) {}
		try {
			// Format51l takes 33, the last of the numbered instruction formats.
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format51l.ordinal()] = 33;
		} catch (NoSuchFieldError e) {}
		try {
			// The three payload formats come after the numbered formats and take 34, 35 and 36.
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.ArrayPayload.ordinal()] = 34;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.PackedSwitchPayload.ordinal()] = 35;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$InstructionFormat[InstructionFormat.SparseSwitchPayload.ordinal()] = 36;
		} catch (NoSuchFieldError e) {}
	}
}
