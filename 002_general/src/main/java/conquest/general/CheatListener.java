/*
 * Watches key presses for a phrase. On the first full match it notifies observers with its name
 * and then ignores further keys.
 */
package conquest.general;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Observable;

class CheatListener extends Observable implements KeyListener{

	CheatListener(String name, String phrase){
		this.name = name;
		this.phrase = phrase;
	}

	String phrase;
	String typed = "";
	String name;
	boolean done = false;

	public void keyReleased(KeyEvent e){
	}

	public void keyTyped(KeyEvent e){
	}

	public void keyPressed(KeyEvent e){
		if (!done){
			typed = typed + e.getKeyChar();
			// Any mismatch restarts the match, keeping the new key only if it is the phrase's
			// first character. For phrase abc, the keys a a b c still match.
			for (int i=0; i<typed.length(); i++)
				if (typed.toCharArray()[i]!=phrase.toCharArray()[i])
					typed = e.getKeyChar()==phrase.charAt(0) ? ""+e.getKeyChar() : "";
			if(typed.equals(phrase)){
				System.out.println("\ncheat activated");
				done = true;
				typed = "";
				setChanged();
				notifyObservers(name);
			}
		}
	}

}
