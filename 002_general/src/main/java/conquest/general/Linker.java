package conquest.general;

import java.util.Vector;

/**
 * A link of the planet chain that PathFinder walks back to rebuild a path.
 */
class Linker {
    Planet planet;
    Linker previous = null;

    Linker(Planet p) {
        planet = p;
    }

    void link(Linker prev) {
        previous = prev;
    }

    /**
     * The planets from last back to the start, last first.
     */
    static Vector getVector(Linker last) {
        Vector v = new Vector();
        for (Linker l = last; l != null; l = l.previous)
            if (!v.contains(l.planet)) v.add(l.planet);
        return v;
    }
}
