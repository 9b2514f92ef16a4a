/*
 * Stacks one TurnStatusElement for each entry of GUI.galaxy.player in a vertically scrolling
 * panel. update and reset change a row's state once a player has moved or a new turn starts, and
 * reload rebuilds every row, for example after the player list changes. Rows are looked up by
 * player ID, so IDs must match positions in GUI.galaxy.player.
 */
package conquest.general;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

class TurnStatusPanel extends JPanel{
	TurnStatusElement[] e;
	JScrollPane sp;

	TurnStatusPanel(){
		this.setFont(D.mFont);
		JPanel pp = new JPanel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor =   GridBagConstraints.NORTHWEST;
		pp.setLayout(gb);
		e = new TurnStatusElement[GUI.galaxy.player.length];
		for(int i=0;i<GUI.galaxy.player.length;i++){
			e[i] = new TurnStatusElement((PlayerData)GUI.galaxy.player[i]);
			gbc.weightx = 1;
			// Only the last row gets vertical weight, so spare height gathers below it and the
			// rows stay packed at the top.
			if(i==e.length-1)
				gbc.weighty = 1;		
			gbc.gridy = i;
			gb.setConstraints(e[i],gbc);
			pp.add(e[i]);
		}
		pp.setBackground(D.mainCol);
		sp = new JScrollPane(pp,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		GridBagLayout gb2 = new GridBagLayout();
		GridBagConstraints gbc2 = new GridBagConstraints();
		this.setLayout(gb2);
		gbc2.weightx = 1;
		gbc2.weighty = 1;
		// The scroll pane fills the whole panel in both directions.
		gbc2.fill = GridBagConstraints.BOTH;
		gbc2.anchor =   GridBagConstraints.NORTHWEST;
		gb2.setConstraints(sp, gbc2);
		add(sp);
	}

	public void reload(){
		JPanel pp = new JPanel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor =   GridBagConstraints.NORTHWEST;
		pp.setLayout(gb);
		// Rebuilds the rows the same way the constructor does, replacing the old array, so any
		// state set earlier goes back to "in progress".
		e = new TurnStatusElement[GUI.galaxy.player.length];
		for(int i=0;i<GUI.galaxy.player.length;i++){
			e[i] = new TurnStatusElement((PlayerData)GUI.galaxy.player[i]);
			gbc.weightx = 1;
			if(i==e.length-1)
				gbc.weighty = 1;		
			gbc.gridy = i;
			gb.setConstraints(e[i],gbc);
			pp.add(e[i]);
		}
		pp.setBackground(D.mainCol);
		// Swaps only the viewport's content, so the scroll pane and this panel's layout stay in
		// place.
		sp.setViewportView(pp);		
	} 
	
	public void update(PlayerInterface pi){
		// A living player is shown as ready, a dead one as dead; the index is the player's ID.
		if(pi.isAlive()) e[pi.getID()].setReady();
		else e[pi.getID()].setDead();
	}

	public void reset(PlayerInterface pi){
		// Used at turn start: living players go back to "in progress", and dead ones stay dead.
		if(pi.isAlive()) e[pi.getID()].setInProgress();
		else e[pi.getID()].setDead();
	}
}
