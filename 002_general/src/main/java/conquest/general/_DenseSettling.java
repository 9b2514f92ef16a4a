/*
 * Planet improvement costing 200 material, allowed only when the shared tech restriction passes,
 * the planet's terraform count is exactly 2, and none is finished or queued.
 */
package conquest.general;

import java.io.Serializable;

class _DenseSettling extends BuildableObject implements Buildable, Serializable {

	static BuildRestriction br = 
		new BuildRestriction(0,0,0,0,12,10,0);

	_DenseSettling(Planet p){
		desc = "Planet can develop to level 60.";
		name ="Dense Settling";
		this.p = p;
		material = -200;		
	}

	public void finishedProduct(){
		p.made.denseSettling++;
		p.producing.denseSettling--;
	}

	public boolean canBeBuilt(){
		Tech t = p.player.getTech();
		// terraform must equal 2; a planet with more or fewer does not qualify.
		if(br.check(t, 0) && p.made.terraform==2 &&
		p.made.denseSettling+p.producing.denseSettling<1) return true;
		else return false;
	}
	public void cancel(){ p.producing.denseSettling--;}
	public void register(){ p.producing.denseSettling++;}

}
