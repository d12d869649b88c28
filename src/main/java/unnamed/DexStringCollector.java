/*
 * Gathers the string constants that method code refers to in the translation DEX, and starts a
 * TranslateTask to translate them. collectStringRefs walks the direct and virtual methods of every
 * class definition. It keeps the targets of Format21c and Format31c instructions whose operand
 * section type is ONE, and a HashSet removes duplicates. replaceStrings uses the same instruction
 * filter to point those references at their translated replacements.
 */
package unnamed;

import bin.mt.apk.DexTranslationMode;
import bin.mt.apk.TranslationMode;

import java.util.HashSet;

public final class DexStringCollector implements TranslationModeListener
{
    /**
     * The mode whose translation DEX is scanned; TranslateTask reads the same field to load and
     * report on that DEX.
     */
    final DexTranslationMode mode;

    public DexStringCollector(DexTranslationMode mode)
    {
        this.mode = mode;
    }

    /**
     * Methods with null code are skipped. The switch has no default, so every other instruction
     * format is ignored.
     */
    private static void collectStrings(MethodEntry method, HashSet<StringRef> strings)
    {
        if (method.code != null)
            for (Instruction i: method.code.instructions)
                switch (i.opcode())
                {
                    case Format21c:
                    case Format31c:
                        if (i.operand.type == SectionType.ONE)
                            strings.add((StringRef) ((ReferenceInstruction) i).target);
                }
    }

    /**
     * Only targets found as keys in translations are swapped; the rest keep their reference. The
     * instruction object is changed in place, so the method's code now points at the new
     * StringRef.
     */
    static void replaceStrings(MethodEntry method, ArrayMap2<StringRef, StringRef> translations)
    {
        if (method.code != null)
            for (Instruction i: method.code.instructions)
                switch (i.opcode())
                {
                    case Format21c:
                    case Format31c:
                        if (i.operand.type == SectionType.ONE)
                        {
                            ReferenceInstruction i2 = (ReferenceInstruction) i;
                            if (translations.containsKey(i2.target))
                                i2.target = translations.get(i2.target);
                        }
                }
    }

    /**
     * The work runs in a TranslateTask, so this returns without waiting for it.
     */
    @Override
    public final void translate(TranslationMode translationMode)
    {
        (new TranslateTask(this, translationMode)).execute();
    }

    /**
     * The array follows HashSet iteration order, which is unspecified; TranslateTask sorts the
     * items it builds from it. A string referenced from several methods appears once, under the
     * set's equality.
     */
    final StringRef[] collectStringRefs()
    {
        HashSet<StringRef> strings = new HashSet<StringRef>();
        for (ClassEntry3 classEntry: DexTranslationMode.getTranslation(mode).classDefs.getItems())
        {
            ClassData classData = classEntry.classData;
            // Classes without class data have no methods to scan.
            if (classData != null)
            {
                for (MethodEntry i: classData.directMethods)
                    collectStrings(i, strings);
                for (MethodEntry i: classData.virtualMethods)
                    collectStrings(i, strings);
            }
        }
        StringRef[] stringRefs = new StringRef[strings.size()];
        int index = 0;
        for (StringRef ref: strings)
            stringRefs[index++] = ref;
        strings.clear();
        return stringRefs;
    }
}
