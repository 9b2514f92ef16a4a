/*
 * Combatant contract: speed, attack strength, absorbing a Shot, and an alive test.
 */
package conquest.general;

interface Ship {
    public double getSpeed();
    public double attack();
    public void defend(Shot s);
    public boolean isAlive();
}
