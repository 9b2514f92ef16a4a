/*
 * Makes Observable's protected setChanged callable from outside, so notifyObservers will notify.
 */
package conquest.general;

import java.util.Observable;

public class FObservable extends Observable{
    public FObservable() {
    }
    public void forceChanged(){
      setChanged();
    }

}
