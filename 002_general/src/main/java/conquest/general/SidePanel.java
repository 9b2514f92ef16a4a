/*
 * Builds the side control column: an End Turn button beside the shared galaxy timer, then the four
 * info panels, the player list, a stretchable spacer and, at the bottom, Save and Load buttons.
 * Each button's runAction works through the static Game and GUI objects. setEnabled switches the
 * whole column together, but keeps Save and Load off unless every player in the galaxy is local.
 */
package conquest.general;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

class SidePanel extends JPanel {
	
	final DButton next = new DButton("End Turn (round:*)", 10) {
		private volatile boolean b = true;

		// Locks the info bar, plays the end-turn sound and asks the galaxy to advance. The info
		// bar is unlocked again only when next() returns false, and any exception is printed and
		// otherwise dropped.
		@Override public void runAction() {
			try {
				if (b){
					b = false;
					GUI.infoBar.setEnabled(false);
					b = true;
					Game.sound.play("EndTurn");
					if (!GUI.galaxy.next()){
						GUI.infoBar.setEnabled(true);
					}
				}
				else {
					System.out.println("\nb=false");
					System.exit(0);
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	final DButton save = new DButton("Save Game", 10) {
		@Override public void runAction() {
			// Saves to the absolute path of the chosen file. If the dialog returns anything other
			// than approval, it calls maximize(1000) on the GUI instead.
			if (Game.fc.showSaveDialog(Game.gui) == JFileChooser.APPROVE_OPTION)
				Game.save(Game.fc.getSelectedFile().getAbsolutePath());
			else
				Game.gui.maximize(1000);
		}
	};

	final DButton load = new DButton("Load Game", 10) {
		@Override public void runAction() {
			if (Game.fc.showOpenDialog(Game.gui) == JFileChooser.APPROVE_OPTION)
				Game.load(Game.fc.getSelectedFile().getAbsolutePath());
			else 
				Game.gui.maximize(1000);
		}
	};

	SidePanel(){
		final Dimension D1 = new Dimension(300,500), D2 = new Dimension(300,2000);

		final GridBagLayout gbl = new GridBagLayout();
		final GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbl);

		// All components fill their cells in both directions.
		gbc.fill = GridBagConstraints.BOTH;

		// First Row: End-Turn Button / Timer
		next.setEnabled(false);
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.weightx=1;
		gbc.weighty=0;
		gbl.setConstraints(next,gbc);
		add(next);

		//Init Timer
		Galaxy.timer.setForeground(D.titleCol);			//add Timer
		Galaxy.timer.setFont(D.mFont);
		gbc.gridx=1;
		gbc.weightx=0.25;
		gbl.setConstraints(Galaxy.timer,gbc);
		add(Galaxy.timer);

		//add lip/pip/fip/dip
		gbc.gridx=0;
		// gridwidth stays 2 from here on, so every later row spans both the button column and the
		// timer column.
		gbc.gridwidth=2;
		gbc.gridy++;
		gbl.setConstraints(GUI.lip, gbc);
		add(GUI.lip);

		gbc.gridy++;
		gbl.setConstraints(GUI.pip, gbc);
		add(GUI.pip);

		gbc.gridy++;
		gbl.setConstraints(GUI.fip, gbc);
		add(GUI.fip);

		gbc.gridy++;
		gbl.setConstraints(GUI.dip, gbc);
		add(GUI.dip);

		//add PlayerList and spacer
		gbc.weightx=1;

		gbc.gridy++;
		gbl.setConstraints(GUI.tp,gbc);
		add(GUI.tp);
		
		gbc.gridy++;
		// Only the spacer row has vertical weight, so it takes all extra height and pushes Save
		// and Load to the bottom.
		gbc.weighty=1;
		gbl.setConstraints(GUI.tsp,gbc);
		add(GUI.tsp);
		
		// save and load

		gbc.gridy++;
		gbc.weightx=0;
		gbc.weighty=0;
		gbl.setConstraints(save,gbc);
		add(save);

		gbc.gridy++;
		gbc.weightx=0;
		gbc.weighty=0;
		gbl.setConstraints(load,gbc);
		add(load);

		//final Size
		setBackground(D.mainCol);
		setForeground(D.textCol);
		setMinimumSize(D1);
		setMaximumSize(D2);
	}

	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		next.setEnabled(enabled);
		// Save and Load follow the flag only when the local player count equals the galaxy's
		// player count; in any mixed game they stay disabled.
		if (GUI.local.players.size() == GUI.galaxy.player.length){
			save.setEnabled(enabled);
			load.setEnabled(enabled);
		} else {
			save.setEnabled(false);
			load.setEnabled(false);
		}

		// The fleet buttons are only switched off here; enabling leaves their state unchanged.
		if (enabled)
			return;
		GUI.fip.sendFleet.setEnabled(enabled);
		GUI.fip.forwardFleet.setEnabled(enabled);
	}
}
