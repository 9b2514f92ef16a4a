/*
 * Builds a refiner whose science cost rises with every refiner the planet already has or is
 * producing. The register, cancel and finishedProduct bookkeeping follows the same pattern as the
 * other buildings, with at most sixteen refiners in total.
 */
package conquest.general;

import java.io.Serializable;

class _Refiner extends BuildableObject implements Buildable, Serializable {

static BuildRestriction br 
  = new BuildRestriction(0, 0, 0, 0, 0, 2, 2);

  _Refiner (Planet p) {
    desc = "Adds 3 build";
    name = "Refiner";
    this.p = p;

    // The cost is fixed when the object is created: with two made and one queued it is -20 - 20*3
    // = -80.
    science = -20  - 20 * (p.made.refiner + p.producing.refiner);
  }

  public void finishedProduct () {
    p.made.refiner++;
    p.producing.refiner--;
  }
    
  public boolean canBeBuilt () {
    Tech tech = p.player.getTech();
    
    if (br.check(tech, p.made.refiner+p.producing.refiner) 
	&& p.made.refiner+p.producing.refiner < 16) {
      return true;
    }
    return false;
  }
    
  public void cancel () { p.producing.refiner--; }
  
  public void register () { p.producing.refiner++; }	
}
