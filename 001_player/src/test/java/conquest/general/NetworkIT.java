package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Two instances of the game on this machine: this one hosts, a RemoteClient in a folder of its own
 * connects to it on 127.0.0.1.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NetworkIT {

  // the port fields take four digits
  static final int port = 2000 + (int) (Math.random() * 7000);
  /**
   * The second instance's process; stop() kills it.
   */
  static Process client;
  /**
   * The folder of the instance started last; stop() deletes it.
   */
  static Path folder;

  /**
   * Posts the text to the chat as if typed; RemoteClient acts on lines that carry "cmd:".
   */
  static void say(String s) {
    Driver.edt(() -> {
      Messenger.writeArea.setText(s);
      Messenger.writeArea.postActionEvent();
    });
  }

  static void waitChat(String s) {
    Driver.waitFor(() -> Messenger.logArea.getText().contains(s), 60);
  }

  /**
   * null when no presence has that name.
   */
  static Presence presence(String name) {
    for (Object p : Game.cg.log.e)
      if (((Presence) p).name.equals(name)) return (Presence) p;
    return null;
  }

  /** starts a second instance in a folder of its own, with the game's files */
  static Process instance(String main, String... args) throws Exception {
    folder = Files.createTempDirectory("conquest");
    for (String d : new String[] { "Image", "Text" })
      try (var files = Files.walk(Path.of(d))) {
        for (Path p : (Iterable<Path>) files::iterator)
          Files.copy(p, folder.resolve(p.toString()));
      }
    String[] cmd = new String[4 + args.length];
    // The same Java and class path as this test, so both instances run the same code.
    cmd[0] = Path.of(System.getProperty("java.home"), "bin", "java").toString();
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    cmd[3] = main;
    System.arraycopy(args, 0, cmd, 4, args.length);
    // Relative paths of the new instance resolve in its own folder; inheritIO shows its output
    // here.
    return new ProcessBuilder(cmd).directory(folder.toFile()).inheritIO().start();
  }

  /** starts a second instance that hosts on the port, connects to it as Cleo, and waits for its game */
  static void joinAHost(int port) throws Exception {
    client = instance("conquest.general.RemoteClient", "host", "" + port);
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
  }

  @AfterAll
  static void stop() throws Exception {
    // Waits for the process to end before its folder is deleted.
    if (client != null) client.destroyForcibly().waitFor();
    try (var files = Files.walk(folder)) {
      // Reverse order deletes every file before the folder that holds it.
      files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
    }
  }

  @Test
  @Order(1)
  void hostAndConnect() throws Exception {
    Driver.start();
    Driver.edt(() -> {
      Game.cg.hostPanel.portH.setText("" + port);
      Game.cg.hostPanel.host.fireAction();
    });
    assertNotNull(Game.server);
    client = instance("conquest.general.RemoteClient", "127.0.0.1", "" + port);
    Driver.waitFor(() -> Game.server.connections.size() == 1, 60);
  }

  @Test
  @Order(2)
  void lobbyOverTheNetwork() {
    Driver.join("Alice", null);
    say("cmd:join Bob Remote");
    Driver.waitFor(() -> presence("Bob") != null);
    // A presence that came over the network carries the port of its connection.
    assertTrue(presence("Bob").port > 0);
    // the portrait only the client had has come over
    Driver.waitFor(() -> CImageLoader.existsImageData("Remote"));
    say("cmd:join Carol Enemy/E005");
    Driver.waitFor(() -> presence("Carol") != null);
    // the host kicks Carol
    Driver.edt(() -> Game.cg.log.list.setSelectedValue(presence("Carol"), false));
    // For another machine's presence the leave button reads "Kick".
    assertEquals("Kick", Game.cg.joinPanel.leave.getText());
    Driver.edt(() -> Game.cg.joinPanel.leave.fireAction());
    assertNull(presence("Carol"));
    // a full list refuses the client's next presence
    Driver.edt(() -> Game.cg.settings.players.setValue(2));
    say("cmd:join Dave Enemy/E007");
    // The client handles commands in order, so the report comes after the refused join.
    say("cmd:report Remote");
    // Lists the presences, whether the portrait exists, and the planet count, in RemoteClient's
    // report format.
    waitChat("log: Alice Bob portrait Remote true planets");
    assertNull(presence("Dave"));
    // Puts the limit back for the later tests.
    Driver.edt(() -> Game.cg.settings.players.setValue(4));
  }

  @Test
  @Order(3)
  void aNetworkGameWithABattleOnTheClientsPlanet() {
    // three planets: every one in reach of the others
    Driver.edt(() -> Game.cg.settings.planets.setValue(3));
    Driver.startGame();
    assertEquals(2, GUI.galaxy.player.length);
    Player alice = GUI.activePlayer;
    // With two players of IDs 0 and 1, 1 minus an ID gives the other player.
    assertTrue(GUI.galaxy.player[1 - alice.getID()] instanceof PlayerNet);
    // Bob's home is one of the other two planets, which the host does not know yet: fleets go to both
    for (Planet p : GUI.galaxy.planet)
      if (p != alice.selected)
        assertTrue(alice.selected.sendFleet(p, new int[] { 0, 10, 0, 0, 0, 0, 0, 0 }));
    say("cmd:play 6");
    boolean battle = false;
    while (GUI.galaxy.round < 6) {
      Driver.endTurn();
      // The same message type that RemoteClient reports as " battle".
      for (Object m : GUI.messages) battle |= ((Message) m).type == 2;
    }
    // the battle was resolved on the host and reported on both sides
    assertTrue(battle);
    waitChat("round 6");
    String log = Messenger.logArea.getText();
    // Only text after the first "cmd:play" counts, so nothing from the lobby can match.
    assertTrue(log.substring(log.indexOf("cmd:play")).contains(" battle"), log);
  }

  @Test
  @Order(4)
  void saveRequest() {
    say("cmd:save");
    Driver.waitFor(() -> {
      for (java.awt.Component c : Game.gui.getLayeredPane().getComponents())
        if (c instanceof Alert && ((Alert) c).ta.getText().equals("Request Save")) return true;
      return false;
    });
  }

  @Test
  @Order(5)
  void aLostPeerIsDropped() throws Exception {
    client.destroyForcibly().waitFor();
    // The host must notice the killed peer by itself and drop its connection.
    Driver.waitFor(() -> Game.server.connections.isEmpty());
    // the host plays on alone
    int round = GUI.galaxy.round;
    Driver.endTurn();
    assertEquals(round + 1, GUI.galaxy.round);
    assertFalse(GUI.galaxy.player[1 - GUI.activePlayer.getID()].isAlive());
  }
}
