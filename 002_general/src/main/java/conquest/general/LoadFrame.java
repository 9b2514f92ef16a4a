/*
 * Shows a small undecorated window reading loading, centred on the screen and made visible as soon
 * as it is constructed.
 */
package conquest.general;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * The splash that shows while the game loads.
 */
class LoadFrame extends JWindow {

	LoadFrame() {
		JLabel l = new JLabel("loading...", JLabel.CENTER);
		l.setFont(D.bFont);
		l.setForeground(D.textCol);
		l.setBackground(D.mainCol);
		l.setOpaque(true);
		l.setBorder(BorderFactory.createLineBorder(Color.black, 15));
		getContentPane().add(l);
		setSize(new Dimension(300, 120));
		Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the 300 by 120 window: on a 1024 by 768 screen it lands at 362, 324.
		setLocation((sd.width - 300) / 2, (sd.height - 120) / 2);
		setVisible(true);
	}
}
