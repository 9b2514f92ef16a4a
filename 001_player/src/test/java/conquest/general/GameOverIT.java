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
    int port = NetworkIT.port + 2;
    NetworkIT.client = NetworkIT.instance("conquest.general.RemoteClient", "host", "" + port);
    Driver.start();
    Driver.edt(() -> {
      Game.cg.hostPanel.ip.setText("127.0.0.1");
      Game.cg.hostPanel.port.setText("" + port);
    });
    Driver.waitFor(() -> {
      if (Game.client == null) Driver.edt(() -> Game.cg.hostPanel.connect.fireAction());
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
      }
      return Game.client != null && Game.client.getPort() > 0;
    }, 60);
    Driver.join("Cleo", null);
    Driver.waitFor(() -> Game.gui != null && GUI.galaxy != null && GUI.galaxy.round >= 1 && !GUI.turnEnded, 60);
    NetworkIT.say("cmd:play 9");
    Driver.endTurn();
    // Cleo loses her planet and her ships
    Player cleo = GUI.activePlayer;
    Driver.edt(() -> {
      cleo.selected.fleet.clear();
      cleo.selected.player = D.neutral;
    });
    GUI game = Game.gui;
    Driver.waitFor(() -> {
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
    assertNull(Game.client);
    assertEquals("Connect To IP", Game.cg.hostPanel.connect.getText());
    Driver.waitFor(() -> !connection.isAlive());
  }
}
