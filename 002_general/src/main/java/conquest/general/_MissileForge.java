/*
 * Planet improvement that doubles missile production (missile build reads made.missileForge),
 * costing 250 material and 200 science, one per planet.
 */
package conquest.general;

import java.io.Serializable;

class _MissileForge extends BuildableObject implements Buildable, Serializable {

	static BuildRestriction br = 
		new BuildRestriction(16,16,10,0,10,10,0);

	_MissileForge(Planet p){
		desc = "Doubles the speed at which missiles are built";
		name ="Missile Forge";
		this.p = p;
		material = -250;
		science = -200;
	}

	public void finishedProduct(){
		p.made.missileForge++;
		p.producing.missileForge--;
	}

	/**
	 * Both the tech check and the one-per-planet limit must pass; a queued forge counts toward the
	 * limit.
	 */
	public boolean canBeBuilt(){
		Tech t = p.player.getTech();
		if(br.check(t, 0) &&
		p.made.missileForge + p.producing.missileForge < 1) return true;
		else return false;
	}

	public void cancel(){ p.producing.missileForge--;}
	public void register(){ p.producing.missileForge++;}

}
