/*
 * Holds one news item: a type code, its text and, for battles, the planet, winner, losers and
 * per-ship-type losses, built from local results or from a server's BattleDataNet. The text is
 * fixed in the constructor; getTitle and playSound read the type and, for battles, whether the
 * winner is the active player.
 */
package conquest.general;

/**
 * A news item for a player: shown by the NewsFrame and the Messenger.
 * Types: 0 info, 1 colonised, 2 battle, 5 dead, 6 back, 7 new buildable.
 */
class Message {
    short type = 0;
    String text;
    Planet p = null;
    PlayerDataInterface winner = null;
    PlayerDataInterface[] looser = null;
    int lostLevel = 0;
    short[] winnerLost = null;
    short[][] looserLost = null;
    short[] remains = null;

    /** the help text; it must not touch the GUI, it is made while D loads */
    Message(String text) {
        this.text = text;
    }

    /** a buildable that the tech now allows */
    Message(String name, short type) {
        text = name;
        this.type = type;
    }

    /** a player died or came back */
    Message(Player pl, String text, short type) {
        winner = pl;
        this.text = text;
        this.type = type;
    }

    /** a planet was colonised */
    Message(Planet p, short type) {
        this.p = p;
        this.type = type;
        text = p.name + " is now yours.";
    }

    /** a battle report */
    Message(Planet p, int lostLevel, PlayerDataInterface w, PlayerDataInterface[] l, short[] wl, short[][] ll, short[] r) {
        this.p = p;
        type = 2;
        this.lostLevel = lostLevel;
        winner = w;
        looser = l;
        winnerLost = wl;
        looserLost = ll;
        remains = r;
        text = battleText();
    }

    /** the battle report that the server resolved */
    Message(BattleDataNet b) {
        Galaxy g = GUI.galaxy;
        p = g.planet[b.planetID];
        type = 2;
        lostLevel = b.lostLevel;
        // In BattleDataNet index 1 holds the winner and indexes from 2 the losers, with ship rows
        // in the same order and ship[0] the remaining ships; a negative winner ID means no winner,
        // and a negative loser ID becomes the neutral player, so a playerID of length 4 gives two
        // losers.
        winner = b.playerID[1] >= 0 ? g.player[b.playerID[1]] : null;
        looser = new PlayerDataInterface[b.playerID.length - 2];
        looserLost = new short[looser.length][];
        for (int i = 0; i < looser.length; i++) {
            looser[i] = b.playerID[i + 2] >= 0 ? g.player[b.playerID[i + 2]] : D.neutral;
            looserLost[i] = b.ship[i + 2];
        }
        winnerLost = b.ship[1];
        remains = b.ship[0];
        text = battleText();
    }

    private String battleText() {
        String s = "Battle at " + p.name + ".\nWinner: " + (winner == null ? "no winner" : winner.getName()) + lost(winnerLost);
        // Losers that are null or neutral get no line in the report.
        for (int i = 0; i < looser.length; i++)
            if (looser[i] != null && looser[i] != D.neutral)
                s += "\nLoser: " + looser[i].getName() + lost(looserLost[i]);
        if (lostLevel > 0) s += "\nPopulation lost: " + lostLevel;
        return s;
    }

    private static String lost(short[] ships) {
        String s = "";
        // Only counts above zero are written, each with the ship name of its index; a null or
        // all-zero array gives an empty string, while {3, 0, 1} gives ", lost: 3 " plus the first
        // name, then " 1 " plus the third.
        for (int i = 0; ships != null && i < ships.length && i < D.shipNames.length; i++)
            if (ships[i] > 0) s += " " + ships[i] + " " + D.shipNames[i];
        return s.length() == 0 ? "" : ", lost:" + s;
    }

    private boolean won() {
        // Compares by ID, not by reference; with no winner or no active player the battle counts
        // as lost.
        return winner != null && GUI.activePlayer != null && winner.getID() == GUI.activePlayer.getID();
    }

    String getTitle() {
        switch (type) {
            case 1: return "Colonised";
            case 2: return won() ? "Battle won" : "Battle lost";
            case 5: return "Dead";
            case 6: return "Back";
            case 7: return "New buildable";
        }
        return "Info";
    }

    String getText() {
        return text;
    }

    void playSound() {
        switch (type) {
            case 1: Game.sound.play("yeah"); break;
            case 2: Game.sound.play(won() ? "cool" : "damn"); break;
            case 5: Game.sound.play("GameOver"); break;
            case 6: Game.sound.play("cool"); break;
            case 7: Game.sound.play("lighten"); break;
        }
    }
}
