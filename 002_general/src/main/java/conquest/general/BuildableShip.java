/*
 * Builds a batch of identical ships. Each build call spends the offered material and production,
 * adds the ships that fit as a new Fleet on planet p, and carries leftover progress in done to the
 * next call.
 */
package conquest.general;

//----------------------------------------------
//------BuildableShip---------------------------
//----------------------------------------------
abstract class BuildableShip extends BuildableObject implements Buildable {

	public int amount = 1;
	public int type;
	public int done = 0;

	public boolean canBeBuilt() {
		return true;
	}

	public void finishedProduct() {
	}
	public void cancel() {
	}
	public void register() {
	}

	//build as many ships as the resources allow
	public TwoInt build(TwoInt toBuild) throws isBuiltException {
		int[] ships = new int[D.shipTypes];
		// material holds the negative cost of one ship, so the loop stops once less than one
		// ship's cost remains.
		toBuild.m += done;//toBuild.* sind die momentan baubaren Sachen
		int buildy = toBuild.m + toBuild.p;

		// Example: material -10, amount 3, done 0, m 15, p 10 gives buildy 25, two ships, done 5,
		// and a return of m 0, p 0.
		while (amount > 0 && buildy + material >= 0) {
			amount--;
			buildy += material;
			ships[type]++;
		}

		if (amount > 0) {
			done = buildy % (-material);
			buildy = 0;
		} else {
			done = 0;
		}

		if (buildy > toBuild.p) {
			toBuild.m = buildy - toBuild.p;
		} else {
			toBuild.m = 0;
			toBuild.p = buildy;
		}

		((Player) p.player).buildShips(type, ships[type]);
		p.addFleet(new Fleet(p, ((Player) p.player), ships));

		if (amount == 0) {
			finishedProduct();
			throw new isBuiltException();
		}
		return toBuild;
	}
}
