package conquest.general;

/**
 * A player in the galaxy: a local Player, a remote PlayerNet or the neutral inhabitants.
 */
public interface PlayerInterface extends PlayerDataInterface, PlayerImage {
    public boolean isAlive();
    public boolean hasPlanets();
    public boolean hasShips();
    public boolean isHuman();
    public void update();
    public void generateMessages();
    public void updatePDElevel();
    public void messageAdd(Message m);
    /**
     * PlayerNet always returns null here.
     */
    public PDE getPlanetData(int index);
}
