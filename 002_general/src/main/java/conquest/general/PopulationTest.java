/*
 * Prints pop for levels 1 to 29; pop = 1e8/(10 + e^(-0.3·level)) climbs toward 10,000,000.
 */
package conquest.general;

class PopulationTest {

    public static double pop(int level) {
	return 100000000. / (10. + Math.exp(-30. * level * 0.01));

    }

    public static void main(String[] args) {
	for (int i = 1; i < 30; i++) {
	    System.out.println(pop(i));
	}
    }
}
