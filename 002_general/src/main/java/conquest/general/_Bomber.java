/*
 * Ship order for bombers: type 2, material -25 and no science set here, reported through
 * ProductInfo with the figures 2.5 and 0.5.
 */
package conquest.general;

import java.io.Serializable;

class _Bomber extends BuildableShip implements Buildable, Serializable {
	_Bomber(Planet p, int am){
		type = 2;
	   	amount = am;
		desc = "Attack: 25\n"+
			"Defence: 5\n"+
			"Bomber: heavy space artillery with bad defensive capabilities. " +
			"should be guarded by fighters.";
		name ="Bomber";
		this.p = p;
		material = -25;
	}
	public ProductInfo information(){
		return new ProductInfo(name, desc, science, material,
				       2.5, 0.5);
	}

}
