/*
 * Builds a terraform, allowed at most twice per planet counting queued ones, with its cost
 * doubling for each one already counted.
 */
package conquest.general;

import java.io.Serializable;

class _Terraform extends BuildableObject implements Buildable, Serializable {

  _Terraform (Planet p) {
    desc = "Makes it possible for a planet to gain another 10 levels.";
    name = "Terraform";
    this.p = p;

    // With n made or producing the cost is -20 * 2^n, so the first order costs -20 and the second
    // -40, fixed when the object is created.
    material = -20 * (int)Math.pow(2, p.made.terraform+p.producing.terraform);
  }

  public void finishedProduct () { 
    p.made.terraform++;
    p.producing.terraform--; 
  }

  public boolean canBeBuilt () {
    if (p.made.terraform+p.producing.terraform < 2) {
      return true;
    }
    return false;
  }
    
  public void cancel () { p.producing.terraform--; }
  
  public void register () { p.producing.terraform++; }	
}
