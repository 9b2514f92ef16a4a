/*
 * Planet improvement costing 50 material and 50 science. register and cancel change the planet's
 * count in production, and finishedProduct moves one from producing to made.
 */
package conquest.general;

import java.io.Serializable;

class _CitizenDefenceForce extends BuildableObject implements Buildable, Serializable {
	_CitizenDefenceForce(Planet p){
		desc = "Additional Defender added for every science point";
		name ="Citizen Defence Force";
		this.p = p;
		material = -50;
		science = -50;
	}
	
	public void finishedProduct(){
		p.made.citizenDefenceForce++;
		p.producing.citizenDefenceForce--;
	}

	public boolean canBeBuilt(){
		// Only one per planet: a finished or a queued one blocks another order.
		if(p.made.citizenDefenceForce+p.producing.citizenDefenceForce<1)
			return true;
		else return false;
	}

	public void register(){ p.producing.citizenDefenceForce++;}
	public void cancel(){ p.producing.citizenDefenceForce--;
	}	


}
