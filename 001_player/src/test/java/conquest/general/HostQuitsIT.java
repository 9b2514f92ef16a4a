package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** the host of a running game quits: the client may play on alone */
class HostQuitsIT {

  @AfterAll
  static void stop() throws Exception {
    NetworkIT.stop();
  }

  @Test
  void theClientPlaysOnAlone() throws Exception {
    int port = NetworkIT.port + 1;
    NetworkIT.client = NetworkIT.instance("conquest.general.RemoteClient", "host", "" + port);
    Driver.start();
    Driver.edt(() -> {
      Game.cg.hostPanel.ip.setText("127.0.0.1");
      Game.cg.hostPanel.port.setText("" + port);
    });
    // the host may still be starting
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
    NetworkIT.say("cmd:play 3");
    while (GUI.galaxy.round < 3) Driver.endTurn();

    NetworkIT.say("cmd:quit");
    Driver.waitFor(() -> LocalGameTest.find(Game.gui.getLayeredPane(), AbortGameFrame.class) != null);
    AbortGameFrame f = LocalGameTest.find(Game.gui.getLayeredPane(), AbortGameFrame.class);
    assertEquals(0, NetworkIT.client.waitFor());
    DButton playOn = (DButton) f.getContentPane().getComponent(1);
    Driver.edt(() -> playOn.fireAction());
    assertNull(Game.client);
    assertTrue(Game.isServer);
    int round = GUI.galaxy.round;
    Driver.endTurn();
    assertEquals(round + 1, GUI.galaxy.round);
  }
}
