package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import conquest.net.BitString;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** the rules the jobs rest on, inside a running hot-seat game */
class RulesTest {

  static Player alice, bob;
  static Planet home;

  @BeforeAll
  static void game() {
    Driver.start();
    Driver.join("Alice", null);
    Driver.join("Bob", null);
    Driver.startGame();
    alice = GUI.activePlayer;
    // 1 - id gives the other player only while there are two, with ids 0 and 1
    bob = (Player) GUI.galaxy.player[1 - alice.getID()];
    home = alice.selected;
  }

  /** a neutral planet next to Alice's home, emptied */
  static Planet neutralNeighbour() {
    for (Object o : home.con) {
      Planet p = (Planet) o;
      if (p.player == D.neutral) {
        // emptied so the test starts without the natives' ships; the tests share one game
        p.fleet.clear();
        return p;
      }
    }
    // null if home has no neutral neighbour left
    return null;
  }

  @Test
  void production() {
    // ships from material: 37 with fighters gives 2 and 7 left over
    Production pr = new Production((byte) 10, (byte) 10);
    // 15 material a fighter: 2 × 15 = 30, 37 - 30 = 7 left over
    assertEquals(2, pr.produced(37)[1]);
    assertEquals(7, pr.getLeftOver());
    pr.buildColonizers();
    assertEquals(1, pr.produced(100)[3]);
    // a queue spends its points in order; the ship yard's only on ships
    _Fighter f = new _Fighter(home, 3);
    TwoInt left = null;
    try {
      // 40 material buys two fighters at 15 and puts 10 into the third, which stays queued: amount
      // 1, done 10, nothing left over
      left = f.build(new TwoInt(40, 5, 0));
    } catch (isBuiltException e) {
      fail("three fighters need 45");
    }
    assertEquals(1, f.amount);
    assertEquals(10, f.done);
    assertEquals(0, left.m);
    _Refiner r = new _Refiner(home);
    r.science = -10;
    r.material = 0;
    // the exception is how a finished build is reported
    assertThrows(isBuiltException.class, () -> r.build(new TwoInt(0, 15, 0)));
  }

  @Test
  void fleets() {
    Fleet f = (Fleet) home.fleet.firstElement();
    Planet to = (Planet) home.con.firstElement();
    int fighters = f.count("Fighter");
    // refused: to the planet itself, more fighters than are there, no ships, and beyond the tech
    // range
    assertFalse(home.sendFleet(home, new int[] { 0, 1, 0, 0, 0, 0, 0, 0 }));
    assertFalse(home.sendFleet(to, new int[] { 0, fighters + 1, 0, 0, 0, 0, 0, 0 }));
    assertFalse(home.sendFleet(to, new int[8]));
    Planet far = null;
    for (Planet p : GUI.galaxy.planet)
      if (p.location.distance(home.location) > alice.getTech().range) far = p;
    assertFalse(home.sendFleet(far, new int[] { 0, 1, 0, 0, 0, 0, 0, 0 }));

    assertTrue(home.sendFleet(to, new int[] { 0, 2, 0, 0, 0, 0, 0, 0 }));
    // a sent fleet goes to the end of the galaxy's fleets
    Fleet sent = (Fleet) GUI.galaxy.fleet.lastElement();
    // rounded up: distance 25 at speed 10 takes 3 turns
    assertEquals((int) Math.ceil(home.location.distance(to.location) / (double) alice.getTech().speed), sent.getFlightTime());
    assertEquals(fighters - 2, f.count("Fighter"));
    assertTrue(alice.checkIfAimed(to));
    // flying counts down to the arrival
    for (int t = sent.getFlightTime(); t > 1; t--) assertFalse(sent.updateFlight());
    assertTrue(sent.updateFlight());
    assertTrue(to.fleet.contains(sent));
    // taken out again so the other tests of this shared game do not meet it
    GUI.galaxy.fleet.remove(sent);
    to.fleet.remove(sent);
  }

  @Test
  void shipCountFields() throws Exception {
    // a count in the thousands shows grouped and still takes digits, steps and added digits
    WholeNumberField n = new WholeNumberField(0, 6);
    n.setMax(32767);
    n.setValue(1000);
    assertEquals("1,000", n.getText());
    // at 5, after the last digit of "1,000": 10002, shown grouped
    n.getDocument().insertString(5, "2", null);
    assertEquals("10,002", n.getText());
    n.getDocument().insertString(0, "-", null);
    assertEquals("10,001", n.getText());
    n.getDocument().insertString(0, "+", null);
    assertEquals("10,002", n.getText());
    n.setValue("1");
    // the added digit makes 100021, which the maximum stops at 32767
    assertEquals(32767, n.getValue());
  }

  @Test
  void battleOfTwoFleets() throws Exception {
    Planet p = neutralNeighbour();
    p.level = 0;
    p.fleet.add(new Fleet(p, alice, new int[] { 0, 50, 0, 0, 0, 0, 0, 0 }));
    p.fleet.add(new Fleet(p, bob, new int[] { 0, 2, 0, 0, 0, 0, 0, 0 }));
    // cleared so the battle's report is the last message
    alice.messageClearAll();
    assertTrue(Actions.isBattle(p));
    Actions.battle(p);
    assertEquals(1, p.fleet.size());
    Fleet left = (Fleet) p.fleet.firstElement();
    assertSame(alice, left.player);
    // survivors only: losses are allowed, growth is not
    assertTrue(left.count("Fighter") > 0 && left.count("Fighter") <= 50);
    assertEquals(2, ((Message) alice.messageGetAll().lastElement()).type);
    p.fleet.clear();

    // missiles where two players meet on an empty native planet, which has no fleet of its own
    p.fleet.add(new Fleet(p, alice, new int[] { 0, 5, 0, 0, 0, 0, 0, 3 }));
    p.fleet.add(new Fleet(p, bob, new int[] { 0, 2, 0, 0, 0, 0, 0, 0 }));
    assertTrue(Actions.isBattle(p));
    Actions.battle(p);
    assertEquals(1, p.fleet.size());
    p.fleet.clear();

    // the better weapons win: damage to a fleet goes with its enemy's weapon against its own shield
    int weapon = alice.getTech().weapon;
    alice.getTech().weapon = 30;
    Fleet a = new Fleet(p, alice, new int[] { 0, 20, 0, 0, 0, 0, 0, 0 });
    Fleet b = new Fleet(p, bob, new int[] { 0, 20, 0, 0, 0, 0, 0, 0 });
    conquestBattle.runBattle(new Fleet[] { a, b });
    // restored before the asserts, so Alice's tech is back even if one fails
    alice.getTech().weapon = weapon;
    assertTrue(a.totalShips() > 0);
    assertEquals(0, b.totalShips());

    // fleets that cannot fire end the battle as they are
    Fleet[] flak = { new Fleet(p, alice, new int[] { 0, 0, 0, 0, 2, 0, 0, 0 }),
        new Fleet(p, bob, new int[] { 0, 0, 0, 0, 0, 0, 0, 4 }) };
    // ends the test if the battle never ends
    assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () -> conquestBattle.runBattle(flak));
    // Alice's ships of index 4 are all still there
    assertEquals(2, flak[0].ships[4]);
  }

  @Test
  void battleDataOverTheNetwork() {
    // the host only lowers a native planet's level from what a client sends
    Planet p = neutralNeighbour();
    p.level = 10;
    BattleDataNet bdn = new BattleDataNet(p, true);
    bdn.planetLevel = 20;
    // 20 is above 10 and ignored; 4 below is taken
    p.addNewInfo(bdn);
    assertEquals(10, p.level);
    bdn.planetLevel = 4;
    p.addNewInfo(bdn);
    assertEquals(4, p.level);
    p.fleet.clear();

    // counts above a short are split into rows that add up to them
    PDE pde = new PDE(home);
    // 40000 is above Short.MAX_VALUE 32767, so the fighters take at least two rows
    pde.ships = new int[] { 0, 40000, 0, 0, 0, 0, 0, 5 };
    short[][] rows = new BattleDataNet(pde).ship;
    int fighters = 0, missiles = 0;
    for (short[] row : rows) {
      fighters += row[1];
      missiles += row[7];
    }
    assertEquals(40000, fighters);
    assertEquals(5, missiles);
  }

  @Test
  void colonisation() {
    Planet p = neutralNeighbour();
    p.level = 0;
    p.fleet.add(new Fleet(p, alice, new int[] { 0, 5, 0, 0, 0, 0, 0, 0 }));
    // no colonizer: the planet stays the natives'
    assertFalse(p.checkForColonize());
    assertSame(D.neutral, p.player);
    ((Fleet) p.fleet.firstElement()).ships[3] = 1;
    assertTrue(p.checkForColonize());
    assertSame(alice, p.player);
    assertEquals(0, p.level);
    assertTrue(alice.getPlanetData(p.ID).ownedBy(alice));
    // given back so neutralNeighbour still finds it in the other tests
    p.player = D.neutral;
    p.fleet.clear();
  }

  @Test
  void tech() {
    Tech t = new Tech(1, 1, D.speed, D.maxDistance, 1, 1);
    t.setTechRate(3, 1, 0, 0, 0, -5);
    // negative rates count as 0: 3 of 3 + 1 = 0.75
    assertEquals(0.75, t.getTechRate(0), 1e-9);
    assertEquals(0, t.getTechRate(5), 1e-9);
    t.upgrade(0);
    assertEquals(27, t.range);
    assertEquals(D.speed, t.speed);
    for (int i = 0; i < 40; i++) t.upgrade(50);
    assertTrue(t.weapon > 1 && t.shield > 1);
    assertEquals(1, t.culture);
    Tech back = new Tech(0, 0, 0, 0, 0, 0);
    // the six values survive the round trip through getTechNet
    back.setTech(t.getTechNet());
    for (int i = 0; i < 6; i++) assertEquals(t.getTechValue(i), back.getTechValue(i));
  }

  @Test
  void mapAndClaims() {
    // distances are symmetric tech range units of 10 pixels
    Location a = new Location(0, 0), b = new Location(300, 400);
    // 300, 400 is 500 pixels apart, 50 units
    assertEquals(50, a.distance(b));
    assertEquals(b.distance(a), a.distance(b));
    for (int i = 0; i < 50; i++) {
      Location l = new Location(20);
      // x plus 50 stays inside the map of that size
      assertTrue(l.x() >= 0 && l.x() + 50 <= Location.getSize(20));
    }
    // every planet a machine has a stake in: own planets and planets with fleets
    BitString claim = GUI.galaxy.makeClaim();
    // one character a planet, by planet ID
    assertEquals(GUI.galaxy.planet.length, claim.getString().length());
    assertEquals('1', claim.getString().charAt(home.ID));
    BitString x = new BitString(), y = new BitString();
    for (char c : "1100".toCharArray()) x.add(c == '1');
    for (char c : "1010".toCharArray()) y.add(c == '1');
    assertEquals("1110", x.union(y).getString());
    assertEquals("0100", x.difference(y).getString());
    // union and difference leave x as it was
    assertEquals("1100", x.getString());
  }
}
