/*
 * Serves grey colors from one fixed static table, in which each entry has equal red, green and
 * blue values that never decrease from (0,0,0) to (255,255,255). Each instance looks at a window
 * of that table, given by a start offset and an entry count. The constructors only record that
 * window: getColorCount reports its length, and getColorModel adds the offset to the caller's
 * index before reading the table. No table is built per instance, so every instance hands out the
 * same ColorModel objects from the shared array. The order can be reversed by wrapping an instance
 * in InverseColormapModel, which asks for entry count-1-entry; with a count of 5, entry 0 then
 * reads entry 4.
 */
package com.daltevex.color;

/**
 * Grey color map backed by a fixed table of grey levels, optionally restricted to a range of its entries.
 */
public class LingreyColormapModel
    extends AbstractColormapModel {

  /**
   * Index in the static table that entry 0 of this map reads from. It is set only by the
   * constructor and is not checked against the table bounds.
   */
  private int offset;

  /**
   * Number of entries this map reports. Nothing ties it to the table size, so offset + count must
   * not exceed colormap.length if every reported entry is to be readable.
   */
  private int count;

  /**
   * Window that covers the whole table, so entry n is table entry n.
   */
  public LingreyColormapModel() {
    // Reading colormap.length here works even though the array is declared at the bottom of the
    // class. Static fields are initialized when the class is initialized, which happens before any
    // constructor runs.
    this(0, colormap.length);
  }

  /**
   * Window that runs from start to the end of the table.
   */
  public LingreyColormapModel(int start) {
    // The count is the remaining length. For example, start 10 gives entries 0 to length-11, which
    // read table entries 10 to length-1. A start greater than the table length yields a negative
    // count.
    this(start, colormap.length - start);
  }

  /**
   * Window of count entries that begins at table index start. For example, start 10 and count 5
   * give entries 0 to 4, which read table entries 10 to 14.
   */
  public LingreyColormapModel(int start, int count) {
    // Both values are stored exactly as given. Any mismatch with the table only shows up later,
    // when getColorModel indexes the array.
    this.offset = start;
    this.count = count;
  }


  /**
   * Returns the number of colors in the color map.
   *
   * @return the number of colors in the color map.
   * @see #getColorModel
   */
  public int getColorCount() {
    // Returns the window length, not the table length, so callers that loop from 0 to
    // getColorCount()-1 see only the selected slice.
    return count;
  }

  /**
   * Returns a color model for an entry in the color map.
   *
   * @return a color model
   * @see #getColorCount
   */
  public ColorModel getColorModel(int entry) {
    // Turns a window index into a table index by adding the offset; with offset 10, entry 3 reads
    // table entry 13. If the sum falls outside the table, Java throws
    // ArrayIndexOutOfBoundsException. An entry at or beyond count is not rejected as long as the
    // sum stays inside the table. The object returned is the shared table element itself, so every
    // instance and caller gets the same object for a given table index.
    return colormap[offset + entry];
  }

  /**
   * Overrides the inherited toString with a fixed label.
   */
  @Override
  public String toString() {
    // The text is constant, so instances with different offsets or counts print the same string
    // and cannot be told apart by it.
    return "Lingrey";
  }

  /**
   * Shared table read by all instances. Equal values repeat across neighbouring entries, so
   * adjacent indices can return the same grey level. The gaps between distinct levels are small at
   * the dark start and larger toward the light end. Because the array is static and final, the
   * windows of all instances index this one array.
   */
  private static final ColorModel[] colormap = new ColorModel[]{
      new RGBColorModel(0, 0, 0),
      new RGBColorModel(0, 0, 0),
      new RGBColorModel(0, 0, 0),
      new RGBColorModel(0, 0, 0),
      new RGBColorModel(0, 0, 0),
      new RGBColorModel(0, 0, 0),
      new RGBColorModel(0, 0, 0),
      new RGBColorModel(1, 1, 1),
      new RGBColorModel(1, 1, 1),
      new RGBColorModel(1, 1, 1),
      new RGBColorModel(1, 1, 1),
      new RGBColorModel(1, 1, 1),
      new RGBColorModel(1, 1, 1),
      new RGBColorModel(1, 1, 1),
      new RGBColorModel(1, 1, 1),
      new RGBColorModel(1, 1, 1),
      new RGBColorModel(2, 2, 2),
      new RGBColorModel(2, 2, 2),
      new RGBColorModel(2, 2, 2),
      new RGBColorModel(2, 2, 2),
      new RGBColorModel(2, 2, 2),
      new RGBColorModel(2, 2, 2),
      new RGBColorModel(2, 2, 2),
      new RGBColorModel(3, 3, 3),
      new RGBColorModel(3, 3, 3),
      new RGBColorModel(3, 3, 3),
      new RGBColorModel(3, 3, 3),
      new RGBColorModel(3, 3, 3),
      new RGBColorModel(3, 3, 3),
      new RGBColorModel(3, 3, 3),
      new RGBColorModel(4, 4, 4),
      new RGBColorModel(4, 4, 4),
      new RGBColorModel(4, 4, 4),
      new RGBColorModel(4, 4, 4),
      new RGBColorModel(4, 4, 4),
      new RGBColorModel(5, 5, 5),
      new RGBColorModel(5, 5, 5),
      new RGBColorModel(5, 5, 5),
      new RGBColorModel(5, 5, 5),
      new RGBColorModel(5, 5, 5),
      new RGBColorModel(6, 6, 6),
      new RGBColorModel(6, 6, 6),
      new RGBColorModel(6, 6, 6),
      new RGBColorModel(6, 6, 6),
      new RGBColorModel(6, 6, 6),
      new RGBColorModel(7, 7, 7),
      new RGBColorModel(7, 7, 7),
      new RGBColorModel(7, 7, 7),
      new RGBColorModel(7, 7, 7),
      new RGBColorModel(7, 7, 7),
      new RGBColorModel(8, 8, 8),
      new RGBColorModel(8, 8, 8),
      new RGBColorModel(9, 9, 9),
      new RGBColorModel(9, 9, 9),
      new RGBColorModel(9, 9, 9),
      new RGBColorModel(9, 9, 9),
      new RGBColorModel(10, 10, 10),
      new RGBColorModel(10, 10, 10),
      new RGBColorModel(10, 10, 10),
      new RGBColorModel(10, 10, 10),
      new RGBColorModel(10, 10, 10),
      new RGBColorModel(11, 11, 11),
      new RGBColorModel(11, 11, 11),
      new RGBColorModel(12, 12, 12),
      new RGBColorModel(12, 12, 12),
      new RGBColorModel(12, 12, 12),
      new RGBColorModel(13, 13, 13),
      new RGBColorModel(13, 13, 13),
      new RGBColorModel(14, 14, 14),
      new RGBColorModel(14, 14, 14),
      new RGBColorModel(15, 15, 15),
      new RGBColorModel(15, 15, 15),
      new RGBColorModel(15, 15, 15),
      new RGBColorModel(16, 16, 16),
      new RGBColorModel(16, 16, 16),
      new RGBColorModel(17, 17, 17),
      new RGBColorModel(17, 17, 17),
      new RGBColorModel(18, 18, 18),
      new RGBColorModel(18, 18, 18),
      new RGBColorModel(19, 19, 19),
      new RGBColorModel(19, 19, 19),
      new RGBColorModel(19, 19, 19),
      new RGBColorModel(19, 19, 19),
      new RGBColorModel(19, 19, 19),
      new RGBColorModel(20, 20, 20),
      new RGBColorModel(20, 20, 20),
      new RGBColorModel(22, 22, 22),
      new RGBColorModel(22, 22, 22),
      new RGBColorModel(22, 22, 22),
      new RGBColorModel(23, 23, 23),
      new RGBColorModel(23, 23, 23),
      new RGBColorModel(24, 24, 24),
      new RGBColorModel(24, 24, 24),
      new RGBColorModel(26, 26, 26),
      new RGBColorModel(26, 26, 26),
      new RGBColorModel(26, 26, 26),
      new RGBColorModel(27, 27, 27),
      new RGBColorModel(27, 27, 27),
      new RGBColorModel(29, 29, 29),
      new RGBColorModel(29, 29, 29),
      new RGBColorModel(30, 30, 30),
      new RGBColorModel(30, 30, 30),
      new RGBColorModel(32, 32, 32),
      new RGBColorModel(32, 32, 32),
      new RGBColorModel(32, 32, 32),
      new RGBColorModel(32, 32, 32),
      new RGBColorModel(32, 32, 32),
      new RGBColorModel(34, 34, 34),
      new RGBColorModel(34, 34, 34),
      new RGBColorModel(35, 35, 35),
      new RGBColorModel(35, 35, 35),
      new RGBColorModel(35, 35, 35),
      new RGBColorModel(37, 37, 37),
      new RGBColorModel(37, 37, 37),
      new RGBColorModel(39, 39, 39),
      new RGBColorModel(39, 39, 39),
      new RGBColorModel(41, 41, 41),
      new RGBColorModel(41, 41, 41),
      new RGBColorModel(41, 41, 41),
      new RGBColorModel(43, 43, 43),
      new RGBColorModel(43, 43, 43),
      new RGBColorModel(45, 45, 45),
      new RGBColorModel(45, 45, 45),
      new RGBColorModel(46, 46, 46),
      new RGBColorModel(46, 46, 46),
      new RGBColorModel(46, 46, 46),
      new RGBColorModel(47, 47, 47),
      new RGBColorModel(47, 47, 47),
      new RGBColorModel(49, 49, 49),
      new RGBColorModel(49, 49, 49),
      new RGBColorModel(51, 51, 51),
      new RGBColorModel(51, 51, 51),
      new RGBColorModel(52, 52, 52),
      new RGBColorModel(52, 52, 52),
      new RGBColorModel(52, 52, 52),
      new RGBColorModel(54, 54, 54),
      new RGBColorModel(54, 54, 54),
      new RGBColorModel(56, 56, 56),
      new RGBColorModel(56, 56, 56),
      new RGBColorModel(59, 59, 59),
      new RGBColorModel(59, 59, 59),
      new RGBColorModel(59, 59, 59),
      new RGBColorModel(61, 61, 61),
      new RGBColorModel(61, 61, 61),
      new RGBColorModel(64, 64, 64),
      new RGBColorModel(64, 64, 64),
      new RGBColorModel(67, 67, 67),
      new RGBColorModel(67, 67, 67),
      new RGBColorModel(67, 67, 67),
      new RGBColorModel(69, 69, 69),
      new RGBColorModel(69, 69, 69),
      new RGBColorModel(72, 72, 72),
      new RGBColorModel(72, 72, 72),
      new RGBColorModel(75, 75, 75),
      new RGBColorModel(75, 75, 75),
      new RGBColorModel(76, 76, 76),
      new RGBColorModel(76, 76, 76),
      new RGBColorModel(76, 76, 76),
      new RGBColorModel(78, 78, 78),
      new RGBColorModel(78, 78, 78),
      new RGBColorModel(81, 81, 81),
      new RGBColorModel(81, 81, 81),
      new RGBColorModel(84, 84, 84),
      new RGBColorModel(84, 84, 84),
      new RGBColorModel(84, 84, 84),
      new RGBColorModel(87, 87, 87),
      new RGBColorModel(87, 87, 87),
      new RGBColorModel(91, 91, 91),
      new RGBColorModel(91, 91, 91),
      new RGBColorModel(94, 94, 94),
      new RGBColorModel(94, 94, 94),
      new RGBColorModel(94, 94, 94),
      new RGBColorModel(97, 97, 97),
      new RGBColorModel(97, 97, 97),
      new RGBColorModel(101, 101, 101),
      new RGBColorModel(101, 101, 101),
      new RGBColorModel(104, 104, 104),
      new RGBColorModel(104, 104, 104),
      new RGBColorModel(107, 107, 107),
      new RGBColorModel(107, 107, 107),
      new RGBColorModel(107, 107, 107),
      new RGBColorModel(108, 108, 108),
      new RGBColorModel(108, 108, 108),
      new RGBColorModel(112, 112, 112),
      new RGBColorModel(112, 112, 112),
      new RGBColorModel(116, 116, 116),
      new RGBColorModel(116, 116, 116),
      new RGBColorModel(116, 116, 116),
      new RGBColorModel(120, 120, 120),
      new RGBColorModel(120, 120, 120),
      new RGBColorModel(124, 124, 124),
      new RGBColorModel(124, 124, 124),
      new RGBColorModel(128, 128, 128),
      new RGBColorModel(128, 128, 128),
      new RGBColorModel(128, 128, 128),
      new RGBColorModel(132, 132, 132),
      new RGBColorModel(132, 132, 132),
      new RGBColorModel(136, 136, 136),
      new RGBColorModel(136, 136, 136),
      new RGBColorModel(141, 141, 141),
      new RGBColorModel(141, 141, 141),
      new RGBColorModel(145, 145, 145),
      new RGBColorModel(145, 145, 145),
      new RGBColorModel(145, 145, 145),
      new RGBColorModel(147, 147, 147),
      new RGBColorModel(147, 147, 147),
      new RGBColorModel(150, 150, 150),
      new RGBColorModel(150, 150, 150),
      new RGBColorModel(154, 154, 154),
      new RGBColorModel(154, 154, 154),
      new RGBColorModel(154, 154, 154),
      new RGBColorModel(159, 159, 159),
      new RGBColorModel(159, 159, 159),
      new RGBColorModel(164, 164, 164),
      new RGBColorModel(164, 164, 164),
      new RGBColorModel(169, 169, 169),
      new RGBColorModel(169, 169, 169),
      new RGBColorModel(169, 169, 169),
      new RGBColorModel(174, 174, 174),
      new RGBColorModel(174, 174, 174),
      new RGBColorModel(179, 179, 179),
      new RGBColorModel(179, 179, 179),
      new RGBColorModel(185, 185, 185),
      new RGBColorModel(185, 185, 185),
      new RGBColorModel(190, 190, 190),
      new RGBColorModel(190, 190, 190),
      new RGBColorModel(190, 190, 190),
      new RGBColorModel(195, 195, 195),
      new RGBColorModel(195, 195, 195),
      new RGBColorModel(195, 195, 195),
      new RGBColorModel(195, 195, 195),
      new RGBColorModel(201, 201, 201),
      new RGBColorModel(201, 201, 201),
      new RGBColorModel(201, 201, 201),
      new RGBColorModel(207, 207, 207),
      new RGBColorModel(207, 207, 207),
      new RGBColorModel(212, 212, 212),
      new RGBColorModel(212, 212, 212),
      new RGBColorModel(218, 218, 218),
      new RGBColorModel(218, 218, 218),
      new RGBColorModel(218, 218, 218),
      new RGBColorModel(224, 224, 224),
      new RGBColorModel(224, 224, 224),
      new RGBColorModel(230, 230, 230),
      new RGBColorModel(230, 230, 230),
      new RGBColorModel(237, 237, 237),
      new RGBColorModel(237, 237, 237),
      new RGBColorModel(243, 243, 243),
      new RGBColorModel(243, 243, 243),
      new RGBColorModel(243, 243, 243),
      new RGBColorModel(249, 249, 249),
      new RGBColorModel(249, 249, 249),
      new RGBColorModel(252, 252, 252),
      new RGBColorModel(252, 252, 252),
      new RGBColorModel(252, 252, 252),
      new RGBColorModel(255, 255, 255)
  };
}
