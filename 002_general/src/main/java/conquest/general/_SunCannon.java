/*
 * Builds a sun cannon costing 100 material. Unlike the other buildings, its restriction is set in
 * the constructor rather than held in a static field. canBeBuilt combines that restriction check
 * with a cap of five made or producing.
 */
package conquest.general;

import java.io.Serializable;

class _SunCannon extends BuildableObject implements Buildable, Serializable {

  _SunCannon (Planet p) {
    // br is not declared in this class, so this assigns the inherited field and gives each
    // instance its own restriction object.
    br = new BuildRestriction(5, 0, 0, 0, 0, 0, 1);

    name = "Sun Cannon";
    desc = "Stationary Cannon that fires at the most distant enemy (Colonizer -> Bomber -> Fighter). It's shot power is a massive 25.0 times an average shot.";
    this.p = p;

    material = -100;
  }

  public void finishedProduct () { 
    p.made.sunCannon++;
    p.producing.sunCannon--; 
  }

  public boolean canBeBuilt () {
    Tech tech = p.player.getTech();
    if (br.check(tech, p.made.sunCannon+p.producing.sunCannon)
	&& p.made.sunCannon+p.producing.sunCannon < 5) {
      return true;
    }
    return false;
  }
  
  public ProductInfo information () {
    return new ProductInfo(name, desc, science, material, 25, 1);
  }

  public void cancel () { p.producing.sunCannon--; }
  
  public void register () { p.producing.sunCannon++; }	
}
