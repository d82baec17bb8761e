/*
 * Supplies a fixed table of color entries for a colormap, running from a strongly weighted third
 * component at entry 0 toward a muted, more balanced mix at the last entry. No state is kept per
 * instance: every instance reads one static array, so getColorCount and getColorModel always agree
 * and give the same answers from any instance. Callers should ask getColorCount first and keep
 * indices between 0 and that count minus one, since getColorModel does no bounds check of its own.
 * toString supplies a fixed name for the palette.
 */
package com.daltevex.color;

/**
 * A data-only subclass: the two lookup methods read the static table and the name is a constant,
 * and no constructor or field here sets anything per instance.
 */
public class BluePalette extends AbstractColormapModel {

    /**
     * Reports the table length, which is fixed once the class initializes; it cannot change
     * between calls, so a caller may cache it.
     */
    public int getColorCount() {
        return colorModels.length;
    }

    /**
     * A direct array index with no clamping: an entry below zero, or at or above getColorCount(),
     * throws ArrayIndexOutOfBoundsException. The returned object is the element held in the shared
     * static array, not a copy, so every caller asking for the same index receives the same
     * instance.
     */
    public ColorModel getColorModel(int entry) {
        return colorModels[entry];
    }

    @Override
    public String toString() {
        // A constant that does not depend on the instance, so two instances produce equal strings
        // and this value cannot tell them apart.
        return "Blue";
    }

    /**
     * Entries are ordered from index 0 upward. In each entry the first two constructor arguments
     * are equal, and across the table they never decrease, going from 7 at index 0 to 208 at the
     * end, while the third argument never increases, going from 254 down to 145. The two cross at
     * the entry (173, 173, 173), where all three values match. Neighbouring entries can repeat:
     * (105, 105, 207) appears twice in a row, so distinct indices do not guarantee distinct
     * colors. Because the array is static, it is built once when the class initializes, before any
     * method above can run, so declaring it after them is harmless.
     */
    private static final ColorModel[] colorModels = new ColorModel[] {new RGBColorModel(7, 7, 254), new RGBColorModel(23, 23, 252), new RGBColorModel(30, 30, 250), new RGBColorModel(36, 36, 248), new RGBColorModel(40, 40, 247), new RGBColorModel(44, 44, 245), new RGBColorModel(47, 47, 243), new RGBColorModel(50, 50, 242), new RGBColorModel(52, 52, 240), new RGBColorModel(55, 55, 239), new RGBColorModel(57, 57, 238), new RGBColorModel(59, 59, 236), new RGBColorModel(61, 61, 235), new RGBColorModel(63, 63, 234), new RGBColorModel(65, 65, 233), new RGBColorModel(66, 66, 231), new RGBColorModel(68, 68, 230), new RGBColorModel(69, 69, 229), new RGBColorModel(71, 71, 228), new RGBColorModel(72, 72, 227), new RGBColorModel(74, 74, 226), new RGBColorModel(75, 75, 225), new RGBColorModel(76, 76, 225), new RGBColorModel(78, 78, 224), new RGBColorModel(79, 79, 223), new RGBColorModel(80, 80, 222), new RGBColorModel(81, 81, 221), new RGBColorModel(82, 82, 221), new RGBColorModel(84, 84, 220), new RGBColorModel(85, 85, 219), new RGBColorModel(86, 86, 218), new RGBColorModel(87, 87, 218), new RGBColorModel(88, 88, 217), new RGBColorModel(89, 89, 216), new RGBColorModel(90, 90, 216), new RGBColorModel(91, 91, 215), new RGBColorModel(92, 92, 214), new RGBColorModel(93, 93, 214), new RGBColorModel(94, 94, 213), new RGBColorModel(95, 95, 213), new RGBColorModel(96, 96, 212), new RGBColorModel(97, 97, 212), new RGBColorModel(98, 98, 211), new RGBColorModel(98, 98, 210), new RGBColorModel(99, 99, 210), new RGBColorModel(100, 100, 209), new RGBColorModel(101, 101, 209), new RGBColorModel(102, 102, 208), new RGBColorModel(103, 103, 208), new RGBColorModel(104, 104, 208), new RGBColorModel(105, 105, 207), new RGBColorModel(105, 105, 207), new RGBColorModel(106, 106, 206), new RGBColorModel(107, 107, 206), new RGBColorModel(108, 108, 205), new RGBColorModel(109, 109, 205), new RGBColorModel(110, 110, 204), new RGBColorModel(110, 110, 204), new RGBColorModel(111, 111, 204), new RGBColorModel(112, 112, 203), new RGBColorModel(113, 113, 203), new RGBColorModel(114, 114, 202), new RGBColorModel(114, 114, 202), new RGBColorModel(115, 115, 202), new RGBColorModel(116, 116, 201), new RGBColorModel(117, 117, 201), new RGBColorModel(118, 118, 200), new RGBColorModel(118, 118, 200), new RGBColorModel(119, 119, 200), new RGBColorModel(120, 120, 199), new RGBColorModel(121, 121, 199), new RGBColorModel(121, 121, 199), new RGBColorModel(122, 122, 198), new RGBColorModel(123, 123, 198), new RGBColorModel(124, 124, 198), new RGBColorModel(124, 124, 197), new RGBColorModel(125, 125, 197), new RGBColorModel(126, 126, 197), new RGBColorModel(127, 127, 196), new RGBColorModel(128, 128, 196), new RGBColorModel(128, 128, 195), new RGBColorModel(129, 129, 195), new RGBColorModel(130, 130, 195), new RGBColorModel(130, 130, 194), new RGBColorModel(131, 131, 194), new RGBColorModel(132, 132, 194), new RGBColorModel(133, 133, 193), new RGBColorModel(133, 133, 193), new RGBColorModel(134, 134, 193), new RGBColorModel(135, 135, 192), new RGBColorModel(136, 136, 192), new RGBColorModel(136, 136, 192), new RGBColorModel(137, 137, 191), new RGBColorModel(138, 138, 191), new RGBColorModel(139, 139, 191), new RGBColorModel(139, 139, 190), new RGBColorModel(140, 140, 190), new RGBColorModel(141, 141, 190), new RGBColorModel(142, 142, 189), new RGBColorModel(142, 142, 189), new RGBColorModel(143, 143, 189), new RGBColorModel(144, 144, 188), new RGBColorModel(144, 144, 188), new RGBColorModel(145, 145, 188), new RGBColorModel(146, 146, 187), new RGBColorModel(147, 147, 187), new RGBColorModel(147, 147, 187), new RGBColorModel(148, 148, 186), new RGBColorModel(149, 149, 186), new RGBColorModel(149, 149, 186), new RGBColorModel(150, 150, 185), new RGBColorModel(151, 151, 185), new RGBColorModel(152, 152, 185), new RGBColorModel(152, 152, 184), new RGBColorModel(153, 153, 184), new RGBColorModel(154, 154, 184), new RGBColorModel(154, 154, 183), new RGBColorModel(155, 155, 183), new RGBColorModel(156, 156, 182), new RGBColorModel(157, 157, 182), new RGBColorModel(157, 157, 182), new RGBColorModel(158, 158, 181), new RGBColorModel(159, 159, 181), new RGBColorModel(159, 159, 181), new RGBColorModel(160, 160, 180), new RGBColorModel(161, 161, 180), new RGBColorModel(162, 162, 180), new RGBColorModel(162, 162, 179), new RGBColorModel(163, 163, 179), new RGBColorModel(164, 164, 178), new RGBColorModel(164, 164, 178), new RGBColorModel(165, 165, 178), new RGBColorModel(166, 166, 177), new RGBColorModel(167, 167, 177), new RGBColorModel(167, 167, 176), new RGBColorModel(168, 168, 176), new RGBColorModel(169, 169, 176), new RGBColorModel(169, 169, 175), new RGBColorModel(170, 170, 175), new RGBColorModel(171, 171, 174), new RGBColorModel(172, 172, 174), new RGBColorModel(172, 172, 173), new RGBColorModel(173, 173, 173), new RGBColorModel(174, 174, 173), new RGBColorModel(174, 174, 172), new RGBColorModel(175, 175, 172), new RGBColorModel(176, 176, 171), new RGBColorModel(177, 177, 171), new RGBColorModel(177, 177, 170), new RGBColorModel(178, 178, 170), new RGBColorModel(179, 179, 169), new RGBColorModel(179, 179, 169), new RGBColorModel(180, 180, 168), new RGBColorModel(181, 181, 168), new RGBColorModel(181, 181, 167), new RGBColorModel(182, 182, 167), new RGBColorModel(183, 183, 166), new RGBColorModel(184, 184, 166), new RGBColorModel(184, 184, 165), new RGBColorModel(185, 185, 165), new RGBColorModel(186, 186, 164), new RGBColorModel(186, 186, 164), new RGBColorModel(187, 187, 163), new RGBColorModel(188, 188, 163), new RGBColorModel(189, 189, 162), new RGBColorModel(189, 189, 162), new RGBColorModel(190, 190, 161), new RGBColorModel(191, 191, 161), new RGBColorModel(191, 191, 160), new RGBColorModel(192, 192, 159), new RGBColorModel(193, 193, 159), new RGBColorModel(194, 194, 158), new RGBColorModel(194, 194, 158), new RGBColorModel(195, 195, 157), new RGBColorModel(196, 196, 157), new RGBColorModel(196, 196, 156), new RGBColorModel(197, 197, 155), new RGBColorModel(198, 198, 155), new RGBColorModel(199, 199, 154), new RGBColorModel(199, 199, 153), new RGBColorModel(200, 200, 153), new RGBColorModel(201, 201, 152), new RGBColorModel(201, 201, 151), new RGBColorModel(202, 202, 151), new RGBColorModel(203, 203, 150), new RGBColorModel(204, 204, 149), new RGBColorModel(204, 204, 149), new RGBColorModel(205, 205, 148), new RGBColorModel(206, 206, 147), new RGBColorModel(206, 206, 146), new RGBColorModel(207, 207, 146), new RGBColorModel(208, 208, 145)};
}
