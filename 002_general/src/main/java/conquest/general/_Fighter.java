/*
 * Ship order for fighters: type 1, material -15, reported through ProductInfo with the figures 1.0
 * and 1.0.
 */
package conquest.general;

import java.io.Serializable;

class _Fighter extends BuildableShip implements Buildable, Serializable {
	_Fighter(Planet p, int am){
		type = 1;
	   	amount = am;
		desc = "Attack: 10\n"+
			"Defence: 10\n"+
			"The standard attack unit.";
		name ="Fighter";
		this.p = p;
		material = -15;
	}
	public ProductInfo information(){
		return new ProductInfo(name, desc, science, material,
				       1.0, 1.0);
	}
}
