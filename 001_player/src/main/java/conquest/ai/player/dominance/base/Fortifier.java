/*
 * Runs one turn of a planet-conquest AI. Each call picks fortress planets and probes nearby
 * planets with stale information. It then launches occasional emergency attacks, decides fleet
 * moves and build orders for every colonised planet, tops up colonizers and registers highlight
 * rings before ending the turn. Rating helpers wrap each planet in an OWV holding the planet and
 * an int value; sort orders these ascending and unrate strips the values back off. The fortress
 * list fop persists across turns: it is pruned to the current colonies each turn and is saved and
 * restored as planet ID shorts.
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
 * picks strong planets as fortresses and moves fleets between the planets by safety and request.
 */

public class Fortifier extends AIbase implements AIinterface {
	
	/**
	 * Fortress planets. Save casts every element to PDE, so only PDE objects belong here.
	 */
	Vector fop = new Vector();

	public String getAIName() {
		return "Fortifier";
	}

	public String getAuthor() {
		return "Alex Sample";
	}

	public String getDescription() {
		return "specifies some planets as guards (Quite Clever)";
	}

	public void action() throws Exception {
		setTechRate(4, 4, 1, 1, 4, 4);
		Vector cp = colonisedPlanets();
		Vector ap = AIops.makeVector(player.planets);
		// pick the fortified planets
		specifyFortressPlanets(cp);
		AIops.print(cp.size());
		for (int i = 0; i < cp.size(); i++) {
			PDE pd = (PDE)cp.elementAt(i);
			// fleet commands
			Vector rl = unrate(sort(rateDistance(pd,reachablePlanets(pd))));
			// Only three targets are considered at first, but each own planet, or each one where
			// count finds no Colonizer, widens the window by one, up to the whole list.
			int m = 3;
			for (int e = 0; e < m && e < rl.size(); e++) {
				PDE pdd = (PDE)rl.elementAt(e);
				if (pdd.ownedBy(player) || count("Colonizer", pdd) == 0)
					m++;
				scout(pd, pdd);
				// With a one-half chance, one probe goes to a planet not already targeted. The
				// planet qualifies if its information is more than 15 turns old, or more than 5
				// turns old when an opponent holds it with more than a random 50 to 150 fighters.
				if (Math.random() > .5 && !fleetSentTo(pdd) && ((pdd.infoAge() > 5 && ownedByOpponent(pdd)
						&& pdd.count("Fighter") > 50 + 100.0 * Math.random()) || pdd.infoAge() > 15 ))
					sendFleet(pd, pdd, 1, 0, 0, 0 );
			}
		}
		// Emergency measures
		HighlightList hs = new HighlightList(new CircleHighlight(3, new Color(
				0, 255, 255), false, 4));// planets that sent their fleet away
		HighlightList hs2 = new HighlightList(new CircleHighlight(4,
				new Color(0, 100, 255), false, 4));
		HighlightList hs3 = new HighlightList(new CircleHighlight(5, new Color(
				255, 255, 255), false, 4)); // targets of emergency attacks
		HighlightList hs4 = new HighlightList(new CircleHighlight(5, new Color(
				155, 155, 155), false, 4));
		HighlightList hs5 = new HighlightList(new CircleHighlight(8, new Color(
				255, 0, 0), false, 8));		// fortified planets
		HighlightList hs6 = new HighlightList(new CircleHighlight(8, new Color(
				255, 255, 0), false, 4));
		// Fortress planets get the large red rings.
		hs5.set(fop);
		Vector othp = AIops.difference(ap, cp);// other planets out of my empire
		// Ascending safety puts the most exposed planets first: an enemy neighbour costs 100,
		// while all-own surroundings approach 1000.
		Vector cps = sort(ratePlanetSafety(cp));
		for (int i = 0; i < cp.size(); i++) {
			OWV wv = (OWV)cps.elementAt(i);
			PDE pd = (PDE)wv.ob;
			Vector rl = reachablePlanets(pd);
			// Planets with Terraform always try an emergency attack. Planets deep in hostile space
			// (value below -100) try only with a 4% chance.
			if (pd.count("Terraform") > 0 || (wv.val < -100 && Math.random() < .04)) {
				// Any exception abandons this planet's attack. One example is lastElement on an
				// empty target list, which throws NoSuchElementException.
				try {
					int cb = count("Bomber", pd);
					int pb = pd.buildProduction() == 0 ? pd.maxBuild() : pd
							.buildProduction();
					int pp = pd.scienceProduction() == 0 ? pd.maxScience() : pd
							.scienceProduction();
					if (!pd.ownedBy(player))
						pb += pd.count("Ship"); // maybe not yet destroyed
					// ships
					Vector dfl = AIops.intersect(rl, othp);
					// The target is the reachable non-colonised planet with the highest jittered
					// value, the last entry after ascending sort.
					PDE tp = (PDE)((OWV)sort(ratePlanetValue(dfl)).lastElement()).ob;
					hs3.add(tp);
					// Estimated defence. For example, defence force 10, one Plasma Shield, 5 ships
					// and 4 satellites gives 10*2/2 + 5 + 4/2 = 17.
					int sca = tp.defenseForceSize()
							* (tp.count("Plasma Shield") + 1) / 2
							+ tp.shipCount() + tp.count("Satellite") / 2;
					// Halved science production is added to the needed force and clamped at zero.
					pp = pp / 2 < 0 ? 0 : pp / 2; // minimize risk of counter
					// attack
					int ext = tp.ownedBy(neutral) ? 0 : (tp.defenseForceSize() + 1) / 2; // extra fighters against planet defence
					// Small needs get a floor. For example, sca + pp = 7 gives 10 + 8/2 = 14; a
					// sum of 20 or more is used as is. Then 0 to 9 random fighters are added.
					int fc = sca + pp < 20 ? 10 + (sca + pp + 1) / 2 : sca + pp;
					fc += (int)(Math.random() * 10);
					// Eight fighters stay home. If more than fc can leave, fc grows to send them
					// all.
					int af = count("Fighter", pd) - 8; // fighters that may leave
					if (fc < af)
						fc = af;
					// Bombers are capped at half the fighter force.
					if (cb > fc / 2)
						cb = fc / 2;
					boolean sent;
					// Neutral planets get fc split into fighters and bombers. Other planets also
					// get ext extra fighters to cover half their defence force.
					if (tp.ownedBy(neutral))
						sent = sendFleet(pd, tp, fc - cb, cb, 1, 0); // don't put all
					// eggs in one basket
					else
						sent = sendFleet(pd, tp, ext + fc, cb, 1, 0);
					// If the main strike could not be sent, two fallbacks follow. First, while an
					// own planet among the candidates is occupied, spare fighters still go at tp.
					// Second, each candidate whose doubled defence force is below the spare
					// fighters is attacked directly.
					if (!sent) {
						for (int e = 0; e < dfl.size(); e++) {
							PDE dpd = (PDE)dfl.elementAt(e);
							int dp = dpd.buildProduction() == 0 ? dpd
									.maxBuild() : dpd.buildProduction();
							if (!dpd.ownedBy(player))
								dp += dpd.count("Ship");
							if (cb > af / 2)
								cb = af / 2;
							if (dpd.occupied(player) && af > (fc - (3 * dp) / 15))
								if (sendFleet(pd, tp, af - cb, cb, 1,0))
									hs4.add(dpd);
						}
						for (int e = 0; e < dfl.size(); e++) {
							PDE dpd = (PDE)dfl.elementAt(e);
							int dp, dsca;
							dp = dpd.buildProduction() == 0 ? dpd
									.maxBuild() : dpd.buildProduction();
							if (!dpd.ownedBy(player))
								dp += dpd.count("Ship");
							dsca = dpd.defenseForceSize() * 2;
							if (dsca < af
									&& af > fc
											- (3 * dp) / 15)
								if (sendFleet(pd, dpd, af
										- cb, cb, 1, 0))
									hs4.add(dpd);
						}
					}
				} catch (Exception cee) {
				}
			}
		}
		// Colonies ascending by jittered value, so the most valuable come last; used for the
		// colonizer top-up at the end.
		Vector cpv=sort(ratePlanetValue(cp)); // sorted planetlist by value
		Vector crv=sort(rateRequestValue(cp,cp));
		Vector csv=sort(count("Ship",cp));
		// Colonies ascending by colonizer count, so those holding the most colonizers come last.
		Vector cl = unrate(sort(count("Colonizer", cp))); // sorted colonizerlist
		Vector cps2 = unrate(cps);		// sorted planetlist by safety 
		Vector crv2=unrate(crv); //sorted planetlist by request value
		Vector csv2=unrate(csv); //sorted planetlist by ships
		for (int i = 0; i < cps.size(); i++) {
			OWV wv = (OWV)cps.elementAt(i);
			PDE pd = (PDE)wv.ob;
			Vector rcl=reachablePlanets(pd);
			int mb = pd.buildProduction();
			int mp = pd.scienceProduction();

			/*internal planets*/
			if (mp < -5){
				build("Parliament", 1, pd);
			}
			if(producing("Terraform",pd)<1){
				build("Terraform",1,pd);
			}
			if(mb+producing("Refiner",pd)<2){
				build("Refiner",1,pd);
			}
			// rated planets in catchment area of pd
			Vector cps3 = AIops.intersect(cps2,rcl);
			Vector crv3 = AIops.intersect(crv2,rcl);
			Vector cl2 = AIops.intersect(cl,rcl);
			
			try{
			// spd comes first from the safety ranking, rpd first from the request ranking and cpd
			// last from the colonizer ranking. Each stays null when its list is empty, because the
			// first/last call throws and the exception is swallowed.
			PDE spd=null,rpd=null,cpd=null;
			try{spd=(PDE)cps3.firstElement();}catch(Exception e){}
			try{rpd=(PDE)crv3.firstElement();}catch(Exception e){}
			try{cpd=(PDE)cl2.lastElement();}catch(Exception e){}
			int cc=count("Colonizer",pd)+producing("Colonizer",pd);
		/*planets in the border areas*/
			if (fop.contains(pd)) {
				// The threshold is min(50*(1000 - safety), 400). A safety of 1000 gives 0, 999
				// gives 50, and 992 or below gives 400. A third of the fighters and bombers then
				// goes to a random neighbour, but only if a colonizer is present or queued.
				if (pd.count("Fighter") > Math.min(50 * (1000 - wv.val),400) 
						&& cc>0
						&& sendFleet(pd, (PDE)cps3.elementAt(
						(int) (Math.random() * cps3.size())), pd
						.count("Fighter") / 3, pd.count("Bomber") / 3, 1, 0)) {
				}
				if (pd.count("Fighter") > 100 && cc == 0 ) {
					AIops.clearQueueLeaving(player, 1, pd);
					build("Colonizer", 1, pd);
				}
				if (pd.defenseForceSize() > 50) {
					build("Citizen Defence Force", 1, pd);
				}
				if (pd.defenseForceSize() > 100)
					build("Plasma Shield", 1, pd);
				if (Math.random()*count("Plasma Shield Power",pd)<.03)
					build("Plasma Shield Power",1,pd);
			/*planets forlorn in enemy space*/
			} else if (wv.val <= -100) {
				/*planets not far from a colonizer*/	
			}else if ((pd.count("Terraform")>0&&count("Colonizer",pd)==0)&&cpd!=null&&count("Colonizer",cpd)>0
					&&count("Fighter",cpd)>=10){
				// A Terraform planet without colonizers sends all but 4 fighters, plus every
				// bomber, to a reachable planet that holds colonizers and at least 10 fighters.
				if (sendFleet(pd,cpd,count("Fighter",pd)-4,
								count("Bomber",pd),0,0))
					hs6.add(pd);
			/*safest planets*/
			} else if (spd!=null&&ratePlanetSafety(spd)<-100) {
				// The first-ranked neighbour is the least safe. It is reinforced only when an
				// enemy touches it, and this planet keeps 8 fighters and 2 bombers.
				if (sendFleet(pd, spd, count("Fighter", pd) -8,
						count("Bomber", pd)-2, 0, 0)) {
					hs.add(pd);
					// If the neighbour holds more ships than both this planet and 80, one extra
					// unit is moved as well.
					if(count("Ship",spd)>Math.max(count("Ship",pd),80)){
						sendFleet(pd,spd,0,0,1,0);
					}
				}
				/*planets most requested*/
			} else if (rpd!=null&&ratePlanetSafety(pd)>=0&&rateRequestValue(rpd,cp)<rateRequestValue(pd,cp)) {
				// A lower request value means more colonizers and danger nearby. A planet with
				// safety of at least 0 sends everything to a neighbour that is more requested than
				// itself.
				if(sendFleet(pd, rpd, count("Fighter", pd),
						count("Bomber", pd), 0, 0)) {
					hs.add(pd);
					if(count("Ship",rpd)>10&&count("Terraform",pd)>0)
						sendFleet(pd,rpd,0,0,1,0);
				}
				/*planets generally too weak */
			} else if (wv.val > 900) {
				// A value above 900 means the planet saw few non-own neighbours. If it has more
				// than 40 fighters, half go to a random neighbour along with every bomber.
				if (pd.count("Fighter") > 40
						&& sendFleet(pd, (PDE)cps3.elementAt((int)(Math.random()*cps3.size())),
								pd.count("Fighter") / 2, pd.count("Bomber"), 1, 0))
					;
			}}catch(Exception e){e.printStackTrace();}
			/*strength of the planet*/
			if (wv.val > -100 && pd.buildProduction() > 14) {
				// A colonizer is built only when none exists, none is queued here and no reachable
				// planet appears in the colonizer list.
				if (producing("Colonizer", pd) + count("Colonizer", pd) == 0
						&& AIops.intersect(rcl,cl).isEmpty()) {
					build("Colonizer", 1, pd);
				}
				// build some more troops
				if (Math.random() > .6)
					build("Bomber", 1, pd);
				/*weak planets*/
			} else if (pd.buildProduction() > 20
					&& count("Ship", pd) > 100
					&& producing("Colonizer", pd) + count("Colonizer", pd) == 0
					&& AIops.intersect(rcl,cl).isEmpty()) {
				build("Colonizer", 1, pd);
			}
			/*planet has reasonable power*/
			if (wv.val > -100 && cp.size() > 2) {
				if (mb + producing("Refiner", pd) < 2)
					build("Refiner", 1, pd);
				else if (mb + 5 * producing("Industrial Center", pd) < 10
						&& Math.random() > .3)
					build("Industrial Center", 1, pd);
				else if(wv.val<-100&&pd.maxBuild()>18
						&&(pd.count("Ship")+producing("Ship",pd)<40)){
					build("Satellite",40,pd);
				}
				else if (mb > 10
						&& Math.random() > .9)
					build("Ship Yard", 1, pd);
				else if (Math.random() > .98)
					build("Industrial Center", 1, pd);
				else {
					// The draw is 0 to 49 and only the listed cases act, so values 14 and 16 to 49
					// build nothing this turn.
					switch ((int) (Math.random() * 50)) {
					case (0):
						if (mb > 0)
							build("Industrial Center", 1, pd);
						break;
					case (1):
						if (mb > 10 * (1 + count("Ship Yard", pd)))
							build("Ship Yard", 1, pd);
						break;
					case (2):
						if (mb > 10 * count("Science Center", pd))
							build("Science Center", 1, pd);
						break;
					case (13):
						if (mb > 50)
							build("Radium Chamber", 1, pd);
						break;
					case (15):
						if (mp > 30 && mb > 10)
							build("Jump Pad", 1, pd);
						break; 
					case (3):
						if (mb > 50|| pd.buildProduction() > 40)
							build("Trade Center", 1, pd);
						break;
					case (11):
						if (mb > 20
								* count("Science Center", pd))
							build("Science Center", 1, pd);
						break;
					case (4):
						if (mp > 40)
							build("Mental Enhancer", 1, pd);
						break;
					case (12):
						if (mb > 20)
							build("Colonizer", 1, pd);
						break;
					case (5):
						if (pd.defenseForceSize() > 70)
							build("Plasma Shield", 1, pd);
						break;
					case (6):
						build("Plasma Shield Power", 1, pd);
						break;
					case (7):
						if (pd.defenseForceSize() > 30)
							build("Citizen Defence Force", 1, pd);
						break;
					case (8):
						if (count("Plasma Shield", pd) > 0) 
						{ build("Sun Cannon", 1, pd);}
						break;
					case (9):
						build("Terraform", 1, pd);
						break;
					case (10):
						build("Satellite",10,pd);
					}
				}
			}
			try {
				// The target is the most ship-rich reachable colony. An empty intersection throws
				// and the move is skipped.
				PDE tp = (PDE)AIops.intersect(csv2, reachablePlanets(pd)).lastElement();
				int cbnc = count("Ship", pd);
				int dbnc = count("Ship", tp);
				// A weak planet (under 10 ships, or under 20 with low production facing a stronger
				// neighbour) sends one unit there.
				if ( cbnc < 10 || ( cbnc < 20 && pd.buildProduction() < 14 && dbnc > cbnc))
					sendFleet(pd, tp, 0, 0, 1, 0 );
			} catch ( Exception e) {}
			/*transport ships*/
			try {
				// One unit moves toward a reachable colony with more ships, unless that colony has
				// a colonizer and this planet has more than one ship.
				PDE tp2 = (PDE)AIops.intersect(csv2, reachablePlanets(pd)).lastElement();
				if ( count("Ship", tp2) > count("Ship", pd) && ( count("Colonizer",tp2) < 1||count("Ship", pd)==1 ) )
					sendFleet(pd, tp2, 0, 0, 1, 0 );
			} catch ( Exception e) {}
			if(wv.val>0&&pd.getLevel()==pd.maxLevel()&&Math.random()>.98){
				build("Dense Settling",1,pd);
			}
		}
		// Target colonizer count: 30 colonies give 30/5+1 = 7, and 20 colonies give 20/4+1 = 6.
		int npc = (cp.size() > 24) ? cp.size() / 5 + 1 : cp.size() / 4 + 1;
		int npcc = AIops.countTotal(player, "Colonizer");
		if (npcc < npc) {
			// The walk runs over the npc - npcc most valuable colonies from the end of cpv. For
			// example, 30 colonies, npc 7 and npcc 4 visit indices 29, 28 and 27.
			for (int i = (cp.size() - 1); i > (cp.size() - 1 - npc + npcc); i--){
				PDE pd = (PDE)((OWV)cpv.elementAt(i)).ob;
				if (producing("Colonizer", pd) == 0) {
					build("Colonizer", 1, pd);
				}
			}
		}
		// Highlights are registered before the redraw, and endTurn comes last.
		AIops.addHighlightList(hs);
		AIops.addHighlightList(hs2);
		AIops.addHighlightList(hs3);
		AIops.addHighlightList(hs4);
		AIops.addHighlightList(hs5);
		AIops.addHighlightList(hs6);
		AIops.redraw();
		endTurn();
	} //end of action

	/**
	 * Returns the wrapped objects in the same order, dropping their values.
	 */
	public Vector unrate( Vector v) {
		Vector res = new Vector();
		for (int i = 0; i < v.size(); i++)
			res.add(((OWV)v.elementAt(i)).ob);
		return res;
	}

	/**
	 * Insertion sort, ascending. Because the comparison is strictly less-than, equal values keep
	 * their input order: for example, 3a, 1, 3b becomes 1, 3a, 3b.
	 */
	public Vector sort( Vector v) {
		boolean hia;
		Vector cv = new Vector();
		for (int i = 0; i < v.size(); i++) {
			OWV vw = (OWV)v.elementAt(i);
			hia = false;
			for (int e = 0; e < cv.size(); e++)
				if (vw.val < ((OWV)cv.elementAt(e)).val) {
					cv.insertElementAt(vw, e);
					hia = true;
					break;
				}
			if (!hia)
				cv.add(vw);
		}
		return cv;
	}

	/**
	 * The result depends on the order of visits. The first own neighbour sets 1000 and later own
	 * neighbours subtract 1 while the value is non-negative. Neutral or unowned neighbours reset a
	 * positive value to -1, otherwise subtract 1. Enemy neighbours reset it to -100 or subtract
	 * 100. For example, own, own, enemy gives 1000, 999, then -100. No reachable planets gives 0.
	 */
	public int ratePlanetSafety( PlanetData pl) {
		int rl = 0;
		Vector rp = reachablePlanets(pl);
		for (int i = 0; i < rp.size(); i++) {
			PlanetData pd = (PlanetData)rp.elementAt(i);
			if (pd.ownedBy(player)) {
				if (rl == 0)
					rl = 1000;
				else if (rl >= 0)
					rl--;
			} else if (pd.ownedBy(neutral) || pd.ownedBy(null)) {
				if (rl > 0)
					rl = -1;
				else
					rl--;
			} else {
				if (rl > 0)
					rl = -100;
				else
					rl-=100;
			}
		}
		return rl;

	}

	public Vector ratePlanetSafety( Vector pv) {
		Vector rs = new Vector();
		for (int i = 0; i < pv.size(); i++) {
			PlanetData pd = (PlanetData)pv.elementAt(i);
			rs.add(new OWV(pd, ratePlanetSafety(pd)));
		}
		return rs;
	}

	public Vector rateDistance( PlanetData pl,Vector pv){
		Vector rs = new Vector();
		for (int i = 0; i < pv.size(); i++) {
			PlanetData pd = (PlanetData)pv.elementAt(i);
			rs.add(new OWV(pd, pl.distance(pd)));
		}
		return rs;
	}
	
	/**
	 * Sums, over the reachable planets that are also in target: -10 per colonizer, -10 for safety
	 * below -10, and -1 for safety between -10 and -1.
	 */
	public int rateRequestValue( PDE pi, Vector target){
		Vector rp=AIops.intersect(reachablePlanets(pi),target);
		int value=0;
		for(int i=0;i<rp.size();i++){
				PDE pd=(PDE)rp.elementAt(i);
				value-=count("Colonizer",pd)*10;
				int safety=ratePlanetSafety(pd);
				if(safety<-10)value-=10;
				else if(safety<0)value--;
		}
		return value;
	}
	
	public Vector rateRequestValue( Vector pv, Vector target){
		Vector rs=new Vector();
		for(int i=0;i<pv.size();i++){
			PDE pd=(PDE)pv.elementAt(i);
			rs.add(new OWV(pd,rateRequestValue(pd,target)));
		}
		return rs;
	}

	/**
	 * Enemy-held planets lose 30 science before halving, and 0 to 19 random points are added. For
	 * example, an own planet with build 10, science 20 and shipyard 5 gives 20 + 10 + 5 = 35 plus
	 * jitter.
	 */
	public int ratePlanetValue( PDE pl) {
		return (pl.buildProduction() * 2 
				+ (pl.scienceProduction() - (pl.ownedBy(player) || 
						pl.ownedBy(null) || pl.ownedBy(neutral) ? 0 : 30)) / 2
				+ pl.shipYardProduction())  + (int) (Math.random() * 20);
	}

	public Vector ratePlanetValue( Vector pv) {
		Vector rs = new Vector();
		for (int i = 0; i < pv.size(); i++) {
			PDE pd = (PDE)pv.elementAt(i);
			rs.add(new OWV(pd, ratePlanetValue(pd)));
		}
		return rs;
	}

	public int ratePlanetProduction( PDE pl) {
		return pl.buildProduction() * 2 + pl.shipYardProduction();
	}
	
	public Vector ratePlanetProduction( Vector pv) {
		Vector rs = new Vector();
		for (int i = 0; i < pv.size(); i++) {
			PDE pd = (PDE)pv.elementAt(i);
			rs.add(new OWV(pd, ratePlanetProduction(pd)));
		}
		return rs;
	}
	
	/**
	 * Pairs each planet with count(en, pd) so the planets can be sorted by that count.
	 */
	public Vector count( String en, Vector pv) {
		Vector cv = new Vector();
		for (int i = 0; i < pv.size(); i++) {
			int c;
			PDE pd = (PDE)pv.elementAt(i);
			c = count(en, pd);
			cv.add(new OWV(pd, c));
		}
		return cv;
	}
	
	/**
	 * Keeps only fortresses still in pv. With fewer than 10 planets and no fortress, nothing is
	 * chosen. Otherwise, the highest-production planet seeds an empty list. Then, in ascending
	 * production order, each planet with build production above 35 that reaches no fortress is
	 * added.
	 */
	public void specifyFortressPlanets( Vector pv){
		AIops.println("fortified planets "+fop.size());
	    /*check conditions*/
		fop=AIops.intersect(fop,pv);
		if(pv.size()<10&&fop.isEmpty())return;
		Vector v=AIops.intersect(unrate(sort(ratePlanetProduction(pv))),pv);
		/*add first planet if no one is in list*/
		if(fop.isEmpty())fop.add(v.lastElement());
		for(int i=0;i<v.size();i++){
			PDE pd=(PDE)v.elementAt(i);
		// planet is powerful
			if( pd.buildProduction()>35){
			// no planet with link to fortified planets in list
				Vector rpd=reachablePlanets(pd);
				boolean link=false;
				for(int e=0;e<fop.size();e++){
				PlanetData fd=(PlanetData)fop.elementAt(e);
				if(rpd.contains(fd)){link=true;break;}
				}
				if(!link&&!fop.contains(pd)){
					fop.add(pd);
				}
			}
		}
	}
		/**For stores only*/
		public Serializable save() {
			// No fortresses saves null. Otherwise each fortress is stored as its short planet ID.
			if (fop.isEmpty())
				return null;
			short sp[] = new short[fop.size()];
			for (int i = 0; i < fop.size(); i++){
				sp[i] = ((PDE)fop.elementAt(i)).getID();
			}
			return sp;
		}

		/**
		 * Anything other than a short array is ignored. IDs index player.planets and are appended
		 * to fop without clearing it first.
		 */
		public void load( Serializable ser) {
			if (ser == null || (!(ser instanceof short[])))
				return;
			short s[] = (short[])ser;
			for (int i = 0; i < s.length; i++)
				fop.add(player.planets[s[i]]);
		}

	
}
