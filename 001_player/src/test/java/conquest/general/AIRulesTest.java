package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import conquest.ai.AIbase;
import conquest.ai.player.dominance.base.MisterX;
import conquest.ai.player.dominance.base.bubble.Bubble;
import conquest.ai.player.stefanbordag.Aggressor;

import java.time.Duration;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** AI turns taken for Alice's planets in a hot-seat game, on the maps that trouble them */
class AIRulesTest {

  static Player alice, bob;
  static Planet home;

  @BeforeAll
  static void game() {
    RulesTest.game();
    alice = RulesTest.alice;
    bob = RulesTest.bob;
    home = RulesTest.home;
  }

  /** Alice's home holds the ships given and builds nothing, its neighbours go to the owner given with the ships given */
  static void map(int[] homeShips, Player owner, int[] neighbourShips) {
    // Every fleet in flight goes, so sent() counts only the next turn's fleets.
    GUI.galaxy.fleet.clear();
    home.fleet.clear();
    home.fleet.add(new Fleet(home, alice, homeShips));
    home.prod.clear();
    // The AI reads Alice's PDEs, so her data of each changed planet is updated.
    alice.updatePDE(home);
    for (Object o : home.con) {
      Planet p = (Planet) o;
      p.player = owner;
      p.fleet.clear();
      p.fleet.add(new Fleet(p, owner, neighbourShips));
      alice.updatePDE(p);
    }
  }

  static void turn(AIbase ai) {
    // JUnit runs the lambda on a thread of its own, so Thread.currentThread() is the thread that
    // takes the turn, and a hung AI is cut off after ten seconds.
    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> ai.doTurn(alice, Thread.currentThread()));
  }

  /** the fighters Alice sent this turn */
  static int sent() {
    int n = 0;
    for (Object f : GUI.galaxy.fleet) if (((Fleet) f).player == alice) n += ((Fleet) f).count("Fighter");
    return n;
  }

  @Test
  void aiTurns() {
    // a home cut off from every other planet still ends its turn
    Vector con = new Vector(home.con);
    home.con.clear();
    try {
      turn(new Bubble());
    } finally {
      home.con.addAll(con);
    }

    // Bob's neighbours, each with ten bombers: the attacks carry the whole surplus, and no more
    // bombers than home has
    map(new int[] { 0, 1000, 2, 1, 0, 0, 0, 0 }, bob, new int[] { 0, 0, 10, 0, 0, 0, 0, 0 });
    turn(new MisterX());
    assertTrue(sent() >= 900, "" + sent());
    // Mapped again because the last turn moved ships off home and left fleets in flight.
    map(new int[] { 0, 1000, 2, 1, 0, 0, 0, 0 }, bob, new int[] { 0, 0, 10, 0, 0, 0, 0, 0 });
    turn(new Aggressor());
    assertTrue(sent() > 0);

    // a single neighbour, Bob's: home is in danger and guards itself with satellites
    map(new int[] { 0, 1000, 2, 1, 0, 0, 0, 0 }, bob, new int[] { 0, 0, 10, 0, 0, 0, 0, 0 });
    // Only the first neighbour stays, making Bob's planet the sole connection.
    home.con.setSize(1);
    try {
      turn(new MisterX());
    } finally {
      // setSize dropped the others, so the list is rebuilt from the saved copy.
      home.con.clear();
      home.con.addAll(con);
    }
    assertTrue(AIops.producing(alice, "Satellite", home) >= 10);

    // an AI that runs past its time is stopped, and the turn goes on
    AI busy = new AI(new Busy(), alice);
    // The turn runs on a thread of its own; thread is set only once it starts, so the wait for it
    // comes first.
    busy.doTurn();
    Driver.waitFor(() -> busy.ai.thread != null);
    Driver.waitFor(() -> !busy.ai.thread.isAlive(), 15);
  }

  /** an AI that never ends its turn */
  public static class Busy extends AIbase {
    public String getAIName() { return "Busy"; }
    public String getAuthor() { return ""; }
    public String getDescription() { return ""; }
    public void action() { while (true) ; }
  }
}
