/*
 * Tech thresholds that gate a buildable item; check compares each nonzero field, raised by level
 * times mul, against the player's Tech.
 */
package conquest.general;

//----------------------------------------------
//------BuildRestriction------------------------
//----------------------------------------------
class BuildRestriction {

	public int weapon;
	public int shield;
	public int range;
	public int speed;
	public int culture;
	public int production;
	public int mul;

	/**
	 * The parameter order is weapon, shield, speed, range, production, culture, which differs from
	 * the field order.
	 */
	BuildRestriction(int weapon, int shield, int speed, int range, int production, int culture, int mul) {
		this.weapon = weapon;
		this.shield = shield;
		this.speed = speed;
		this.range = range;
		this.culture = culture;
		this.production = production;
		this.mul = mul;
	}

	public boolean check(Tech t, int level) {
		// A zero field is skipped. Example: weapon 3, mul 2, level 1 needs t.weapon of at least 5.
		if (weapon != 0 && weapon + level * mul > t.weapon)
			return false;
		if (shield != 0 && shield + level * mul > t.shield)
			return false;
		if (range != 0 && range + level * mul > t.range)
			return false;
		if (speed != 0 && speed + level * mul > t.speed)
			return false;
		if (production != 0 && production + level * mul > t.production)
			return false;
		if (culture != 0 && culture + level * mul > t.culture)
			return false;
		return true;
	}
}
