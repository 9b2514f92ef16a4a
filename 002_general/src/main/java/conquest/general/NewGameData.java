/*
 * Carries the settings of a new game, filled in by the constructor: presences, planet data, the sl
 * array, time limit, added time and cheat flag.
 */
package conquest.general;

class NewGameData {
    public Presence[] pre;
    public PlanetMinData[] planet;
    public int timelimit;
    public int addedtime;
    public boolean cheat;
    public short[] sl;
    
    NewGameData(Presence[] pree, PlanetMinData[] plan, short[] sll, int tl, int at, boolean c) {
        sl = sll;
        pre = pree;
        planet = plan;
        timelimit = tl;
        addedtime = at;
        cheat = c;
    }
}
