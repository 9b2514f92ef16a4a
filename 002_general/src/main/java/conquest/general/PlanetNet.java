package conquest.general;

import java.io.Serializable;

/**
 * A planet as it is sent to the clients, from which every machine builds the same map.
 */
class PlanetNet implements Serializable {
  /**
   * Fixed, so host and client must use this same class shape to read each other's objects.
   */
  static final long serialVersionUID = 99999999999999L;
  short ID;
  byte[] name;
  int x, y;
  byte build, science;

  PlanetNet(PlanetMinData p) {
    ID = p.ID;
    // Uses the platform's default charset, so both machines must decode the name with the same
    // one.
    name = p.name.getBytes();
    x = p.location.x();
    y = p.location.y();
    build = p.production.getBuild();
    science = p.production.getScience();
  }
}
