/*
 * Gives AI players a static interface to the shared galaxy held in GUI.galaxy, with planets looked
 * up by the ID of the PlanetData an AI passes in. Most actions first check that the calling player
 * owns the planet. When it does not, they return false, 0 or -1 instead of acting. Building works
 * in two steps: setAvailable fills the planet's avail list with candidates, build queues the one
 * whose name matches, and then avail is emptied again. Fleet sending and forwarding ask PathFinder
 * for a route and act only on the neighbouring planet that is the first hop.
 */
package conquest.general;

import java.util.Vector;

/**
 * here is the interface between the players, the AI's and the galaxy
 */
 
public class AIops{

	public static int getRound(){
		return GUI.galaxy.round;
	}

	/**
	 * Maps each planet connected to the galaxy planet with pd's ID to the player's own PlanetData
	 * entry with the same ID. The result therefore holds p's view objects, not Planet objects.
	 */
	public static Vector reachablePlanets(Player p, PlanetData pd){
		Planet pl=GUI.galaxy.planet[pd.ID];
		Vector con=pl.con;
		Vector cons=new Vector();
		for(int i = 0; i < con.size(); i++){
			Planet next=(Planet) con.elementAt(i);
			cons.add(p.planets[next.ID]);
		}
		return cons;
	}

	public static void redraw(){
		GUI.gc.repaint();
	}

	public static int count(Player p,String st,PlanetData pp){
		Planet pl=GUI.galaxy.planet[pp.ID];
		// The owner gets the real count from the planet. Anyone else gets a count only when pp is
		// a PDE, and 0 otherwise. A null p skips the owner test.
		if(p != null && pl.player.getID() == p.getID()){ return pl.count(st); }
		if(pp instanceof PDE){
			PDE pde=(PDE) pp;
			return pde.count(st);
		}else{
			return 0;
		}
	}

	public static int countTotal(Player p,String st){
		return p.count(st);
	}

	/**
	 * Keeps the first no queue entries and removes the rest from the end backwards. With size 5
	 * and no 2, indices 4, 3 and 2 go and two entries remain. If no is at least the size, nothing
	 * is removed but the result is still true.
	 */
	public static boolean clearQueueLeaving(Player p,int no,PlanetData pp){
		Planet pl=GUI.galaxy.planet[pp.ID];
		if(pl.player != p) return false;
		for(int i =pl.prod.size()-1; i >= no; i--){
			pl.prod.removeFromProd(pl.prod.elementAt(i));
		}
		return true;
	}

	public static int getQueueSize(Player p,PlanetData pp){
		Planet pl=GUI.galaxy.planet[pp.ID];
		return pl.player != p ? 0 : pl.prod.size();
	}
	
	public static Vector makeVector(Object[] a){
		Vector v=new Vector();
		for(int i=0;i < a.length;i++){
			if(a[i] != null) v.add(a[i]);
		}
		return v;
	}
	
	/**
	 * Keeps a's order and keeps a's duplicates when they occur in b.
	 */
	public static Vector intersect(Vector a,Vector b){
		Vector v=new Vector();
		for(int i=0;i < a.size();i++) {
			if(b.contains(a.elementAt(i))) {
				v.add(a.elementAt(i));
			}
		}
		return v;
	}
	
	public static Vector union(Vector a,Vector b){
		Vector v=(Vector)a.clone();
		for(int i=0;i < b.size();i++) {
			if(!a.contains(b.elementAt(i))) {
				v.add(b.elementAt(i));
			}
		}
		return v;
	}
	
	// elements that are in exactly one of a and b
	public static Vector difference(Vector a,Vector b){
		// For example, a=[x,y] and b=[y,z] give [x,y], then y is removed, then z is added, which
		// leaves [x,z].
		Vector v=(Vector)a.clone();
		for(int i=0;i < b.size();i++) {
			if(a.contains(b.elementAt(i))) {
				v.remove(b.elementAt(i));
			}else{
				v.add(b.elementAt(i));
			}
		}
		return v;
	}

	/**
	 * Returns -1 for a planet the player does not own. Each queued entry with a matching name adds
	 * 1, and a BuildableShip also adds its amount, so a ship entry with amount 3 adds 4.
	 */
	public static int producing(Player p,String st,PlanetData pp){
		int re=0;
		Planet pl=GUI.galaxy.planet[pp.ID];
		if(pl.player != p) return -1;
		for(int i=0;i < pl.prod.size();i++){
			BuildableObject ba=(BuildableObject) pl.prod.elementAt(i);
			if (ba.name.equals(st)) {
				if(ba instanceof BuildableShip) re+=((BuildableShip)ba).amount;
				re++;
			}
		}
		return re;
	}
	
	/**
	 * Only the four names below are accepted. Any other name returns false without changing
	 * production.
	 */
	public static boolean produceByDefault(Player p,String cl,PlanetData pp){
		Planet pl=GUI.galaxy.planet[pp.ID];
		if(pl.player != p) return false;
		if(cl.equals("Fighter"))
			pl.production.buildFighters();
		else if(cl.equals("Bomber"))
			pl.production.buildBombers();
		else if(cl.equals("Colonizer"))
			pl.production.buildColonizers();
		else if(cl.equals("Satellite"))
			pl.production.buildSatellites();
		else return false;
		return true;
	}

	/**
	 * Returns false when the name matches no candidate. Besides Satellite, Fighter and Colonizer,
	 * candidates appear only if canBeBuilt passes, so an unbuildable type also gives false. avail
	 * is cleared afterwards, so no candidate list remains between calls.
	 */
	public static boolean build(Player p,String cl,int am,PlanetData pp){
		Planet pl=GUI.galaxy.planet[pp.ID];
		if(pl.player != p) return false;
		setAvailable(pl, am);
		boolean re=false;
		for(int i=0;i < pl.avail.size();i++){
			BuildableObject ba=(BuildableObject) pl.avail.elementAt(i);
			if(ba.name.equals(cl)){
				pl.prod.add(ba);
				ba.register();
				re=true;
				break;
			}
		}
		pl.avail.clear();
		return re;
	}
	
	public static boolean build(Player p,String cl,PlanetData pp){
		return build(p,cl,1,pp);
	}


	/**
	 * Clears avail first, so repeated calls do not pile up candidates. Only the ship types receive
	 * the amount am. Satellite, fighter and colonizer are always offered, and every other
	 * candidate needs canBeBuilt.
	 */
	static void setAvailable(Planet pl,int am){
		// standard ships, buildings & methods
		pl.avail.clear();
		pl.avail.add(new _Satellite(pl, am));
		pl.avail.add(new _Fighter(pl, am));
		BuildableShip b=new _Bomber(pl, am);
		if(b.canBeBuilt()) pl.avail.add(b);
		pl.avail.add(new _Colonizer(pl, am));
		_Missile missile=new _Missile(pl, am);
		if(missile.canBeBuilt()) pl.avail.add(missile);
		_Refiner refiner=new _Refiner(pl);
		if(refiner.canBeBuilt()) pl.avail.add(refiner);
		_Parliament parliament=new _Parliament(pl);
		if(parliament.canBeBuilt()) pl.avail.add(parliament);
		_Terraform terraform=new _Terraform(pl);
		if(terraform.canBeBuilt()) pl.avail.add(terraform);
		_DenseSettling settling=new _DenseSettling(pl);
		if(settling.canBeBuilt()) pl.avail.add(settling);
		_IndustrialCenter industrialCenter=new _IndustrialCenter(pl);
		if(industrialCenter.canBeBuilt()) pl.avail.add(industrialCenter);
		_RadiumChamber chamber=new _RadiumChamber(pl);
		if(chamber.canBeBuilt()) pl.avail.add(chamber);
		_ShipYard yard=new _ShipYard(pl);
		if(yard.canBeBuilt()) pl.avail.add(yard);
		_TradeCenter tradeCenter=new _TradeCenter(pl);
		if(tradeCenter.canBeBuilt()) pl.avail.add(tradeCenter);
		_ScienceCenter scienceCenter=new _ScienceCenter(pl);
		if(scienceCenter.canBeBuilt()) pl.avail.add(scienceCenter);
		_MentalEnhancer enhancer=new _MentalEnhancer(pl);
		if(enhancer.canBeBuilt()) pl.avail.add(enhancer);
		_JumpPad pad=new _JumpPad(pl);
		if(pad.canBeBuilt()) pl.avail.add(pad);
		_CitizenDefenceForce force=new _CitizenDefenceForce(pl);
		if(force.canBeBuilt()) pl.avail.add(force);
		_MissileForge forge=new _MissileForge(pl);
		if(forge.canBeBuilt()) pl.avail.add(forge);
		_PlasmaShield shield=new _PlasmaShield(pl);
		if(shield.canBeBuilt()) pl.avail.add(shield);
		_SunCannon cannon=new _SunCannon(pl);
		if(cannon.canBeBuilt()) pl.avail.add(cannon);
	}

	/**
	 * Any exception, including a path too short to have a second element, is caught and reported
	 * as false.
	 */
	public static boolean sendFleet(Player p,PlanetData ppf,PlanetData ppt,int ff,int fb,int fc,int fi){
		try{ // to avoid bad AIs from crashing the game
			Planet pf=GUI.galaxy.planet[ppf.ID];
			Vector path=PathFinder.findPath(p, pf, GUI.galaxy.planet[ppt.ID]);
			Planet dest;
			if(path==null||path.isEmpty()){
				println("No connection to planet sendFleet Error.");
				return false;
			}else{
				// The path may run from pf or towards pf. Either way, the chosen dest is the
				// neighbour of pf on the route, so the fleet moves only one hop.
				if(path.firstElement()==pf){
					dest=(Planet)path.elementAt(1);
				}else{
					dest=(Planet)path.elementAt(path.size()-2);
				}
			}
			// Ownership is checked only after the route is found, so an unowned planet still needs
			// a valid path before it is refused.
			if(pf.player == p)
				return pf.sendFleet(dest, makeFleet(ff, fb, fc, fi));
			print("Can't send:"+p.name+"doesn't own planet "+pf.name);
			return false;
		}catch(Exception e){
			e.printStackTrace();
			println("Unexpected sendFleet Error.");
			return false;
		}
	}

	/**
	 * The player's connection is removed even for an unowned planet. The planet's forward target
	 * is cleared only when p owns it.
	 */
	public static void stopForward(Player p,PlanetData pf){
		p.removeConnection(GUI.galaxy.planet[pf.ID]);
		if(GUI.galaxy.planet[pf.ID].player == p) GUI.galaxy.planet[pf.ID].forward = null;
	}
	
	public static boolean forward(Player p,PlanetData ppf,PlanetData ppt){
		println("forward");
		try{ // to avoid bad AIs from crashing the game
			Planet pf=GUI.galaxy.planet[ppf.ID];
			Planet dest;
			Vector path=PathFinder.findPath(p, pf, GUI.galaxy.planet[ppt.ID]);
			if(path==null||path.isEmpty()){
				println("No connection to planet forward Error.");
				return false;
			}else{
				if(path.firstElement()==pf){
					dest=(Planet)path.elementAt(1);
				}else{
					dest=(Planet)path.elementAt(path.size()-2);
				}
			}
			if(pf.player == p){
				// Stores only the next hop as the forward target and registers pf with the
				// player's connections, which stopForward later undoes.
				pf.forward = dest;
				p.addConnection(pf);
				return true;
			}
			print("Can't forward:"+p.name+"doesn't own planet "+pf.name);
			return false;
		}catch(Exception e){
			println("Unexpected forward Error.");
			return false;
		}
	}	
	
	
	/**
	 * Builds an array of D.shipTypes counts that is zero except fi at index 7, fc at 3, fb at 2
	 * and ff at 1.
	 */
	private static int[] makeFleet(int ff,int fb,int fc,int fi){
		int[] i=new int[D.shipTypes];
		i[7]=fi;
		i[3]=fc;
		i[2]=fb;
		i[1]=ff;
		return i;
	}
	
	/**
	 * p.aims holds planet IDs as Short objects and is scanned linearly.
	 */
	public static boolean fleetSentTo(Player p,PlanetData pp){
		Vector v=p.aims;
		for(int i=0;i < v.size();i++){
			if(((Short)v.elementAt(i)).intValue() == pp.getID()){ return true; }
		}
		return false;
	}
	
	public static void print(Object s){Game.gui.ailog.writeText(s+"");}
	public static void println(Object s){Game.gui.ailog.writeText(s+"\n");}
	public static void print(double d){Game.gui.ailog.writeText(d+"");}
	public static void println(double d){Game.gui.ailog.writeText(d+"\n");}
	/**
	 * True only when GUI.showAI is positive, which also gates the icon redraw in setTechRate.
	 */
	public static boolean show(){ return GUI.showAI >0; }
	public static void setTechRate(Player p,double ar,double dr,double sr,double aar,double adr,double asr){
		p.setTechRate(ar,dr,sr,aar,adr,asr);
		// redraw icon
		if(GUI.showAI > 0) GUI.tp.setPlayer();
	}
	public static void addHighlightList(HighlightList hl){
		GUI.gc.addHighlight(hl);
	}	
}
