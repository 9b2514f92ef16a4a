/*
 * Ship order for colonizers: type 3, material -100, reported through ProductInfo with the figures
 * 1.0 and 3.0.
 */
package conquest.general;

import java.io.Serializable;

class _Colonizer extends BuildableShip implements Buildable, Serializable {
	_Colonizer(Planet p, int am){
		type = 3;
	   	amount = am;
		desc = "Attack: 10\n"+
			"Defence: 30\n"+
			"Used to colonize planets. Also counts as a mobile Factory (3b).";
		name ="Colonizer";
		this.p = p;
		material = -100;
	}
	public ProductInfo information(){
		return new ProductInfo(name, desc, science, material,
				       1.0, 3.0);
	}


}
