/*
 * Holds two planets, start and end, as one connection between them.
 */
package conquest.general;

/** connects two planets */

class PlanetConnection {

	public Planet start,end;
	
	PlanetConnection (Planet n1, Planet n2) {
	    start=n1;
	    end=n2;
	}
}
