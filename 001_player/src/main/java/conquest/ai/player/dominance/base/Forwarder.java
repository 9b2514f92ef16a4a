/*
 * Runs one turn for each colonised planet. It sends scouts to every reachable planet and keeps the
 * planet forwarding fleets to the best-rated neighbour that is not already colonised, but only
 * while it has enough warships. When its build queue holds fewer than 10 items, it adds random
 * construction.
 */
package conquest.ai.player.dominance.base;

import conquest.ai.AIbase;
import conquest.ai.AIinterface;
import conquest.ai.player.dominance.RateBuildProduction;
import conquest.general.AIops;
import conquest.general.PDE;
import conquest.general.PlanetData;

import java.util.Vector;

/**
 * The Forwarder AI
 */
public class Forwarder extends AIbase implements AIinterface  {
	public String getAIName() {
		return "Spiraler";
	}
	public String getAuthor() {
		return "Jane Roe";
	}
	public String getDescription() {
		return "forwards fleets to best planet nearby (Dumb)";
	}
	public void action() throws Exception {
		Vector planets = colonisedPlanets();
		
		for (int i=0; i<planets.size(); i++) {
			PDE planet = (PDE) planets.elementAt(i);
			Vector rp = reachablePlanets(planet);
			AIops.print("|" + rp.size());
			for (int j=0; j<rp.size(); j++)
					scout(planet, (PlanetData) rp.elementAt(j));
						
			// The rating comes from build production. Own colonised planets are removed, so only
			// other planets remain as forwarding targets.
			Vector ratedNeighbors = AIops.difference(rateVector(rp,new RateBuildProduction()),planets);
			AIops.print("Possible " + ratedNeighbors.size());

			// The ship threshold is drawn fresh each turn between 40 and 70. For example, 55
			// Fighters plus Bombers forward only when the draw is below 55. Otherwise any earlier
			// forwarding is stopped.
			if (planet.buildProduction()>0 && (planet.count("Fighter")+planet.count("Bomber"))>40+Math.random()*30) 
				AIops.forward(player, planet, (PlanetData) ratedNeighbors.firstElement());
			else
				AIops.stopForward(player, planet);
			
		
		
			if (AIops.getQueueSize(player,planet)<10) {
				int buildProd = planet.buildProduction();
				int sciProd = planet.scienceProduction();
				// A Terraform is queued only when none exists and none is in production, so there
				// is at most one per pass.
				if (producing("Terraform",planet) + count("Terraform",planet) == 0) build("Terraform", 1, planet);
		
				// The choice is uniform over 0 to 99. Values 0 to 11 may add one building from the
				// switch. Then 12 to 14 add a Colonizer, every other value below 40 adds two
				// Bombers, and 40 to 49 add two Satellites. So choice 5 can give a Plasma Shield
				// plus two Bombers.
				int choice = (int) (Math.random()*100);
				switch (choice) {
					case 0: 
						if (buildProd > 0) build("Industrial Center", 1, planet);
						break;
					case 1: 
						// Each existing Ship Yard raises the bar by 10. With one yard, build
						// production must exceed 20.
						if (buildProd > 10*(1+count("Ship Yard",planet))) build("Ship Yard", 1, planet);
						break;
					case 2: 
						if (buildProd > 10*(count("Science Center",planet))) build("Science Center", 1, planet);
						break;
					case 3: 
						// Both tests read the same production, so this builds only when it is
						// above 40.
						if (buildProd > 50 || planet.buildProduction()>40) build("Trade Center", 1, planet);
						break;
					case 4: 
						if (sciProd > 40) build("Mental Enhancer", 1, planet);
						break;
					case 5: 
						if (planet.defenseForceSize()>70) build("Plasma Shield", 1, planet);
						break;
					case 6: 
						build("Plasma Shield Power", 1, planet);
						break;
					case 7: 
						if (planet.defenseForceSize()>30) build("Citizen Defence Force", 1, planet);
						break;
					case 8: 
						if (count("Plasma Shield", planet)>0) build("Sun Cannon", 1, planet);
						break;
					case 9: 
						build("Terraform", 1, planet);
						break;
					case 10: 
						build("Satellite", 10, planet);
						break;
					case 11: 
						if (buildProd > 20*(count("Science Center",planet))) build("Science Center", 1, planet);
				
				}			
				
				if (choice > 11 && choice < 15) build("Colonizer",1,planet);
				else
				if (choice < 40) build("Bomber",2,planet);
				else
				if (choice < 50) build("Satellite",2,planet);											

			}
      	
		}
	}
	
		}
