package conquest.net;

import java.io.Serializable;

/**
 * One bit a planet, in planet order. union and difference make new BitStrings.
 */
public class BitString implements Serializable {
  static final long serialVersionUID = 99999999999999L;
  /**
   * Starts empty; add puts one character per planet at the end.
   */
  String bits = "";

  public BitString() {
  }

  BitString(String bits) {
    this.bits = bits;
  }

  public void add(boolean bit) {
    bits += bit ? '1' : '0';
  }

  private boolean get(int i) {
    // Bits past the end read as 0, so strings of different length can be combined.
    return i < bits.length() && bits.charAt(i) == '1';
  }

  /** the bits set in this or in b */
  public BitString union(BitString b) {
    String s = "";
    // The result is as long as the longer string; "101" union "01" is "111".
    for (int i = 0; i < Math.max(bits.length(), b.bits.length()); i++)
      s += get(i) || b.get(i) ? '1' : '0';
    return new BitString(s);
  }

  /** the bits set in this and not in b */
  public BitString difference(BitString b) {
    String s = "";
    // "101" minus "01" is "101"; "11" minus "011" is "100".
    for (int i = 0; i < Math.max(bits.length(), b.bits.length()); i++)
      s += get(i) && !b.get(i) ? '1' : '0';
    return new BitString(s);
  }

  public String getString() {
    return bits;
  }
}
