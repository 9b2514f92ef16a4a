/*
 * Battle ship with fixed weapon 25 and range 0, and shield and speed taken from the Tech. It dies
 * once damage brings its energy of 1 to 0.001 or below.
 */
package conquest.general;

class Cannon implements Ship{
	Cannon(Tech t){
		shield = t.shield;
		weapon = 25;
		speed = t.speed;
		range = 0;
	}
	double energy = 1;
	double shield, weapon, speed, range;
	public double getSpeed(){
		return speed;
	}
	public double attack(){
		return weapon;
	}
	public void defend(Shot s){
		energy -= D.battle.fight(s, shield, speed);
	}
	public boolean isAlive(){
		if (energy>0.001)
			return true;
		else
			return false;
	}
}
