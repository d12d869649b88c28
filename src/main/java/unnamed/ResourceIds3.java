/*
 * Holds constant tables for styled-attribute lookups. Each int array lists attribute resource ids,
 * and each ATTR_INDEX constant is a position within one such array, used to pick the matching
 * entry from the values a lookup returns. Nothing here runs; the class holds only static final
 * data. Every array lists its ids in ascending numeric order, so adding an id shifts the position
 * of every larger id after it, and any index tied to those positions must move with them.
 */
package unnamed;

/**
 * Styleable attribute id sets and the attribute index constants used with them.
 */
public final class ResourceIds3 {
    /**
     * Index constants are small and repeat freely, because each one is local to its own array.
     * Value 0 appears many times here, and each time it means the first entry of whichever array
     * it pairs with. No constant is below 0, and the largest is 15, which only fits an array of at
     * least sixteen entries.
     */
    public static final int ATTR_INDEX_1 = 0;
    public static final int ATTR_INDEX_2 = 0;
    public static final int ATTR_INDEX_3 = 5;
    public static final int ATTR_INDEX_4 = 0;
    public static final int ATTR_INDEX_5 = 6;
    public static final int ATTR_INDEX_6 = 1;
    public static final int ATTR_INDEX_7 = 4;
    public static final int ATTR_INDEX_8 = 2;
    public static final int ATTR_INDEX_9 = 7;
    public static final int ATTR_INDEX_10 = 3;
    public static final int ATTR_INDEX_11 = 2;
    public static final int ATTR_INDEX_12 = 2;
    public static final int ATTR_INDEX_13 = 1;
    public static final int ATTR_INDEX_14 = 5;
    public static final int ATTR_INDEX_15 = 4;
    public static final int ATTR_INDEX_16 = 4;
    public static final int ATTR_INDEX_17 = 0;
    public static final int ATTR_INDEX_18 = 1;
    public static final int ATTR_INDEX_19 = 2;
    public static final int ATTR_INDEX_20 = 1;
    public static final int ATTR_INDEX_21 = 8;
    public static final int ATTR_INDEX_22 = 0;
    public static final int ATTR_INDEX_23 = 1;
    public static final int ATTR_INDEX_24 = 2;
    public static final int ATTR_INDEX_25 = 1;
    public static final int ATTR_INDEX_26 = 0;
    public static final int ATTR_INDEX_27 = 3;
    public static final int ATTR_INDEX_28 = 7;
    public static final int ATTR_INDEX_29 = 1;
    public static final int ATTR_INDEX_30 = 3;
    public static final int ATTR_INDEX_31 = 1;
    public static final int ATTR_INDEX_32 = 2;
    public static final int ATTR_INDEX_33 = 0;
    public static final int ATTR_INDEX_34 = 5;
    public static final int ATTR_INDEX_35 = 4;
    public static final int ATTR_INDEX_36 = 0;
    public static final int ATTR_INDEX_37 = 0;
    public static final int ATTR_INDEX_38 = 1;
    public static final int ATTR_INDEX_39 = 3;
    public static final int ATTR_INDEX_40 = 6;
    public static final int ATTR_INDEX_41 = 0;
    public static final int ATTR_INDEX_42 = 2;
    public static final int ATTR_INDEX_43 = 0;
    public static final int ATTR_INDEX_44 = 2;
    public static final int ATTR_INDEX_45 = 0;
    public static final int ATTR_INDEX_46 = 0;
    public static final int ATTR_INDEX_47 = 9;
    public static final int ATTR_INDEX_48 = 1;
    public static final int ATTR_INDEX_49 = 0;
    public static final int ATTR_INDEX_50 = 1;
    public static final int ATTR_INDEX_51 = 6;
    /**
     * Values above 9 begin here. An index of 13 needs an array of at least fourteen entries, which
     * rules out most of the arrays below.
     */
    public static final int ATTR_INDEX_52 = 13;
    public static final int ATTR_INDEX_53 = 6;
    public static final int ATTR_INDEX_54 = 11;
    public static final int ATTR_INDEX_55 = 11;
    public static final int ATTR_INDEX_56 = 8;
    public static final int ATTR_INDEX_57 = 14;
    /**
     * 15 is the highest index in the class. It reaches the last entry of a sixteen-entry array
     * such as ATTRS_19, ATTRS_48 or ATTRS_50.
     */
    public static final int ATTR_INDEX_58 = 15;
    public static final int ATTR_INDEX_59 = 2;
    public static final int ATTR_INDEX_60 = 12;
    public static final int ATTR_INDEX_61 = 8;
    public static final int ATTR_INDEX_62 = 5;
    public static final int ATTR_INDEX_63 = 4;
    public static final int ATTR_INDEX_64 = 10;
    public static final int ATTR_INDEX_65 = 9;
    public static final int ATTR_INDEX_66 = 15;
    public static final int ATTR_INDEX_67 = 13;
    public static final int ATTR_INDEX_68 = 5;
    public static final int ATTR_INDEX_69 = 10;
    public static final int ATTR_INDEX_70 = 0;
    public static final int ATTR_INDEX_71 = 12;
    public static final int ATTR_INDEX_72 = 1;
    public static final int ATTR_INDEX_73 = 8;
    public static final int ATTR_INDEX_74 = 12;
    public static final int ATTR_INDEX_75 = 4;
    public static final int ATTR_INDEX_76 = 10;
    public static final int ATTR_INDEX_77 = 0;
    public static final int ATTR_INDEX_78 = 7;
    public static final int ATTR_INDEX_79 = 15;
    public static final int ATTR_INDEX_80 = 1;
    public static final int ATTR_INDEX_81 = 11;
    public static final int ATTR_INDEX_82 = 3;
    public static final int ATTR_INDEX_83 = 7;
    public static final int ATTR_INDEX_84 = 2;
    public static final int ATTR_INDEX_85 = 7;
    public static final int ATTR_INDEX_86 = 1;
    public static final int ATTR_INDEX_87 = 3;
    public static final int ATTR_INDEX_88 = 14;
    public static final int ATTR_INDEX_89 = 9;
    public static final int ATTR_INDEX_90 = 6;
    public static final int ATTR_INDEX_91 = 9;
    public static final int ATTR_INDEX_92 = 2;
    public static final int ATTR_INDEX_93 = 13;
    public static final int ATTR_INDEX_94 = 14;
    public static final int ATTR_INDEX_95 = 2;
    public static final int ATTR_INDEX_96 = 0;
    public static final int ATTR_INDEX_97 = 1;
    public static final int ATTR_INDEX_98 = 0;
    public static final int ATTR_INDEX_99 = 6;
    public static final int ATTR_INDEX_100 = 5;
    public static final int ATTR_INDEX_101 = 3;
    public static final int ATTR_INDEX_102 = 4;
    /**
     * Twenty-nine ids, positions 0 to 28. Several reappear elsewhere at other positions:
     * 2130968746 sits at position 13 here but at position 3 in ATTRS_5, so an index written for
     * one array cannot be reused for the other.
     */
    public static final int[] ATTRS_1 = {2130968621, 2130968622, 2130968623, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968695, 2130968708, 2130968709, 2130968722, 2130968746, 2130968747, 2130968751, 2130968752, 2130968753, 2130968756, 2130968763, 2130968792, 2130968805, 2130968836, 2130968855, 2130968856, 2130968911, 2130968914, 2130968966, 2130968976};
    /**
     * A single id, so only index 0 is valid. The same id also opens ATTRS_24 and ATTRS_31, at
     * position 0 in each.
     */
    public static final int[] ATTRS_2 = {16842931};
    public static final int[] ATTRS_3 = {16843071};
    /**
     * Empty, so a lookup with it yields no values and no index constant can address it.
     */
    public static final int[] ATTRS_4 = {};
    /**
     * Its first two ids match the first two of ATTRS_1, so indexes 0 and 1 agree between the two
     * arrays; from position 2 on they diverge.
     */
    public static final int[] ATTRS_5 = {2130968621, 2130968622, 2130968656, 2130968746, 2130968914, 2130968976};
    public static final int[] ATTRS_6 = {2130968728, 2130968757};
    public static final int[] ATTRS_7 = {16842994, 2130968647, 2130968783, 2130968784, 2130968802, 2130968894, 2130968895};
    /**
     * 2130968722 sits at position 1 here, position 0 in ATTRS_16, position 3 in ATTRS_27 and
     * ATTRS_36, and position 1 in ATTRS_44. Each array needs its own index for it.
     */
    public static final int[] ATTRS_8 = {16842964, 2130968722, 2130968729};
    public static final int[] ATTRS_9 = {2130968905, 2130968906};
    public static final int[] ATTRS_10 = {2130968779, 2130968780};
    public static final int[] ATTRS_11 = {16843033, 2130968902, 2130968964, 2130968965};
    public static final int[] ATTRS_12 = {16843074, 2130968960, 2130968961, 2130968962};
    /**
     * Seven ids, positions 0 to 6. Its first id is also the first entry of ATTRS_14.
     */
    public static final int[] ATTRS_13 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * The second id, at position 1, is also the last entry of ATTRS_49, where it sits at position
     * 9.
     */
    public static final int[] ATTRS_14 = {16842804, 2130968943};
    /**
     * The longest array here, with more than a hundred ids, many of them in consecutive runs.
     * Inserting an id moves the position of every later id, so any index tied to this array would
     * shift.
     */
    public static final int[] ATTRS_15 = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968609, 2130968611, 2130968612, 2130968613, 2130968614, 2130968620, 2130968633, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968648, 2130968649, 2130968653, 2130968654, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968674, 2130968675, 2130968679, 2130968690, 2130968704, 2130968705, 2130968710, 2130968712, 2130968715, 2130968716, 2130968718, 2130968719, 2130968721, 2130968751, 2130968755, 2130968781, 2130968782, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968815, 2130968816, 2130968817, 2130968835, 2130968837, 2130968870, 2130968871, 2130968872, 2130968873, 2130968882, 2130968885, 2130968887, 2130968888, 2130968898, 2130968899, 2130968923, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968954, 2130968978, 2130968979, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995};
    public static final int[] ATTRS_16 = {2130968722, 2130968761, 2130968762, 2130968765, 2130968800};
    public static final int[] ATTRS_17 = {2130968628, 2130968630, 2130968631};
    public static final int[] ATTRS_18 = {2130968615};
    /**
     * Exactly sixteen ids, positions 0 to 15, which makes it one of the arrays long enough for the
     * largest index constant.
     */
    public static final int[] ATTRS_19 = {2130968659, 2130968660, 2130968689, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968878, 2130968879, 2130968908, 2130968966, 2130968967, 2130968977};
    public static final int[] ATTRS_20 = {2130968774, 2130968775};
    public static final int[] ATTRS_21 = {16843173, 16843551, 2130968616};
    public static final int[] ATTRS_22 = {16843015, 2130968650, 2130968651};
    public static final int[] ATTRS_23 = {2130968768, 2130968907};
    public static final int[] ATTRS_24 = {16842931, 2130968771, 2130968772, 2130968773, 2130968776, 2130968777, 2130968778};
    public static final int[] ATTRS_25 = {2130968639, 2130968640, 2130968953};
    public static final int[] ATTRS_26 = {2130968617, 2130968618, 2130968626, 2130968661, 2130968713, 2130968742, 2130968897, 2130968956};
    public static final int[] ATTRS_27 = {2130968624, 2130968625, 2130968632, 2130968722, 2130968738, 2130968854, 2130968877, 2130968983};
    public static final int[] ATTRS_28 = {2130968627};
    public static final int[] ATTRS_29 = {16843017, 16843264, 2130968739};
    public static final int[] ATTRS_30 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968709, 2130968711, 2130968799, 2130968891};
    public static final int[] ATTRS_31 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_32 = {16843436, 16843437};
    public static final int[] ATTRS_33 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Seventeen ids. 16842766 is at position 1 here and at position 0 in ATTRS_33, while 16842960
     * is at 2 here and at 1 there.
     */
    public static final int[] ATTRS_34 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968608, 2130968890};
    public static final int[] ATTRS_35 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130968853, 2130968909};
    public static final int[] ATTRS_36 = {16842964, 16842973, 16843039, 2130968722, 2130968745, 2130968761, 2130968762, 2130968764, 2130968765, 2130968800};
    public static final int[] ATTRS_37 = {16843126, 16843465, 2130968809};
    public static final int[] ATTRS_38 = {2130968904};
    public static final int[] ATTRS_39 = {2130968810, 2130968813};
    public static final int[] ATTRS_40 = {16842948, 16842993, 2130968770, 2130968875, 2130968896, 2130968903};
    public static final int[] ATTRS_41 = {2130968758};
    public static final int[] ATTRS_42 = {2130968629};
    public static final int[] ATTRS_43 = {16842970, 16843039, 16843296, 16843364, 2130968655, 2130968682, 2130968696, 2130968744, 2130968754, 2130968769, 2130968867, 2130968868, 2130968880, 2130968881, 2130968910, 2130968915, 2130968984};
    public static final int[] ATTRS_44 = {16843039, 2130968722, 2130968795};
    public static final int[] ATTRS_45 = {16842930, 16843126, 16843131, 16843362, 2130968836};
    public static final int[] ATTRS_46 = {16843044, 16843045, 16843074, 2130968893, 2130968900, 2130968919, 2130968920, 2130968924, 2130968957, 2130968958, 2130968959, 2130968980, 2130968981, 2130968982};
    public static final int[] ATTRS_47 = {16842754, 16842994, 16843087};
    /**
     * Sixteen consecutive ids, so position n holds the first id plus n; for example, position 15
     * is 2130968927 + 15 = 2130968942.
     */
    public static final int[] ATTRS_48 = {2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942};
    public static final int[] ATTRS_49 = {16842901, 16842902, 16842903, 16842904, 16842906, 16843105, 16843106, 16843107, 16843108, 2130968943};
    /**
     * Sixteen ids: two from the lower range, then fourteen from the higher, so the first
     * higher-range id is at position 2.
     */
    public static final int[] ATTRS_50 = {16842906, 16843088, 2130968691, 2130968692, 2130968693, 2130968694, 2130968726, 2130968727, 2130968748, 2130968749, 2130968750, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833};
    /**
     * Twenty-nine ids, the same length as ATTRS_1. The two share ids such as 2130968683 to
     * 2130968688 at different positions: 2130968683 is position 3 in ATTRS_1 and position 5 here.
     */
    public static final int[] ATTRS_51 = {16842927, 16843072, 2130968646, 2130968657, 2130968658, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968792, 2130968793, 2130968796, 2130968803, 2130968804, 2130968836, 2130968911, 2130968912, 2130968913, 2130968966, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975};
    public static final int[] ATTRS_52 = {16842752, 16842970, 2130968811, 2130968812, 2130968955};
    /**
     * 2130968624 and 2130968625 sit at positions 1 and 2 here but at 0 and 1 in ATTRS_27, because
     * this array starts with a lower id.
     */
    public static final int[] ATTRS_53 = {16842964, 2130968624, 2130968625};
    /**
     * Its second id, 16842994, also appears at position 0 in ATTRS_7 and at position 1 in
     * ATTRS_47.
     */
    public static final int[] ATTRS_54 = {16842960, 16842994, 16842995};
}
