/*
 * Builds a ship yard with no tech restriction, limited to five per planet including those in
 * production. It uses the same register, cancel and finish counting as the other buildings.
 */
package conquest.general;

import java.io.Serializable;

class _ShipYard extends BuildableObject implements Buildable, Serializable {
  _ShipYard (Planet p) {
    desc = "Additional 6 build, that can only be used for building ships";
    name = "Ship Yard";
    this.p = p;

    // The cost is fixed at creation: two counted yards give -30 - 15*2 = -60.
    material = -30 - 15 * (p.made.shipYard+p.producing.shipYard);
  }

  public void finishedProduct () { 
    p.made.shipYard++;
    p.producing.shipYard--; 
  }

  public boolean canBeBuilt () {
    Tech tech = p.player.getTech();
    
    if (p.made.shipYard+p.producing.shipYard < 5) {
      return true;
    }
    return false;
  }

  public void cancel () { p.producing.shipYard--; }
  
  public void register () { p.producing.shipYard++; }	
}
