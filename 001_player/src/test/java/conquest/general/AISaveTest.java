package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import conquest.ai.player.dominance.base.Fortifier;
import conquest.ai.player.dominance.base.bubble.Bubble;

import java.io.File;

import org.junit.jupiter.api.Test;

/** a game of a human and two AIs that keep a state, saved in the human's turn and loaded */
class AISaveTest {

  @Test
  void theAIsComeBackWithTheirState() {
    Driver.start();
    Driver.join("Hugo", null);
    Driver.join("B", new Bubble());
    Driver.join("F", new Fortifier());
    Driver.startGame();
    // Two turn ends let both AIs play and bring the turn back to Hugo, so the save happens in a
    // human turn.
    Driver.endTurn();
    Driver.endTurn();
    assertEquals("Hugo", GUI.activePlayer.getName());
    Galaxy g = GUI.galaxy;
    File f = new File("Save/aiSaveTest.dsv");
    Driver.edt(() -> Game.save(f.getPath()));
    Driver.edt(() -> Game.load(f.getPath()));
    // A new Galaxy object shows the game was read back from the file.
    assertNotSame(g, GUI.galaxy);
    assertTrue(((Player) GUI.galaxy.player[1]).ai.ai instanceof Bubble);
    assertTrue(((Player) GUI.galaxy.player[2]).ai.ai instanceof Fortifier);
    // the AIs play their turns in the loaded game
    int round = GUI.galaxy.round;
    // One turn end runs both loaded AIs and starts the next round.
    Driver.endTurn();
    assertEquals(round + 1, GUI.galaxy.round);
    assertEquals("Hugo", GUI.activePlayer.getName());
  }
}
