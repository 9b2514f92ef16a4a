/*
 * Builds a science center with no tech restriction, limited to five per planet counting queued
 * ones.
 */
package conquest.general;

import java.io.Serializable;

class _ScienceCenter extends BuildableObject implements Buildable, Serializable {

  _ScienceCenter (Planet p) {
    desc = "Adds 5 science";
    name = "Science Center";
    this.p = p;

    // The cost grows by 10 material per existing or queued center: with three already counted it
    // is -20 - 10*3 = -50.
    material = -20 - 10 * (p.made.scienceCenter +p.producing.scienceCenter);
  }

  public void finishedProduct () { 
    p.made.scienceCenter++;
    p.producing.scienceCenter--; 
  }

  public boolean canBeBuilt () {
    Tech tech = p.player.getTech();
    
    if (p.made.scienceCenter+p.producing.scienceCenter < 5) {
      return true;
    }
    return false;
  }
    
  public void cancel () { p.producing.scienceCenter--; }
  
  public void register () { p.producing.scienceCenter++; }	
}
