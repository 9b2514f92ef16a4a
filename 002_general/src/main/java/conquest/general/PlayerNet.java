package conquest.general;

/**
 * A player of another machine in a network game. Its planets, messages and AI live there;
 * here it only has the public data and the live status that ClaimThread receives.
 */
public class PlayerNet extends PlayerData implements PlayerInterface {
    /**
     * Both start true, so a remote player counts as alive until ClaimThread says otherwise.
     */
    boolean hasShips = true;
    boolean ownsPlanets = true;
    boolean human;
    String imageURL;

    PlayerNet(Presence p, Tech t, byte id) {
        super(p, t);
        ID = id;
        imageURL = p.imageURL;
        // Counted as human with no AI or with AIhuman.
        human = p.ai == null || p.ai instanceof conquest.ai.AIhuman;
    }

    PlayerNet(byte id, PlayerNetSave s) {
        super(s, id);
        tech.loadTechSettings(s.ts);
        port = s.port;
        // Decoded with the platform's default charset.
        imageURL = (s.img == null) ? null : new String(s.img);
        hasShips = s.hasShips;
        ownsPlanets = s.ownsPlanets;
        human = s.human;
    }

    public boolean isAlive() { return hasShips || ownsPlanets; }
    public boolean hasPlanets() { return ownsPlanets; }
    public boolean hasShips() { return hasShips; }
    public boolean isHuman() { return human; }
    public String getPath() { return imageURL; }

    // the other machine does these for its own players
    public void update() {}
    public void generateMessages() {}
    public void updatePDElevel() {}
    public void messageAdd(Message m) {}
    /**
     * Remote players have no planet records here; callers get null.
     */
    public PDE getPlanetData(int index) { return null; }
    public void updatePlayerData(PlayerData pd) {}
    public void updatePDE(Planet p) {}
    public void updateBattleData(BattleData bd, PlanetData pd) {}
}
