package conquest.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**  
 * A simple helperclass for anonymous ActionListeners. With this class
 * you can use a simple anonymous class with an additional field to send
 * additional information to the event listener.
 *
 */
public abstract class ActionListenerO implements ActionListener{
	
	/**
	 * The additional Object for the specific action
	 */
	public Object object;
	
	/**
	 * Creates a new ActionListenerO from an object
	 * which is stored inside the class.
	 * 
	 * @param o the additional object which is attached
	 * to the action
	 */
	public ActionListenerO(Object o){
		// The object is stored as given; a null object is accepted.
		object = o;
	}

	/**
	 * Method which is invoked in the action listening process
	 */
	public abstract void actionPerformed(ActionEvent e);
		
}
