/*
 * Prints twenty values of 1000 raised to ln(u)/ln(3), with u random in [0.96, 0.97).
 */
package conquest.general;

class Tester {
	
	public static void main (String[] args) {
		for (int i=0; i<20; i++) {
		int x = 1000;
		System.out.println(Math.pow(x, Math.log(Math.random()*0.01 + 0.96)/Math.log(Math.log(x)/Math.log(10))));
		}
	}
}
