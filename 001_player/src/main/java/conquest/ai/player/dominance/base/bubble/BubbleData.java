package conquest.ai.player.dominance.base.bubble;

import java.io.Serializable;

/**
 * The mark Bubble keeps on a planet: how it rates the planet's position.
 */
public class BubbleData implements Serializable {
    /**
     * Public and not final, so the mark can change after it is made.
     */
    public int pr;

    public BubbleData(int pr) {
        this.pr = pr;
    }
}
