package conquest.general;

import java.io.Serializable;

/**
 * A planet's place on the map. x() and y() are map pixels at zoom 0 (the top left corner of the
 * 50x50 planet image); distances are in tech range units of 10 pixels.
 */
public class Location implements Serializable {
    private int x, y;

    /**
     * exact position in pixels
     */
    Location(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * the third coordinate is not used on the flat map
     */
    Location(int x, int y, int z) {
        this(x, y);
    }

    /**
     * a random position in the map of a galaxy with n planets
     */
    Location(int n) {
        // Keeps the whole 50-pixel image inside the map.
        int free = getSize(n) - 50;
        x = (int) (Math.random() * free);
        y = (int) (Math.random() * free);
    }

    /**
     * a random position inside the region of the map that belongs to the player with the given
     * index; the map is cut into a grid of one cell per player, k is a margin inside the cell.
     */
    Location(int planets, int players, int index, int k) {
        // 5 players give 3 columns and 2 rows; index 4 falls in column 1, row 1.
        int cols = (int) Math.ceil(Math.sqrt(players));
        int rows = (players + cols - 1) / cols;
        int w = (getSize(planets) - 50) / cols, h = (getSize(planets) - 50) / rows;
        // The max keeps at least one pixel to pick from when 2*k is as wide as the cell.
        x = (index % cols) * w + k + (int) (Math.random() * Math.max(w - 2 * k, 1));
        y = (index / cols) * h + k + (int) (Math.random() * Math.max(h - 2 * k, 1));
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    /**
     * the distance in tech range units, rounded
     */
    public int distance(Location l) {
        // 125 pixels are 12.5 units, rounded to 13.
        return (int) Math.round(doubleDistance(l) / 10.0);
    }

    /**
     * the exact distance in pixels
     */
    public double doubleDistance(Location l) {
        return Math.hypot(l.x - x, l.y - y);
    }

    /**
     * the side of the square map in pixels for n planets
     */
    public static int getSize(int n) {
        return (int) Math.sqrt(n * D.planetDensity);
    }
}
