/*
 * Turns a Fleet's per-type ship counts into one Ship object per unit for a battle, and afterwards
 * folds the survivors back into counts. The constructor builds each Ship from the owner's current
 * Tech. Combat then removes entries from the ship vector. convertToFleet recounts what is left and
 * writes the surviving cannon and shield counts back onto the destination planet.
 */
package conquest.general;

import java.util.Vector;

//----------------------------------------------
//------BattleFleet-----------------------------
//----------------------------------------------
class BattleFleet {

	public Planet planet;
	public PlayerInterface player;
	/**
	 * Holds one Ship per unit; position in the list carries no meaning, and the type is recovered
	 * with instanceof.
	 */
	public Vector ship = new Vector();

	BattleFleet(Fleet f) {

		this.planet = f.destination;
		this.player = f.player;

		int n = 0;
		for (int i = 0; i < f.ships.length; i++) {
			for (int j = 0; j < f.ships[i]; j++) {
				// Slot i of the counts picks the class, e.g. ships = {2,0,1} yields two Satellites
				// and one Bomber; slots above 7 add nothing.
				switch (i) {
					case 0 :
						ship.add(new Satellite(player.getTech()));
						break;
					case 1 :
						ship.add(new Fighter(player.getTech()));
						break;
					case 2 :
						ship.add(new Bomber(player.getTech()));
						break;
					case 3 :
						ship.add(new Colonizer(player.getTech()));
						break;
					case 4 :
						ship.add(new PlasmaShield(player.getTech()));
						break;
					case 5 :
						ship.add(new Cannon(player.getTech()));
						break;
					case 6 :
						ship.add(new Defender(player.getTech()));
						break;
					case 7 :
						ship.add(new Missile(player.getTech()));
						break;
				}
				n++;
			}
		}
	}

	/**
	 * Counts only slots 0, 1, 2, 3 and 7, so cannons, shields and defenders always read as zero
	 * here; writing index 7 needs D.shipTypes of at least eight.
	 */
	public int[] getShips() {
		int[] ships = new int[D.shipTypes];
		for (int i = 0; i < ship.size(); i++) {
			Ship s = (Ship) ship.elementAt(i);
			if (s instanceof Missile)
				ships[7]++;
			if (s instanceof Satellite)
				ships[0]++;
			if (s instanceof Fighter)
				ships[1]++;
			if (s instanceof Bomber)
				ships[2]++;
			if (s instanceof Colonizer)
				ships[3]++;
		}
		return ships;
	}

	public Fleet convertToFleet() {

		// Reset first so that after the loop both planet counters equal exactly the surviving
		// Cannon and PlasmaShield objects.
		planet.made.sunCannon = 0;
		planet.made.plasmaShield = 0;
		int[] ships = new int[D.shipTypes];
		for (int i = 0; i < D.shipTypes; i++)
			ships[i] = 0;

		//valid ships that remain
		for (int i = 0; i < ship.size(); i++) {
			Ship s = (Ship) ship.elementAt(i);
			if (s instanceof Missile)
				ships[7]++;
			if (s instanceof Satellite)
				ships[0]++;
			if (s instanceof Fighter)
				ships[1]++;
			if (s instanceof Bomber)
				ships[2]++;
			if (s instanceof Colonizer)
				ships[3]++;
			if (s instanceof Defender)
				ships[6]++;
			if (s instanceof Cannon) {
				ships[5]++;
				planet.made.sunCannon++;
			}
			if (s instanceof PlasmaShield) {
				ships[4]++;
				planet.made.plasmaShield++;
			}
		}
		return new Fleet(planet, player, ships);
	}

}
