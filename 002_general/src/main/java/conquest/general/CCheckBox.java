/*
 * Check box drawn with the radio on/off images and the shared D colours and font. When disabled it
 * shows the unselected image even if selected, and it greys its text.
 */
package conquest.general;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

class CCheckBox extends JCheckBox {

	/**
	 * Loaded once per class, by path relative to the working directory.
	 */
	static final ImageIcon normal = new ImageIcon("Image/General/RadioOff.png");
	static final ImageIcon selected = new ImageIcon("Image/General/RadioOn.png");

	CCheckBox(String text, boolean sel) {
		setText(text);
		setSelected(sel);
		init();
	}

	public void init() {
		setSelectedIcon(selected);
		setDisabledIcon(normal);
		setDisabledSelectedIcon(normal);
		setIcon(normal);
		setBackground(D.mainCol);
		setForeground(D.textCol);
		setFont(D.mFont);
		setOpaque(true);
	}

	public void setEnabled(boolean a) {
		super.setEnabled(a);
		if (a)
			setForeground(D.textCol);
		else
			setForeground(D.butDisabled);
	}
}
