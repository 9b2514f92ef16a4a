/*
 * Runs the main methods of several game classes. out captures what a program prints by swapping
 * System.out and restores it even when the program throws. The text programs are checked on their
 * output; the window programs are checked only on opening at least six new frames before the wait
 * runs out.
 */
package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** the small main() programs of the game's sources run */
class MainsTest {

  static String out(Runnable r) {
    PrintStream old = System.out;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    System.setOut(new PrintStream(b));
    try {
      r.run();
    } finally {
      System.setOut(old);
    }
    return b.toString();
  }

  @Test
  void textPrograms() {
    // Runs of whitespace are folded to single spaces so only the eight angles are compared.
    assertEquals("0.0 45.0 90.0 135.0 180.0 225.0 270.0 315.0",
        out(() -> PathFinder.main(new String[0])).trim().replaceAll("\\s+", " "));
    assertEquals(60, out(() -> Srand.main(new String[0])).trim().split("\\s+").length);
    assertTrue(out(() -> conquestBattle.main(new String[0])).length() > 0);
    Improvements.main(new String[0]);
  }

  @Test
  void windowPrograms() {
    int before = Frame.getFrames().length;
    ColorChooser.main(new String[0]);
    DButton.main(new String[0]);
    TechPanel.main(new String[0]);
    JCNavBar.main(new String[0]);
    DestinationInfoPanel.main(new String[0]);
    TimerTester.main(new String[0]);
    Driver.waitFor(() -> Frame.getFrames().length >= before + 6);
  }
}
