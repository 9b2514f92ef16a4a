/*
 * Runs a second instance that hosts a three-round game, joins it as Cleo, then has that host quit,
 * so the client's abort dialog offers to play on; choosing it turns this instance into the server,
 * whose next turn end still advances the round.
 */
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
    NetworkIT.joinAHost(NetworkIT.port + 1);
    NetworkIT.say("cmd:play 3");
    while (GUI.galaxy.round < 3) Driver.endTurn();

    NetworkIT.say("cmd:quit");
    Driver.waitFor(() -> LocalGameTest.find(Game.gui.getLayeredPane(), AbortGameFrame.class) != null);
    AbortGameFrame f = LocalGameTest.find(Game.gui.getLayeredPane(), AbortGameFrame.class);
    // The remote instance must have exited normally, with code 0, after quitting.
    assertEquals(0, NetworkIT.client.waitFor());
    DButton playOn = (DButton) f.getContentPane().getComponent(1);
    Driver.edt(() -> playOn.fireAction());
    // Playing on drops the client connection, so no server is left to wait for.
    assertNull(Game.client);
    assertTrue(Game.isServer);
    int round = GUI.galaxy.round;
    Driver.endTurn();
    assertEquals(round + 1, GUI.galaxy.round);
  }
}
