/*
 * Holds only fixed int arrays and int constants, with no methods or logic. Every array lists its
 * values in ascending order, which is the order Android requires of the attribute array passed to
 * obtainStyledAttributes. Each constant is a small index that a caller pairs with one of the
 * arrays. The arrays are public and mutable, shared by every reader, so they must not be written
 * to. The constants are compile-time constants copied into calling classes, so changing one means
 * recompiling those callers.
 */
package unnamed;

/** Styleable attribute arrays and attribute indices. */
public final class ResourceIds {

    /**
     * Has 29 entries, so valid indices run from 0 to 28. A new value must go in at its sorted
     * position, and every index at or after that position shifts by one.
     */
    public static final int[] attrIds01 = { 2130968621, 2130968622, 2130968623,
            2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688,
            2130968695, 2130968708, 2130968709, 2130968722, 2130968746, 2130968747,
            2130968751, 2130968752, 2130968753, 2130968756, 2130968763, 2130968792,
            2130968805, 2130968836, 2130968855, 2130968856, 2130968911, 2130968914,
            2130968966, 2130968976 };

    /**
     * Has 12 entries, indices 0 to 11. The smaller values come first, which keeps the ascending
     * order.
     */
    public static final int[] attrIds18 = new int[] { 16843250,
            16843251,
            16843252,
            16843253,
            16843254, 16843255,
            2130968700, 2130968701, 2130968702, 2130968706, 2130968806, 2130968838 };

    /**
     * 72 index constants with values from 0 to 27. Many share a value, so a constant only means
     * something together with the array its caller pairs it with. The largest value, 27, is in
     * range only for arrays of at least 28 entries: attrIds01, attrIds12, attrIds30 and attrIds43.
     */
    public static final int constant01 = 11, constant02 = 21, constant03 = 1, constant04 = 3, constant05 = 1, constant06 = 12,
            constant07 = 17, constant08 = 9, constant09 = 1, constant10 = 10, constant11 = 26, constant12 = 0, constant13 = 5,
            constant14 = 2, constant15 = 1, constant16 = 3, constant17 = 4, constant18 = 1, constant19 = 2, constant20 = 5,
            constant21 = 0, constant22 = 4, constant23 = 6, constant24 = 2, constant25 = 22, constant26 = 13, constant27 = 18,
            constant28 = 19, constant29 = 14, constant30 = 15, constant31 = 1, constant32 = 25, constant33 = 20, constant34 = 23,
            constant35 = 0, constant36 = 2, constant37 = 16, constant38 = 4, constant39 = 3, constant40 = 24, constant41 = 27,
            constant42 = 5, constant43 = 3, constant44 = 6, constant45 = 4, constant46 = 9, constant47 = 7, constant48 = 8,
            constant49 = 5, constant50 = 2, constant51 = 0, constant52 = 3, constant53 = 8, constant54 = 7, constant55 = 1,
            constant56 = 4, constant57 = 3, constant58 = 2, constant59 = 0, constant60 = 1, constant61 = 0, constant62 = 2,
            constant63 = 11, constant64 = 6, constant65 = 9, constant66 = 5, constant67 = 2, constant68 = 3, constant69 = 0,
            constant70 = 10, constant71 = 7, constant72 = 8;

    /**
     * Has a single entry, so only index 0 is valid. Its value is also the first entry of
     * attrIds21.
     */
    public static final int[] attrIds02 = new int[] { 16842931 };

    /**
     * Has a single entry, so only index 0 is valid.
     */
    public static final int[] attrIds03 = new int[] { 16843071 };

    /**
     * Empty, so any index into it throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIds04 = new int[] {};

    /**
     * Has 6 entries. Five of them also appear in attrIds01, but at different positions, so an
     * index for one array does not carry over to the other.
     */
    public static final int[] attrIds05 = new int[] { 2130968621, 2130968622,
            2130968656, 2130968746, 2130968914, 2130968976 };

    /**
     * Has 2 entries, indices 0 and 1.
     */
    public static final int[] attrIds06 = new int[] { 2130968728, 2130968757 };

    /**
     * Has 7 entries, indices 0 to 6.
     */
    public static final int[] attrIds07 = new int[] { 16842994,
            2130968647, 2130968783, 2130968784, 2130968802, 2130968894, 2130968895 };

    /**
     * Has 4 entries, indices 0 to 3.
     */
    public static final int[] attrIds08 = new int[] { 16843033,
            2130968902, 2130968964, 2130968965 };

    /**
     * Has 4 entries, indices 0 to 3.
     */
    public static final int[] attrIds09 = new int[] { 16843074,
            2130968960, 2130968961, 2130968962 };

    /**
     * Has 7 entries. Its first value is also the first entry of attrIds11.
     */
    public static final int[] attrIds10 = new int[] { 16842804,
            16843117, 16843118,
            16843119, 16843120, 16843666,
            16843667 };

    /**
     * Has 2 entries. Its second value is also the last entry of attrIds42.
     */
    public static final int[] attrIds11 = new int[] { 16842804,
            2130968943 };

    /**
     * The largest array here, with over 100 entries. Because it is so long, a wrong index rarely
     * throws and instead silently reads a neighbouring value, so the constant used with it must
     * match this exact layout.
     */
    public static final int[] attrIds12 = new int[] { 16842839,
            16842926, 2130968576, 2130968577, 2130968578,
            2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591,
            2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597,
            2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968609, 2130968611, 2130968612,
            2130968613, 2130968614, 2130968620, 2130968633, 2130968641, 2130968642,
            2130968643, 2130968644, 2130968645, 2130968648, 2130968649, 2130968653,
            2130968654, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666,
            2130968667, 2130968674, 2130968675, 2130968679, 2130968690, 2130968704,
            2130968705, 2130968710, 2130968712, 2130968715, 2130968716, 2130968718,
            2130968719, 2130968721, 2130968751, 2130968755, 2130968781, 2130968782,
            2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790,
            2130968791, 2130968815, 2130968816, 2130968817, 2130968835, 2130968837,
            2130968870, 2130968871, 2130968872, 2130968873, 2130968882, 2130968885,
            2130968887, 2130968888, 2130968898, 2130968899, 2130968923, 2130968944,
            2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950,
            2130968951, 2130968952, 2130968954, 2130968978, 2130968979, 2130968986,
            2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992,
            2130968993, 2130968994, 2130968995 };

    /**
     * Has 2 entries, indices 0 and 1.
     */
    public static final int[] attrIds13 = new int[] { 16843534,
            2130968887 };

    public static final int[] attrIds14 = new int[] { 2130968615 };

    /**
     * Has 6 entries, and all six also appear in attrIds41, which adds four more.
     */
    public static final int[] attrIds15 = new int[] { 16843247,
            16843248, 16843249, 2130968707,
            2130968917, 2130968918 };

    public static final int[] attrIds16 = new int[] { 16843173,
            16843551, 2130968616 };

    public static final int[] attrIds17 = new int[] { 16843015,
            2130968650, 2130968651 };

    public static final int[] attrIds19 = new int[] { 2130968617, 2130968618,
            2130968626, 2130968661, 2130968713, 2130968742, 2130968897, 2130968956 };

    public static final int[] attrIds20 = new int[] { 16842927,
            16842948, 16843046, 16843047,
            16843048, 2130968709, 2130968711, 2130968799, 2130968891 };

    /**
     * Has 4 entries. Its first value equals the only entry of attrIds02.
     */
    public static final int[] attrIds21 = new int[] { 16842931,
            16842996, 16842997, 16843137 };

    public static final int[] attrIds22 = new int[] { 16843436,
            16843437 };

    /**
     * Holds the same values in the same order as attrIds27, but as a separate array object. The
     * two fail an == check, and a write to one leaves the other unchanged.
     */
    public static final int[] attrIds23 = new int[] { 16842930,
            16843256, 2130968724, 2130968725 };

    public static final int[] attrIds24 = new int[] { 16842766,
            16842960, 16843156, 16843230,
            16843231, 16843232 };

    /**
     * Has 17 entries, indices 0 to 16.
     */
    public static final int[] attrIds25 = new int[] { 16842754,
            16842766, 16842960, 16843014,
            16843156, 16843230, 16843231,
            16843233, 16843234,
            16843235, 16843236,
            16843237, 16843375,
            2130968589, 2130968607, 2130968608 , 2130968890 };

    public static final int[] attrIds26 = new int[] { 16842926,
            16843052, 16843053,
            16843054, 16843055,
            16843056, 16843057,
            2130968853, 2130968909 };

    public static final int[] attrIds27 = new int[] { 16842930,
            16843256, 2130968724, 2130968725 };

    public static final int[] attrIds28 = new int[] { 16843126,
            16843465, 2130968809 };

    public static final int[] attrIds29 = new int[] { 2130968904 };

    /**
     * Has 28 entries, indices 0 to 27. It is the shortest array for which every constant value is
     * in range.
     */
    public static final int[] attrIds30 = new int[] { 16842754,
            16842765, 16842766, 16842994,
            16843233, 16843238, 16843240,
            16843241, 16843242, 16843243, 16843244, 16843245,
            16843246, 16843491, 2130968698, 2130968699, 2130968723, 2130968740,
            2130968753, 2130968767, 2130968769, 2130968807, 2130968834, 2130968886,
            2130968889, 2130968916, 2130968966, 2130968985 };

    public static final int[] attrIds31 = new int[] { 16842994, 16843049,
            16843050 };

    public static final int[] attrIds32 = new int[] { 16843239,
            2130968808 };

    public static final int[] attrIds33 = new int[] { 16843039,
            16843040, 2130968797, 2130968798 };

    /**
     * Has 23 entries, indices 0 to 22.
     */
    public static final int[] attrIds34 = new int[] { 2130968652, 2130968703,
            2130968717, 2130968720, 2130968839, 2130968840, 2130968841, 2130968842,
            2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848,
            2130968849, 2130968850, 2130968851, 2130968852, 2130968876, 2130968884,
            2130968921, 2130968922, 2130968996 };

    public static final int[] attrIds35 = new int[] { 2130968810, 2130968813 };

    public static final int[] attrIds36 = new int[] { 16842948,
            16842993, 2130968770, 2130968875, 2130968896, 2130968903 };

    /**
     * Has 17 entries, indices 0 to 16.
     */
    public static final int[] attrIds37 = new int[] { 16842970,
            16843039, 16843296, 16843364,
            2130968655, 2130968682, 2130968696, 2130968744, 2130968754, 2130968769,
            2130968867, 2130968868, 2130968880, 2130968881, 2130968910, 2130968915,
            2130968984 };

    public static final int[] attrIds38 = new int[] { 16842994,
            16843062, 2130968610, 2130968801, 2130968883, 2130968892 };

    public static final int[] attrIds39 = new int[] { 16842930, 16843126,
            16843131, 16843362, 2130968836 };

    /**
     * Has 14 entries, indices 0 to 13.
     */
    public static final int[] attrIds40 = new int[] { 16843044,
            16843045, 16843074, 2130968893, 2130968900, 2130968919,
            2130968920, 2130968924, 2130968957, 2130968958, 2130968959, 2130968980,
            2130968981, 2130968982 };

    public static final int[] attrIds41 = new int[] { 16843247,
            16843248, 16843249, 16843627,
            16843628, 2130968707, 2130968917, 2130968918, 2130968925, 2130968926 };

    /**
     * Has 10 entries, indices 0 to 9.
     */
    public static final int[] attrIds42 = new int[] { 16842901,
            16842902, 16842903,
            16842904, 16842906, 16843105,
            16843106, 16843107,
            16843108, 2130968943 };

    /**
     * Has 29 entries, the same length as attrIds01, and shares several values with it at different
     * positions. For example, the value at index 3 of attrIds01 sits at index 5 here.
     */
    public static final int[] attrIds43 = new int[] { 16842927,
            16843072, 2130968646,
            2130968657, 2130968658, 2130968683, 2130968684, 2130968685, 2130968686,
            2130968687, 2130968688, 2130968792, 2130968793, 2130968796, 2130968803,
            2130968804, 2130968836, 2130968911, 2130968912, 2130968913, 2130968966,
            2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
            2130968974, 2130968975 };

    public static final int[] attrIds44 = new int[] { 16842752,
            16842970, 2130968811, 2130968812, 2130968955 };

    public static final int[] attrIds45 = new int[] { 16842964,
            2130968624, 2130968625 };

    /**
     * Has 3 entries, indices 0 to 2.
     */
    public static final int[] attrIds46 = new int[] { 16842960,
            16842994, 16842995 };
}
