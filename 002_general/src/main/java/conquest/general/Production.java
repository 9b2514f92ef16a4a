/*
 * Holds a build and a science value, the ship type being made (0 satellites to 3 colonizers) and
 * material carried over. produced turns the material passed in plus the carry-over into a ship
 * count for that one type and keeps the remainder for the next call.
 */
package conquest.general;

import java.io.Serializable;

class Production implements Cloneable,Serializable {

    // Size of production (random)
    private byte build;
    // Size of research (random)
    private byte science;
    // ship produced (0 satellites, 1 fighters, 2 bombers, 3 colonizers)
    private byte produce = 1;
    // left over material for next round (fraction of a ship)
    private byte leftOverMaterial = 0;

    Production() {
	Math.pow(Math.random(), 1.2);
	// random^1.5 leans toward small values; the cast truncates 25·x into 0..24.
	build = (byte) (25. * Math.pow(Math.random(), 1.5));
	if (build > 15) {
	    if (Math.random() > 0.5)
		science = (byte) (2. * Math.random() * (25 - build));
	    else if (Math.random() > .2)
		science = (byte) (-10. + 35. * Math.random());
	    else
		science = (byte) (-20. + 50. * Math.random());
	} else {
	    // With build 15 or less, science is mostly 10 + r1·(15 − r2·build); for example build 10
	    // with r1 = r2 = 0.5 gives 10 + 0.5·10 = 15.
	    if (Math.random() > .2)
		science = (byte) (10. + Math.random() * (15. - Math.random() * build));
	    else {
		science = (byte) (25. * Math.random());
	    }
	}
	buildFighters();
    }

    Production(byte b, byte s) {
	build = b;
	science = s;
	buildFighters();
    }

    /**
     * Does not call buildFighters, but produce still starts as fighters (1) from its field
     * initializer.
     */
    Production(byte b, byte s, byte left) {
	build = b;
	science = s;
	leftOverMaterial = left;
    }

    public Production getClone() {
	try {
	    // All fields are primitives, so the shallow clone is an independent copy; any failure
	    // gives null.
	    return (Production) clone();
	}
	catch (Exception e) {
	    return null;
	}
    }


    public byte getBuild() {
	return build;
    }


    public byte getScience() {
	return science;
    }

    public byte getLeftOver() {
	return leftOverMaterial;
    }

    public void clearLeftOver() {
	leftOverMaterial = 0;
    }

    public void ruin(double quantity) {
	// The factor −0.2 + 1.2r lies in [−0.2, 1), so a ruin can slightly raise build. For example
	// quantity 1, build 20 and r = 0.5 give 1·0.4·20/2 = 4, so build becomes 16 before the clamp
	// to 0..39.
	build -= (int) (quantity * (-.2 + 1.2 * Math.random()) * build / 2.);
	// (int)(−3r) + 1 is 1, 0 or −1, so science also drifts by up to one point before being clamped
	// to −20..39.
	science -= (int)(quantity * (-.4 + 1.4 * Math.random()) * science / 3.) + ((int) (-3 * Math.random()) + 1);
	if (build > 39) build = 39;
	else if (build < 0) build = 0;

	if (science > 39) science = 39;
	else if (science < -20) science = -20;
    }

    public byte getProduction() {
	return produce;
    }

    public void buildColonizers() {
	produce = 3;
    }

    public void buildBombers() {
	produce = 2;
    }

    public void buildFighters() {
	produce = 1;
    }

    public void buildSatellites() {
	produce = 0;
    }

    public void setProduction(byte b) {
	produce = b;
    }




    // Wird aufgerufen um das Produktionmeter wieder auf 0 zu setzen und die daraus resultierende
    // Anzahl neuer Schiffe zurückgeben
    public int[] produced (int material)  {
	// Costs per ship: satellite 5, fighter 15, bomber 25, colonizer 100. For example fighters,
	// material 40 and leftover 5 give 45/15 = 3 fighters and 0 left. A produce value outside 0..3
	// builds nothing and keeps all material as leftover.
	int[] ret=new int[D.shipTypes];
	material = material + leftOverMaterial; // add leftovers
	for (int i=0;i<D.shipTypes;i++) ret[i]=0;
        if (produce==1)  {
	    ret[1]=material/15;
	    material = material%15;
        }
        else if (produce==2) {
	    ret[2]=material/25;
	    material = material%25;
	}
        else if (produce==0) {
	    ret[0]=material/5;
	    material = material%5;
	}
        else if (produce==3) {
	    ret[3]=material/100;
	    material = material%100;
	}
	leftOverMaterial = (byte) material;
	return ret;
    }

}
