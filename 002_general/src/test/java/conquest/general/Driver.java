package conquest.general;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/** runs the game the way a player does, from its own start, on the Swing thread */
class Driver {

  /** starts the game as Game.main does and waits for the start screen */
  static CreateGame start() {
    Game.main(new String[0]);
    // Waits up to 30 seconds for the start screen to show.
    waitFor(() -> Game.cg != null && Game.cg.isShowing());
    return Game.cg;
  }

  static void edt(Runnable r) {
    try {
      // When edt returns the step is done, so its result can be checked at once. Checked
      // exceptions are rethrown unchecked.
      SwingUtilities.invokeAndWait(r);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  static void waitFor(BooleanSupplier b) {
    waitFor(b, 30);
  }

  static void waitFor(BooleanSupplier b, int seconds) {
    // Polls every 50 ms; the test fails once the time is up.
    long end = System.currentTimeMillis() + seconds * 1000;
    while (!b.getAsBoolean()) {
      assertTrue(System.currentTimeMillis() < end, "timed out");
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
      }
    }
  }

  /** joins a presence of this machine, human or with the AI given */
  static void join(String name, conquest.ai.AIbase ai) {
    edt(() -> {
      Game.cg.ps.name.setText(name);
      Game.cg.aiPanel.humanComp.setSelected(ai == null);
      Game.cg.aiPanel.jlist.setEnabled(ai != null);
      if (ai != null) {
        // Added only once, so joining the same AI again does not list it twice.
        if (!Game.cg.aiPanel.aiList.contains(ai)) Game.cg.aiPanel.aiList.add(ai);
        Game.cg.aiPanel.jlist.setSelectedValue(ai, false);
      }
      Game.cg.joinPanel.join.fireAction();
    });
  }

  /** presses Start Game and waits for the game window */
  static GUI startGame() {
    edt(() -> Game.cg.settings.startGame.fireAction());
    // The game has begun once round 1 is reached and the first turn is open to input.
    waitFor(() -> Game.gui != null && GUI.galaxy != null && GUI.galaxy.round >= 1 && !GUI.turnEnded && GUI.infoBar.isEnabled());
    return Game.gui;
  }

  /** presses End Turn once the active player may, and waits until the next one may */
  static void endTurn() {
    waitFor(() -> GUI.infoBar.isEnabled() && !GUI.turnEnded);
    // Kept from before the press, to tell when another player's turn or a new round has begun.
    Player p = GUI.activePlayer;
    int round = GUI.galaxy.round;
    edt(() -> GUI.infoBar.next.fireAction());
    // Either test is enough: with a single player, the active player stays the same and only the
    // round changes.
    waitFor(() -> (GUI.activePlayer != p || GUI.galaxy.round != round) && GUI.infoBar.isEnabled() && !GUI.turnEnded);
  }
}
