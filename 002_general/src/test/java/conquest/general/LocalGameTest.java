package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** a hot-seat game of two humans, played from the start screen */
class LocalGameTest {

  @Test
  void hotSeatRounds() {
    Driver.start();
    Driver.join("Alice", null);
    Driver.join("Bob", null);
    assertEquals(2, Game.cg.log.getListSize());
    Driver.startGame();
    Galaxy g = GUI.galaxy;
    assertEquals(2, g.player.length);
    assertEquals(1, g.round);
    Player first = GUI.activePlayer;
    Driver.endTurn();
    assertNotSame(first, GUI.activePlayer);
    Driver.endTurn();
    assertEquals(2, g.round);
    assertSame(first, GUI.activePlayer);
  }
}
