/*
 * A ship with no weapon or shield and a tiny energy reserve, taking its speed and range from a
 * Tech. Each defend call subtracts the damage from D.battle.fight. A total of 0.00009 or more
 * drops the energy to 1e-5 or below, and isAlive then reports it dead.
 */
package conquest.general;

class Missile implements Ship {
    double energy = .0001,shield = 0,weapon = 0;
    double speed, range;
    Missile( Tech t ) {
        speed = t.speed;
        range = t.range;
    }
    public double getSpeed() {
        return speed;
    }
    public double attack() {
        return weapon;
    }
    public void defend(Shot sh) {
        energy -= D.battle.fight(sh,shield,speed);
    }
    public boolean isAlive() {
        return energy>1e-5;
    }
}
