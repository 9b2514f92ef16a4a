/*
 * A Vector kept in ascending val order, where equal values keep their insertion order.
 */
package conquest.general;

import java.util.Vector;

class SortedVector extends Vector {
	public void insertSorted(OWV obv){
		for (int i=0; i<size(); i++){
			if (((OWV)elementAt(i)).val>obv.val){
				insertElementAt(obv,i);
				return;
			}
		}
		add(obv);
	}
}
