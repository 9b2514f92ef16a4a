/*
 * Planet improvement costing 200 material and 200 science, limited to one per planet and gated by
 * a tech restriction shared by every instance.
 */
package conquest.general;

import java.io.Serializable;

class _MentalEnhancer extends BuildableObject implements Buildable, Serializable {

	static BuildRestriction br = 
		new BuildRestriction(0,0,0,0,0,8,0);

	_MentalEnhancer(Planet p){
		desc = "Increases science output by 40%";
		name ="Mental Enhancer";
		this.p = p;
		material = -200;
		science = -200;
	}

	public void finishedProduct(){
		p.made.mentalEnhancer++;
		p.producing.mentalEnhancer--;
	}

	/**
	 * Both the tech check and the one-per-planet limit must pass; a queued enhancer counts toward
	 * the limit.
	 */
	public boolean canBeBuilt(){
		Tech t = p.player.getTech();
		if(br.check(t, 0) &&
		   p.made.mentalEnhancer+p.producing.mentalEnhancer<1) return true;
		else return false;
	}
	public void cancel(){ p.producing.mentalEnhancer--;}
	public void register(){ p.producing.mentalEnhancer++;}


}
