/*
 * Builds a trade center costing 50 material. Only one may exist or be in production per planet,
 * and register, cancel and finishedProduct move that single count between producing and made.
 */
package conquest.general;

import java.io.Serializable;

class _TradeCenter extends BuildableObject implements Buildable, Serializable {

  _TradeCenter (Planet p) {
    desc = "Adds 10% science and 10% build.";
    name = "Trade Center";
    this.p = p;

    material = -50;
  }

  public void finishedProduct () { 
    p.made.tradeCenter++;
    p.producing.tradeCenter--; 
  }

  public boolean canBeBuilt () {
    if (p.made.tradeCenter + p.producing.tradeCenter < 1) {
      return true;
    }
    return false;
  }
    
  public void cancel () { p.producing.tradeCenter--; }
  
  public void register () { p.producing.tradeCenter++; }	
}
