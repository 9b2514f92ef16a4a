/*
 * Builds a radium chamber costing 150 material and 150 science, stored negative. register, cancel
 * and finishedProduct keep the planet's producing and made counts in step. canBeBuilt needs the
 * tech check to pass and fewer than three chambers in total.
 */
package conquest.general;

import java.io.Serializable;

class _RadiumChamber extends BuildableObject implements Buildable, Serializable {

static BuildRestriction br 
  = new BuildRestriction(14, 0, 0, 0, 14, 7, 0);

  _RadiumChamber (Planet p) {
    desc = "Adds 25% build.";
    name = "Radium Chamber";
    this.p = p;

    material = -150;
    science = -150;

  }

  public void finishedProduct () { 
    p.made.radiumChamber++;
    p.producing.radiumChamber--; 
  }

  public boolean canBeBuilt () {
    // Queued chambers count toward the limit, so three built or in production block further
    // orders.
    if (br.check(p.player.getTech(), 0) 
	&& p.made.radiumChamber + p.producing.radiumChamber < 3) {
      return true;
    }
    return false;
  }
    
  public void cancel () { p.producing.radiumChamber--; }
  
  public void register () { p.producing.radiumChamber++; }
}
