package conquest.general;

import java.awt.Color;

/**
 * What the ImageLoader needs to draw a player: the portrait path and the colour.
 */
public interface PlayerImage {
    /**
     * The portrait path; PlayerNet may give null.
     */
    public String getPath();
    public Color getColor();
}
