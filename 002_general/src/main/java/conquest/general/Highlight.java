package conquest.general;

import java.awt.Graphics2D;

/**
 * HighlightList calls paint once for each planet in its list.
 */
public interface Highlight {
  
  /** paints what ever the highlight implemented should paint
    */
  public void paint(Graphics2D d, PlanetData planet);

} // Highlight
