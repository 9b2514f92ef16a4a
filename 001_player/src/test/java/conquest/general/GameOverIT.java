package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** a network game ends when the client's player has lost everything: both sides know it */
class GameOverIT {

  @AfterAll
  static void stop() throws Exception {
    NetworkIT.stop();
  }

  @Test
  void theHostsPlayerWins() throws Exception {
    // Each network test takes its own port offset from NetworkIT.port, so a host left over from
    // another test cannot answer.
    NetworkIT.joinAHost(NetworkIT.port + 2);
    NetworkIT.say("cmd:play 9");
    Driver.endTurn();
    // Cleo loses her planet and her ships
    Player cleo = GUI.activePlayer;
    Driver.edt(() -> {
      // The planet and fleet change on the Swing thread, where the game reads them.
      cleo.selected.fleet.clear();
      cleo.selected.player = D.neutral;
    });
    GUI game = Game.gui;
    Driver.waitFor(() -> {
      // Clicks only while the bar is enabled and the turn still open, so each turn is ended once;
      // the sleep paces the loop.
      if (GUI.infoBar.isEnabled() && !GUI.turnEnded && !GUI.end) Driver.edt(() -> GUI.infoBar.next.fireAction());
      try {
        Thread.sleep(200);
      } catch (InterruptedException e) {
      }
      return LocalGameTest.find(game.getLayeredPane(), GameEndedFrame.class) != null;
    }, 60);
    GameEndedFrame f = LocalGameTest.find(game.getLayeredPane(), GameEndedFrame.class);
    assertEquals("Hal is the winner!", ((JLabel) f.getContentPane().getComponent(0)).getText());
    // the host knows that Cleo is dead too
    NetworkIT.waitChat("dead Cleo");

    // OK leads back to the start screen, still connected; Disconnect ends the connection
    Driver.edt(() -> LocalGameTest.find(f, DButton.class).fireAction());
    Driver.waitFor(() -> Game.cg != null && Game.cg.isShowing());
    assertTrue(Game.client.isAlive());
    assertEquals("Disconnect", Game.cg.hostPanel.connect.getText());
    conquest.net.DominanceClient connection = Game.client;
    Driver.edt(() -> Game.cg.hostPanel.connect.fireAction());
    // Game.client is null at once, but the connection thread ends later, hence the wait.
    assertNull(Game.client);
    assertEquals("Connect To IP", Game.cg.hostPanel.connect.getText());
    Driver.waitFor(() -> !connection.isAlive());
  }
}
