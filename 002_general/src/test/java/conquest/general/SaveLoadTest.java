package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;


import org.junit.jupiter.api.Test;

/** saving a game and loading it, in the game window and from the start screen */
class SaveLoadTest {

  /** what a loaded game must have as the saved one had it */
  static String describe(Galaxy g) {
    // the whole game as one string, so a single equals compares it all
    StringBuilder s = new StringBuilder("round " + g.round + "\n");
    for (int i = 0; i < g.player.length; i++)
      s.append(g.player[i].getName()).append(' ').append(g.player[i].getColor()).append('\n');
    for (int i = 0; i < g.planet.length; i++) {
      Planet p = g.planet[i];
      s.append(p.name).append(' ').append(p.location.x()).append(',').append(p.location.y())
          .append(" owner ").append(p.player.getID()).append(" level ").append(p.level)
          .append(" production ").append(p.production.getBuild()).append('/').append(p.production.getScience())
          .append(" made ").append(java.util.Arrays.toString(p.made.getImprovementData()));
      for (int j = 0; j < p.prod.size(); j++) {
        BuildableObject b = (BuildableObject) p.prod.elementAt(j);
        s.append(" [").append(b.name).append(' ').append(b.material).append(' ').append(b.science)
            .append(b instanceof BuildableShip ? " x" + ((BuildableShip) b).amount : "").append(']');
      }
      for (int j = 0; j < p.fleet.size(); j++)
        s.append(" fleet ").append(java.util.Arrays.toString(((Fleet) p.fleet.elementAt(j)).ships));
      s.append('\n');
    }
    for (int i = 0; i < g.fleet.size(); i++) {
      Fleet f = (Fleet) g.fleet.elementAt(i);
      s.append("flying to ").append(f.destination.name).append(" in ").append(f.getFlightTime())
          .append(' ').append(java.util.Arrays.toString(f.ships)).append('\n');
    }
    return s.toString();
  }

  /** presses a button that opens the file chooser, chooses the file and waits for the action */
  static void choose(DButton b, File f) {
    boolean[] done = { false };
    // invokeLater, not Driver.edt: fireAction does not return while the chooser is open, so the
    // done flag marks the action's end
    javax.swing.SwingUtilities.invokeLater(() -> {
      b.fireAction();
      done[0] = true;
    });
    Driver.waitFor(() -> Game.fc.isShowing());
    Driver.edt(() -> {
      Game.fc.setSelectedFile(f);
      Game.fc.approveSelection();
    });
    Driver.waitFor(() -> done[0]);
  }

  @Test
  void aLoadedGameEqualsTheSavedOne() {
    Driver.start();
    Driver.join("Alice", null);
    Driver.join("Bob", null);
    Driver.startGame();
    Player alice = GUI.activePlayer;
    Planet home = alice.selected;
    // a queue to keep, and a fleet in flight
    AIops.setAvailable(home, 1);
    String improvement = ((BuildableObject) home.avail.lastElement()).name;
    assertTrue(AIops.build(alice, improvement, home));
    assertTrue(AIops.build(alice, "Bomber", 3, home));
    Planet next = (Planet) home.con.firstElement();
    assertTrue(home.sendFleet(next, new int[] { 0, 5, 0, 0, 0, 0, 0, 0 }));
    Driver.endTurn();
    // one turn each for the two players, so the round moves on and the fleet flies
    Driver.endTurn();
    String saved = describe(GUI.galaxy);
    File f = new File("Save/saveLoadTest.dsv");
    // deleted first, so a non-empty file can only be this save's
    f.delete();
    choose(GUI.infoBar.save, f);
    assertTrue(f.length() > 0);

    Galaxy before = GUI.galaxy;
    choose(GUI.infoBar.load, f);
    // a new galaxy, so the equal description is not the same object's
    assertNotSame(before, GUI.galaxy);
    assertEquals(saved, describe(GUI.galaxy));
    // a game of humans loads without cheats
    assertFalse(GUI.cheat);
    // the queue made above is in the description, so the comparison covers it
    assertTrue(saved.contains(" ["), saved);
    assertFalse(GUI.galaxy.fleet.isEmpty());

    // the turns go on in the loaded game
    Driver.endTurn();
    Driver.endTurn();
    // two ended turns add one round
    assertEquals(before.round + 1, GUI.galaxy.round);

    // back on the start screen, Load Game opens it again
    Driver.edt(() -> Game.init());
    Driver.waitFor(() -> Game.cg != null && Game.cg.isShowing());
    choose(Game.cg.settings.loadGame, f);
    // loading from the start screen closes it
    assertNull(Game.cg);
    assertEquals(saved, describe(GUI.galaxy));
  }
}
