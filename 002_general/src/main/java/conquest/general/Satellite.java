/*
 * Satellite starts with 0.4 energy and zero range and takes its shield, weapon and speed from
 * Tech. defend subtracts D.battle.fight's result, and the satellite counts as dead once energy is
 * 0.001 or less.
 */
package conquest.general;

class Satellite implements Ship {

    double energy = 0.4;
    double shield;
    double weapon;
    double speed;
    double range;

    Satellite(Tech t) {
	shield = t.shield;
	weapon = (double) t.weapon * 1.;
	speed = t.speed;
	range = 0.;
    }

    public double getSpeed() {
	return speed;
    }

    public double attack() {
	return weapon;
    }

    public void defend(Shot s) {
	energy -= D.battle.fight(s, shield, speed);
    }

    public boolean isAlive() {
	return energy > 0.001;
    }


}
