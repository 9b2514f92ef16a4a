package conquest.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands a registered key to the ZoomListener of the galaxy canvas shown at that moment.
 */
class KeyActionListener implements ActionListener {
	int key;

	KeyActionListener(int key) {
		this.key = key;
	}

	/**
	 * With no galaxy canvas shown the key is dropped.
	 */
	public void actionPerformed(ActionEvent e) {
		if (GUI.zl != null)
			GUI.zl.action(key);
	}
}
