/*
 * Builds a plasma shield on a planet at a cost of 100 science and 50 material, stored as negative
 * values. register and cancel adjust the planet's producing count, and finishedProduct moves one
 * unit from producing to made. canBeBuilt decides whether a new order is allowed.
 */
package conquest.general;

import java.io.Serializable;

class _PlasmaShield extends BuildableObject implements Buildable, Serializable {

static BuildRestriction br 
  = new BuildRestriction(0, 10, 0, 0, 0, 0, 2);

  _PlasmaShield (Planet p) {
    desc = "A shield that surrounds and protects the planet and all ships behind it (Colonizer, Cannon, Defender)";
    name = "Plasma Shield";
    this.p = p;

    science = -100;
    material = -50;
  }

  public void finishedProduct () { 
    p.made.plasmaShield++;
    p.producing.plasmaShield--; 
  }

  /**
   * The made-plus-producing total goes both to the restriction check and to the cap, so queued
   * shields count toward the limit of five.
   */
  public boolean canBeBuilt () {    
    if (br.check(p.player.getTech(), p.made.plasmaShield+p.producing.plasmaShield)
	&& p.made.plasmaShield + p.producing.plasmaShield < 5) {
      return true;
    }
    return false;
  }
    
  public void cancel () { p.producing.plasmaShield--; }
  
  public void register () { p.producing.plasmaShield++; }	

  public ProductInfo information () {
    return new ProductInfo(name, desc, science, material, 0, 30);
  }
}
