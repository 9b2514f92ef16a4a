/*
 * Battle ship with shield, speed and range taken from the Tech. Its attack equals its remaining
 * energy, which starts at 3, so it weakens as it is hit.
 */
package conquest.general;

class Colonizer implements Ship{
	Colonizer(Tech t){
		shield = t.shield;
		weapon = 25;
		speed = t.speed;
		range = t.range;
	}
	double energy = 3;
	double shield, weapon, speed, range;
	public double getSpeed(){
		return speed;
	}
	public double attack(){
		return energy;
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
