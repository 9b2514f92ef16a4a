/*
 * Planet improvement costing 50 material, limited to one per planet with no tech requirement.
 * register and cancel change the in-production count, and finishedProduct moves one to made.
 */
package conquest.general;

import java.io.Serializable;

class _Parliament extends BuildableObject implements Buildable, Serializable {
	_Parliament(Planet p){
		desc = "Cancels all negative Science on Planet. Adds 1" +
			" science for every 4 Planet levels";
		name ="Parliament";
		this.p = p;
		material = -50;
	}

	public void finishedProduct(){
		p.made.parliament++;
		p.producing.parliament--;
	}

	public boolean canBeBuilt(){
		if(p.made.parliament+p.producing.parliament<1) return true;
		else return false;
	}

	public void cancel(){ p.producing.parliament--;}
	public void register(){ p.producing.parliament++;}	

}
