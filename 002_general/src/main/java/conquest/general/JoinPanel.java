/*
 * Builds the panel where a presence is set up: a settings panel above a row of three buttons that
 * hand joining, updating and leaving to the start screen held in Game.cg.
 */
package conquest.general;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Name and portrait of a presence, and the buttons to join, update or leave with it.
 */
class JoinPanel extends JPanel {
	final PlayerSettingsPanel ps = new PlayerSettingsPanel(this);
	final DButton join = new DButton("Join");
	final DButton update = new DButton("Update");
	final DButton leave = new DButton("Leave");

	JoinPanel() {
		setBackground(D.mainCol);
		join.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Game.cg.join();
			}
		});
		update.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Game.cg.update();
			}
		});
		leave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Game.cg.leave();
			}
		});
		JPanel buttons = new JPanel(new GridLayout(1, 3));
		buttons.add(join);
		buttons.add(update);
		buttons.add(leave);

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbl);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbl.setConstraints(ps, gbc);
		add(ps);
		// The same constraints are reused for both rows, so fill and weightx carry over; weighty 0
		// keeps the button row at its preferred height while the settings panel above takes all
		// extra height.
		gbc.gridy = 1;
		gbc.weighty = 0;
		gbl.setConstraints(buttons, gbc);
		add(buttons);
	}
}
