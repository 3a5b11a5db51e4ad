/*
 * Holds six public constant arrays of int identifiers with 9, 7, 15, 5, 6 and 3 entries. Each
 * array is in ascending order, and some values appear in more than one array.
 */
package unnamed;

public final class ResourceStyleables {
  public static final int attrIdsSet1[] = {
      0x10100c4, 0x10100d4, 0x7f010009, 0x7f01000b, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
      0x7f010011
  };
  public static final int attrIdsSet2[] = {
      0x10100d4, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f010012, 0x7f010013
  };
  public static final int attrIdsSet3[] = {
      0x1010095, 0x1010098, 0x10100d4, 0x7f01000a, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
      0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e
  };
  public static final int attrIdsSet4[] = {
      0x10100d4, 0x7f01000a, 0x7f01001f, 0x7f010020, 0x7f010021
  };
  public static final int attrIdsSet5[] = {
      0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
  };
  public static final int attrIdsSet6[] = {
      0x7f010000, 0x7f010001, 0x7f010002
  };
}
