/*
 * Serialisable form of NewGameData for sending over the network. Presences and planets are
 * converted to their net classes, and only the slice of sl from start to end is kept. The time
 * values are narrowed to shorts, and the random seed is taken from D.srandSeed.
 */
package conquest.general;

import conquest.net.PresenceNet;

import java.io.Serializable;

class NewGameDataNet implements Serializable {
    static final long serialVersionUID = 99999999999999L;
    public PresenceNet[] pre;
    public short[] startLocation;
    public PlanetNet[] planet;
    public short timeLimit;
    public short addedTime;
    public short seed;
    
    NewGameDataNet(NewGameData ngd, int start, int end) {
        System.out.println("F" + start + "L" + (end) + "SL" + ngd.sl.length);
        pre = new PresenceNet[ngd.pre.length];
        for(int i = 0; i < pre.length; i++)
            pre[i] = new PresenceNet(ngd.pre[i],true);
        // Copies sl[start] up to sl[end - 1] into a zero-based array, so start 2 and end 5 give
        // three entries. end must be at least start and no more than sl.length.
        startLocation = new short[end-start];
        int k = 0;
        for(int i = start;i < end;i++) {
            System.out.println("-i" + i + "-k" + k );
            startLocation[k] = ngd.sl[i];
            k++;
        }
        planet = new PlanetNet[ngd.planet.length];
        for(int i = 0; i < planet.length;i++)
            planet[i] = new PlanetNet(ngd.planet[i]);
        // The narrowing casts keep only the low 16 bits, so any value above 32767 wraps around.
        timeLimit = (short)ngd.timelimit;
        addedTime = (short)ngd.addedtime;
        seed = D.srandSeed;
    }
}
