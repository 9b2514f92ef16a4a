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
import java.util.Vector;

public class Spreader extends AIbase implements AIinterface {
	public String getAIName(){ return "Spreader";}
	public String getAuthor(){ return "Jon Halvard";}
	public String getDescription(){ return "expands quickly (Quite Clever)";}

	public void action() throws Exception{
		AIops.println("Start");
		// what tech to go for
		setTechRate(4, 4, 1, 1, 4, 4);
		// Vector of colonised planets
		Vector colonised = colonisedPlanets();
		// Vector of all Planets
		Vector allPlanet = AIops.makeVector(player.planets);
		AIops.print(colonised.size());
		// scout everything 
		for(int i = 0; i < colonised.size(); i++){
			PDE pl1 = (PDE)colonised.elementAt(i);
			Vector list = unrate(sort(rateDistance(pl1, reachablePlanets(pl1))));
			for(int j = 0; j < list.size(); j++){
				scout(pl1, (PlanetData)list.elementAt(j));
			}
		}

		HighlightList attackList = new HighlightList(new CircleHighlight(3, new Color(0, 255, 255), false, 4));
		HighlightList colonizerAttackList = new HighlightList(new CircleHighlight(4, new Color(0, 100, 255), false, 4));
		HighlightList reinforceList = new HighlightList(new CircleHighlight(5, new Color(255, 255, 255), false, 4));
		HighlightList supportList = new HighlightList(new CircleHighlight(5, new Color(155, 155, 155), false, 4));
		HighlightList colonizerBuildList = new HighlightList(new CircleHighlight(6, new Color(255, 0, 0), false, 2));
		HighlightList bomberStrikeList = new HighlightList(new CircleHighlight(4, new Color(255, 255, 0), false, 4));

		Vector unowned = AIops.difference(allPlanet, colonised);
		for(int i = 0; i < colonised.size(); i++){
			PDE pl1 = (PDE)colonised.elementAt(i);
			Vector reachable = reachablePlanets(pl1);
			// send reinforcements to pl2 if enemy attacking
			try{
				int nbNum =  count("Bomber", pl1);
				int bprod = pl1.buildProduction() == 0 ? pl1.maxBuild() : pl1.buildProduction();
				int sprod = pl1.scienceProduction() == 0 ? pl1.maxScience() : pl1.scienceProduction();

				int foundEnemy = 0;
				if(!pl1.ownedBy(player))foundEnemy += bprod + pl1.count("Ship");

				Vector reinforce = AIops.intersect(reachable, unowned);
				// The lastElement of an ascending sort is the highest-valued reachable planet
				// outside colonised. On an empty list this throws, and the catch below skips the
				// planet.
				PDE pl2 = (PDE)((OWV)sort(ratePlanetValue(reinforce)).lastElement()).ob;
				reinforceList.add(pl2);
				// Java integer division applies here. With fewer than 2 Plasma Shields the first
				// term collapses to (0+1)/2 = 0, so only ships minus half the satellites count.
				int enemyStrength = (pl2.defenseForceSize() * (pl2.count("Plasma Shield") / 2) + 1)/2 + pl2.shipCount() - (pl2.count("Satellite")/2);

				int pLack = sprod / 2;
				if(pLack < 0)pLack = 0;
				// extra ships needed against a defended, non-neutral planet
				int defBonus = pl2.ownedBy(neutral) ? 0 : (pl2.defenseForceSize() + 1)/2;
				// Small needs get a floor. For example, strength 6 with pLack 4 totals 10 (under
				// 20), giving 10 + 11/2 = 15. A total of 30 stays at 30.
				int pSafety = enemyStrength + pLack < 20 ? 10 + (enemyStrength + pLack + 1)/2 : enemyStrength + pLack;
				pSafety += (int)(Math.random() * 10);

				// Keeps 8 fighters at home. pSafety is raised to whatever surplus exists, so a
				// failed first send tries again with the full surplus.
				int fAmount = count("Fighter", pl1) - 8;
				if(pSafety < fAmount)pSafety = fAmount;
				// Caps bombers at half the fleet size.
				if(nbNum > pSafety / 2)nbNum = pSafety / 2;

				// A non-neutral target also needs defBonus added to the fighter count.
				if(pl2.ownedBy(neutral) ? !sendFleet(pl1, pl2, pSafety - nbNum, nbNum, 1, 0) : !sendFleet(pl1, pl2, defBonus + pSafety, nbNum, 1, 0)){
					for(int j = 0; j < reinforce.size(); j++){
						PDE pl3 = (PDE)reinforce.elementAt(j);
						int bpred = pl3.buildProduction() == 0 ? pl3.maxBuild() : pl3.buildProduction();
						if(!pl3.ownedBy(player))
							bpred += pl3.count("Ship");
						if(nbNum > fAmount / 2)nbNum = fAmount / 2;
						// The 3 * bpred / 15 term lowers the required surplus by a fifth of the
						// neighbour's production.
						if(pl3.occupied(player) && fAmount > pSafety - 3 * bpred / 15)
							if(sendFleet(pl1, pl2, fAmount - nbNum, nbNum, 1, 0)){
								supportList.add(pl3);
							}
					}		
					for(int j = 0; j < reinforce.size(); j++){
						PDE pl3 = (PDE)reinforce.elementAt(j);
						int bpred = pl3.buildProduction() == 0 ? pl3.maxBuild() : pl3.buildProduction();
						if(!pl3.ownedBy(player))
							bpred += pl3.count("Ship");
						if(pl3.defenseForceSize() * 2 < fAmount && fAmount > pSafety - 3 * bpred / 15)
							if(sendFleet(pl1, pl3, fAmount - nbNum, nbNum, 1, 0)){
								supportList.add(pl3);
							}
					}
				}
			}catch(Exception ev){
			}
		}
		AIops.println("Step1");
		// create list of planets rated for safety
		Vector pSafe = sort(ratePlanetSafety(colonised));
		// create list of planets rated by value
		Vector pVal = sort(ratePlanetValue(colonised));
		// create listd of what needs protection
		Vector pReq = sort(rateRequestValue(colonised, colonised));
		// list of planets rated for number of ships on them
		Vector pShip = sort(count("Ship", colonised));
		// list of planets sorted by number of colonizers on them
		Vector pCol = unrate(sort((count("Colonizer", colonised))));

		Vector pSf = unrate(pSafe);
		Vector pREq = unrate(pReq);
		Vector pSh =  unrate(pShip);
		// for all planets
		for(int i = 0; i < pSafe.size(); i++){
			// get planet data
			OWV pdat = (OWV)pSafe.elementAt(i);
			// get planet name
			PDE pl1 = (PDE)pdat.ob;
			// get list of reachable planets
			Vector list = reachablePlanets(pl1);
			int firePoint = pl1.buildProduction();
			int sciPoint = pl1.scienceProduction();
			if(producing("Terraform", pl1) < 1) {
				build("Terraform", 1, pl1);
			}
			if(firePoint + producing("Refiner", pl1) < 2) {
				build("Refiner", 1, pl1);
			}
			// get list of safe planets within range
			Vector sf = AIops.intersect(pSf, list);
			// get list of planets that require support
			Vector rq = AIops.intersect(pREq, list);
			// get list of colonizers within range
			Vector pc = AIops.intersect(pCol, list);
			try {
				PDE pt = null;
				PDE pr = null;
				PDE pc1 = null;
				// An empty intersection throws on firstElement and leaves the reference null,
				// which the branches below check for.
				try {pt = (PDE)sf.firstElement();}catch(Exception e){}
				try {pr = (PDE)rq.firstElement();}catch(Exception e){}
				// pCol is sorted ascending by colonizer count, so lastElement is the reachable
				// planet holding the most colonizers.
				try {pc1 = (PDE)pc.lastElement();}catch(Exception e){}
				// Counts colonizers present plus those in production, for comparing against pc1.
				int cCount = count("Colonizer", pl1) + producing("Colonizer", pl1);
				// if enemies are within reach of this planet
				if(pdat.val <= - 100){

					Vector colo = AIops.intersect(list, pCol);

					int enemyShips = count("Ship", pl1);

					if(enemyShips > 300 && producing("Colonizer", pl1) + count("Colonizer", pl1) == 0 && colo.isEmpty()){
						build("Colonizer", 1, pl1);
						colonizerBuildList.add(pl1);
					} else if(count("Satellite", pl1) < 100 && producing("Satellite", pl1) + count("Satellite", pl1) == 0){
						build("Satellite", pl1.buildProduction()/3, pl1);
					}
				} else if(pc1 != null && count("Colonizer", pc1) > cCount && count("Fighter", pc1) >= 10){
					if(sendFleet(pl1, pc1, count("Fighter", pl1) - 4, count("Bomber", pl1), 0, 0))
						colonizerAttackList.add(pl1);
				} else if(pt != null && ratePlanetSafety(pt) < -100 ){
					if(sendFleet(pl1, pt, count("Fighter", pl1) - 8, count("Bomber", pl1) - 2, 0, 0)){
						attackList.add(pl1);
						if(count("Ship", pt) > Math.max(count("Ship", pl1), 80)){
							sendFleet(pl1, pt, 0, 0, 1, 0);
						}
					}
				} else if(pr != null && ratePlanetSafety(pl1) >= 0 && rateRequestValue(pt, colonised) < rateRequestValue(pl1, colonised)){
					if(sendFleet(pl1, pr, count("Fighter", pl1), count("Bomber", pl1), 0, 0)){
						attackList.add(pl1);
						if(count("Ship", pr) > 10){
							sendFleet(pl1, pr, 0, 0, 1, 0);
						}
					}
				} else if(!sf.isEmpty() && pdat.val > 900){
					if(pl1.count("Fighter") > 40 && sendFleet(pl1, (PDE)sf.elementAt((int)(Math.random() * sf.size())), pl1.count("Fighter")/2, pl1.count("Bomber"), 1, 0)){
						bomberStrikeList.add(pl1);
					}
				}
			} catch(Exception e){ e.printStackTrace();}

			// Colonizers are built only when no reachable planet already holds one, which avoids
			// duplicate colonizers in one area.
			if(pdat.val > -100 && pl1.buildProduction() > 14) {
				if(producing("Colonizer", pl1) + count("Colonizer", pl1) == 0 && AIops.intersect(list, pCol).isEmpty()){
					build("Colonizer", 1, pl1);
					colonizerBuildList.add(pl1);
				}
				if(Math.random() > 0.6)
					build("Bomber", 1, pl1);
			} else if(pl1.buildProduction() > 20 && count("Ship", pl1) > 100){
				if(producing("Colonizer", pl1) + count("Colonizer", pl1) == 0 && AIops.intersect(list, pCol).isEmpty()){
					build("Colonizer", 1, pl1);
					colonizerBuildList.add(pl1);
				}

			}
			if(pdat.val > -100 && colonised.size() > 5) {
				if(firePoint + producing("Refiner", pl1) < 7) {
					build("Refiner", 1, pl1);
				} else if(firePoint + 5 * producing("Industrial Center", pl1) < 10 && Math.random() > 0.3){
					build("Industrial Center", 1, pl1);
				} else {
					// now build "other" stuff
					if(pdat.val < -100 && pl1.maxBuild() > 18 && pl1.count("Ship") + producing("Ship", pl1) < 40){
						build("Satellite", 40, pl1);
					} else if(firePoint > 10 && Math.random() > 0.9){
						build("Ship Yard", 1, pl1);
					} else if(Math.random() > 0.98){
						build("Industrial Center", 1, pl1);
					} else {
						// Only cases 0 to 15 act, so roughly a 16 in 80 chance of building
						// anything this turn.
						switch((int)(Math.random() * 80)){
						case 0:
							if(firePoint > 0) build("Industrial Center", 1, pl1);
							break;
						case 1: 
							if(firePoint > 10 * ( 1 + count("Ship Yard", pl1))) build("Ship Yard", 1, pl1);
							break;
						case 2:
							if(firePoint > 10 * count("Science Center", pl1)) build("Science Center", 1, pl1);
							break;
						case 3: 
							if(firePoint > 50 || pl1.buildProduction() > 40) build("Trade Center", 1, pl1);
							break;
						case 4: 
							if(sciPoint > 40) build("Mental Enhancer", 1, pl1);
							break;
						case 5: 
							if(pl1.defenseForceSize() > 70) build("Plasma Shield", 1, pl1);
							break;
						case 6: 
							build("Plasma Shield Power", 1, pl1);
							break;
						case 7: 
							if(pl1.defenseForceSize() > 30) build("Citizen Defence Force", 1, pl1);
							break;
						case 8: if(count("Plasma Shield", pl1) > 0) build("Sun Cannon", 1, pl1);
						break;
						case 9: 
							build("Terraform", 1, pl1);
							break;
						case 10: 
							build("Satellite", 10, pl1);
							break;
						case 11: 
							if(firePoint > 20 * count("Science Center", pl1)) build("Science Center", 1, pl1);
							break;
						case 12: 
							build("Parliament", 1, pl1);
							break;
						case 13: 
							build("Refiner", 1, pl1);
							break;
						case 14: 
							if(firePoint > 50) build("Radium Chamber", 1, pl1);
							break;
						case 15: 
							if(sciPoint > 30 && firePoint > 10) build("Jump Pad", 1, pl1);
							break;
						}
					}
				}
			}


			// send large ships off to meet your furture planets
			try {
				// pSh is sorted ascending by ship count, so target is the reachable planet with
				// the most ships. A planet with no reachable neighbours throws, and the catch
				// skips it.
				Vector ls1 = AIops.intersect(pSh, reachablePlanets(pl1));
				PDE target = (PDE)ls1.lastElement();
				int no1 = count("Ship", pl1);
				int no2 = count("Ship", target);
				// if the ship is big stay at home.
				// if production is low get rid of ships to help colonize
				if(no1 < 10 || no1 < 20 && pl1.buildProduction() < 14 && no2 > no1){
					sendFleet(pl1, target, 0, 0, 1, 0);
				}
			} catch(Exception util){}
			// send large ships off to meet your furture planets
			try {
				Vector ls1 = AIops.intersect(pSh, reachablePlanets(pl1));
				PDE target = (PDE)ls1.lastElement();
				int no1 = count("Ship", pl1);
				int no2 = count("Ship", target);
				// if the ship is not big stay
				if(no2 > no1 && (count("Colonizer", target) < 1 || no1 == 1)){
					sendFleet(pl1, target, 0, 0, 1, 0);
				}
			} catch(Exception util){}

			if(pdat.val > 0 && pl1.getLevel() == pl1.maxLevel() && Math.random() > 0.98){
				build("Dense Settling", 1, pl1);
			}
		}
		AIops.println("Step2");
		// Target colonizer count grows more slowly past 24 planets. 20 planets want 6, while 30
		// planets want 7.
		int nWanted = colonised.size() > 24 ? colonised.size()/5 + 1 : colonised.size()/4 + 1;
		int nCol = AIops.countTotal(player, "Colonizer");
		if(nCol < nWanted){
			// Builds from the top of pVal, the highest-valued planets, down to nWanted - nCol
			// entries. Example: 12 colonised and 1 colonizer gives nWanted 4, so indices 11, 10
			// and 9 each get a colonizer unless one is already in production.
			for(int i = colonised.size() - 1; i > colonised.size() - 1 - nWanted + nCol; i--){
				PDE pl1 = (PDE)((OWV)pVal.elementAt(i)).ob;
				if(producing("Colonizer", pl1) == 0){
					build("Colonizer", 1, pl1);
					colonizerBuildList.add(pl1);
				}
			}
		}

		AIops.addHighlightList( attackList);
		AIops.addHighlightList( colonizerAttackList);
		AIops.addHighlightList( reinforceList);
		AIops.addHighlightList( supportList);
		AIops.addHighlightList( colonizerBuildList);
		AIops.addHighlightList( bomberStrikeList);
		AIops.redraw();
		endTurn();
	}
	/**
	 * take a vector of OWV with planets and return a vector with just the planetData
	 */
	public Vector unrate(Vector vec){
		Vector ret = new Vector();
		for(int i = 0; i < vec.size(); i++){
			ret.add(((OWV)vec.elementAt(i)).ob);
		}
		return ret;
	}
	/**
	 * sort takes an unsorted vector of OWV objects and returns a new vector sorted with increasing val
	 */
	public Vector sort(Vector vec){
		// Insertion sort into a new vector, O(n^2). The input vector is never modified.
		Vector ret = new Vector();
		for(int i = 0; i < vec.size(); i++){
			OWV pVal = (OWV)vec.elementAt(i);
			boolean found = false;
			for(int j = 0; j < ret.size(); j++){
				double val = ((OWV)ret.elementAt(j)).val;
				// Strict less-than places a new entry after any existing entries of equal val, so
				// ties keep their input order and the sort is stable.
				if(pVal.val < val){
					ret.insertElementAt(pVal, j);
					found = true;
					break;
				}
			}
			if(!found) ret.add(pVal);
		}
		return ret;
	}
	/**
	 * ratePlanetSafety gives a rating of how secure the planet is for more development.
	 * @param pl the Planet to be rated
	 * @return the rating, 0 is a neutral base, big negative if unsafe, big positive if safe.
	 */
	public int ratePlanetSafety(PlanetData pl){
		int report = 0;
		Vector list = reachablePlanets(pl);
		for(int j = 0; j < list.size(); j++){
			PlanetData pl2 = (PlanetData)list.elementAt(j);
			if(pl2.ownedBy(player)){
				// The first owned neighbour lifts a zero rating to 1000. Each later owned
				// neighbour takes off 1, but it never touches a rating that is already negative.
				report = report == 0 ? 1000 : (report >=0 ? report - 1 : report );
			}
			else if(pl2.ownedBy(neutral) || pl2.ownedBy(null)){
				// A neutral or unowned neighbour resets any positive rating to -1, so a single
				// open neighbour cancels the 1000 bonus.
				report = report > 0 ? -1 : report - 1;
			} else {
				// An enemy neighbour resets a positive rating to -100 and adds -100 otherwise, so
				// ratings of -100 or lower mean at least one enemy is in reach.
				report = report > 0 ? -100 : report - 100; 
			}
		}
		return report;
	}
	public Vector ratePlanetSafety(Vector v){
		Vector ret = new Vector();
		for(int i = 0; i < v.size(); i++){
			PlanetData pl = (PlanetData)v.elementAt(i);
			ret.add(new OWV(pl, ratePlanetSafety(pl)));
		}
		return ret;
	}
	/**
	 * rateDistance rates each planet in list by its distance from pl.
	 * @param pl the Planet distances are measured from
	 * @param list the planets to be rated
	 * @return a vector of OWV with the distance as value
	 */
	public Vector rateDistance(PlanetData pl,Vector list){
		Vector ret = new Vector();
		for(int j = 0; j < list.size(); j++){
			PlanetData pl2 = (PlanetData)list.elementAt(j);
			ret.add(new OWV(pl2, pl.distance(pl2)));
		}
		return ret;
	}
	/**
	 * rateRequestValue gives a rating of how much protection this planet needs.
	 * @param pl the Planet to be rated
	 * @param planets list of planets that may require protection 
	 * @return the rating, 0 if no protection is needed, more negative the more it is needed.
	 */
	public int rateRequestValue(PDE pl, Vector planets){
		int report = 0;
		Vector list = reachablePlanets(pl);
		Vector ls = AIops.intersect(list, planets);
		for(int j = 0; j < ls.size(); j++){
			PDE pl2 = (PDE)ls.elementAt(j);
			// Each colonizer on a reachable colonised planet adds -10 to the need for protection.
			report -= 10 * count("Colonizer", pl2);
			int chk = ratePlanetSafety(pl2);
			if(chk < -10) {
				report -= 10;
			} else if(chk < 0){
				report -= 1;
			}
		}
		return report;
	}
	public Vector rateRequestValue(Vector v, Vector planets){
		Vector ret = new Vector();
		for(int i = 0; i < v.size(); i++){
			PDE pl = (PDE)v.elementAt(i);
			ret.add(new OWV(pl, rateRequestValue(pl, planets)));
		}
		return ret;
	}
	/**
	 * ratePlanetValue simply take production and science and produces a value
	 */
	public int ratePlanetValue(PDE pl){
		int pr = pl.buildProduction();
		// Enemy planets lose 20 from their science score before rating.
		int sr = pl.scienceProduction() - (pl.ownedBy(player) || pl.ownedBy(null) || pl.ownedBy(neutral) ? 0 : 20);
		// Science-heavy planets with little production are rated on science alone, scaled by 1.5.
		// For example, sr 20 gives 30 plus up to 19 random.
		if(pr < 3 && sr > 14){
			// The random term of up to 19 breaks ties, so repeated calls can order planets
			// differently.
			return (int)(sr * 1.5 + Math.random() * 20);
		} else {
			return 2 * pr + sr + pl.shipYardProduction() + (int)(Math.random() * 20);
		}
	}
	public Vector ratePlanetValue(Vector v){
		Vector ret = new Vector();
		for(int i = 0; i < v.size(); i++){
			PDE pl = (PDE)v.elementAt(i);
			ret.add(new OWV(pl, ratePlanetValue(pl)));
		}
		return ret;
	}
	public int ratePlanetProduction(PDE pl){
		int pr = pl.buildProduction();
		return 2 * pr + pl.shipYardProduction();
	}
	public Vector ratePlanetProduction(Vector v){
		Vector ret = new Vector();
		for(int i = 0; i < v.size(); i++){
			PDE pl = (PDE)v.elementAt(i);
			ret.add(new OWV(pl, ratePlanetProduction(pl)));
		}
		return ret;
	}
	/**
	 * rates each planet by the number of nm units on it
	 */
	public Vector count(String nm, Vector vec){
		Vector report = new Vector();
		for(int i = 0; i < vec.size(); i++){
			PDE pl1 = (PDE)vec.elementAt(i);
			int no = count(nm, pl1);
			report.add(new OWV(pl1, no));
		}
		return report;
	}

}
