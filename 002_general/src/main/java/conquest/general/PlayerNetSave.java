/*
 * Copies a PlayerNet's port, flags and tech settings for saving; the image path is stored as
 * bytes, and a null path stays null.
 */
package conquest.general;

/**
 * Saved form of a PlayerNet.
 */
class PlayerNetSave extends PlayerDataSave {
    short port;
    byte[] img;
    boolean hasShips, ownsPlanets, human;
    double[] ts;

    PlayerNetSave(PlayerNet p) {
        super(p);
        port = p.port;
        img = (p.imageURL == null) ? null : p.imageURL.getBytes();
        hasShips = p.hasShips;
        ownsPlanets = p.ownsPlanets;
        human = p.human;
        ts = p.tech.getTechSettings();
    }
}
