/*
 * Compact serializable form of a PDE: level with the battle flag, round with the colonize flag,
 * and the four production figures are each packed into one number. An occupied planet stores its
 * occupier in place of the owner ID.
 */
package conquest.general;

import java.io.Serializable;

class PDESave implements Serializable {
  byte[] name;
  byte[] made;
  int[] ships;
  short rc;

  byte levelBT;
  byte playerID;
  int production;
  Serializable data;

  PDESave(PDE p) {
    try {
      ships = p.ships;
    }
    catch (Exception e) {
      ships = null;
    }
    levelBT = (byte)(p.level * 2 + (p.battleLastTurn ? 1 : 0) - 128);
    made = p.made.getImprovementData();
    name = p.name.getBytes();
    playerID = p.player.getID();
    if (p.occupied()) {
      // The occupier is stored as 50 plus its ID.
      playerID = (byte)(50 + p.occupier.getID());
    }
    // leftover, science, build and production choice packed into one int
    production =  (p.production.getLeftOver() * 60 * 40 * 10 +
                   (p.production.getScience() + 20) * 40 * 10 +
                   p.production.getBuild() * 10 +
                   p.production.getProduction());
    data = p.data;
    rc = (short)( ( (p.round + 10) * 2 + (p.colonize ? 1 : 0)) + Short.MIN_VALUE);
  }

}
