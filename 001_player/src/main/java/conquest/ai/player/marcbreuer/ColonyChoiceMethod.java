/*
 * Scores a planet for the player from its build, science and shipyard output, cutting science by
 * 40 on planets another player owns.
 */
package conquest.ai.player.marcbreuer;

import conquest.ai.RateMethod;
import conquest.general.D;
import conquest.general.PDE;
import conquest.general.Player;

class ColonyChoiceMethod extends RateMethod {
 Player pl;
 public ColonyChoiceMethod(Player pl) {this.pl=pl;}

 public double rate(Object ob) {
  if(ob instanceof PDE) return rate((PDE)ob);
  else return Double.MIN_VALUE;
 }

 /**
  * Example: build 3, science 11, shipyard 2, owned by another player: 3*2 + (11-40)/2 + 2 = 6 - 14
  * + 2 = -6, because int division truncates toward zero.
  */
 public int rate(PDE aim) {
  return
   aim.buildProduction()*2+
   ((aim.scienceProduction()- // planets of other players get a penalty
    ((aim.ownedBy(pl)||aim.ownedBy(null)||aim.ownedBy(D.neutral))?0:40))
   )/2+
   aim.shipYardProduction();
 }
}
