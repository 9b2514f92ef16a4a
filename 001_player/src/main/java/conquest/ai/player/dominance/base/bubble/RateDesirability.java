/*
 * Scores a planet for the desirability order. The player's own planets score 10000 plus build
 * production plus non-negative science, and owner ID -2 scores 20000. Other planets get a negative
 * score from natural output, own neighbours and distance from loc.
 */
package conquest.ai.player.dominance.base.bubble;

import conquest.ai.RateMethod;
import conquest.general.AIops;
import conquest.general.Location;
import conquest.general.PDE;
import conquest.general.Player;

import java.util.Vector;

public class RateDesirability extends RateMethod {
    Player player;
    Location loc;

    public RateDesirability(Player player,Location loc) {
        this.player = player;
        this.loc = loc;
    }

    public double rate(Object o) {
        PDE pde = (PDE)o;
        Vector reach = AIops.reachablePlanets(player,pde);
        if (pde.getPlayerID() == player.getID()) {
            return 10000+pde.buildProduction() + Math.max(pde.scienceProduction(),0);
        }
        if (pde.getPlayerID() == -2) {
            return 20000;
        }

        int tot = pde.buildNative()*3+pde.scienceNative();
        for (int i=0;i<reach.size();i++) {
            if (((PDE)reach.elementAt(i)).getPlayerID() == player.getID()) tot += 40;
        }
        double dis = loc.distance(pde.location);

        // Example: build native 5, science native 2, two own neighbours and distance 100 give tot
        // = 15+2+80 = 97, so the score is -(97+10000-600) = -9497.
        return -(tot+(10000-6*dis));
    }
}
