/*
 * Packs a player's ID, name bytes, network tech form and ship counters for sending; the two ship
 * arrays are the player data's own arrays, not copies.
 */
package conquest.general;

import java.io.Serializable;

class PlayerUpdateNet implements Serializable {

    static final long serialVersionUID = (long) 99999999999999.;

    short ID;
    int[] shipsBuilt;
    int[] shipsDestroyed;
    byte[] tech;
    byte[] name;

    PlayerUpdateNet(PlayerData pd) {
	tech = pd.getTech().getTechNet();
	ID = (short) pd.getID();
	name = pd.name.getBytes();
	shipsBuilt = pd.shipsBuilt;
	shipsDestroyed = pd.shipsDestroyed;
    }
}
