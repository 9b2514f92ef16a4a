package conquest.general;

import java.util.Vector;

/**
 * The players of this machine in turn order, and the planets selected on the map.
 */
class LocalData {
    Vector players = new Vector();
    Planet firstSelection = null;
    Planet secondSelection = null;
    private int next = 0;

    void addLocalPlayer(Player p) {
        // A player is kept once, so turn order has no repeats.
        if (!players.contains(p)) players.add(p);
    }

    boolean isLocal(PlayerDataInterface p) {
        return p != null && players.contains(p);
    }

    void setFirstPlayer() {
        next = 0;
    }

    boolean hasMorePlayers() {
        return next < players.size();
    }

    Player getNextPlayer() {
        // Call only while hasMorePlayers() is true; past the end elementAt throws.
        return (Player)players.elementAt(next++);
    }

    /**
     * the next player is the one after p
     */
    void setPlayer(Player p) {
        // A p not in the list gives indexOf -1, so next is 0 and the turn order starts again.
        next = players.indexOf(p) + 1;
    }
}
