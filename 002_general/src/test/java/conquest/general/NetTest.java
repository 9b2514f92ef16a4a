package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import conquest.ai.AIhuman;
import conquest.net.ClientThread;
import conquest.net.DominanceClient;
import conquest.net.DominanceConnection;
import conquest.net.NetMessage;
import conquest.net.PresenceNet;

import java.awt.Color;
import java.net.InetAddress;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** the transport and the start screen's receiver, over loopback in one JVM */
class NetTest {

  /** what the test's own clients receive, by their ids 1 and 2 */
  static Vector received = new Vector(), received2 = new Vector();
  static DominanceClient one, two;

  /** the host's objects go to its receiver of the moment, the clients' to the lists */
  static class Split implements NetReceiver {
    /**
     * captured when the Split is made, so it must be made after hosting; reading Game.n at call
     * time would reach this Split and loop into itself
     */
    NetReceiver host = Game.n;

    public void rate(Object o, DominanceConnection c) {
      // a ClientThread is the host's end of a connection; anything else is one of the test's two
      // clients, told apart by its id
      if (c instanceof ClientThread) host.rate(o, c);
      else (c.getPort() == 1 ? received : received2).add(o);
    }
  }

  static DominanceClient connect(int port) throws Exception {
    DominanceClient c = new DominanceClient(InetAddress.getByName("127.0.0.1"), port);
    c.start();
    // the id is 0 until the host has given one, and the asserts below need it
    Driver.waitFor(() -> c.getPort() > 0);
    return c;
  }

  /**
   * the newest element of that type, or null if there is none
   */
  static Object last(Vector v, Class<?> type) {
    for (int i = v.size() - 1; i >= 0; i--)
      if (type.isInstance(v.elementAt(i))) return v.elementAt(i);
    return null;
  }

  @Test
  void hostingAndTheLobby() throws Exception {
    // 2000 + 0..6999, a port from 2000 to 8999, chosen at random to avoid a port an earlier run
    // still holds
    int port = 2000 + (int) (Math.random() * 7000);
    Driver.start();
    Driver.edt(() -> {
      Game.cg.hostPanel.portH.setText("" + port);
      Game.cg.hostPanel.host.fireAction();
    });
    Driver.join("Alice", null);
    // set before the clients connect, or their greeting and settings would be missed
    Game.n = new Split();
    one = connect(port);
    two = connect(port);
    // each connection has its own id, the same on both ends
    assertEquals(1, one.getPort());
    assertEquals(2, two.getPort());
    Driver.waitFor(() -> Game.server.connections.size() == 2);
    for (Object c : Game.server.connections)
      assertTrue(((ClientThread) c).getPort() == one.getPort() || ((ClientThread) c).getPort() == two.getPort());
    // a new client is greeted, gets the settings and the presences of the lobby
    Driver.waitFor(() -> last(received, PresenceNet.class) != null);
    // order matters: the greeting first, the settings second
    assertTrue(((String) received.firstElement()).startsWith("welcome to "));
    assertTrue(received.elementAt(1) instanceof OnlineGameSetting);
    assertEquals("Alice", ((PresenceNet) last(received, PresenceNet.class)).name);
    assertTrue(((PresenceNet) last(received, PresenceNet.class)).ai instanceof AIhuman);

    // a client joins: it gets the id of its presence, then everyone gets the presence
    Presence bob = new Presence((short) 0, "Bob", "Enemy/E010", (short) -1, null, (byte) 0, Color.red);
    one.sendObject(new PresenceNet(bob, true));
    Driver.waitFor(() -> last(received2, PresenceNet.class) != null && ((PresenceNet) last(received2, PresenceNet.class)).name.equals("Bob"));
    // the id comes over the other connection, which may be later
    Driver.waitFor(() -> last(received, Short.class) != null);
    short id = (Short) last(received, Short.class);
    assertEquals(id, ((PresenceNet) last(received2, PresenceNet.class)).ID);
    // the host's entry keeps the id of the connection it came from
    assertEquals(one.getPort(), ((Presence) Game.cg.log.e.lastElement()).port);

    // the client updates its presence
    bob.ID = id;
    bob.name = "Bobby";
    one.sendObject(new PresenceNet(bob, true));
    Driver.waitFor(() -> ((PresenceNet) last(received2, PresenceNet.class)).name.equals("Bobby"));
    assertEquals("Bobby", ((Presence) Game.cg.log.e.lastElement()).name);
    // Alice and Bobby: the update replaced the entry rather than adding one
    assertEquals(2, Game.cg.log.getListSize());

    // chat goes to the host and on to the others
    one.sendObject(new NetMessage("hi all", one.getPort()));
    Driver.waitFor(() -> last(received2, NetMessage.class) != null);
    assertEquals("hi all", ((NetMessage) last(received2, NetMessage.class)).getText());
    Driver.waitFor(() -> Messenger.logArea.getText().contains("hi all"));
    // the sender does not get its own chat back
    assertNull(last(received, NetMessage.class));

    // a client's presence leaves: the host and the others drop it
    one.sendObject(Short.valueOf((short) -id));
    Driver.waitFor(() -> Game.cg.log.getListSize() == 1);
    Driver.waitFor(() -> last(received2, Short.class) != null);
    assertEquals(-id, ((Short) last(received2, Short.class)).shortValue());

    // the list is full
    bob.ID = -1;
    // a limit of 2, which Alice and Carl fill
    Driver.edt(() -> Game.cg.settings.players.setValue(2));
    two.sendObject(new PresenceNet(new Presence((short) 0, "Carl", null, (short) -1, null, (byte) 0, Color.red), true));
    Driver.waitFor(() -> Game.cg.log.getListSize() == 2);
    one.sendObject(new PresenceNet(bob, true));
    // only the sender hears the refusal
    Driver.waitFor(() -> received.contains("Server Full"));
    assertEquals(2, Game.cg.log.getListSize());

    // a lost client takes its presences with it
    two.exit();
    Driver.waitFor(() -> Game.server.connections.size() == 1 && Game.cg.log.getListSize() == 1);

    // Stop Hosting closes the port and drops the others
    Driver.edt(() -> Game.cg.hostPanel.host.fireAction());
    assertNull(Game.server);
    Driver.waitFor(() -> !one.isAlive());
  }
}
