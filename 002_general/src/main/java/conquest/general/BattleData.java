/*
 * Serializable battle snapshot holding the getClone result of each given fleet, in order, plus the
 * defending player.
 */
package conquest.general;

import java.io.Serializable;

class BattleData implements Serializable {
    Fleet[] fleets;
    PlayerData defender;
    
    BattleData(Fleet[] fleets, PlayerData defender) {
        this.defender = defender;
        this.fleets = new Fleet[fleets.length];
        for (int i = 0; i < fleets.length; i++) 
            this.fleets[i] = fleets[i].getClone();
    }
}
