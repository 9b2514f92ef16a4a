/*
 * Ship whose energy starts at 1 and drops by what D.battle.fight returns for each shot, its shield
 * and speed; alive while energy exceeds 0.001.
 */
package conquest.general;

class Fighter implements Ship {
  double energy = 1;
  double shield;
  double weapon;
  double speed;
  double range;

  Fighter(Tech t) {
    shield = t.shield;
    weapon = 1;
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
    return (energy > 0.001);
  }
}
