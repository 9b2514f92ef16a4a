/*
 * Orders a batch of satellites for a planet: a BuildableShip of type 0 that carries the requested
 * amount, with material set to -5. information reports the name, description and costs.
 */
package conquest.general;

import java.io.Serializable;

class _Satellite extends BuildableShip implements Buildable, Serializable {

  _Satellite (Planet p, int amount) {
    type = 0;
    this.amount = amount;

    desc = "Attack: 10\nDefence: 4\nVery effective in large numbers. Can't leave planets vicinity.";
    name = "Satellite";

    this.p = p;

    material = -5;
  }

  public ProductInfo information () {
    return new ProductInfo(name, desc, science, material, 1, 0.4);
  }
}
