/*
 * Checks that improvement levels come back unchanged through getImprovementData and the
 * constructor that reads it, and that two Srand built from equal seeds give equal numbers.
 */
package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** the byte encodings that saves and network games rest on */
class EncodingTest {

  @Test
  void improvementLevelsSurviveTheirPacking() {
    Improvements i = new Improvements();
    i.plasmaShield = 3;
    i.sunCannon = 10;
    i.terraform = 15;
    i.missileForge = 7;
    Improvements back = new Improvements(i.getImprovementData());
    for (int k = 0; k < Improvements.names.length; k++)
      assertEquals(i.count(Improvements.names[k]), back.count(Improvements.names[k]), Improvements.names[k]);
  }

  @Test
  void srandRepeatsItsSequenceFromTheSameSeed() {
    Srand a = new Srand(4555L, 10000001L), b = new Srand(4555L, 10000001L);
    for (int k = 0; k < 100; k++)
      assertEquals(a.next(158), b.next(158));
    // The first number is the sum of the two seeds modulo the bound: 10004556 mod 158 is 154.
    assertEquals((4555L + 10000001L) % 158, new Srand(4555L, 10000001L).next(158));
  }
}
