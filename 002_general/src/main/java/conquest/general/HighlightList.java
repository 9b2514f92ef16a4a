package conquest.general;

import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.Vector;

/** list of planets that are painted with one highlight
  */
public class HighlightList
  implements Serializable {
  
  private Vector v = new Vector();
  private Highlight h;
  
  
  public HighlightList(Highlight h) {
    this.h = h;
  } //HighlightList()
  
  /**
   * The vector is kept by reference, so later changes by the caller show up in painting.
   */
  public HighlightList(Highlight h, Vector v) {
    this.h = h;
    this.v = v;
  } //HighlightList()
  
  public void clear() {
    v.clear();
  } //clear()
  
  public void add(PlanetData planet) {
    v.add(planet);
  } //add()
  
  public void set(Vector v) {
    this.v = v;
  } //set()
  
  public void paint(Graphics2D d) {
    // paint each planet
    for (int i = 0; i < v.size(); i++) {
      // Every element must be a PlanetData, or the cast fails during painting.
      h.paint(d, (PlanetData) v.elementAt(i));
    } // for
  } // paint()
  
} // HighlightList
