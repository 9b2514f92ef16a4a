package conquest.general;

import java.io.Serializable;

/**
 * The least a planet is: enough to build the same map on every machine.
 */
public class PlanetMinData implements Serializable {
    /**
     * These fields alone must give the same map on every machine.
     */
    public short ID;
    public String name;
    public Location location;
    public Production production;
}
