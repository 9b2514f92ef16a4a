/*
 * Plays one full turn in fixed phases. First it scouts near each colonised planet. Then it attacks
 * or colonises the highest-valued reachable planet outside the colonised set. Next it moves fleets
 * and queues buildings, visiting planets least safe first. Finally it keeps a colonizer quota and
 * draws four highlight rings before ending the turn. The rating helpers wrap planets in OWV pairs
 * of object and value, sort orders those pairs ascending, and unrate strips the values again, so
 * planets can be reordered by any score.
 */
package conquest.ai.player.dominance.base;

import conquest.ai.AIbase;
import conquest.ai.AIinterface;
import conquest.general.AIops;
import conquest.general.CircleHighlight;
import conquest.general.HighlightList;
import conquest.general.OWV;
import conquest.general.PDE;
import conquest.general.PlanetData;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

/**
 * The MisterX AI
 */
public class MisterX extends AIbase implements AIinterface, Serializable  {
	public String getAIName() {
		return "MisterX";
	}
	public String getAuthor() {
		return "Jane Roe";
	}
	public String getDescription() {
		return "(Quite Clever)";
	}
	
	public void action() throws Exception {
		setTechRate(4,4,1,1,4,4);
		Vector planets = colonisedPlanets();
		Vector allPlanets = AIops.makeVector(player.planets);
		AIops.print(planets.size());
		for (int i=0; i<planets.size(); i++) {
			PDE planet = (PDE) planets.elementAt(i);
			Vector rp = reachablePlanets(planet);
			// Reachable planets are ordered nearest first.
			rp = unrate(sort(rateDistance(planet,rp)));
			
			AIops.print("|" + rp.size());
			// Scouting starts with the three nearest planets. The window grows by one for each own
			// planet met. When this planet has no Colonizer, k grows on every step, so every
			// reachable planet gets scouted.
			int k=3;
			for (int j=0; j<k && j<rp.size(); j++) { 
				PlanetData pd = (PlanetData) rp.elementAt(j);
				if (pd.ownedBy(player) || count("Colonizer",planet)==0) k++;
				scout(planet, pd);
			}
		}
		
		// The four rings mark, in order: source planets of moves, move targets, each planet's
		// chosen attack target, and fallback attacks. They are only shown after every phase has
		// added to them.
		HighlightList highlightsCurrent = 
			new HighlightList(
			 new CircleHighlight(3, new Color(40,200,33), false, 4.0f ));
		HighlightList highlightsTarget = 
			new HighlightList(
			 new CircleHighlight(4, new Color(200,10,33), false, 4.0f ));
		HighlightList highlightsSet = 
			new HighlightList(
			 new CircleHighlight(5, new Color(200,200,200), false, 4.0f ));
		HighlightList highlightsSpecial = 
			new HighlightList(
			 new CircleHighlight(6, new Color(0,250,200), false, 4.0f ));
		
		// This holds every planet not in the colonised list, neutral ones included.
		Vector enemyPlanets = AIops.difference(allPlanets,planets);
		for (int i=0; i<planets.size(); i++) {
			PDE planet = (PDE) planets.elementAt(i);
			try {
			int bombers = count("Bomber",planet);
			int prod = planet.buildProduction()==0?planet.maxBuild():planet.buildProduction();
			int sci  = planet.scienceProduction()==0?planet.maxScience():planet.scienceProduction();
			
			if (!planet.ownedBy(player))
				prod+=planet.count("Ship");
			
			Vector reach = AIops.intersect(reachablePlanets(planet),enemyPlanets);
				// all reachable enemy planets
			
			Vector choices = sort(ratePlanetValue(reach));
				// planets I might attack in principle (all enems)

			PDE foe =(PDE)( (OWV) choices.lastElement()).ob;
			highlightsSet.add(foe);			
			
			int risk = sci/2;
			if (risk<0) risk=0;
			// This estimates the target's defence. For example, defence force 10 with one Plasma
			// Shield, 30 ships and 4 Satellites gives 10*2+10+2 = 32.
			int av = foe.defenseForceSize()*(1+foe.count("Plasma Shield"))+
					 foe.shipCount()/3+foe.count("Satellite")/2;
			
			if (foe.ownedBy(neutral)) {
			
				int prod2;
				// Small needs are padded. If av+risk is 9, prod2 is 10+10/2 = 15. A random 0 to 9
				// is added afterwards.
				if (av+risk<20) prod2 = 10+(av+risk+1)/2; else prod2=av+risk;
				prod2 = prod2 + (int) (Math.random()*10);
				// Eight Fighters stay home. If more than that are available, all the rest are
				// sent, and Bombers are capped at half the force.
				int sent = count("Fighter",planet) - 8;
				if (prod2<sent) prod2 = sent;
				if (bombers>prod2/2) bombers=prod2/2;
								
				if (!sendFleet(planet, foe, prod2-bombers,bombers, 1, 0)) {
					
						// When the main attack cannot be sent, each reachable planet occupied by
						// the player gets the spare Fighters. This happens only while they exceed
						// prod2 minus a fifth of that planet's doubled production or ship count.
						for (int m=0; m<reach.size(); m++) {
							PDE foe0 = (PDE) reach.elementAt(m);
								{
								int p0 = (foe0.buildProduction()==0?foe0.maxBuild():foe0.buildProduction());
								if (!foe0.ownedBy(player)) p0+=foe0.count("Ship");
								if (bombers>sent/2) bombers=sent/2;
								
								if (foe0.occupied(player) && sent>prod2-3*p0/15) {
									if (sendFleet(planet, foe0, sent-bombers, bombers, 1, 0))
										highlightsSpecial.add(foe0);
								}
								}
							}
							
							for (int m=0; m<reach.size(); m++) {
							PDE foe0 = (PDE) reach.elementAt(m);
								{
								int p0 = (foe0.buildProduction()==0?foe0.maxBuild():foe0.buildProduction());
								if (!foe0.ownedBy(player)) p0+=foe0.count("Ship");
								
								// A second pass sends only Fighters to any reachable planet whose
								// local defence estimate is under half the spare Fighters.
								if (defenseForceSize(foe0)*2<sent) {
								 if (sent>prod2-3*p0/15) {
								 if (sendFleet(planet, foe0, sent, 0, 1, 0)) {
									highlightsSpecial.add(foe0);
								 }
								 }
								}
								
								}
							}
					}
			} else {
				// generic attack
				int prod2 = 40 + av+ risk + (int) (Math.random()*40);
				
				int sent = count("Fighter",planet) -8;
				if (prod2<sent) prod2 = sent;
								
				sendFleet(planet, foe, prod2,0, 1, 0);
				
			}
			
			} catch (Exception ex) {}

			
		}
		
		
		// All these lists are ascending, so the first entries are the least safe, most needy or
		// fewest-ships planets. prodRate ends with the best planets.
		Vector safety = sort(ratePlanetSafety(planets));
		Vector prodRate = sort(ratePlanetValue(planets));
		Vector needRate = sort(rateRequestValue(planets,planets));
		Vector ships = sort(count("Ship", planets));
		Vector colonisers = unrate(sort(count("Colonizer", planets)));
		Vector same = unrate(safety);
		Vector same2 = unrate(needRate);
		Vector same3 = unrate(ships);
		
		for (int i =0; i<safety.size(); i++) {
			OWV o = (OWV) safety.elementAt(i);
			PDE planet = (PDE) o.ob;
			int prod = planet.buildProduction();
			
			if (producing("Terraform",planet)<1) build("Terraform",1,planet);
			// A Refiner is queued while build production plus Refiners in production stays below
			// 2.
			if (prod+producing("Refiner",planet)<2) {
				build("Refiner",1,planet);
			}
			
			// Values of -100 or less come from a neighbour owned by another player, or from a
			// hundred or more neutral ones. Such planets skip the fleet moves and receive
			// Satellites in the later pass.
			if (o.val>-100) {
				
				Vector moveTargets = reachablePlanets(planet);
		
				Vector closeShips = AIops.intersect(same,moveTargets);
				Vector closeNeeds = AIops.intersect(same2,moveTargets);
				Vector closeColonisers = AIops.intersect(colonisers, moveTargets);
			
				try {			
			
					PDE safest = null;
					PDE neediest = null;
					PDE closeColoniser = null;
			
					// An empty candidate list makes firstElement throw. The catch leaves the
					// variable null, and the null checks below then skip that branch.
					try {closeColoniser = (PDE) closeColonisers.firstElement();} catch (Exception ex) {}
					try {safest = (PDE) closeShips.firstElement();} catch (Exception ex) {}
					try {neediest = (PDE) closeNeeds.firstElement();} catch (Exception ex) {}
				
					int numColoniser = count("Colonizer",planet);
					// A planet with a Colonizer and uncolonised planets in reach holds its fleet.
					// The only exception is when its safety is above 900 and it has over 150
					// Fighters; then half the Fighters and all Bombers go to a random nearby
					// planet.
					if (numColoniser > 0 && !AIops.difference(moveTargets,planets).isEmpty()) {
						if (o.val>900 && planet.count("Fighter")>150)
						if (!closeShips.isEmpty()) {
								PDE safest3 = (PDE) closeShips.elementAt((int) (Math.random()*closeShips.size()));
								if (sendFleet(planet, safest3, planet.count("Fighter")/2, planet.count("Bomber"), 1, 0)) {
									highlightsCurrent.add(planet);
									highlightsTarget.add(safest3);
								}
						}
					} else
					if (closeColoniser !=null && count("Terraform",closeColoniser)>0 && 
														  count("Colonizer",closeColoniser)>numColoniser &&
														  count("Fighter",closeColoniser)>=10) {
							PDE safest3 = closeColoniser;
							if (sendFleet(planet, safest3, count("Fighter",planet)-4, count("Bomber",planet), 0, 0)) {
								highlightsCurrent.add(planet);
								highlightsTarget.add(safest3);
							}
					} else
					if (safest!= null && ratePlanetSafety(safest)<0 && ratePlanetSafety(safest) < ratePlanetSafety(planet)) {
							if (sendFleet(planet, safest, count("Fighter",planet)-8, count("Bomber",planet)-2, 0, 0)) {
								highlightsCurrent.add(planet);
								highlightsTarget.add(safest);
								if (count("Ship",safest)>10) sendFleet(planet, safest, 0,0, 1, 0);
							}
					} else
					if (neediest != null && ratePlanetSafety(planet)>=0 && rateRequestValue(neediest,planets)<rateRequestValue(planet,planets)) {		
						safest = neediest;
							if (sendFleet(planet, safest, count("Fighter",planet), count("Bomber",planet), 0, 0)) {
								highlightsCurrent.add(planet);
								highlightsTarget.add(safest);
								if (count("Ship",safest)>10) sendFleet(planet, safest, 0,0, 1, 0);
							}
					} else {
						
						// As a last resort, with 5% chance, the whole fleet moves to a random
						// nearby planet.
						if (Math.random()>0.95) {
							safest = (PDE) closeShips.elementAt((int) (Math.random()*closeShips.size()));
							if (sendFleet(planet, safest, count("Fighter",planet), count("Bomber",planet), 0, 0)) {
								highlightsCurrent.add(planet);
								highlightsTarget.add(safest);
							}
						}
					}
				} catch (Exception ex) {ex.printStackTrace();}
				


			}
					
			// Negative production first gets a Parliament, below -40, or a Terraform, below -10.
			// Then one of these is queued: a Refiner, an Industrial Center (70% while production
			// plus five per queued Center stays below 10), a Ship Yard (10% above 10), or a random
			// building.
			if (o.val>-100 && planets.size()>2) {
				if (prod<-40) build("Parliament",1, planet);
				else if (prod<-10) {
					build("Terraform",1,planet);
				}

				if (prod+producing("Refiner",planet)<2) {
					build("Refiner",1,planet);
				} else
				if (prod+5*producing("Industrial Center",planet)<10 && Math.random()>0.3) {
					build("Industrial Center",1,planet);
				} else
				if (prod>10 && Math.random()>0.9) {
					build("Ship Yard",1,planet);
				} else {
					double r2 = Math.random();
					if (r2>0.98)	
						build("Industrial Center",1, planet);
					else				
					switch ((int) (Math.random()*50)){
						case 0: build("Industrial Center",1, planet);
							break;
						case 1: build("Ship Yard",1, planet);		
							break;
						case 2: build("Science Center",1, planet);	
							break;
						case 3: build("Trade Center",1, planet);	
							break;
						case 4: build("Mental Enhancer",1, planet);
							break;
						case 5: build("Plasma Shield",1, planet);
							break;
						case 6: build("Plasma Shield Power",1, planet);
							break;
						case 7: build("Citizen Defence Force",1, planet);
							break;
						case 8: build("Sun Cannon",1, planet);		
							break;
						case 9: build("Terraform",1, planet);		
							break;
						case 10: build("Satellite",10, planet);
							break;
	
				
									
					}
				}
			}
				
				// The reachable planet with the most ships is taken from the ascending ship list.
				// When this planet has under 10 ships, or under 20 with low production and fewer
				// ships than that neighbour, a call with only the third count set is sent there.
				try {
					Vector moveTargets = reachablePlanets(planet);
					Vector closeShips = AIops.intersect(same3,moveTargets);
					PDE safest = (PDE) closeShips.lastElement();
					
					int myShips = count("Ship", planet);
					int hisShips = count("Ship",safest);
					
					if (myShips<10 ||
					   (myShips<20 && planet.buildProduction()<14 && hisShips>myShips))
						sendFleet(planet, safest, 0,0, 1, 0);						
					
				} catch (Exception ptm) {}
				
				try {
					Vector moveTargets = reachablePlanets(planet);
					Vector closeShips = AIops.intersect(same3,moveTargets);
					PDE safest = (PDE) closeShips.lastElement();
					
					int myShips = count("Ship", planet);
					
					if (count("Ship",safest)>myShips &&
					   (count("Colonizer",safest)<1 || myShips==1))
						sendFleet(planet, safest, 0,0, 1, 0);
					
				} catch (Exception ptm) {}

				// With 2% chance, a planet at maximum level whose neighbours are all own ones gets
				// Dense Settling.
				if (o.val>0 && planet.getLevel()==planet.maxLevel() && Math.random()>0.98)
					build("Dense Settling",1,planet);
				
		}
		
		for (int i=0; i<safety.size(); i++) {
			OWV o = (OWV) safety.elementAt(i);
			PDE planet = (PDE) o.ob;
			// Threatened planets clear their queue down to one item and queue 10 Satellites. This
			// happens while they have fewer than 10 built or in production.
			if (o.val<=-100) {
				if ((count("Satellite", planet)+producing("Satellite",planet))<10) {
					AIops.clearQueueLeaving(player, 1,planet);
					build("Satellite",10, planet);
				}
			} else {
				if (planet.buildProduction()>10 && count("Fighter",planet)>20)
					if (count("Colonizer",planet)<1 && producing("Colonizer",planet)==0)
						build("Colonizer",1,planet);

				if (planet.buildProduction()>10 && Math.random()>0.6)
					build("Bomber",1,planet);
			}
		}
		
		
		// Quota: with 30 planets, 30/5+1 = 7; with 12 planets, 12/4+1 = 4.
		int how = planets.size()>24?planets.size()/5+1:planets.size()/4+1;
		
		int numCo = AIops.countTotal(player, "Colonizer");
		if (numCo < how) {
			// Walks down from the highest-valued planet. With 12 planets, a quota of 4 and 1
			// Colonizer, i runs over 11, 10 and 9, queuing up to three Colonizers.
			for (int i=planets.size()-1; i>planets.size()-1-how+numCo; i--) {			
				OWV o = (OWV) prodRate.elementAt(i);
				PDE planet = (PDE) o.ob;
				if (producing("Colonizer",planet)==0) {
					build("Colonizer",1,planet);
				}
			}
		}
		
		
		AIops.addHighlightList(highlightsCurrent);
		AIops.addHighlightList(highlightsTarget);
		AIops.addHighlightList(highlightsSet);
		AIops.addHighlightList(highlightsSpecial);
		AIops.redraw();
		endTurn();
	}
	
	
	public Vector unrate(Vector v) { 
		Vector u = new Vector();
		for (int i=0; i<v.size(); i++) {
			OWV o = (OWV) v.elementAt(i);
			u.add(o.ob);
		}
		return u;
	}

	/**
	 * Insertion sort, ascending by value. An element goes before the first strictly larger one, so
	 * equal values keep their input order: 5, 3, 5 gives 3, 5, 5 with the first 5 first.
	 */
	public Vector sort(Vector v) { 
		Vector s = new Vector();
		for (int i=0; i<v.size(); i++) {
			OWV o = (OWV) v.elementAt(i);
			boolean added=false;
			for (int j=0; j<s.size(); j++) {
				double cval = ((OWV) s.elementAt(j)).val;
				if (o.val<cval) { s.insertElementAt(o,j); added=true; break;}
			}
			if (!added) s.add(o);
		}
		return s;
	}
	
	// positive when surrounded by own planets, negative next to neutral or enemy planets
	public int ratePlanetSafety(PlanetData planet) { 
		// Order-dependent score. The first own neighbour sets 1000 and each later one subtracts 1,
		// so n own neighbours only give 1001-n. A neutral neighbour turns a positive score into -1
		// or subtracts 1. Another player's neighbour turns it into -100 or subtracts 100. Own
		// neighbours no longer change a negative score. So own, neutral, own gives 1000, -1, -1.
		int chance=0;
		Vector moveTargets = reachablePlanets(planet);
		for (int j=0; j<moveTargets.size(); j++) {
			PlanetData foe = (PlanetData) moveTargets.elementAt(j);
			if (foe.ownedBy(player)) {
				if (chance==0) chance = 1000; else if (chance>=0) chance--;
			} else
			if (foe.ownedBy(neutral) || foe.ownedBy(null)) {
				if (chance>0) chance= -1; else chance--;
			} else
				if (chance>0) chance= -100; else chance-=100;
		}		
		return chance;
	}
	
	public Vector ratePlanetSafety(Vector v) { 
		Vector rated = new Vector();
		for (int i=0; i<v.size(); i++) {
			PlanetData p = (PlanetData) v.elementAt(i);
			rated.add(new OWV(p, ratePlanetSafety(p)));
		}
		return rated;
	}	
	
	public Vector rateDistance(PlanetData p, Vector v) { 
		Vector rated = new Vector();
		for (int i=0; i<v.size(); i++) {
			PlanetData n = (PlanetData) v.elementAt(i);
			rated.add(new OWV(n,p.distance(n)));
		}
		return rated;
	}	
	
	public int rateRequestValue(PDE p, Vector plnts) { 
		// Only neighbours inside plnts count. Each Colonizer subtracts 10, and a neighbour with
		// safety below -10 subtracts 10 or below 0 subtracts 1. For example, one with 2 Colonizers
		// and safety -100 gives -30.
		Vector moveTargets = AIops.intersect(reachablePlanets(p),plnts);
		int val = 0;
		for (int j=0; j<moveTargets.size(); j++) {
			PDE foe = (PDE) moveTargets.elementAt(j);
			val-=10*count("Colonizer",foe);	
			int v = ratePlanetSafety(foe);
			if (v<-10) val-=10; else if (v<0) val-=1;
		}
		return val;
	}
	
	public Vector rateRequestValue(Vector v, Vector plnts) { 
		Vector rated = new Vector();
		for (int i=0; i<v.size(); i++) {
			PDE n = (PDE) v.elementAt(i);
			rated.add(new OWV(n,rateRequestValue(n, plnts)));
		}
		return rated;
	}			

	public int ratePlanetValue(PDE planet) {
		int bprod = planet.buildProduction();
		int sci = planet.scienceProduction();
		// Planets held by another player lose 20 science points before rating.
		if (!planet.ownedBy(player) && !planet.ownedBy(null) && !planet.ownedBy(neutral)) sci-=20;
		// Science worlds with little build production are rated on science alone. Build 2 and
		// science 20 give 30 to 49.
		if (bprod<3 && sci>14) return (int) (sci*1.5+Math.random()*20);
		return 2*bprod+sci+planet.shipYardProduction()+(int) (Math.random()*20);
	}
	
	public Vector ratePlanetValue(Vector v) {
		Vector rated = new Vector();
		for (int i=0; i<v.size(); i++) {
			PDE n = (PDE) v.elementAt(i);
			rated.add(new OWV(n,ratePlanetValue(n)));
		}
		return rated;
	}
	
	public Vector count(String name, Vector v) {
		Vector rated = new Vector();
		for (int i=0; i<v.size(); i++) {
			PDE n = (PDE) v.elementAt(i);
			int num = count(name, n);
			rated.add(new OWV(n,num));
		}
		return rated;
	}	
	
	protected int defenseForceSize(PDE p) {
		int d = p.buildProduction();
		
		if (p.scienceProduction()>0) {
			// The compound assignment truncates to int. Build 10, science 8 and no Citizen Defence
			// Force give 10+2+1 = 13.
			d += 0.25 * p.scienceProduction();
			if (count("Citizen Defence Force",p)>0) 
				d+=p.scienceProduction();
		}
		return d + 1;
	}	
}
