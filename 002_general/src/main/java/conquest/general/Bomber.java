/*
 * Battle unit with a fixed weapon value of 2.5 and shield and speed copied from the owner's Tech.
 * Each hit subtracts what D.battle.fight returns from its 0.5 energy, and it stays alive only
 * while energy exceeds 0.001.
 */
package conquest.general;

//----------------------------------------------
//------Bomber----------------------------------
//----------------------------------------------
class Bomber implements Ship {

	double speed;
	double energy = 0.5;
	double shield, weapon, range;

	Bomber(Tech t) {
		shield = t.shield;
		weapon = 2.5;
		speed = t.speed;
		range = t.range;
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
		return energy > 0.001 ? true : false;
	}
}
