/*
 * A text field that accepts at most as many characters as its column count and uses the game's
 * text color as its background.
 */
package conquest.general;

import java.awt.Color;

import javax.swing.JTextField;

public class DTextField extends JTextField{
	DTextField(String text, int columns){
		super(columns);
		// init comes first so the initial text also passes through the length-limited document.
		init(columns);
		setText(text);
	}
	
	DTextField(int columns){
		super(columns);
		init(columns);
	}
	
	public void init(int columns){
		setDocument(new DTextFieldLimit(columns));
		setBackground(D.textCol);
		setForeground(Color.black);
	}
}
