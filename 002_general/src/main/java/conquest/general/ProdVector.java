package conquest.general;

import java.io.Serializable;
import java.util.Vector;

/**
 * Raw Vector of production entries; ordering among objects of the same class is kept by
 * removeFromProd.
 */
public class ProdVector extends Vector implements Serializable {

    // removeFromProd
    //
    // Removes o and moves the next object of the same class up into its
    // position, recursively for the following ones.
    //

    public int removeFromProd(Object o) {

	// get di objects position
	int pos=this.indexOf(o);

	// returns if objects doesn't exist in vector
	if (pos<0) return -1;

	// else remove
	this.remove(o);

	System.out.println("removeFromProd "+pos+" "+o.getClass().getName());

	// walk trough remaining elements
	for (int i=pos;i<this.size();i++) {
	    Object o_temp=this.elementAt(i);

	    // test if current object is of same class
	    if (o.getClass().equals(o_temp.getClass())) {

		// The next one of its class is removed recursively, so that the one after it takes its
		// place, and is then put in the removed object's place: each same-class entry moves one
		// step forward and the last place of that class disappears from the list.
		removeFromProd(o_temp);

		insertElementAt(o_temp,pos);

		// return position of current object
		return pos;
	    }

	}

	// return position of object
	return pos;
    }
}
