/*
 * Radio button with the same on/off images, font and text colour as CCheckBox, but without its
 * background or opacity; enabling sets the text to D.titleCol, not the D.textCol the constructor
 * uses.
 */
package conquest.general;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

class CRadioButton extends JRadioButton {

	static final ImageIcon normal = new ImageIcon("Image/General/RadioOff.png");
	static final ImageIcon selected = new ImageIcon("Image/General/RadioOn.png");

	CRadioButton(String text) {
		setText(text);
		setSelectedIcon(selected);
		setDisabledIcon(normal);
		setDisabledSelectedIcon(normal);
		setIcon(normal);
		setFont(D.mFont);
		setForeground(D.textCol);
	}

	public void setEnabled(boolean a) {
		super.setEnabled(a);
		if (a)
			setForeground(D.titleCol);
		else
			setForeground(D.butDisabled);
	}
}
