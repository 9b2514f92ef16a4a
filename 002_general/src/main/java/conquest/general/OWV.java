/*
 * Pairs any object with a numeric value in two public fields.
 */
package conquest.general;

public class OWV {
  public Object ob;
  public double val;

  public OWV(Object ob, double val) {
    this.ob = ob;
    this.val = val;
  }

}
