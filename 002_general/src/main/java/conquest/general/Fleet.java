/*
 * Ships of one player, counted per type, with the planet they are at or flying to. sendFleet
 * splits requested ships into a new fleet, gives it a destination and flight time, and registers
 * it with the galaxy's flights. updateFlight then counts the time down and hands the fleet to its
 * planet on arrival. FleetSave stores the flight time shifted by 128, which the loading
 * constructor reverses.
 */
package conquest.general;

import java.io.Serializable;

class Fleet implements Cloneable,Serializable {
  /**
   * -1 means not in flight; setDestination sets it to the number of updateFlight calls left before
   * arrival.
   */
  private int flightTime = -1;
  protected Planet destination;
  protected PlayerInterface player;
  /**
   * Indexed as count maps names: 0 satellites, 1 fighters, 2 bombers, 3 colonizers, 4 plasma
   * shields, 5 cannons, 6 defenders, 7 missiles.
   */
  protected int[] ships;

  Fleet(Planet p, PlayerInterface player, int[] s) {
    destination = p;
    // Sized by D.shipTypes, so s needs at least that many entries.
    ships = new int[D.shipTypes];
    for (int i = 0; i < ships.length; i++) {
      ships[i] = s[i];
    }
    this.player = player;
  }

   Fleet(Planet p, PlayerInterface player, short[] s) {
      destination = p;
      ships = new int[D.shipTypes];
      for (int i = 0; i < ships.length; i++) {
        ships[i] = s[i];
      }
      this.player = player;
    }


  Fleet(FleetSave fs,Galaxy g){
    destination=g.planet[fs.dest];
    // The saved array is shared, not copied.
    ships=fs.ships;
    player=g.player[fs.player];
    // Adds back the 128 FleetSave subtracted to fit a byte; e.g. a saved ftime of -125 restores 3.
    flightTime=fs.ftime+128;
    System.out.println("FleetSave "+flightTime);

  }


  public int getFlightTime() {
    return flightTime;
  }

  /**
   * Copies the counts so changing the clone leaves this fleet alone; destination and player are
   * shared.
   */
  protected Fleet getClone() {
    int[] s = new int[ships.length];
    for (int i = 0; i < ships.length; i++) {
      s[i] = ships[i];
    }
    return new Fleet(destination, player, s);
  }

  /**
   * An index out of bounds or an unknown name gives -1; "Ship" gives the total over all types.
   */
  protected int count(String shipType) {
    try {
      if ("Missile".equals(shipType) )
        return ships[7];
      if ("Satellite".equals(shipType) )
        return ships[0];
      if ("Fighter".equals(shipType))
        return ships[1];
      if ("Bomber".equals(shipType))
        return ships[2];
      if ("Colonizer".equals(shipType))
        return ships[3];
      if ("PlasmaShield".equals(shipType) )
        return ships[4];
      if ("Cannon".equals(shipType) )
        return ships[5];
      if ("Defender".equals(shipType) )
        return ships[6];
      if ("Ship".equals(shipType) )
        return totalShips();
    }
    catch (Exception e){
      return -1;
    }
    return -1;
  }

  /**
   * Ships leave from destination, the planet this fleet sits at. The send fails if the target is
   * that planet, no non-satellite ship is asked for, any type is short, or the target is beyond
   * the player's tech range.
   */
  protected boolean sendFleet(Planet targetPlanet, int[] s) {
    if (targetPlanet == destination) {
      return false;
    }

    int tempSum = 0;
    int[] temp = new int[s.length];
    // satellites (index 0) never leave the planet
    for (int i = 0; i < s.length; i++) {
      if (i != 0) {
        // Negative requests are clamped to zero in the caller's own array.
        if (s[i] <0 )s[i]=0;
        tempSum += s[i];
        if (ships[i] < s[i]) {
          return false;
        }
        temp[i] = s[i];
      }
      else
        temp[i] = 0;
    }

    if (tempSum == 0) {
      return false;
    }

    System.out.println("Fleet " + destination + " / " + targetPlanet);

    // Range is measured from this fleet's planet before the new fleet's destination moves.
    if (destination.location.distance(targetPlanet.location) > player.getTech().range) {
      return false;
    }
    Planet oldDest=destination;
    Fleet f = new Fleet(destination, player, temp);
    if (f.setDestination(targetPlanet)) {
      GUI.galaxy.addFlight(f);
      // Counts drop only after setDestination succeeded, so a refused flight leaves this fleet
      // whole.
      for (int i = 0; i < s.length; i++) {
        ships[i] -= temp[i];
      }
      // When nothing remains, the planet's whole fleet list is cleared.
      if (totalShips() == 0) {
        destination.fleet.clear();
      }
      try {
        player.updatePDE(oldDest);
      }
      catch (Exception e) {
        e.printStackTrace();
        // Any failure in updatePDE ends the program.
        System.exit(0);
      }
      GUI.activePlayer.addAim(targetPlanet);
      GUI.gc.repaint();
      return true;
    }
    return false;
  }

  /**
   * Flight time is the ceiling of distance over speed, with speed times 1.7, truncated, when the
   * departure planet has a jump pad. E.g. distance 10 at speed 3 gives 4, or speed 5 and 2 with a
   * pad. An empty fleet or the same planet is refused.
   */
  protected boolean setDestination(Planet p) {
    if (totalShips()> 0 && !destination.equals(p)) {
      int tempSpeed=player.getTech().speed;
      if (destination.made.jumpPad>0) {
        tempSpeed= (int) ( tempSpeed*1.7);
      }
      flightTime = (int) Math.ceil((double) destination.location.distance(p.location) / tempSpeed);
      // Replaced only after the distance from the old planet was computed.
      destination = p;
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * A fleet at -1 never arrives; otherwise each call counts down, and the call that finds zero
   * adds the fleet to its planet and returns true.
   */
  protected boolean updateFlight() {
    if (flightTime > 0) {
      flightTime--;
    }
    if (flightTime == 0) {
      destination.addFleet(this);
      return true;
    }
    return false;
  }

  protected int totalShips() {
    int sum = 0;
    for (int i = 0; i < ships.length; i++) {
      sum += ships[i];
    }
    return sum;
  }

  protected void print() {
    System.out.print("Fleet : " + player.getName() + "(" + player.getID() + ") ");
    for (int i = 0; i < ships.length; i++) {
      System.out.print("/" + ships[i]);
    }
    System.out.println(":" + destination.name);
  }

}
