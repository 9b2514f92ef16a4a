package conquest.general;

import conquest.ai.AIcheat;

//----------------------------------------------
//------CHEATops--------------------------------
//----------------------------------------------
public class CHEATops {

	/**
	 * Sets the Fleet on a planet to the specified ships.<br>
	 * Only the first four ship types are taken over.
	 * @param player which wants to cheat.
	 * @param planet where this should happen.
	 * @param ships which should be set on this planet in the list of Fleets.
	 * @return true if the fleet was set.
	 */
	public static boolean setFleet(AIcheat player, PlanetData planet, int[] ships) {
		// Ship counts beyond the first four types, or missing from a shorter array, become zero,
		// and negative counts are clamped to zero.
		int[] newShips = new int[D.shipTypes];
		for (int i = 0; i<newShips.length && i < ships.length; i++) {
			if (i < 4)
				newShips[i] = Math.max(ships[i], 0);
			else
				newShips[i] = 0;
		}

		Planet toChange = GUI.galaxy.planet[planet.ID];
		// The change applies only when the cheat is valid and the player owns the planet; all
		// existing fleets there are replaced.
		if (validate(player) && toChange.player == player.player) {
			toChange.fleet.clear();
			toChange.fleet.add(new Fleet(toChange, player.player, newShips));
			return true;
		} else {
			AIops.println("ERROR" + player.isValid());
			return false;
		}
	}

	/**
	 * Sets the Technologies of the Player.
	 * Notice: can make the Player one step back
	 * @param player which wants to cheat
	 * @param first technology to set
	 * @param second technology to set
	 * @param third technology to set
	 * @param fourth technology to set
	 * @param fifth technology to set
	 * @param sixth technology to set
	 * @return true if the technologies were set.
	 */
	public static boolean setTech(AIcheat player, int first, int second, int third, int fourth, int fifth, int sixth) {
		if (validate(player)) {
			// Negative values are clamped to zero before being handed over.
			player.player.getTech().setTech(Math.max(first, 0), Math.max(second, 0), Math.max(third, 0), Math.max(fourth, 0), Math.max(fifth, 0), Math.max(sixth, 0));
			return true;
		}
		return false;
	}

	/**
	 * Sets the improvements that are build on planet.
	 * Normally those are the Sunsystem Cannon and the Plasmashield
	 * @param player which wants to cheat
	 * @param planet where the improvment level should change.
	 * @param ids the ids if the improvements.
	 * @param fixtification the level that should be set.
	 */
	public static void setImprovements(AIcheat player, PlanetData planet, String ids, int fixtification) {
		// The level is clamped to the range 0 to 15 so it fits in the byte that made.set takes.
		PlanetData p = GUI.galaxy.planet[planet.ID];
		if (validate(player) && p.player == player.player) {
			if (fixtification < 0)
				fixtification = 0;
			p.made.set(ids, (byte) Math.min(fixtification, 15));
		}
	}

	/**
	 * Builds the ships instantly to the fleet of planet.
	 * @param player which wants to cheat.
	 * @param planet that gets the ships.
	 * @param toBuild how many ships are added to the planet.
	 * @return true if the ships were added.
	 */
	public static boolean addFleet(AIcheat player, PlanetData planet, int[] toBuild) {
		Planet toWhere = GUI.galaxy.planet[planet.ID];
		if (validate(player) && toWhere.player == player.player) {
			// With no fleet present, this reduces to setFleet; otherwise only the first fleet on
			// the planet grows.
			if (toWhere.fleet.isEmpty()) {
				return setFleet(player, planet, toBuild);
			} else {
				Fleet f = (Fleet) toWhere.fleet.firstElement();
				int[] newShips = new int[D.shipTypes];

				// Only types 0 to 3 are added; later types are left unchanged, because zero is
				// added to them.
				for (int i = 0; i < newShips.length && i < f.ships.length && i < toBuild.length; i++) {
					if (i < 4)
						newShips[i] = Math.max(toBuild[i], 0);
					else
						newShips[i] = 0;
					f.ships[i] += newShips[i];
				}
				return true;
			}
		}
		return false;
	}

	private static boolean validate(AIcheat player) {
		return player.isValid();
	}

}
