/*
 * Planet improvement costing 80 material and 150 science, limited to one per planet and gated by a
 * tech restriction shared by every instance.
 */
package conquest.general;

import java.io.Serializable;

class _JumpPad extends BuildableObject implements Buildable, Serializable {

	static BuildRestriction br = 
		new BuildRestriction(0,0,12,33,0,0,0);

	_JumpPad(Planet p){
		desc = "Gives ships leaving this planet additional 70% speed.";
		name ="Jump Pad";
		this.p = p;
		material = -80;		
		science = -150;
	}

	public void finishedProduct(){
		p.made.jumpPad++;
		p.producing.jumpPad--;
	}

	/**
	 * Both the tech check and the one-per-planet limit must pass; a queued pad counts toward the
	 * limit.
	 */
	public boolean canBeBuilt(){
		Tech t = p.player.getTech();
		if(br.check(t, 0) &&
		p.made.jumpPad+p.producing.jumpPad<1) return true;
		else return false;
	}
	public void cancel(){ p.producing.jumpPad--;}
	public void register(){ p.producing.jumpPad++;}

}
