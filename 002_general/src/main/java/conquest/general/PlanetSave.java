package conquest.general;

import java.io.Serializable;

/**
 * Compact serial form of a Planet, packed like PDESave.
 */
class PlanetSave implements Serializable {
  /** the build queue codes that Planet(short,PlanetSave,Galaxy) decodes, by index */
  static final Class[] codes = { _Satellite.class, _Fighter.class, _Bomber.class,
      _Colonizer.class, _Missile.class, _Refiner.class, _Terraform.class, _Parliament.class,
      _IndustrialCenter.class, _RadiumChamber.class, _MissileForge.class, _ScienceCenter.class,
      _MentalEnhancer.class, _TradeCenter.class, _CitizenDefenceForce.class, _JumpPad.class,
      _PlasmaShield.class, _ShipYard.class, _SunCannon.class, _DenseSettling.class };

  byte levelBT;
  byte[] made;
  byte[] name;
  byte playerID;
  short x, y;
  int production;
  int[] prod;
  short forward;
  FleetSave fleet;

  PlanetSave(Planet p) {
    // Level times 2 plus a battle bit, shifted into byte range. Level 10 after a battle gives
    // 21-128 = -107, and levels 0..127 fit.
    levelBT = (byte)(p.level * 2 + (p.battleLastTurn ? 1 : 0) - 128);
    made = p.made.getImprovementData();
    name = p.name.getBytes();
    playerID = p.player.getID();
    x = (short)p.location.x();
    y = (short)p.location.y();
    // leftover, science, build and production choice packed into one int
    production =  (p.production.getLeftOver() * 60 * 40 * 10 +
                   (p.production.getScience() + 20) * 40 * 10 +
                   p.production.getBuild() * 10 +
                   p.production.getProduction());
    // material*100000 and the amount of ships or the science cost*100 around the type code
    prod = new int[p.prod.size()];
    for (int i = 0; i < prod.length; i++) {
      BuildableObject b = (BuildableObject)p.prod.elementAt(i);
      // The code is the index in codes, so codes must keep its order for saved games to load.
      int code = java.util.Arrays.asList(codes).indexOf(b.getClass());
      if (b instanceof BuildableShip)
        prod[i] = -b.material * 100000 + ((BuildableShip)b).amount * 100 + code;
      else
        prod[i] = -b.material * 100000 - b.science * 100 + code;
    }
    // -1 stands for no forward target.
    forward = (p.forward == null) ? -1 : p.forward.getID();
    // only one grouped fleet stays on a planet; an empty or neutral one is not kept
    if (!p.fleet.isEmpty()) {
      Fleet f = (Fleet)p.fleet.firstElement();
      if (f.totalShips() > 0 && f.player.getID() >= 0)
        fleet = new FleetSave(f);
    }
  }
}
