/*
 * Holds a fixed table of integer arrays and integer index constants, with no methods of its own.
 * The arrays are blank finals filled once by the static initializer when the class is first
 * initialized. The index constants are compile-time constants that select a position inside such
 * an array. Nothing in the class ties a particular index constant to a particular array. An index
 * is only usable against a group whose length is greater than the index.
 */
package app.resources;

/**
 * Declared abstract with no constructor, so new cannot create an instance; every member is static
 * and is read through the class name.
 */
public abstract class ResourceIds{
    /**
     * Each idGroup field is a blank final: the compiler requires the static block below to assign
     * it exactly once, and a missing or repeated assignment there fails to compile. Final fixes
     * only the reference, not the elements, so every reader shares the same array and sees any
     * write made through another reader; treat the contents as read-only. Every array is written
     * in ascending numeric order, which Arrays.binarySearch relies on if values are ever looked up
     * that way.
     */
    public static final int[] idGroupA;
    public static final int[] idGroupR;
    public static final int[] idGroupT;
    /**
     * Empty group: its length is 0, so no index constant is valid for it, any element access
     * throws ArrayIndexOutOfBoundsException, and a loop over it runs zero times.
     */
    public static final int[] idGroupV;
    public static final int[] idGroupW;
    public static final int[] idGroupCUpper;
    public static final int[] idGroupDUpper;
    public static final int[] idGroupEUpper;
    public static final int[] idGroupFUpper;
    public static final int[] idGroupGUpper;
    public static final int[] idGroupHUpper;
    public static final int[] idGroupLUpper;
    public static final int[] idGroupMUpper;
    public static final int[] idGroupUUpper;
    /**
     * The largest group, with 129 elements and valid indexes 0 to 128. It is the only array here
     * longer than 30, so it is the only one that indexM0Lower (117) fits.
     */
    public static final int[] idGroupL0;
    public static final int[] idGroupN0;
    public static final int[] idGroupP0;
    public static final int[] idGroupQ0;
    public static final int[] idGroupR0;
    public static final int[] idGroupS0;
    public static final int[] idGroupT0;
    public static final int[] idGroupU0;
    public static final int[] idGroupV0;
    public static final int[] idGroupW0;
    public static final int[] idGroupX0;
    public static final int[] idGroupY0;
    public static final int[] idGroupIUpper0;
    public static final int[] idGroupJUpper0;
    public static final int[] idGroupMUpper0;
    public static final int[] idGroupTUpper0;
    public static final int[] idGroupR1;
    public static final int[] idGroupW1;
    public static final int[] idGroupZ1;
    public static final int[] idGroupAUpper1;
    public static final int[] idGroupDUpper1;
    public static final int[] idGroupVUpper1;
    public static final int[] idGroupWUpper1;
    public static final int[] idGroupXUpper1;
    public static final int[] idGroupYUpper1;
    public static final int[] idGroupZUpper1;
    /**
     * Thirty elements, indexes 0 to 29, second in size after idGroupL0; 29 is also the largest
     * index constant apart from 117.
     */
    public static final int[] idGroupM2;
    public static final int[] idGroupQUpper2;
    public static final int[] idGroupRUpper2;
    public static final int[] idGroupVUpper2;

    // index constants into the attribute groups
    public static final int indexA = 4;
    /**
     * Index constants are primitive static finals with constant initializers, so they are
     * compile-time constants. The compiler copies their values into the code that reads them, and
     * reading one does not run the static initializer. A changed value reaches other classes only
     * after they are recompiled as well. Many constants share a value: indexN, indexN0, indexK0,
     * indexB1 and indexE1 are all 0, so equal values say nothing about which group an index
     * belongs to.
     */
    public static final int indexA0 = 1;
    public static final int indexA2 = 14;
    public static final int indexB = 5;
    public static final int indexB0 = 2;
    public static final int indexB1 = 0;
    public static final int indexB2 = 15;
    public static final int indexC0 = 3;
    public static final int indexC1 = 1;
    public static final int indexC2 = 16;
    public static final int indexD0 = 4;
    public static final int indexD2 = 17;
    public static final int indexE0 = 5;
    public static final int indexE1 = 0;
    public static final int indexE2 = 18;
    public static final int indexF0 = 6;
    public static final int indexF1 = 1;
    public static final int indexF2 = 19;
    public static final int indexG0 = 7;
    public static final int indexG1 = 2;
    public static final int indexG2 = 20;
    public static final int indexH0 = 8;
    public static final int indexH1 = 3;
    public static final int indexH2 = 21;
    public static final int indexI = 1;
    public static final int indexI1 = 4;
    public static final int indexI2 = 22;
    public static final int indexJ = 2;
    public static final int indexJ1 = 5;
    public static final int indexJ2 = 23;
    public static final int indexK = 3;
    public static final int indexK0 = 0;
    public static final int indexK1 = 6;
    public static final int indexK2 = 24;
    public static final int indexL0 = 1;
    public static final int indexL1 = 7;
    public static final int indexL2 = 25;
    public static final int indexM1 = 8;
    public static final int indexM2 = 26;
    public static final int indexN = 0;
    public static final int indexN0 = 0;
    public static final int indexN1 = 9;
    public static final int indexN2 = 27;
    public static final int indexO = 1;
    public static final int indexO0 = 1;
    public static final int indexO1 = 10;
    public static final int indexO2 = 28;
    public static final int indexP = 2;
    public static final int indexP0 = 2;
    public static final int indexP1 = 11;
    public static final int indexP2 = 29;
    public static final int indexQ = 3;
    public static final int indexQ0 = 3;
    public static final int indexQ1 = 12;
    public static final int indexR = 4;
    public static final int indexR0 = 4;
    public static final int indexR1 = 13;
    public static final int indexS = 5;
    public static final int indexS0 = 5;
    public static final int indexS1 = 14;
    /**
     * The suffix-2 constants do not form one run: indexA2 to indexP2 count from 14 to 29, while
     * indexS2, indexT2 and indexU2 restart at 0 to 2, and indexW2, indexX2 and indexY2 again hold
     * 0 to 2.
     */
    public static final int indexS2 = 0;
    public static final int indexT = 6;
    public static final int indexT1 = 15;
    public static final int indexT2 = 1;
    public static final int indexU0 = 0;
    public static final int indexU1 = 16;
    public static final int indexU2 = 2;
    public static final int indexV = 1;
    public static final int indexV0 = 1;
    public static final int indexW = 2;
    public static final int indexW0 = 2;
    public static final int indexW2 = 0;
    public static final int indexX = 3;
    public static final int indexX0 = 3;
    public static final int indexX2 = 1;
    public static final int indexY = 4;
    public static final int indexY0 = 4;
    public static final int indexY2 = 2;
    public static final int indexZ = 5;
    public static final int indexZ0 = 5;
    /**
     * Suffix-0 and suffix-1 lower constants often coincide: indexA0Lower and indexA1Lower are both
     * 6, and pairs through indexI0Lower and indexI1Lower both count up to 14. The suffix-1 run
     * continues alone to indexQ1Lower at 22.
     */
    public static final int indexA0Lower = 6;
    public static final int indexA1Lower = 6;
    public static final int indexA2Lower = 0;
    public static final int indexBLower = 0;
    public static final int indexB0Lower = 7;
    public static final int indexB1Lower = 7;
    public static final int indexB2Lower = 1;
    public static final int indexCLower = 1;
    public static final int indexC0Lower = 8;
    public static final int indexC1Lower = 8;
    public static final int indexC2Lower = 2;
    public static final int indexDLower = 2;
    public static final int indexD0Lower = 9;
    public static final int indexD1Lower = 9;
    public static final int indexD2Lower = 3;
    public static final int indexELower = 3;
    public static final int indexE0Lower = 10;
    public static final int indexE1Lower = 10;
    public static final int indexE2Lower = 4;
    public static final int indexFLower = 7;
    public static final int indexF0Lower = 11;
    public static final int indexF1Lower = 11;
    public static final int indexF2Lower = 5;
    public static final int indexGLower = 9;
    public static final int indexG0Lower = 12;
    public static final int indexG1Lower = 12;
    public static final int indexG2Lower = 10;
    public static final int indexHLower = 10;
    public static final int indexH0Lower = 13;
    public static final int indexH1Lower = 13;
    public static final int indexH2Lower = 11;
    public static final int indexILower = 13;
    public static final int indexI0Lower = 14;
    public static final int indexI1Lower = 14;
    public static final int indexI2Lower = 12;
    public static final int indexJLower = 15;
    public static final int indexJ0Lower = 17;
    public static final int indexJ1Lower = 15;
    public static final int indexJ2Lower = 13;
    public static final int indexKLower = 17;
    public static final int indexK0Lower = 18;
    public static final int indexK1Lower = 16;
    public static final int indexK2Lower = 14;
    public static final int indexLLower = 20;
    public static final int indexL1Lower = 17;
    public static final int indexL2Lower = 15;
    public static final int indexMLower = 22;
    /**
     * The only index constant above 29. Among the arrays only idGroupL0 is long enough for it,
     * where position 117 holds 2130968936; any other group read with this index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int indexM0Lower = 117;
    public static final int indexM1Lower = 18;
    public static final int indexNLower = 25;
    public static final int indexN1Lower = 19;
    /**
     * The suffix-2 lower run restarts here: indexA2Lower to indexF2Lower hold 0 to 5 and
     * indexG2Lower to indexL2Lower hold 10 to 15. From indexN2Lower the values begin again at 0,
     * then 2, and climb to 13 at indexZ2Lower.
     */
    public static final int indexN2Lower = 0;
    public static final int indexOLower = 26;
    public static final int indexO0Lower = 0;
    public static final int indexO1Lower = 20;
    public static final int indexO2Lower = 2;
    public static final int indexPLower = 27;
    public static final int indexP1Lower = 21;
    public static final int indexP2Lower = 3;
    public static final int indexQLower = 28;
    public static final int indexQ1Lower = 22;
    public static final int indexQ2Lower = 4;
    public static final int indexR2Lower = 5;
    public static final int indexSLower = 0;
    public static final int indexS1Lower = 1;
    public static final int indexS2Lower = 6;
    public static final int indexT1Lower = 5;
    public static final int indexT2Lower = 7;
    public static final int indexULower = 0;
    public static final int indexU1Lower = 7;
    public static final int indexU2Lower = 8;
    public static final int indexV1Lower = 8;
    public static final int indexV2Lower = 9;
    public static final int indexW2Lower = 10;
    public static final int indexXLower = 0;
    public static final int indexX1Lower = 0;
    public static final int indexX2Lower = 11;
    public static final int indexYLower = 2;
    public static final int indexY1Lower = 2;
    public static final int indexY2Lower = 12;
    public static final int indexZLower = 3;
    public static final int indexZ0Lower = 0;
    public static final int indexZ2Lower = 13;
    static{
        // Runs once, at class initialization, which the first read of any idGroup field triggers
        // because these fields are not constant variables; all 44 arrays are built at that moment.
        // As a worked position, idGroupA has 29 elements, so indexes 0 to 28 are valid and
        // idGroupA[4] is 2130968733.
        idGroupA = new int[]{2130968669, 2130968670, 2130968671, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968745, 2130968750, 2130968751, 2130968770, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968803, 2130968806, 2130968834, 2130968842, 2130968854, 2130968857, 2130968858, 2130968892, 2130968895, 2130968923, 2130968932};
        // idGroupR and idGroupT hold one element each, so only index 0 is valid for them; of the
        // index constants, only those equal to 0, such as indexN or indexB1, fit.
        idGroupR = new int[]{16842931};
        idGroupT = new int[]{16843071};
        // The empty literal still creates a zero-length array object, so idGroupV is not null and
        // code can read its length without a null check.
        idGroupV = new int[]{};
        idGroupW = new int[]{2130968669, 2130968670, 2130968701, 2130968792, 2130968895, 2130968932};
        idGroupCUpper = new int[]{2130968771, 2130968804};
        idGroupDUpper = new int[]{16842994, 2130968683, 2130968684, 2130968823, 2130968824, 2130968839, 2130968879, 2130968880};
        // idGroupEUpper and idGroupWUpper1 list the same six values, yet each new expression
        // builds its own array. The two references differ under == while Arrays.equals reports
        // them equal, and a write to one leaves the other unchanged.
        idGroupEUpper = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        idGroupFUpper = new int[]{16842960, 16843161};
        // 16843161 occurs in idGroupFUpper, idGroupGUpper and idGroupXUpper1, so one value can
        // belong to several groups and a single value does not identify its group.
        idGroupGUpper = new int[]{16843161, 16843849, 16843850, 16843851};
        idGroupHUpper = new int[]{16843033, 2130968886, 2130968921, 2130968922};
        idGroupLUpper = new int[]{16843074, 2130968918, 2130968919, 2130968920};
        idGroupMUpper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        idGroupUUpper = new int[]{16842804, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968755, 2130968756, 2130968757, 2130968758, 2130968760, 2130968761, 2130968762, 2130968763, 2130968777, 2130968779, 2130968788, 2130968809, 2130968818, 2130968901, 2130968912};
        // The values of idGroupL0 span several source lines, but positions count from the first
        // value: idGroupL0[0] is 16842839 and idGroupL0[2] is 2130968576. Inserting or removing a
        // value shifts every later position and changes which value each index constant selects.
        idGroupL0 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
                2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
                2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
                2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
                2130968607, 2130968608, 2130968611, 2130968654, 2130968655, 2130968656, 2130968657, 2130968663,
                2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968686, 2130968687,
                2130968697, 2130968698, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710,
                2130968711, 2130968712, 2130968713, 2130968715, 2130968743, 2130968747, 2130968748, 2130968749,
                2130968752, 2130968754, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968794,
                2130968802, 2130968819, 2130968820, 2130968821, 2130968822, 2130968825, 2130968826, 2130968827,
                2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968850, 2130968851,
                2130968852, 2130968853, 2130968855, 2130968862, 2130968863, 2130968864, 2130968865, 2130968871,
                2130968872, 2130968873, 2130968874, 2130968883, 2130968884, 2130968899, 2130968902, 2130968903,
                2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911,
                2130968933, 2130968934, 2130968935, 2130968936, 2130968942, 2130968944, 2130968945, 2130968946,
                2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953};
        idGroupN0 = new int[]{2130968658};
        idGroupP0 = new int[]{16843173, 16843551, 16844359, 2130968659, 2130968808};
        idGroupQ0 = new int[]{16843015, 2130968681, 2130968688, 2130968689};
        idGroupR0 = new int[]{2130968661, 2130968662, 2130968674, 2130968704, 2130968759, 2130968790, 2130968882, 2130968914};
        idGroupS0 = new int[]{2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786};
        idGroupT0 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968778, 2130968787, 2130968788, 2130968789, 2130968941};
        idGroupU0 = new int[]{16842755, 16842960, 16842961};
        idGroupV0 = new int[]{16842755, 16842961};
        idGroupW0 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        idGroupX0 = new int[]{16843173, 16844052};
        idGroupY0 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968751, 2130968753, 2130968837, 2130968877};
        idGroupIUpper0 = new int[]{16842931, 16842996, 16842997, 16843137};
        idGroupJUpper0 = new int[]{16843436, 16843437};
        idGroupMUpper0 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        // 23 elements, indexes 0 to 22. The value 16842960 sits at position 2 here but at position
        // 0 in idGroupFUpper, and it also appears in idGroupU0, idGroupMUpper0 and idGroupVUpper2.
        // A shared value therefore has no fixed position across groups.
        idGroupTUpper0 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968610, 2130968660, 2130968731, 2130968797, 2130968798, 2130968844, 2130968876, 2130968937};
        idGroupR1 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130968856, 2130968890};
        idGroupW1 = new int[]{16843126, 16843465, 2130968845};
        idGroupZ1 = new int[]{2130968888};
        idGroupAUpper1 = new int[]{2130968846, 2130968849};
        // 17 elements, indexes 0 to 16; the four smaller values come first and the thirteen larger
        // ones follow, keeping the ascending order every group uses.
        idGroupDUpper1 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968700, 2130968730, 2130968746, 2130968791, 2130968799, 2130968810, 2130968859, 2130968860, 2130968869, 2130968870, 2130968891, 2130968896, 2130968943};
        idGroupVUpper1 = new int[]{16842930, 16843126, 16843131, 16843362, 2130968854};
        idGroupWUpper1 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        idGroupXUpper1 = new int[]{16843161};
        idGroupYUpper1 = new int[]{16843044, 16843045, 16843074, 2130968878, 2130968885, 2130968897, 2130968898, 2130968900, 2130968915, 2130968916, 2130968917, 2130968938, 2130968939, 2130968940};
        // 16 elements, indexes 0 to 15. Its last four values, 2130968779, 2130968788, 2130968901
        // and 2130968912, also end idGroupUUpper, but there they are at positions 17 to 20 of 21.
        idGroupZUpper1 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968779, 2130968788, 2130968901, 2130968912};
        // idGroupM2[29] is 2130968931, its last element. Index constants up to 29 are in range
        // here, which covers every constant except indexM0Lower.
        idGroupM2 = new int[]{16842927, 16843072, 2130968682, 2130968702, 2130968703, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968834, 2130968835, 2130968836, 2130968838, 2130968840, 2130968841, 2130968854, 2130968892, 2130968893, 2130968894, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931};
        idGroupQUpper2 = new int[]{16842752, 16842970, 2130968847, 2130968848, 2130968913};
        idGroupRUpper2 = new int[]{16842964, 2130968672, 2130968673};
        // Three values, indexes 0 to 2. indexS2, indexT2 and indexU2 (0, 1 and 2) fall in that
        // range, while indexA2 (14) does not. This is the last assignment, so every idGroup field
        // is set once the block finishes.
        idGroupVUpper2 = new int[]{16842960, 16842994, 16842995};
    }
}
