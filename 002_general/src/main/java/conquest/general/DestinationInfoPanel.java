/*
 * Shows the destination planet's name, owner and travel distance from GUI.pip.p2 in four label
 * rows. setPlanet fills the rows, or blanks them and forgets the planet when p is null, when there
 * is no source planet, or when p is the source itself. updateInfo recomputes from the stored
 * planet, for example after ownership data or tech changes.
 */
package conquest.general;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows information about the destination planet
 */

class DestinationInfoPanel extends JPanel{
	JLabel name, dist, owner;
	
	Planet p = null;
	
	DestinationInfoPanel(){
		setFont(D.mFont);
		setBackground(D.mainCol);
				
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gb);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		
		// Row 0 is the title; rows 1 to 3 hold name, owner and distance.
		JLabel title = new JLabel( " Destination", JLabel.LEFT);
		title.setForeground(D.titleCol);
		title.setHorizontalAlignment(JLabel.LEFT);
		gb.setConstraints(title, gbc);
		add(title);
		
		name = new JLabel();
		name.setHorizontalAlignment(JLabel.LEFT);
		name.setFont(D.mFont);
		name.setForeground(D.textCol);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridy = 1;
		gb.setConstraints(name, gbc);
		add(name);		
		
		owner = new JLabel();
		owner.setHorizontalAlignment(JLabel.LEFT);
		owner.setFont(D.mFont);
		owner.setForeground(D.textCol);
		gbc.gridy = 2;
		gb.setConstraints(owner, gbc);
		add(owner);
		
		dist = new JLabel();
		dist.setHorizontalAlignment(JLabel.LEFT);
		dist.setFont(D.mFont);
		dist.setForeground(D.textCol);
		gbc.gridy = 3;
		gb.setConstraints(dist, gbc);
		add(dist);
	}
	
	public void setPlanet(Planet p){
		this.p = p;
		// Planets are compared by ID, so choosing the source planet as its own destination blanks
		// the panel.
		if(p != null && GUI.pip.p2 != null && p.getID() != GUI.pip.p2.getID()){
			// A viewer sees the true owner. A player sees only their own recorded planet data: the
			// occupier if it differs from the owner, or "?" when nothing is recorded.
			if(GUI.viewer){
				owner.setText(" owned by "+p.player.getName());
			}else{
				if(GUI.activePlayer.hasPlanetData(p.ID)){
					PDE pd = GUI.activePlayer.getPlanetData(p.ID);
			
					if(pd.occupier != null && pd.occupier.getID() != pd.player.getID()){
						owner.setText(" occupied by "+pd.occupier.getName());
					}else{
						owner.setText(" owned by "+pd.player.getName());
					}
				}else{
					owner.setText(" owned by ?");
				}
			}
						
			int dist = p.location.distance(GUI.pip.p2.location);
			
			int speed = GUI.activePlayer.getTech().speed;
			
			if(GUI.pip.p2.made.jumpPad > 0){
				// speed is an int, so the jump pad bonus truncates: a speed of 3 becomes 5, not
				// 5.1.
				speed*=1.7;
			}
			
			name.setText(" "+p.name);
			// Turns round up: a distance of 27 at speed 5 shows 6 turns.
			this.dist.setText(" Distance to "+GUI.dip.p.name+" is "+dist+" ("+(int)Math.ceil((double)dist/speed)+" turns)");
		}else{
			this.p = null;
			owner.setText("  ");
			name.setText("  ");
			dist.setText("  ");
		}
	}
	
	public void updateInfo(){
		setPlanet(p);
	}
	
	public static void main(String args[]){
		//Testing
		
		PlanetInfoPanel pip = new PlanetInfoPanel();
		Frame f = new Frame();
		f.add(pip);
		f.pack();
		f.setVisible(true);
	}
}
