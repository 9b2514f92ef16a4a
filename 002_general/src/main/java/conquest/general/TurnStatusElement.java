/*
 * Makes one panel row showing a player's name and a coloured turn state: red "in progress", green
 * "ready" or dark gray "dead". Clicking the row shows that player in GUI.lip.
 */
package conquest.general;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

class TurnStatusElement extends JPanel{
	public JLabel status, name;;
	PlayerData pd;
	boolean ready=false;
	/**
	 * Starts in the "in progress" state; the name label has zero horizontal weight, so any extra
	 * width goes to the status label.
	 */
	TurnStatusElement(PlayerData p){
		pd = p;
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;		
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 0;
		gbc.weighty = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		JLabel name = new JLabel(p.getName());
		name.setForeground(D.textCol);
		name.setFont(D.mFont);
		gbl.setConstraints(name,gbc);
		add(name);
		gbc.weightx = 1;
		gbc.gridx = 1;		
		status = new JLabel("in progress");
		status.setForeground(Color.red);
		status.setFont(D.mFont);		
		gbl.setConstraints(status,gbc);
		add(status);
		addMouseListener(
			new OMouseAdapter(this){
				public void mousePressed(MouseEvent e){
					// The stored PlayerData is used only for its ID. The data shown is the active
					// player's own record for that ID, taken from getPlayerData, so what appears
					// is the clicking player's view of the other player.
					PlayerData pP = ((TurnStatusElement)target).pd;
					PlayerData pd = GUI.activePlayer.getPlayerData(pP.ID);
					GUI.lip.setPlayer(pd);
					// Repaint right away so the newly set player shows without waiting for another
					// event.
					GUI.lip.repaint();
				}
			}
		);
		this.setBackground(D.mainCol);
		this.setForeground(D.textCol);		
	}

	public void setReady(){
		status.setForeground(Color.green);
		status.setText("ready");
	}
	public void setDead(){
		status.setForeground(Color.darkGray);
		status.setText("dead");
	}
	public void setInProgress(){
		status.setForeground(Color.red);
		status.setText("in progress");
	}
}
