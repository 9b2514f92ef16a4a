/*
 * Rates a planet's position and also writes neighbours' data. Planets without player data get -2.
 * Otherwise the planet starts at 20000, sets owner-ID -1 neighbours to 0 and foreign ones to -1,
 * and drops itself to one above any lower-rated own neighbour.
 */
package conquest.ai.player.dominance.base.bubble;

import conquest.ai.RateMethod;
import conquest.general.AIops;
import conquest.general.PDE;
import conquest.general.Player;

import java.util.Vector;

public class RatePosition extends RateMethod {
    Player player;

    public RatePosition(Player player) {
        this.player = player;
    }

    public double rate(Object o) {
        PDE pde = (PDE)o;

        AIops.print(pde.getID());

        if (!player.hasPlanetData(pde.getID())) {
            AIops.print("n");
            pde.data = new BubbleData(-2);
            return -2;
        }


        if (pde.data == null) pde.data = new BubbleData(20000);

        Vector reach = AIops.reachablePlanets(player,pde);
        for (int i=0;i<reach.size();i++) {
            PDE pd2 = (PDE)reach.elementAt(i);
            // data is re-read on every step because an own neighbour may already have lowered this
            // planet's rating. For example, a neighbour at 3 turns 20000 into 4, and later
            // neighbours are judged against 4.
            BubbleData data = (BubbleData)pde.data;

            if (pd2.getPlayerID() == -1) {
                if (data.pr > 0) {
                    pd2.data = new BubbleData(0);
                }
            } else if (pd2.getPlayerID() != player.getID()) {
                if (data.pr > -1) {
                    pd2.data = new BubbleData(-1);
                }
            } else {
                if (pd2.data != null) {
                    int pr = ((BubbleData)pd2.data).pr;
                    if (data.pr > pr+1) {
                        pde.data = new BubbleData(pr+1);
                    }
                }
            }

        }

        return ((BubbleData)pde.data).pr;
    }
}
