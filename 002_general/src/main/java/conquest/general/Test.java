/*
 * A frame that disposes itself and exits the whole JVM when its window is closed.
 */
package conquest.general;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class Test extends JFrame{
	public Test(){
		super();
		addWindowListener(new WindowAdapter() {
	    	public void windowClosing(WindowEvent evt){
        		dispose();			
        		System.exit(0);
       		}
    	});
	}
}
