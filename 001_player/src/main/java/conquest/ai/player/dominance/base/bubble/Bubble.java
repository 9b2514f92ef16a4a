/*
 * An automated empire player that each turn scouts nearby planets, sorts its planets into layers
 * by how many hops they lie from enemy and neutral ground, and gives each colonised planet one of
 * three behaviours based on its layer. action runs the whole turn in order: probes, layering by
 * ratePosition, a desirability order from RateDesirability, build and fleet orders for each
 * planet, then highlights and endTurn. Each planet's layer is kept in its data field as a
 * BubbleData, which must be set before sort or the alert methods read it. BubbleSave holds the
 * state that survives save and load.
 */
package conquest.ai.player.dominance.base.bubble;

import conquest.ai.AIbase;
import conquest.ai.AIinterface;
import conquest.general.AIops;
import conquest.general.CircleHighlight;
import conquest.general.HighlightList;
import conquest.general.PDE;
import conquest.general.PlanetData;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

public class Bubble extends AIbase implements AIinterface {
    /**
     * Persisted settings: the tech weights are each drawn once as r()+27, which gives 27 to 126
     * and still fits a signed byte. The home field stays -1 until the first turn sets it.
     */
    class BubbleSave implements Serializable {
        short home = -1;
        byte weapons = (byte)(r() + 27);
        byte shields = (byte)(r() + 27);
        byte spies = (byte)(r() + 27);
        byte production = (byte)(r() + 27);
        byte colonies = (byte)(r() + 27);
        byte research = (byte)(r() + 27);
    }

    BubbleSave state = new BubbleSave();

    /**
     * Per-turn markers for planets whose safe-planet send failed, safe-planet destinations and
     * attack targets. They are emptied at the start of each action and handed to AIops just before
     * endTurn.
     */
    HighlightList failedHighlights = new HighlightList(new CircleHighlight(3,new Color(0,255,0),false,4));
    HighlightList sentHighlights = new HighlightList(new CircleHighlight(5,new Color(0,255,255),false,4));
    HighlightList attackHighlights = new HighlightList(new CircleHighlight(6,new Color(255,0,0),false,4));

    /**
     * The double lies in [0,100), so the cast yields 0 to 99 and never overflows the byte.
     */
    public byte r() {
        return (byte)(Math.random()*100);
    }

    public String getAIName() {
        return "Bubble";
    }

    public String getDescription() {
        return "compact expansion (Quite Clever)";
    }

    public String getAuthor() {
        return "Alex Sample";
    }

    public void action() throws Exception {
        // The tech weights are reapplied from state every turn, so a loaded save changes the
        // research mix from the next action on.
        setTechRate(state.weapons,state.shields,state.spies,state.research,state.production,state.colonies);

        failedHighlights.clear();
        sentHighlights.clear();
        attackHighlights.clear();
        Vector colonised = colonisedPlanets();
        // On the first turn, home becomes the first colonised planet, the fixed point
        // RateDesirability measures distance from. This needs at least one colonised planet on
        // that turn.
        if (state.home == -1) {
            state.home = ((PlanetData)colonised.firstElement()).getID();
        }

        AIops.println("-------\ncolonized "+colonised.size()+" planets.");

        for (int i=0;i<colonised.size();i++) {
            PDE pde = (PDE)colonised.elementAt(i);
            Vector reach = reachablePlanets(pde);

            for (int ii=0;ii<reach.size();ii++) {
                PDE pde2 = (PDE)reach.elementAt(ii);
                scout(pde,pde2);
                // Each neighbour gets a 1-fighter probe with a 50% chance when nothing is already
                // heading there. It also needs infoAge over 15, or infoAge over 5 and an opponent
                // world whose fighters plus bombers exceed a random 50 to 150.
                if (Math.random()>0.5 && !fleetSentTo(pde2)) {
                    if ((pde2.infoAge()>5 && ownedByOpponent(pde2) && pde2.count("Fighter")+pde2.count("Bomber")>50+Math.random()*100) ||
                            pde2.infoAge()>15) {
                        sendFleet(pde,pde2,1,0,0,0);
                    }
                }
            }
        }

        AIops.print("rate");

        Vector R = AIops.makeVector(player.planets);
        // Layers are recomputed only when some but not all of the player's planets are colonised;
        // otherwise the data fields are left as they are.
        if (colonised.size()>0 && colonised.size()<R.size()) R = ratePosition(R);

        // the more desireable a planet, the higher value
        Vector rateable = rateVector(R,new RateDesirability(player,player.getPlanetData(state.home).location));

        AIops.print("setName");
        // Each planet is labelled "layer_rank", where rank is its index in the desirability order.
        // A planet whose data is not BubbleData throws and is named ERROR instead.
        for (int i=0;i<R.size();i++) {
            PDE pde = (PDE)R.elementAt(i);
            try {
                pde.setName(""+((BubbleData)pde.data).pr+"_"+rateable.indexOf(pde));
            } catch (Exception ex) {
                pde.setName("ERROR");
            }
        }

        for (int i=0;i<colonised.size();i++) {
            PDE pde = (PDE)colonised.elementAt(i);
            Vector R2 = reachablePlanets(pde);
            // Layer -2 means the planet touches an enemy (red alert), and -1 means it touches
            // neutral ground or a red planet (yellow alert). Anything else, including 20000 for
            // planets no layer reached, is treated as safe.
            switch (((BubbleData)pde.data).pr) {
                case -2:
                    redAlert(pde,AIops.intersect(rateable,R2));
                    break;
                case -1:
                    yellowAlert(pde,AIops.intersect(rateable,R2),sort(R2));
                    break;
                default:
                    safePlanet(pde,sort(R2));
                    break;
            }
        }

        // Ships on occupied planets move to the first reachable colonised planet, leaving one
        // fighter and one bomber behind. With no such planet, firstElement throws and that planet
        // is skipped.
        Vector occupied = occupiedPlanets();
        for (int i=0;i<occupied.size();i++) {
            PDE pde = (PDE)occupied.elementAt(i);
            Vector colo = AIops.intersect(reachablePlanets(pde),colonised);
            try {
                sendFleet(pde,(PDE)colo.firstElement(),pde.count("Fighter")-1,pde.count("Bomber")-1,
                        pde.count("Colonizer"),pde.count("Missile"));
            } catch (Exception ex) {
            }
        }

        AIops.addHighlightList(failedHighlights);
        AIops.addHighlightList(sentHighlights);
        AIops.addHighlightList(attackHighlights);

        endTurn();
    }

    /**
     * Adds buildings only while the queue holds fewer than 10 entries. It may add a Parliament
     * when science is below -30, Terraforms up to a level-based cap, and then at most one pick
     * from the chain below.
     */
    public void generalBuildingScedule(PDE pde) {
        if (AIops.getQueueSize(player,pde) < 10) {
            int B = pde.buildProduction();
            int S = pde.scienceProduction();

            if (S<-30) {
                build("Parliament",1,pde);
            }

            // The Terraform cap counts both queued and built ones: up to 2 above level 15, 1 above
            // level 5, and none below that.
            if (pde.getLevel() > 15 && prodMade("Terraform",pde) < 2) {
                build("Terraform",1,pde);
            } else {
                if (pde.getLevel() > 5 && prodMade("Terraform",pde) < 1) {
                    build("Terraform",1,pde);
                }
            }

            int r = (int)(Math.random()*100);
            // The first match wins. Refiners come first until production plus queued Refiners
            // reaches 2. Next, Industrial Centers (70% chance) while production plus 5 per queued
            // one is under 10. Then a Ship Yard 10% of the time above 10 production, a 2% extra
            // Industrial Center, and otherwise the table on r. Example: B of 4 with one Industrial
            // Center queued gives 4+5 = 9 < 10, so another may be queued.
            if (B+producing("Refiner",pde)<2) {
                build("Refiner",1,pde);
            } else if (B+5*producing("Industrial Center",pde)<10 &&
                    Math.random() > 0.3) {
                build("Industrial Center",1,pde);
            } else if (B>10 && Math.random() > 0.9) {
                build("Ship Yard",1,pde);
            } else if (Math.random() > 0.98) {
                build("Industrial Center",1,pde);
            } else {
                // r was drawn from 0 to 99 before the chain, so only the listed cases act. Values
                // such as 12, 14 or 19 to 99 queue nothing this turn.
                switch (r) {
                    case 0:
                        if (B>0) build("Industrial Center",1,pde);
                        break;
                    case 1:
                        if (B>10*(1+count("Ship Yard",pde))) build("Ship Yard",1,pde);
                        break;
                    case 2:
                        if (B>10*count("Science Center",pde)) build("Science Center",1,pde);
                        break;
                    case 3:
                        if (B>50 || pde.buildProduction()>40) build("Trade Center",1,pde);
                        break;
                    case 4:
                        if (S>40) build("Mental Enhancer",1,pde);
                        break;
                    case 5:
                        if (pde.defenseForceSize()>70) build("Plasma Shield",1,pde);
                        break;
                    case 6:
                        build("Plasma Shield Power",1,pde);
                        break;
                    case 7:
                        if (pde.defenseForceSize()>30) build("Citizen Defence Force",1,pde);
                        break;
                    case 8:
                        if (count("Plasma Shield",pde)>0) build("Sun Cannon",1,pde);
                        break;
                    case 9:
                        build("Terraform",1,pde);
                        break;
                    case 10:
                        build("Satellite",10,pde);
                        break;
                    case 11:
                        if (B>20*count("Science Center",pde)) build("Science Center",1,pde);
                        break;
                    case 13:
                        if (B>50) build("Radium Chamber",1,pde);
                        break;
                    case 15:
                        if (S>30 && B>10) build("Jump Pad",1,pde);
                        break;
                    case 16:
                        build("Bomber",10,pde);
                        break;
                    case 17:
                        build("Fighter",10,pde);
                        break;
                    case 18:
                        build("Dense Settling",10,pde);
                        break;
                }
            }
        }
    }

    /**
     * Counts what is already built plus what is queued, so caps include pending builds.
     */
    public int prodMade(String name, PDE pde) {
        return producing(name,pde) + count(name,pde);
    }

    /**
     * Border-planet behaviour: keep one Colonizer once over 150 fighters, build defences while
     * outgunned, launch at most one attack, then reinforce a stronger neighbour in the same layer.
     */
    public void redAlert(PDE pde,Vector rateable) {
        if (prodMade("Colonizer",pde) == 0 && pde.count("Fighter")>150)
            build("Colonizer",1,pde);

        // Finds the largest opposing ship count among the given neighbours, which is 0 when none
        // is opponent-owned.
        int maxEnemy = 0;
        for (int i=0;i<rateable.size();i++) {
            PDE pde2 = (PDE)rateable.elementAt(i);
            if (ownedByOpponent(pde2))
                maxEnemy = Math.max(maxEnemy,pde2.count("Ship"));
        }

        int B = pde.buildProduction();
        int S2 = pde.scienceProduction();

        // This branch runs while the planet holds fewer than twice the enemy's ships and both
        // productions exceed 10. Each defence is tried only when the one before is capped or build
        // returns false. The order is Satellites (cap 70), Citizen Defence Force, Plasma Shield
        // (kept from outnumbering Sun Cannons), Sun Cannon, then default production.
        if (pde.count("Ship") < 2*maxEnemy) {
            if (B > 10 && S2 > 10) {
                if (prodMade("Satellite",pde) > 70 || !build("Satellite",10,pde)) {
                    if (!build("Citizen Defence Force",1,pde)) {
                        if (prodMade("Plasma Shield",pde) > prodMade("Sun Cannon",pde) || !build("Plasma Shield",1,pde)) {
                            if (!build("Sun Cannon",1,pde)) {
                                produceByDefault(pde);
                                generalBuildingScedule(pde);
                            }
                        }
                    }
                }
            } else {
                generalBuildingScedule(pde);
            }
        } else {
            generalBuildingScedule(pde);
        }

        // Only the first neighbour that attack accepts is hit, so at most one assault leaves this
        // planet per turn.
        for (int i=0;i<rateable.size();i++) {
            PDE pde2 = (PDE)rateable.elementAt(i);
            if (attack(pde,pde2)) {
                attackHighlights.add(pde2);
                break;
            }
        }

        // Sends half the fighters and bombers, one Colonizer and every missile to each same-layer
        // neighbour that has no Colonizer but more fighters plus bombers than this planet.
        for (int i=0;i<rateable.size();i++) {
            PDE pde2 = (PDE)rateable.elementAt(i);
            if (((BubbleData)pde2.data).pr == ((BubbleData)pde.data).pr && pde.count("Colonizer")>0 &&
                    pde2.count("Colonizer")==0 &&
                    pde2.count("Fighter")+pde2.count("Bomber")>pde.count("Fighter")+pde.count("Bomber")) {
                sendFleet(pde,pde2,pde.count("Fighter")/2,pde.count("Bomber")/2,1,pde.count("Missile"));
            }
        }
    }

    /**
     * Attacks only a planet the player doesn't own, and only from a source with at least 2
     * Terraforms or build production of 6 or more. Returns whether a fleet left.
     */
    public boolean attack(PDE source,PDE target) {
        if (!target.ownedBy(player)) {
            if (source.count("Terraform") >= 2 || source.buildProduction() >= 6) {
                int B = count("Bomber",source);

                // Example: defence 10, 1 Plasma Shield, 5 ships and 3 Satellites give 10*2+5+2*3/3
                // = 27. The floor of 20 then applies, and a random 0 to 9 is added, say 4, for 31.
                int p = target.defenseForceSize() * (target.count("Plasma Shield")+1) +
                        target.shipCount() + 2*target.count("Satellite")/3;
                if (p < 20) p = 20;
                p = p + (int)(Math.random()*10);

                // Spare fighters above 20 can raise the size: 60 fighters give 40, so p becomes
                // 40. Bombers are capped at p/2, so 30 bombers send 20 alongside 20 fighters and
                // one Colonizer.
                int mx = count("Fighter",source)-20;
                if (p < mx) p = mx;
                if (B > p/2) B = p/2;

                // If that fleet can't be sent, p goes in the slot other calls use for Colonizers,
                // with no fighters or bombers.
                if (!sendFleet(source,target,p-B,B,1,0)) {
                    return sendFleet(source,target,0,0,p,0);
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Second-layer behaviour: a Parliament on deficit science and a Terraform every turn. Then
     * half the fighters and bombers above 100, plus all missiles, go to the highest-layer
     * neighbour, followed by the full red-alert routine. An empty neighbour list makes
     * firstElement throw, and that is ignored.
     */
    public void yellowAlert(PDE pde, Vector rateable,Vector reach) {
        if (pde.scienceProduction()<-30) {
            build("Parliament",1,pde);
        }
        build("Terraform",1,pde);
        try {
            sendFleet(pde,(PDE)reach.firstElement(),(pde.count("Fighter")-100)/2,(pde.count("Bomber")-100)/2,
                    0,pde.count("Missile"));
        } catch (Exception ex) {
        }
        redAlert(pde,rateable);
    }

    /**
     * Runs default production and buildings, then sends all but 5 fighters and 5 bombers, with all
     * Colonizers and missiles, to the first planet in the list.
     */
    public void greenAlert(PDE pde, Vector rateable) {
        produceByDefault(pde);
        generalBuildingScedule(pde);
        try {
            sendFleet(pde,(PDE)rateable.firstElement(),pde.count("Fighter")-5,pde.count("Bomber")-5,
                    pde.count("Colonizer"),pde.count("Missile"));
        } catch (Exception ex) {
        }
    }

    /**
     * Interior behaviour: default production, one Colonizer once over 50 fighters, and general
     * buildings. Then all but 5 fighters and 5 bombers, plus Colonizers and missiles, go to the
     * reachable planet with the highest layer. An empty list throws before the send and marks this
     * planet as failed.
     */
    public void safePlanet(PDE pde, Vector rateable) {
        produceByDefault(pde);

        if (prodMade("Colonizer",pde) == 0 && pde.count("Fighter")>50) build("Colonizer",1,pde);

        generalBuildingScedule(pde);

        try {
            sentHighlights.add((PDE)rateable.firstElement());
            sendFleet(pde,(PDE)rateable.firstElement(),pde.count("Fighter")-5,pde.count("Bomber")-5,
                    pde.count("Colonizer"),pde.count("Missile"));
        } catch (Exception ex) {
            ex.printStackTrace();
            failedHighlights.add(pde);
        }
    }

    /**
     * The odds are 40% Fighters, 0.6*0.2 = 12% Bombers and 48% Colonizers, because the second draw
     * happens only when the first misses.
     */
    public void produceByDefault(PDE pde) {
        if (Math.random() > 0.6) {
            AIops.produceByDefault(player,"Fighter",pde);
        } else if (Math.random() > 0.8) {
            AIops.produceByDefault(player,"Bomber",pde);
        } else {
            AIops.produceByDefault(player,"Colonizer",pde);
        }
    }

    /* Assign Position rating to planets */

    private Vector ratePosition(Vector R) {
        // Every planet's data is wiped first, so planets outside R carry no BubbleData afterwards.
        // Own planets then start at 20000, neutral ones at -2 and any other owner at -3.
        for (int i=0;i<player.planets.length;i++) {
            player.planets[i].data = null;
        }

        for (int i=0;i<R.size();i++) {
            PDE pde = (PDE)R.elementAt(i);
            int pr;
            if (pde.getPlayerID() == player.getID()) {
                pr = 20000;
            } else if (pde.getPlayerID() == neutral.getID()) {
                pr = -2;
            } else {
                pr = -3;
            }
            pde.data = new BubbleData(pr);
        }

        R = sort(R);

        int unknownRate = -3;

        // Planets rated 20000 are our interior planets not yet ranked. Each pass ranks those that
        // touch the previous layer (-3, then -2, ...), sorted descending so the unranked ones stay
        // first. Planets with no path to a ranked one stay at 20000 once there can be no more layers.
        while (((BubbleData)((PDE)R.firstElement()).data).pr == 20000 && unknownRate < R.size()) {
            for (int ii = 0;ii<R.size();ii++) {
                PDE pde = (PDE)R.elementAt(ii);
                // The 20000 planets come first after the descending sort, so the scan stops at the
                // first ranked one. A planet ranked in this pass holds unknownRate+1 and doesn't
                // spread until the next pass. Example: an own planet beside an enemy gets -2 in
                // pass one, and its interior neighbour gets -1 in pass two.
                if (((BubbleData)pde.data).pr != 20000) break;

                Vector reach = reachablePlanets(pde);
                for (int iii=0;iii<reach.size();iii++) {
                    PDE pdee = (PDE)reach.elementAt(iii);
                    if (((BubbleData)pdee.data).pr == unknownRate) {
                        pde.data = new BubbleData(unknownRate+1);
                        break;
                    }
                }
                reach.clear();
            }
            R = sort(R);
            unknownRate++;
        }
        return R;
    }

    /* Sort Vector by planet rate */

    public Vector sort(Vector R) {
        // An insertion sort by layer, highest first: each planet goes before the first one with a
        // strictly lower layer, so ties keep their input order. Example: 5, -2, 5, 20000 ends as
        // 20000, 5, 5, -2. Every element needs BubbleData, and a null or empty input returns a new
        // empty Vector.
        if (R==null || R.isEmpty()) return new Vector();
        Vector R2 = new Vector();
        R2.add(R.firstElement());
        for (int i=1;i<R.size();i++) {
            PDE pde = (PDE)R.elementAt(i);
            boolean f = false;
            for (int ii=0;ii<R2.size();ii++) {
                if (((BubbleData)((PDE)R2.elementAt(ii)).data).pr < ((BubbleData)pde.data).pr) {
                    R2.insertElementAt(pde,ii);
                    f = true;
                    break;
                }
            }
            if (!f) {
                R2.add(pde);
            }
        }
        return R2;
    }

    /**
     * Only the tech weights and home are persisted; layers and highlights are rebuilt every turn.
     */
    public Serializable save() {
        return state;
    }

    public void load(Serializable ser) {
        state = (BubbleSave)ser;
    }
}
