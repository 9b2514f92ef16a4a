/*
 * A ship whose attack equals its remaining energy, starting at .5. Each shot subtracts
 * D.battle.fight's result, and the ship counts as dead at .001 or less.
 */
package conquest.general;

class Defender implements Ship{
	double energy = .5;
	
	double shield, weapon, speed, range;
	
	Defender(Tech t){
		shield = t.shield;
		weapon = 1d;
		speed = t.speed;
		range = 0d;
	}
	
	public double getSpeed(){return speed;}
	
	public double attack(){
		return energy;
	}
	
	public void defend(Shot s){
		energy -= D.battle.fight(s, shield, speed);
	}
	
	public boolean isAlive(){
		return energy > .001d;
	}
	
}
