package conquest.ai.player.dominance;

import conquest.ai.RateMethod;
import conquest.general.PDE;

/**
 * Rates a planet by its build production.
 */
public class RateBuildProduction extends RateMethod {

	public double rate(Object o) {
		if (o instanceof PDE) return ((PDE) o).buildProduction();
		// Double.MIN_VALUE is the smallest positive double, so it ranks above zero and negative
		// ratings.
		return Double.MIN_VALUE;
	}
}
