/*
 * Controls each colony in turn. action sorts the planets reachable from it into own, enemy and
 * unknown ones and sends a scout to each unknown one. decideTurn then chooses between attacking
 * the weakest enemy it can beat, gathering ships on an own planet, and building. Attacks send only
 * part of the fleet when the origin is clearly stronger, and satellites are capped at
 * COLONIZERS_MOVEMENT in every dispatch. Building takes the first accepted item from BUILD_LIST,
 * or a random batch of ships when none is accepted, and only when the colony's queue is empty.
 */
package conquest.ai.player.stefanbordag;

import conquest.ai.AIbase;
import conquest.ai.AIinterface;
import conquest.general.AIops;
import conquest.general.PDE;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

public class Aggressor extends AIbase implements AIinterface {	
	
	private static final int MAX_INFO_AGE = 5; // max age of info that is considered as good
	private static final int MAX_SHIP_BUILD = 10; // max number of ships built on one step
	private static final double ATTACK_BRAVITY = 1.2; // how much stronger we have to be to attack
	private static final double ATTACK_BRAVITY_INCREASE = 0.005; // how much stronger per turn since last scouted we asume it to be
	private static final double ATTACK_OVERSEND = 4.0; // divides the surplus ships that are sent along in an attack
	private static final int COLONIZERS_MOVEMENT = 2; // max number of satellites sent along
	private static final String [] BUILD_LIST = { "Parliament","Terraform","Industrial Center","Ship Yard","Science Center","Citizen Defence Force",
			"Sun Cannon","Trade Center","Dense Settling","Jump Pad",
			"Mental Enhancer","Missile Forge","Plasma Shield","Radium Chamber","Refiner"}; // in whish order we build things
	private static final String [] SHIP_LIST = { "Fighter","Bomber", "Colonizer", "Satellite", "Missile" }; // ships we build from time to time.

	public void action() throws Exception {
		Enumeration myEnum = colonisedPlanets().elements();
		
			while(myEnum.hasMoreElements()) {
				PDE origin = (PDE)myEnum.nextElement();
				// find out who is worse than me
				HashSet enemyPlanetsNearby = new HashSet(); // enemyPlanets
				HashSet unknownPlanetsNearby = new HashSet();
				HashSet myPlanetsNearby = new HashSet();
				Enumeration enum2 = reachablePlanets(origin).elements();
				while(enum2.hasMoreElements()) {
					PDE target = (PDE)enum2.nextElement();
					if(isMyPlanet(target)) {
						myPlanetsNearby.add(target);
					continue;
					}
					// Own planets were handled above, so here any scouted planet counts as enemy,
					// neutral or unowned alike; a planet whose info is missing or stale is unknown
					// and gets a scout.
					if(isScouted(target) || isMyPlanet(target)) {
						if(!isMyPlanet(target))enemyPlanetsNearby.add(target);
					} else {
						unknownPlanetsNearby.add(target);
						sendScout(origin,target);
						continue;
					}
				}
				
				decideTurn(origin,enemyPlanetsNearby,unknownPlanetsNearby,myPlanetsNearby);
				
			}//end planet i own
		
			
	}
	
	/**
	 * Checks run in order: unknown planets first, then more enemies than own, then equal counts.
	 * The fourth branch is reached only with fewer enemies than own planets and no unknowns, so it
	 * gathers ships on the weakest own planet when no enemy is in range. The final build runs only
	 * if nothing was queued earlier in the turn.
	 */
	private void decideTurn(PDE origin,HashSet enemyPlanetsNearby,HashSet unknownPlanetsNearby,HashSet myPlanetsNearby) {
		if(unknownPlanetsNearby.size()>0)
			performPossibility1(origin,enemyPlanetsNearby,unknownPlanetsNearby,myPlanetsNearby);
		else
		if(enemyPlanetsNearby.size()>myPlanetsNearby.size()) 
			performPossibility2(origin,enemyPlanetsNearby,unknownPlanetsNearby,myPlanetsNearby);
		else
		if(enemyPlanetsNearby.size()==myPlanetsNearby.size())
			performPossibility3(origin,enemyPlanetsNearby,unknownPlanetsNearby,myPlanetsNearby);
		else
		if((enemyPlanetsNearby.size()==0)&&(unknownPlanetsNearby.size()==0)) {
			PDE planetToCollect = weakestOwnPlanet(origin,myPlanetsNearby);
			if(planetToCollect!=null) {
				sendAllShips(origin,planetToCollect);
			}
		} else
		performPossibility4(origin,enemyPlanetsNearby,unknownPlanetsNearby,myPlanetsNearby);
		
		if(queueIsEmpty(origin))
			if(!buildNextPossibleItem(origin))
				buildSomeShips(origin);
		
	}
	
	/**
	 * Builds before judging an attack; the attack itself only goes ahead when
	 * somePlanetWeakerThenMe returns a target.
	 */
	private void performPossibility1(PDE origin,HashSet enemyPlanetsNearby,HashSet unknownPlanetsNearby,HashSet myPlanetsNearby) {
		if(queueIsEmpty(origin))
			if(!buildNextPossibleItem(origin))
				buildSomeShips(origin);
		
		PDE planetToAtack = somePlanetWeakerThenMe(origin,enemyPlanetsNearby);		
		if(planetToAtack!=null)
			attackPlanetWithShips(origin,planetToAtack);
	}	
	
	private void performPossibility2(PDE origin,HashSet enemyPlanetsNearby,HashSet unknownPlanetsNearby,HashSet myPlanetsNearby) {
		PDE planetToAtack = somePlanetWeakerThenMe(origin,enemyPlanetsNearby);		
		if(planetToAtack!=null)
			attackPlanetWithShips(origin,planetToAtack);
		else performPossibility1(origin,enemyPlanetsNearby,unknownPlanetsNearby,myPlanetsNearby);
	}
	private void performPossibility3(PDE origin,HashSet enemyPlanetsNearby,HashSet unknownPlanetsNearby,HashSet myPlanetsNearby) {
		performPossibility2(origin,enemyPlanetsNearby,unknownPlanetsNearby,myPlanetsNearby);
	}
	private void performPossibility4(PDE origin,HashSet enemyPlanetsNearby,HashSet unknownPlanetsNearby,HashSet myPlanetsNearby) {
		PDE planetToAtack = somePlanetWeakerThenMe(origin,enemyPlanetsNearby);		
		if(planetToAtack!=null)
			attackPlanetWithShips(origin,planetToAtack);
		else {
			PDE planetToCollect = strongestOwnPlanet(origin,myPlanetsNearby);
			if(planetToCollect!=null)
				sendAllShips(origin,planetToCollect);
			else performPossibility1(origin,enemyPlanetsNearby,unknownPlanetsNearby,myPlanetsNearby);			 
		}
		
	}	
	
	/**
	 * Tries items in list order and stops at the first one that build accepts, so at most one item
	 * is ordered per call.
	 */
	private boolean buildNextPossibleItem(PDE origin) {
		for(int i=0;i<BUILD_LIST.length;i++) 
			if(build(BUILD_LIST[i],1,origin))
				return true;
		return false;
	}
	
	/**
	 * The count is 0 to 9, so a call can ask for zero ships.
	 */
	private void buildSomeShips(PDE origin) {
		int r = (int)(Math.random()*SHIP_LIST.length);
			
		build(SHIP_LIST[r],(int)(Math.random()*MAX_SHIP_BUILD),origin);
	}
	
	/**
	 * Picks the enemy with the lowest strength; the strict comparison keeps the first one found on
	 * ties, and an empty set gives null.
	 */
	private PDE somePlanetWeakerThenMe(PDE origin,HashSet enemyPlanetsNearby) {
		int weakestStrength = Integer.MAX_VALUE;
		PDE weakestPlanet = null;
		Iterator it = enemyPlanetsNearby.iterator();
		while (it.hasNext()) {
		    PDE planet = (PDE)it.next();
		    if(weakestStrength>getStrengthOfPlanet(planet)) {
				weakestPlanet = planet;
				weakestStrength = getStrengthOfPlanet(planet);
		    }
		}		
		
		// For an own planet this leaves slots 1 and 2, so slot 3 does not count toward attack
		// strength.
		int originStrenght = getStrengthOfPlanet(origin)-origin.ships[3];
		
		// Example: weakest strength 100 with info 10 turns old gives 100*1.2 + 100*10*0.005 = 125,
		// so the origin needs more than 125.
		if(weakestPlanet!=null)
			if(originStrenght>weakestStrength*ATTACK_BRAVITY+weakestStrength*weakestPlanet.infoAge()*ATTACK_BRAVITY_INCREASE)
				return weakestPlanet;
		
		return null;
	}	
	

	/**
	 * Returns null for an empty set; ties keep the planet that iteration reached first.
	 */
	private PDE strongestOwnPlanet(PDE origin,HashSet myPlanets) {
		int strongestStrength = Integer.MIN_VALUE;
		PDE strongestPlanet = null;
		Iterator it = myPlanets.iterator();
		while (it.hasNext()) {
		    PDE planet = (PDE)it.next();
		    if(strongestStrength<getStrengthOfPlanet(planet)) {
				strongestPlanet = planet;
				strongestStrength = getStrengthOfPlanet(planet);
		    }
		}		
		return strongestPlanet;
	}	
		
	/**
	 * Returns null for an empty set; ties keep the planet that iteration reached first.
	 */
	private PDE weakestOwnPlanet(PDE origin,HashSet myPlanets) {
		int weakestStrength = Integer.MAX_VALUE;
		PDE weakestPlanet = null;
		Iterator it = myPlanets.iterator();
		while (it.hasNext()) {
		    PDE planet = (PDE)it.next();
		    if(weakestStrength>getStrengthOfPlanet(planet)) {
				weakestPlanet = planet;
				weakestStrength = getStrengthOfPlanet(planet);
		    }
		}		
		return weakestPlanet;
	}	
		

	private void attackPlanetWithShips(PDE origin,PDE weakestPlanet) {
		int sendFighters = 0;
		int sendColonizers = 0;
		
		// Example: target with 10 in slot 1, 5 in slot 3 and defence 20 needs 10 + 2*5 + 20 = 40.
		int fightersNeededToConquer = weakestPlanet.ships[1]+
								(2*weakestPlanet.ships[3])+
								weakestPlanet.defenseForceSize();
		// Math.max(1, ...) avoids dividing by zero when the origin has no ships in slot 1.
		double fightersFactor = (double)fightersNeededToConquer/(double)Math.max(1,origin.ships[1]); 
		
		// At most 1, so that no more are sent than the origin has.
		double colonizerFactor = Math.min(1,(double)weakestPlanet.ships[2]/(double)Math.max(1,origin.ships[2])); 
		
		// Sends what is needed plus a quarter of the rest. Example: need 40 of 100 gives factor
		// 0.4 and sends 100*0.4 + 100*0.6/4 = 55; for slot 2, a target with 2 against an origin
		// with 10 gives 2 + 2 = 4.
		if(fightersFactor<1) {
			sendFighters = (int)(origin.ships[1]*fightersFactor+(origin.ships[1]*((1-fightersFactor)/ATTACK_OVERSEND)));
			sendColonizers = (int)(origin.ships[2]*colonizerFactor+(origin.ships[2]*((1-colonizerFactor)/ATTACK_OVERSEND)));
		} else {// not clearly stronger: send everything
			sendFighters = origin.ships[1];
			sendColonizers = origin.ships[2];
		}
		
		int sendStuffAssumingItWillArriveAttack;
		
		// Sends every satellite when there are at most COLONIZERS_MOVEMENT of them, otherwise just
		// that many.
		if(origin.ships[3]<=COLONIZERS_MOVEMENT)
			sendStuffAssumingItWillArriveAttack = origin.ships[3];	
		else
			sendStuffAssumingItWillArriveAttack = COLONIZERS_MOVEMENT;
		
		sendFleet(
				origin,
				weakestPlanet,
				sendFighters,
				sendColonizers,
				sendStuffAssumingItWillArriveAttack, //satellite
				0);
	}	
		
	/**
	 * Moves every ship in slots 1, 2 and 4, but no more than COLONIZERS_MOVEMENT from slot 3.
	 */
	private void sendAllShips(PDE origin,PDE planetToCollect) {
		if(origin.ships[3]<=COLONIZERS_MOVEMENT)
			sendFleet(
					origin,
					planetToCollect,
					origin.ships[1],
					origin.ships[2],
					origin.ships[3],
					origin.ships[4]);
		else		
			sendFleet(
					origin,
					planetToCollect,
					origin.ships[1],
					origin.ships[2],
					COLONIZERS_MOVEMENT,
					origin.ships[4]);
	}	
	
	/**
	 * Own planets are measured by their ship slots 1 to 3; other planets by defence size plus ship
	 * count, as far as the player's info shows.
	 */
	private int getStrengthOfPlanet(PDE planet) {
		if(isMyPlanet(planet)) return planet.ships[1]+planet.ships[2]+planet.ships[3];
		return planet.defenseForceSize()+planet.shipCount();
	}
	
	private boolean queueIsEmpty(PDE planet) {
		if(AIops.getQueueSize(player,planet)<1) return true;
		return false;
	}	
	
	private boolean isMyPlanet(PDE planet) {
		if(planet.getPlanetData().ownedBy(player)) return true;
		return false;
	}	
	/**
	 * A defence size of exactly 1, or info older than MAX_INFO_AGE turns, makes the planet count
	 * as unknown.
	 */
	private boolean isScouted(PDE planet) {
		if(planet.defenseForceSize()==1)return false;
		if(planet.infoAge()>MAX_INFO_AGE) return false; 
		return true;
	}	
	private boolean isBeingScouted(PDE planet) {
			return (fleetSentTo(planet.getPlanetData()));
	}	
	
	/**
	 * Skips targets that already have a fleet heading there. It prefers a single ship from slot 4,
	 * and otherwise sends one from slot 1 only when more than 20 are there.
	 */
	private void sendScout(PDE origin,PDE target) {
		if(!isBeingScouted(target)) {
			if(origin.ships[4]>0)sendFleet(origin,target,0,0,0,1);
			else
			if(origin.ships[1]>20) {
				sendFleet(origin,target,1,0,0,0);
			}
		}		
	}	
	
	public String getAuthor() { return "Jonas Keller"; }
	public String getAIName() { return "Aggressor"; }
	public String getDescription() { return "Grabs everything. (dangerous)"; }
	

	
	
}
