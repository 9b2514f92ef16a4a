package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** a game with a time limit: the timer ends a turn nobody ends */
class TimeLimitTest {

  @Test
  void theTimerEndsTheTurn() {
    Driver.start();
    Driver.edt(() -> {
      Game.cg.settings.haveTimeLimit.setSelected(true);
      // 10 with nothing added a turn, so the timer starts the same each turn
      Game.cg.settings.timeLimit.setValue(10);
      Game.cg.settings.addTimeLimit.setValue(0);
    });
    Driver.join("Alice", null);
    Driver.join("Bob", null);
    Driver.startGame();
    Player alice = GUI.activePlayer;
    Driver.waitFor(() -> Galaxy.timer.getText().startsWith("time: "));
    int left = Galaxy.timer.getRemaining();
    // up to 11, to allow for rounding of the time
    assertTrue(left > 0 && left <= 11, "" + left);
    // nobody presses End Turn
    Driver.waitFor(() -> GUI.activePlayer != alice && !GUI.turnEnded);
    // only Alice's turn has ended, so the round is still 1
    assertEquals(1, GUI.galaxy.round);
  }
}
