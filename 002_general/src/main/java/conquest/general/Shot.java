/*
 * A hit carrying weapon force and energy; the player form also records the shooter's ID.
 */
package conquest.general;

class Shot {
    int playerID;
    int force;
    double energy;
    Shot(int f, double e) {
	force = f;
	energy = e;
    }
    Shot(PlayerDataInterface p, double e) {
	playerID = p.getID();
	force = p.getTech().weapon;
	energy = e;
    }
}
