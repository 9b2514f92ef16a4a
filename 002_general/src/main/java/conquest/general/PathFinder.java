package conquest.general;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Finds paths between planets using adjacency information. At each planet the connected planets are tried in the
 * order of how closely their direction matches the direction of the destination. This algorithm errs on the side
 * of choosing a reasonable answer quickly, rather than the optimal answer.
 */
public class PathFinder {
    private static int step = 0;
    private static boolean[] visited;
    private static int planetCount = -1;

    /**
     * Must be called before any search, and every planet ID must be below the count, because
     * visited is indexed by Planet.ID. Calling it again with the same count clears all visited
     * marks between attempts.
     */
    public static void setPlanetCount(int ok) {
        planetCount = ok;
        visited = new boolean[planetCount];
        for (int i=0; i < visited.length; ++i)
            visited[i] = false;
    }

    /** Finds a short path between from and to, giving up after 1000 search steps per attempt */
    public static Vector findPath(Player player, Planet fromPlanet, Planet toPlanet) {
        return generatePath(player, fromPlanet, toPlanet, new Counter(1000));
    }

    /**First tries connections through planets of the specified player only, then connections preferring that
     * player's planets, and finally connections preferring unowned planets*/
    public static Vector generatePath(Player player, Planet fromPlanet, Planet toPlanet, Counter counter) {
        Vector playerPathF = null;
        Vector playerPathR = null;
        boolean fFriend = fromPlanet.player != null && fromPlanet.player.getID() == player.getID();
        boolean tFriend = toPlanet.player != null && toPlanet.player.getID() == player.getID();

        if (tFriend || fFriend) { // Is either end planet owned by the player?
            // Each attempt resets the counter and the visited marks, so every search gets its own
            // budget of steps and starts from a clean state.
            counter.reset();
            setPlanetCount(planetCount);
            // The F path searches from toPlanet back toward fromPlanet, and the R path searches
            // forward. Both directions are tried because the greedy search can succeed in one and
            // not the other.
            playerPathF = reducePath(generatePath3(player, toPlanet, fromPlanet, null, counter));
            counter.reset();
            setPlanetCount(planetCount);
            playerPathR = reducePath(generatePath3(player, fromPlanet, toPlanet, null, counter));
        }

        // Take the shorter of the paths that were found
        if (getTotalLength(playerPathF) != -1 && (getTotalLength(playerPathR) == -1 || getTotalLength(playerPathF) < getTotalLength(playerPathR)))
            return playerPathF;
        if (getTotalLength(playerPathR) != -1)
            return playerPathR;

        Vector neutralPathF = null;
        Vector neutralPathR = null;

        if (tFriend || fFriend) { // Is either end planet owned by the player?
            counter.reset();
            setPlanetCount(planetCount);
            neutralPathF = reducePath(generatePath2(player, toPlanet, fromPlanet, null, counter));
            counter.reset();
            setPlanetCount(planetCount);
            neutralPathR = reducePath(generatePath2(player, fromPlanet, toPlanet, null, counter));
        }

        // Take the shorter of the paths that were found
        if (getTotalLength(neutralPathF) != -1 && (getTotalLength(neutralPathR) == -1 || getTotalLength(neutralPathF) < getTotalLength(neutralPathR)))
            return neutralPathF;
        if (getTotalLength(neutralPathR) != -1)
            return neutralPathR;

        counter.reset();
        setPlanetCount(planetCount);
        Vector enemyPathF = reducePath(generatePath2(null, fromPlanet, toPlanet, null, counter));
        counter.reset();
        setPlanetCount(planetCount);
        Vector enemyPathR = reducePath(generatePath2(null, toPlanet, fromPlanet, null, counter));
        // Returns R when R exists and F is not shorter, or when F was not found at all. If neither
        // exists, this returns null. A tie goes to R.
        if (enemyPathR != null && !(getTotalLength(enemyPathF) < getTotalLength(enemyPathR)) || getTotalLength(enemyPathF) == -1) {
            return enemyPathR;
        }
        return enemyPathF;
    }

    /**Uses connections preferring planets of the specified player*/
    private static Vector generatePathPriority(Player player, Planet fromPlanet, Planet toPlanet, Counter counter) {
        Vector playerPathF = null;
        Vector playerPathR = null;
        boolean fFriend = fromPlanet.player != null && fromPlanet.player.getID() == player.getID();
        boolean tFriend = toPlanet.player != null && toPlanet.player.getID() == player.getID();

        if (tFriend || fFriend) { // Is either end planet owned by the player?
            counter.reset();
            setPlanetCount(planetCount);
            playerPathF = reducePath(generatePath2(player, toPlanet, fromPlanet, null, counter));
            counter.reset();
            setPlanetCount(planetCount);
            playerPathR = reducePath(generatePath2(player, fromPlanet, toPlanet, null, counter));
        }

        // Take the shorter of the paths that were found
        if (getTotalLength(playerPathF) != -1 && (getTotalLength(playerPathR) == -1 || getTotalLength(playerPathF) < getTotalLength(playerPathR)))
            return playerPathF;
        else if (getTotalLength(playerPathR) != -1)
            return playerPathR;
        return null;
    }

    /**Only uses connections through planets of the specified player*/
    private static Vector generatePathPlayerPlanets(Player player, Planet fromPlanet, Planet toPlanet, Counter counter) {
        Vector playerPathF = null;
        Vector playerPathR = null;
        counter.reset();
        setPlanetCount(planetCount);
        playerPathF = reducePath(generatePath3(player, toPlanet, fromPlanet, null, counter));
        counter.reset();
        setPlanetCount(planetCount);
        playerPathR = reducePath(generatePath3(player, fromPlanet, toPlanet, null, counter));

        // Take the shorter of the paths that were found
        if (getTotalLength(playerPathF) != -1 && (getTotalLength(playerPathR) == -1 || getTotalLength(playerPathF) < getTotalLength(playerPathR)))
            return playerPathF;
        else if (getTotalLength(playerPathR) != -1)
            return playerPathR;
        return null;
    }

    /**Uses connections through planets of any owner, preferring unowned planets*/
    private static Vector generatePath(Planet fromPlanet, Planet toPlanet, Counter counter) {
            counter.reset();
            setPlanetCount(planetCount);
            Vector enemyPathF = reducePath(generatePath2(null, fromPlanet, toPlanet, null, counter));
            counter.reset();
            setPlanetCount(planetCount);
            Vector enemyPathR = reducePath(generatePath2(null, toPlanet, fromPlanet, null, counter));
        // Returns F when R is missing, F is shorter, or F is missing; the inner check turns the
        // last case into null.
        if (enemyPathR == null || getTotalLength(enemyPathF) < getTotalLength(enemyPathR) || getTotalLength(enemyPathF) == -1) {
            if (getTotalLength(enemyPathF) != -1) {
                return enemyPathF;
            } else {
                return null;
            }
        }
        return enemyPathR;
    }

    public static double getTotalLength(Vector path) {
        // -1 marks "no path", so callers can compare lengths without a separate null check. A
        // single-planet path has length 0.
        if (path == null)
            return -1;
        double totalLength = 0;
        // Sums the straight-line hop lengths. For a path whose planets are 3 and then 4 units
        // apart, the result is 7.
        for (int i = 0; i < path.size() - 1; i++) {
            totalLength += ((Planet) path.elementAt(i)).location.distance(((Planet) path.elementAt(i + 1)).location);
        }
        return totalLength;
    }

    /** Shortens the path by skipping from each planet straight to the furthest later planet on the path that it is
     * connected to.
     * @param path vector of planets
     * @return the same vector, shortened in place, or null if path is null
     */
    private static Vector reducePath(Vector path) {
        if (path != null) {
            for (int i = 0; i < path.size() - 1; i++) {
                Vector connections = ((Planet) path.elementAt(i)).con;
                // Try to find the furthest connection that is on the path
                SortedVector furthest = new SortedVector();
                for (int j=0; j < connections.size(); ++j) {
                    if (path.contains(connections.elementAt(j)) && path.indexOf(connections.elementAt(j)) > i)
                        furthest.insertSorted(new OWV(connections.elementAt(j),-path.indexOf(connections.elementAt(j))));
                }
                // Removes planets after i until the furthest connected one becomes next. A path
                // A,B,C,D with A connected to C becomes A,C,D.
                while (!furthest.isEmpty() && path.elementAt(i+1) != ((OWV)furthest.firstElement()).ob) {
                    path.remove(i+1);
                }
            }
            return path;
        } else {
            return path;
        }
    }

    /**
     *
     * @param player owner whose planets are tried first; null prefers unowned planets
     * @param fromPlanet SOURCE PLANET
     * @param toPlanet DESTINATION PLANET
     * @param linker Linking planets for path reconstruction.
     * @param counter limits the number of search steps
     * @return Vector of planets representing the path
     */
    private static Vector generatePath2(Player player, Planet fromPlanet, Planet toPlanet, Linker linker, Counter counter) {
        counter.inc();
        // Gives up once the budget is used up, so a null result can mean either no path or too
        // many steps.
        if (counter.full())
            return null;
        // Marks the planet as part of the current branch so the search never loops back through
        // it; line 224 clears it again on backtrack.
        visited[fromPlanet.ID] = true;
        double directAngle = PathFinder.getAngle(fromPlanet.location, toPlanet.location);
        Linker localLinker = new Linker(fromPlanet);
        localLinker.link(linker);
        // Attempt to link to planets with signal range I have
        if (fromPlanet.location.distance(toPlanet.location) <= GUI.activePlayer.getTech().range) {
            Linker lastLinker = new Linker(toPlanet);
            lastLinker.link(localLinker);
            return Linker.getVector(lastLinker);
        }
        Enumeration cons = fromPlanet.con.elements();
        SortedVector checkFirst = new SortedVector();
        while (cons.hasMoreElements()) {
            Planet connectPlanet = (Planet) cons.nextElement();

            if (!visited[connectPlanet.ID]) {
                double angle = PathFinder.getAngle(fromPlanet.location, connectPlanet.location);
            // Compares Player references, so a null player matches only unowned planets.
            if (connectPlanet.player == player) {
                checkFirst.insertSorted(new OWV(connectPlanet, PathFinder.getAngleDifference(directAngle, angle)));
            } else {
                    // Planets of other owners are still allowed, but tried later
                    checkFirst.insertSorted(new OWV(connectPlanet, PathFinder.getAngleDifference(directAngle, angle) + 76));
                }
            }
        }

        // Try the planets in ascending order of their weight
        for (int j=0; j < checkFirst.size(); ++j) {
            Vector path = generatePath2(player, (Planet) (((OWV) checkFirst.elementAt(j)).ob), toPlanet, localLinker, counter);
            if (path != null)
                return path; // Return as soon as a path has been found.
        }

        // Unmarking on failure lets other branches pass through this planet, so only the step
        // counter keeps the search from growing exponentially.
        visited[fromPlanet.ID] = false;
        return null;
    }

    /**
     *
     * @param player only planets owned by this player are followed; null follows unowned planets
     * @param fromPlanet SOURCE PLANET
     * @param toPlanet DESTINATION PLANET
     * @param linker Linking planets for path reconstruction.
     * @param counter limits the number of search steps
     * @return Vector of planets representing the path
     */
    private static Vector generatePath3(Player player, Planet fromPlanet, Planet toPlanet, Linker linker, Counter counter) {
        counter.inc();
        if (counter.full())
            return null;
        visited[fromPlanet.ID] = true;
        double directAngle = PathFinder.getAngle(fromPlanet.location, toPlanet.location);
        Linker localLinker = new Linker(fromPlanet);
        localLinker.link(linker);
        // Attempt to link to planets with signal range I have
        if (fromPlanet.location.distance(toPlanet.location) <= GUI.activePlayer.getTech().range) {
            Linker lastLinker = new Linker(toPlanet);
            lastLinker.link(localLinker);
            return Linker.getVector(lastLinker);
        }
        Enumeration cons = fromPlanet.con.elements();
        SortedVector checkFirst = new SortedVector();
        while (cons.hasMoreElements()) {
            Planet connectPlanet = (Planet) cons.nextElement();

            if (!visited[connectPlanet.ID]) {
                double angle = PathFinder.getAngle(fromPlanet.location, connectPlanet.location);
            // Unlike generatePath2, planets of other owners are never queued here, so only the
            // given player's planets (or, with null, unowned ones) can be intermediate hops.
            if (connectPlanet.player == player) {
                checkFirst.insertSorted(new OWV(connectPlanet, PathFinder.getAngleDifference(directAngle, angle)));
            }
            }
        }

        // Try the planets in ascending order of their weight
        for (int j=0; j < checkFirst.size(); ++j) {
            Vector path = generatePath3(player, (Planet) (((OWV) checkFirst.elementAt(j)).ob), toPlanet, localLinker, counter);
            if (path != null)
                return path; // Return as soon as a path has been found.
        }

        visited[fromPlanet.ID] = false;
        return null;
    }

    private static double getAngle(Location a, Location b) {
        // asin gives only -90..90 degrees, so the left half-plane is mirrored in the else branch.
        // (0,0) to (10,10) gives 45; (0,0) to (-10,10) gives 180-45 = 135.
        double angle = Math.toDegrees(Math.asin((b.y()-a.y())/a.doubleDistance(b)));
        if (a.x() < b.x())
            return (angle+360)%360;
        else
            return (180-angle+360)%360;
    }

    private static double getAngleDifference(double a, double b) {
        double diff = Math.abs(a-b);
        // Takes the shorter way round the circle, so 350 and 10 differ by 20, not 340. The result
        // is always between 0 and 180.
        return Math.min(diff, 360 - diff);
    }

    public static void main(String[] args) {
        // Prints the angles for the eight compass directions, expected in order as 0, 45, 90, 135,
        // 180, 225, 270 and 315.
        System.out.println(getAngle(new Location(0,0,0), new Location(10,0,0)));
        System.out.println(getAngle(new Location(0,0,0), new Location(10,10,0)));
        System.out.println(getAngle(new Location(0,0,0), new Location(0,10,0)));
        System.out.println(getAngle(new Location(0,0,0), new Location(-10,10,0)));
        System.out.println(getAngle(new Location(0,0,0), new Location(-10,0,0)));
        System.out.println(getAngle(new Location(0,0,0), new Location(-10,-10,0)));
        System.out.println(getAngle(new Location(0,0,0), new Location(0,-10,0)));
        System.out.println(getAngle(new Location(0,0,0), new Location(10,-10,0)));
    }
}
