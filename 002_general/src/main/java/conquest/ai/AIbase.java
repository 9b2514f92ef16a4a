package conquest.ai;

import conquest.general.AIops;
import conquest.general.D;
import conquest.general.OWV;
import conquest.general.PDE;
import conquest.general.PlanetData;
import conquest.general.Player;
import conquest.general.PlayerData;

import java.io.Serializable;
import java.util.Vector;

/**
 * The base of every AI player: it runs the turn and gives the AI the moves of AIops for its own
 * player. The planets it hands back are the player's own PDEs.
 */
public abstract class AIbase implements AIinterface, Serializable {

  /** the player this AI moves */
  public transient Player player;
  /** the native inhabitants of the running galaxy */
  protected PlayerData neutral;
  /** true: the AI's turn has no time limit */
  public boolean debug = false;
  /** the thread running the current turn */
  public transient Thread thread;

  public AIbase() {
  }

  /** runs one turn; the caller ends the turn when this returns */
  public void doTurn(Player p, Thread t) throws Exception {
    // Set before action(), so every move the AI makes goes to this player and this turn's thread.
    player = p;
    thread = t;
    // Read every turn, so after loading the natives of the running galaxy replace those saved with
    // the AI.
    neutral = D.neutral;
    action();
  }

  /** called by the AI when it has done its moves */
  public void endTurn() {
    // Only redraws; the caller of doTurn ends the turn.
    AIops.redraw();
  }

  /** the state to keep in a saved game */
  public Serializable save() {
    // null: this AI keeps no state across a save.
    return null;
  }

  /** takes back the state of save() after loading */
  public void load(Serializable s) {
  }

  /** the planets owned by the player, the home planet first */
  public Vector colonisedPlanets() {
    Vector v = new Vector();
    for (int i = 0; i < player.planets.length; i++) {
      PDE pde = player.planets[i];
      // Slots of player.planets may be null; they are skipped.
      if (pde != null && pde.ownedBy(player)) v.add(pde);
    }
    return v;
  }

  /** the neutral planets the player's fleets sit on */
  public Vector occupiedPlanets() {
    Vector v = new Vector();
    for (int i = 0; i < player.planets.length; i++) {
      PDE pde = player.planets[i];
      if (pde != null && pde.occupied(player)) v.add(pde);
    }
    return v;
  }

  public Vector reachablePlanets(PlanetData pd) {
    return AIops.reachablePlanets(player, pd);
  }

  public boolean sendFleet(PlanetData from, PlanetData to, int fighters, int bombers, int colonizers, int missiles) {
    return AIops.sendFleet(player, from, to, fighters, bombers, colonizers, missiles);
  }

  /** sends one fighter to a planet the player knows nothing of */
  public boolean scout(PlanetData from, PlanetData to) {
    // Sends nothing and returns false when the player already has data of the planet, a fleet is
    // already on its way there, or no fighter is at hand.
    if (!player.hasPlanetData(to.getID()) && !fleetSentTo(to) && count("Fighter", from) > 0)
      return sendFleet(from, to, 1, 0, 0, 0);
    return false;
  }

  public boolean build(String what, int amount, PlanetData where) {
    return AIops.build(player, what, amount, where);
  }

  public int count(String what, PlanetData where) {
    return AIops.count(player, what, where);
  }

  public int producing(String what, PlanetData where) {
    return AIops.producing(player, what, where);
  }

  public boolean fleetSentTo(PlanetData pd) {
    return AIops.fleetSentTo(player, pd);
  }

  /** owned by another player, not by the natives */
  public boolean ownedByOpponent(PlanetData pd) {
    // A player ID below 0 stands for the natives.
    return pd.getPlayerID() >= 0 && !pd.ownedBy(player);
  }

  public void setTechRate(double weapon, double shield, double speed, double range, double production, double culture) {
    AIops.setTechRate(player, weapon, shield, speed, range, production, culture);
  }

  /** the elements of v, the highest rated first */
  public Vector rateVector(Vector v, RateMethod m) {
    Vector rated = new Vector();
    for (int i = 0; i < v.size(); i++) {
      OWV o = new OWV(v.elementAt(i), m.rate(v.elementAt(i)));
      int j = 0;
      while (j < rated.size() && ((OWV)rated.elementAt(j)).val >= o.val) j++;
      rated.insertElementAt(o, j);
    }
    Vector result = new Vector();
    // Empty input gives an empty vector; each element is rated once.
    for (int i = 0; i < rated.size(); i++) result.add(((OWV)rated.elementAt(i)).ob);
    return result;
  }
}
