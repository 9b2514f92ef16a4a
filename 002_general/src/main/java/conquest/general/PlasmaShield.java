/*
 * A plasma shield fighting as a ship: shield and speed come from the tech, weapon and starting
 * energy are fixed, and each shot it defends drains energy.
 */
package conquest.general;

/**
 * The battle unit of a planet's plasma shield improvement.
 */
class PlasmaShield implements Ship{
	PlasmaShield(Tech t){
		shield = t.shield;
		weapon = D.plaOff;
		speed = t.speed;
		range = 0;
	}

	double energy = D.plaDef;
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
