/*
 * Declares fight operations applying a Shot with a factor, returning a double.
 */
package conquest.general;

interface Battle {
    public double fight(Shot a, double factor, double offset);
    public double fight(Shot a, double factor);
}
