/*
 * Serializable snapshot of a Fleet; flight time is stored minus 128 to fit a byte.
 */
package conquest.general;

import java.io.Serializable;

class FleetSave implements Serializable{
  short dest;
  byte player;
  byte ftime;
  int[] ships;
  FleetSave(Fleet f) {
    dest=f.destination.getID();
    ftime=(byte)(f.getFlightTime()-128);
    ships=f.ships;
    player=f.player.getID();
  }

}
