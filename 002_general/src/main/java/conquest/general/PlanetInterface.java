package conquest.general;

/**
 * A planet as the detail views show it: the real Planet or a player's PDE of it.
 */
public interface PlanetInterface {
    /**
     * Implemented by both the real planet and a player's record of it, so values may be out of
     * date.
     */
    public String getName();
    public PlayerData getOccupier();
    public int count(String s);
    public int maxBuild();
    public int maxScience();
    public int buildProduction();
    public int scienceProduction();
    public int shipYardProduction();
}
