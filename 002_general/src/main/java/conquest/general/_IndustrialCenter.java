/*
 * Planet improvement whose price rises with each one already finished or queued on the planet,
 * with at most five per planet.
 */
package conquest.general;

import java.io.Serializable;

class _IndustrialCenter extends BuildableObject implements Buildable, Serializable {
	_IndustrialCenter(Planet p){
		desc = "Adds 5 build.";
		name ="Industrial Center";
		this.p = p;
		// The price is fixed when the order is created: 40 for the first, then 20 more for each
		// existing one, so with two it is 80 and the fifth costs 120.
		material = -40-
			20*
			(p.made.industrialCenter+
			p.producing.industrialCenter);
	}

	public void finishedProduct(){
		p.made.industrialCenter++;
		p.producing.industrialCenter--;
	}

	public boolean canBeBuilt(){
		p.player.getTech();
		if(p.made.industrialCenter+
		   p.producing.industrialCenter<5)
			return true;
		else return false;
	}

	public void cancel(){ p.producing.industrialCenter--;}
	public void register(){ p.producing.industrialCenter++;}

}
