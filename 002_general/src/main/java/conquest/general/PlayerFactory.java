package conquest.general;

import conquest.ai.AIbase;

/**
 * Makes the player of a presence: a Player for a presence of this machine, with its AI when it
 * has one, and a PlayerNet for a presence of another machine.
 */
class PlayerFactory {

    PlayerInterface newPlayer(Presence p, byte id) {
        // range as far as the connection distance, so a home planet reaches its neighbours
        Tech tech = new Tech(1, 1, D.speed, D.maxDistance, 1, 1);
        // Without a client this machine is the host or plays alone, and its own presences have
        // port 0.
        short localPort = (Game.client == null) ? 0 : Game.client.getPort();
        // A presence on any other port belongs to another machine.
        if (p.port != localPort)
            return new PlayerNet(p, tech, id);
        Player pl = new Player(p, tech, id);
        if (p.ai != null)
            pl.setAI(new AI((AIbase)p.ai, pl));
        return pl;
    }
}
