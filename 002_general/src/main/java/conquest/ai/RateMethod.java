package conquest.ai;

/**
 * Gives an object a value; AIbase.rateVector sorts by it, the highest first.
 */
public abstract class RateMethod {
  /**
   * rateVector keeps equal values in their input order.
   */
  public abstract double rate(Object o);
}
