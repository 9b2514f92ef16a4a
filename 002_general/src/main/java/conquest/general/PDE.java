/*
 * Holds one player's recorded view of a planet: owner, occupier, ship counts, improvements,
 * production and the round the view was taken. The view is built from bare PlanetData, copied from
 * a live Planet with owners mapped into the viewing player's PlayerData array, or unpacked from a
 * PDESave, and update refreshes it the same way. The other methods derive build, science and
 * defence figures from level, production, improvements and the owner's technology.
 */
package conquest.general;

import java.io.Serializable;

public class PDE extends PlanetData implements PlanetInterface, Serializable {

  /**
   * Player of the first fleet on the planet when recorded, or null when no fleet was there.
   */
  public PlayerData occupier = null;
  public int[] ships = null;
  /**
   * Galaxy round when the view was taken; stays -1 if that round could not be read.
   */
  public short round = -1;
  public boolean colonize = true;
  public Serializable data = null;

  PDE(PlanetData p) {
    ships = new int[D.shipTypes];
    for (int i = 0; i < D.shipTypes; i++) {
      ships[i] = 0;
    }
    this.battleLastTurn = false;
    this.ID = p.ID;
    // A bare view starts at level 30 with no ships and round -1.
    this.level = 30;
    this.location = p.location;
    this.made = p.made;
    this.name = new String(p.name.getBytes());
    this.player = p.player;
    this.production = p.production;
  }

  PDE(Player p, Planet pl, boolean doColonize, Serializable d) {
    data = d;
    ships = new int[D.shipTypes];
    colonize = doColonize;
    this.battleLastTurn = pl.battleLastTurn;
    this.ID = pl.ID;
    this.level = pl.level;
    this.location = pl.location;
    this.made = pl.made.getClone();
    this.name = new String(pl.name.getBytes());
    if (pl.player == D.neutral) {
      player = D.neutral;
    }
    else {
      // Owners are looked up by ID in the viewing player's array, so the view refers to that
      // player's copies.
      this.player = p.players[pl.player.getID()];
    }

    this.production = pl.production.getClone();

    this.battleLastTurn = pl.battleLastTurn;

    try {
      this.round = (short) GUI.galaxy.round;
    }
    catch (Exception e) {
    }
    if (pl.fleet.isEmpty()) {
      occupier = null;
      for (int i = 0; i < D.shipTypes; i++) {
        ships[i] = 0;
      }
    }
    else {
      // Only the first fleet is recorded; its ship counts are copied slot by slot.
      Fleet f = (Fleet) pl.fleet.firstElement();
      this.occupier = p.players[f.player.getID()];
      for (int i = 0; i < D.shipTypes; i++) {
        ships[i] = f.ships[i];
      }
    }
  }

  PDE(PDESave ps, PlayerData[] pa, short id) {
    data = ps.data;
    name = new String(ps.name);
    // level and battle flag are packed into one byte
    level = (byte) ( (ps.levelBT + 128) / 2);
    battleLastTurn = ( (ps.levelBT + 128) % 2 == 1);
    ID = id;

    made = new Improvements(ps.made);
    // round and colonize flag are packed into one short
    round = (short) ( ( (ps.rc - Short.MIN_VALUE) / 2) - 10);
    colonize = ( (ps.rc - Short.MIN_VALUE) % 2 == 1);
    // The ship array is shared with the save object, not copied.
    ships = ps.ships;
    // Unpacks leftover*24000 + (science+20)*400 + build*10 + choice: 58123 gives build 12, science
    // 5, leftover 2 and choice 3, passed in the order build, science, leftover. Build must stay
    // within 0 to 39, science within -20 to 39 and choice within 0 to 9, or the fields spill into
    // their neighbours.
    production = new Production(
        (byte) ( (ps.production / 10) % 40),
        (byte) ( (ps.production / 400) % 60 - 20),
        (byte) (ps.production / 24000));
    production.setProduction( (byte) (ps.production % 10));
  }

  public void update(Player p, Planet pl, String name, boolean doColonize,
                     Serializable d) {
    data = d;
    ships = new int[D.shipTypes];
    colonize = doColonize;
    this.battleLastTurn = pl.battleLastTurn;
    this.ID = pl.ID;
    this.level = pl.level;
    this.location = pl.location;
    this.made = pl.made.getClone();
    this.name = name;
    if (pl.player == D.neutral) {
      player = D.neutral;
    }
    else {
      this.player = p.players[pl.player.getID()];
    }

    this.production = pl.production.getClone();

    this.battleLastTurn = pl.battleLastTurn;

    try {
      this.round = (short) GUI.galaxy.round;
    }
    catch (Exception e) {
    }
    if (pl.fleet.isEmpty()) {
      occupier = null;
      for (int i = 0; i < D.shipTypes; i++) {
        ships[i] = 0;
      }
    }
    else {
      Fleet f = (Fleet) pl.fleet.firstElement();
      this.occupier = p.players[f.player.getID()];
      for (int i = 0; i < D.shipTypes; i++) {
        ships[i] = f.ships[i];
      }
    }
  }

  public void setName(String s) {
    if (s != null) {
      this.name = new String(s.getBytes());
    }
  }

  public int infoAge() {
    return GUI.galaxy.round - round;
  }

  /**
   * Ship names map to fixed slots (Satellite 0, Fighter 1, Bomber 2, Colonizer 3, Defender 6,
   * Missile 7), Ship sums every slot, and any other name is counted among the improvements.
   */
  public int count(String second) {
    if (second.equals("Ship")) {
      return shipCount();
    }
    if (second.equals("Fighter")) {
      return ships[1];
    }
    if (second.equals("Bomber")) {
      return ships[2];
    }
    if (second.equals("Satellite")) {
      return ships[0];
    }
    if (second.equals("Colonizer")) {
      return ships[3];
    }
    if (second.equals("Missile")) {
      return ships[7];
    }
    if (second.equals("Defender")) {
      return ships[6];
    }
    return made.count(second);
  }

  public int defenseForceSize() {
    // Example: build 10, science 8, a citizen defence force and a level above 0 give 15 + 4 + 8 +
    // 1 = 28.
    int build = (int) (buildProduction() * 1.5);
    if (scienceProduction() > 0) {
      build += (0.5 * scienceProduction());
      if (made != null && made.citizenDefenceForce > 0) {
        build += scienceProduction();
      }
    }
    if (level > 0) {
      build++;
    }
    return build;
  }

  private int techBuild() {
    // Technology level t adds 5% of base build per level above 1, plus (t-1)/3; build 10 with t =
    // 4 gives round(1.5 + 1) = 3.
    return (int) Math.round(production.getBuild() *
                            (0.05 * (player.getTech().production - 1)) +
                            ( (player.getTech().production - 1) / 3.0));
  }

  public boolean occupied(PlayerDataInterface d) {
    // True only for a neutral planet whose occupier has the same ID as the given player.
    if ( (player == D.neutral) && (d != null) && (occupier != null) &&
        (occupier.getID() == d.getID())) {
      return true;
    }
    return false;
  }

  public boolean occupied() {
    return ( (player == D.neutral) && (occupier != null) &&
            (occupier != D.neutral));
  }

  public PlayerData getOccupier() {
    return occupier;
  }

  public int maxBuild() {
    // Full-population build: static and base build plus the technology bonus, raised 10% per trade
    // center and 25% per radium chamber.
    return (int) Math.round( (staticBuild() + production.getBuild() + techBuild()) *
                            (1 + (made.tradeCenter / 10.0)) *
                            ( (1 + (made.radiumChamber * 0.25))));
  }

  private int staticBuild() {
    return Math.round( (made.refiner * 3) + (made.industrialCenter * 5));
  }

  private int techScience() {
    int build = (int) Math.round(production.getScience() *
                                 (0.95 + (0.05 * player.getTech().culture)) +
                                 ( (player.getTech().culture - 1) / 3.0));
    if (made.parliament == 1 && build < 0) {
      return 0;
    }
    return build;
  }

  public int maxScience() {
    byte l = level;
    // A negative (unknown) level is treated as fully populated.
    if (l < 0) {
      l = 30;
    }
    double localScience = production.getScience();
    if (made.parliament == 1 && production.getScience() < 0) {
      localScience = 0;

    }
    // The parliament bonus uses the stored level, so level 40 adds 10.
    int parlBon = (made.parliament == 1) ? level / 4 : 0;
    int res = (int) Math.round( (localScience * (0.95 + 0.05 * player.getTech().culture) +
                                 ( (player.getTech().culture - 1) / 3.0) +
                                 (made.scienceCenter * 5)) *
                               (1 + (made.mentalEnhancer * 0.4)) *
                               (1 + (made.tradeCenter * 0.1)) + parlBon);
    // Above 30, a second full share is added, without the science center bonus.
    if (l > 30) {
      res += (int) Math.round( (localScience * (0.95 + 0.05 * player.getTech().culture)
                                + ( (player.getTech().culture - 1) / 3.0)) *
                              (1 + (made.mentalEnhancer * 0.4)) *
                              (1 + (made.tradeCenter * 0.1)) + parlBon);
    }
    return res;

  }

  private int nowScience(int ide) {

    double localScience = production.getScience();
    if (made.parliament == 1 && production.getScience() < 0) {
      localScience = 0;
    }
    int parlBon = (made.parliament == 1) ? level / 4 : 0;
    int res = (int) Math.round( ( (ide + localScience * (0.95 + 0.05 * player.getTech().culture)) *
                               Math.min(level, 30) / (double) 30 +
                               ( (player.getTech().culture - 1) / 3.0) +
                               (made.scienceCenter * 5)) *
                               (1 + (made.mentalEnhancer * 0.4)) *
                               (1 + (made.tradeCenter * 0.1)) + parlBon);
    if (level > 30) {
      // Above 30, an extra share is scaled by 1-((60-level)/30)^0.7: level 45 gives about 0.38,
      // and level 60 gives the full share.
      res += (int) Math.round( ( (ide + localScience * (0.95 + 0.05 * player.getTech().culture)) *
                              (1 - (Math.pow( (60 - level) /
                                              (double) 30, 0.7))) +
                              ( (player.getTech().culture - 1) / 3.0)) *
                              (1 + (made.mentalEnhancer * 0.4)) *
                              (1 + (made.tradeCenter * 0.1)) + parlBon);
    }
    return res;
  }

  private int improvementScience() {
    return maxScience() - techScience();
  }

  public int buildProduction() {
    if (level < 0) {
      return maxBuild();
    }
    int b = production.getBuild() + techBuild();
    if (level < 30) {
      // Below 30, base build shrinks by (level/30)^0.7: base 10 at level 15 gives round(6.16) = 6;
      // static build is added afterwards unscaled.
      b = (int) Math.round(b * Math.pow( (Math.min(level, 30) / (double) 30), 0.7));
    }
    b += staticBuild();
    if (b < 0) {
      b = 0;
    }
    return (int) Math.round(b * (1 + (made.radiumChamber * 0.25)) *
                            (1 + (made.tradeCenter * 0.1)));
  }

  public int scienceProduction() {
    if (level < 0) {
      return maxScience();
    }
    // Unless the planet is occupied or under a parliament, 2*build+30 is fed in with the
    // level-scaled science and then subtracted whole, so a thinly populated planet loses science.
    // Build 10 gives 50, and at level 15, culture 1, zero base science and no bonuses, the result
    // is 25 - 50 = -25.
    int ide = occupied() || made.parliament == 1 ? 0 : ( (production.getBuild() * 2) +
        30);
    if (level > 30) {
      return nowScience(0);
    }

    return -ide + nowScience(ide);
  }

  public int shipYardProduction() {
    return made.shipYard * 6;
  }

  public int maxLevel() {
    if (player == D.neutral) {
      return 30;
    }
    // Neutral planets cap at 30; otherwise dense settling allows 60, else 10 plus 10 per
    // terraform.
    return (made.denseSettling > 0) ? 60 : 10 + made.terraform * 10;
  }

  public int shipCount() {
    int count = 0;
    for (int i = 0; i < ships.length; i++) {
      count += ships[i];
    }
    return count;
  }

  protected void updateLevel() {
    // Grows one step per call up to the cap; an empty planet (level 0) grows only if owned, or if
    // neutral with no ships present.
    if (level < maxLevel() &&
        (level > 0 ||
         (level == 0 &&
          (player != D.neutral || shipCount() <= 0)))) {
      level++;
    }
  }

}
