/*
 * Plays one hot-seat game through the real windows in nine tests that must run in their order.
 * Each test starts from the state the previous one left, and the static alice, home and neighbour
 * carry what the first test finds. Clicks, keys and buttons go in on the Swing thread through
 * Driver, and the checks then read the game's static state. The last test ends the game in Alice's
 * favour and starts a second game from the start screen.
 */
package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.KeyStroke;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** a hot-seat game of two humans in the game window, started and played as a player does */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LocalGameTest {

  /**
   * Set by the first test: Alice, her home planet and the planet connected to it that lies
   * nearest.
   */
  static Player alice;
  static Planet home, neighbour;

  /** the first component of a class under c */
  static <T> T find(Container c, Class<T> type) {
    // Searches depth first in component order and returns null when no component under c has the
    // class.
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) return type.cast(k);
      if (k instanceof Container) {
        T t = find((Container) k, type);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** a mouse click on a planet of the map, as PlanetClicker gets it */
  static void click(Planet p, int modifiers) {
    Driver.edt(() -> {
      // The press is placed 25 to the right of and below the planet's location.
      MouseEvent e = new MouseEvent(GUI.gc, MouseEvent.MOUSE_PRESSED, 0, modifiers,
          p.location.x() + 25, p.location.y() + 25, 1, false);
      // The event goes straight to the map's PlanetClicker and is never posted to the event queue.
      GUI.gc.pc.mousePressed(e);
    });
  }

  /** presses a key registered on the map */
  static void key(int code, int modifiers) {
    // Looks the action up in the map's key bindings and runs it; a key with no binding gives no
    // action, and the call fails.
    Driver.edt(() -> GUI.gc.getActionForKeyStroke(KeyStroke.getKeyStroke(code, modifiers))
        .actionPerformed(new ActionEvent(GUI.gc, 0, "")));
  }

  @Test
  @Order(1)
  void startLocalGame() {
    Driver.start();
    // 20 planets, so that the check on the galaxy size below has a known value.
    Driver.edt(() -> Game.cg.settings.planets.setValue(20));
    Driver.join("Alice", null);
    Driver.join("Bob", null);
    Driver.startGame();
    assertTrue(Game.gui.isShowing());
    assertEquals(20, GUI.galaxy.planet.length);
    assertEquals(2, GUI.galaxy.player.length);
    // The first to join, Alice, is the first to move.
    alice = GUI.activePlayer;
    assertEquals("Alice", alice.getName());
    home = alice.selected;
    assertSame(alice, home.player);
    // The first fleet on the home planet starts with at least 20 fighters, which the later tests
    // draw from.
    assertTrue(((Fleet) home.fleet.firstElement()).count("Fighter") >= 20);
    // neighbour ends as the planet in home.con with the smallest distance from home.
    for (Object o : home.con)
      if (neighbour == null || ((Planet) o).location.distance(home.location) < neighbour.location.distance(home.location))
        neighbour = (Planet) o;
    assertNotNull(neighbour);
  }

  @Test
  @Order(2)
  void selectPlanetsAndEditTheBuildQueue() {
    // the turn starts on the home planet; a click picks the destination
    assertSame(home, GUI.pip.p2);
    // The name label carries a leading space.
    assertEquals(" Alice", GUI.lip.name.getText());
    click(neighbour, 0);
    assertSame(neighbour, GUI.dip.p);
    // a new click starts a new selection
    click(neighbour, 0);
    assertSame(neighbour, GUI.pip.p2);
    assertEquals(" Native Inhabitant", GUI.lip.name.getText());
    click(home, 0);
    assertSame(home, GUI.dip.p);

    // A right click opens the planet's detail frame, which holds the ProductionPanel.
    click(home, InputEvent.BUTTON3_MASK);
    PlanetDetailFrame f = GUI.pip.frame;
    assertTrue(GUI.pip.detail && f.isShowing());
    ProductionPanel pp = find(f.getContentPane(), ProductionPanel.class);
    assertNotNull(pp);
    int queued = home.prod.size();
    Driver.edt(() -> {
      pp.avail.setSelectedIndex(0);
      pp.amount.setValue(4);
    });
    // The first DButton under the panel is add, because the two lists and then the amount field
    // come before it.
    DButton add = find(pp, DButton.class);
    Driver.edt(() -> add.fireAction());
    assertEquals(queued + 1, home.prod.size());
    assertEquals(4, ((BuildableShip) home.prod.lastElement()).amount);
    Driver.edt(() -> pp.amount.setValue(2));
    Driver.edt(() -> add.fireAction());
    // removing the first of the two orders leaves the second
    DButton remove = (DButton) add.getParent().getParent().getComponent(3);
    // size minus 2 is the order of 4 added first; removing it must leave the order of 2 last.
    Driver.edt(() -> pp.queue.setSelectedIndex(home.prod.size() - 2));
    Driver.edt(() -> remove.fireAction());
    assertEquals(queued + 1, home.prod.size());
    assertEquals(2, ((BuildableShip) home.prod.lastElement()).amount);
    Driver.edt(() -> pp.queue.setSelectedIndex(home.prod.size() - 1));
    Driver.edt(() -> remove.fireAction());
    assertEquals(queued, home.prod.size());
    // the planet builds bombers by default
    FleetProductionPanel fpp = find(pp, FleetProductionPanel.class);
    // Choosing bombers makes the planet's production 2; fighters are chosen again afterwards so
    // the later tests start as before.
    Driver.edt(() -> fpp.bom.doClick());
    assertEquals(2, home.production.getProduction());
    Driver.edt(() -> fpp.fig.doClick());

    // Closing the frame clears the pip's detail flag.
    Driver.edt(() -> f.doDefaultCloseAction());
    assertFalse(GUI.pip.detail);
  }

  @Test
  @Order(3)
  void sendAndForwardAFleet() {
    int fighters = ((Fleet) home.fleet.firstElement()).count("Fighter");
    assertSame(home, GUI.pip.p2);
    click(neighbour, 0);
    Driver.edt(() -> {
      // Five of the home fighters leave as one fleet for the neighbour selected by the click.
      GUI.fip.ff.setValue(5);
      GUI.fip.sendFleet.fireAction();
    });
    assertEquals(1, GUI.galaxy.fleet.size());
    Fleet sent = (Fleet) GUI.galaxy.fleet.firstElement();
    assertSame(neighbour, sent.destination);
    assertEquals(5, sent.count("Fighter"));
    assertEquals(fighters - 5, ((Fleet) home.fleet.firstElement()).count("Fighter"));

    // forwardFleet toggles: the first press sets home.forward to the destination, and the second
    // clears it.
    Driver.edt(() -> GUI.fip.forwardFleet.fireAction());
    assertSame(neighbour, home.forward);
    Driver.edt(() -> GUI.fip.forwardFleet.fireAction());
    assertNull(home.forward);
  }

  @Test
  @Order(4)
  void setTechRates() {
    TechBar weapon = GUI.tp.tb[0];
    // A press at nine tenths of the weapon bar raises its rate above half; the other bars give way
    // so all rates still sum to 1.
    Driver.edt(() -> weapon.mousePressed(new MouseEvent(weapon, MouseEvent.MOUSE_PRESSED, 0, 0,
        weapon.getWidth() * 9 / 10, 5, 1, false)));
    double sum = 0;
    for (TechBar b : GUI.tp.tb) sum += b.getValue();
    assertEquals(1, sum, 0.01);
    double rate = weapon.getValue();
    assertTrue(rate > 0.5);
    Driver.endTurn();
    // The rate set on the bar is the rate the player keeps after the turn.
    assertEquals(rate, alice.getTech().getTechRate(0), 0.01);
  }

  @Test
  @Order(5)
  void endTurnsRunTheRounds() {
    // Turns are ended until no fleet is in flight and Alice is to move again.
    int round = GUI.galaxy.round;
    while (!GUI.galaxy.fleet.isEmpty() || GUI.activePlayer != alice) Driver.endTurn();
    assertTrue(GUI.galaxy.round > round);
    // the scouts have arrived and fought the natives: Alice reads of it
    boolean battle = false;
    // The test's own comment above counts type 2 as the battle report.
    for (Object m : GUI.messages) battle |= ((Message) m).type == 2;
    assertTrue(battle);
    assertTrue(GUI.newsFrame.isShowing());
    assertTrue(alice.hasPlanetData(neighbour.ID));
  }

  @Test
  @Order(6)
  void mapKeys() {
    // F1 zooms out one step and Ctrl+2 returns to the zoom from before.
    short zoom = GUI.zoomOut;
    key(KeyEvent.VK_F1, 0);
    assertEquals(zoom + 1, GUI.zoomOut);
    key(KeyEvent.VK_2, InputEvent.CTRL_MASK);
    assertEquals(zoom, GUI.zoomOut);
    boolean range = GUI.drawRange;
    key(KeyEvent.VK_F3, 0);
    assertEquals(!range, GUI.drawRange);
    key(KeyEvent.VK_M, InputEvent.ALT_MASK);
    assertTrue(Game.gui.ailog.isShowing());

    // with the background on and nobody's view, as in an AI turn, the planets are still painted
    BufferedImage shot = new BufferedImage(GUI.gc.getWidth(), GUI.gc.getHeight(), BufferedImage.TYPE_INT_RGB);
    Driver.edt(() -> {
      boolean background = GUI.drawBackground;
      GUI.drawBackground = true;
      // A null player stands for nobody's view; Alice's view and the background flag are set back
      // before leaving the Swing thread.
      GUI.gc.setActivePlayer(null);
      Graphics g = shot.getGraphics();
      g.setColor(D.galaxyColor);
      g.fillRect(0, 0, shot.getWidth(), shot.getHeight());
      GUI.gc.paintComponent(g);
      GUI.gc.setActivePlayer(alice);
      GUI.drawBackground = background;
    });
    int painted = 0;
    // Counts the pixels that differ from the background colour.
    for (int x = 0; x < shot.getWidth(); x++)
      for (int y = 0; y < shot.getHeight(); y++)
        if (shot.getRGB(x, y) != D.galaxyColor.getRGB()) painted++;
    assertTrue(painted > 0);
  }

  @Test
  @Order(7)
  void messenger() {
    DButton next = find(GUI.messenger, NextMessageButton.class);
    DButton previous = find(GUI.messenger, PreviousMessageButton.class);
    DButton help = find(GUI.messenger, HelpButton.class);
    DButton go = find(GUI.messenger, GoToPlanetButton.class);
    Driver.edt(() -> next.fireAction());
    // After one press of next, the message at index 1 is shown.
    Message m = (Message) GUI.messages.elementAt(1);
    assertEquals(m.getText(), Messenger.infoArea.getText());
    Driver.edt(() -> go.fireAction());
    Driver.edt(() -> help.fireAction());
    assertEquals(D.infoMessage.getText(), Messenger.infoArea.getText());
    Driver.edt(() -> previous.fireAction());
    assertEquals(((Message) GUI.messages.lastElement()).getText(), Messenger.infoArea.getText());
    // as a network game starts: the chat shows and no message is chosen yet
    Driver.edt(() -> {
      // With no message chosen and the chat shown, next must pick a message and switch to the info
      // view.
      GUI.messenger.message = null;
      GUI.messenger.setChat();
    });
    Driver.edt(() -> next.fireAction());
    assertTrue(GUI.messenger.infoActive);
    assertNotNull(GUI.messenger.message);
  }

  @Test
  @Order(8)
  void closingAsksFirst() {
    // windowClosing is called directly and shows the ReallyExit dialog in GUI.exit instead of
    // closing.
    Driver.edt(() -> Game.gui.windowClosing(new WindowEvent(Game.gui, WindowEvent.WINDOW_CLOSING)));
    assertTrue(GUI.exit.isShowing());
    // Index 1 is cancel, added after quit.
    DButton cancel = (DButton) GUI.exit.getContentPane().getComponent(1);
    Driver.edt(() -> cancel.fireAction());
    assertNull(GUI.exit);
    assertTrue(Game.gui.isShowing());
  }

  @Test
  @Order(9)
  void theLastOneStandingWinsAndANewGameCanStart() {
    // With two players of ids 0 and 1, 1 minus Alice's id is Bob's index.
    Player bob = (Player) GUI.galaxy.player[1 - alice.getID()];
    // Bob loses everything he has
    Driver.edt(() -> {
      // Bob's planets pass to the neutral player and his fleets are removed, both at home and in
      // flight.
      for (Planet p : GUI.galaxy.planet) {
        if (p.player == bob) p.player = D.neutral;
        if (!p.fleet.isEmpty() && ((Fleet) p.fleet.firstElement()).player == bob) p.fleet.clear();
      }
      GUI.galaxy.fleet.clear();
    });
    GUI end = Game.gui;
    // Up to four passes: turns are ended until the GameEndedFrame appears, and its button then
    // leads back to the start screen, which sets Game.cg.
    for (int i = 0; i < 4 && Game.cg == null; i++) {
      Driver.waitFor(() -> GUI.infoBar.isEnabled() || find(end.getLayeredPane(), GameEndedFrame.class) != null);
      if (find(end.getLayeredPane(), GameEndedFrame.class) == null) Driver.edt(() -> GUI.infoBar.next.fireAction());
      else {
        GameEndedFrame f = find(end.getLayeredPane(), GameEndedFrame.class);
        // The first label of the frame names the winner, Alice.
        assertTrue(((javax.swing.JLabel) f.getContentPane().getComponent(0)).getText().startsWith("Alice"));
        Driver.edt(() -> find(f, DButton.class).fireAction());
      }
    }
    Driver.waitFor(() -> Game.cg != null && Game.cg.isShowing());
    // A second game with new players shows that the start screen works after a finished game.
    Driver.join("Carol", null);
    Driver.join("Dave", null);
    Driver.startGame();
    assertEquals("Carol", GUI.activePlayer.getName());
    Driver.endTurn();
    Driver.endTurn();
  }
}
