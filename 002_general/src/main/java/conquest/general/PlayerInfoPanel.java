/*
 * Shows a player's name in its colour and its tech levels, laid out like the other side-bar
 * panels.
 */
package conquest.general;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows information about a player: name and tech levels
 */
class PlayerInfoPanel extends JPanel{

	JLabel name, tech;

	PlayerInfoPanel(){
		JLabel[] labels = PlanetInfoPanel.addLabels(this, " Player", 2);
		name = labels[0]; tech = labels[1];
	}

	/** null clears the panel */
	public void setPlayer(PlayerData pd){
		if (pd == null) {
			name.setText(" "); tech.setText(" ");
			return;
		}
		name.setText(" "+pd.getName());
		name.setForeground(pd.getColor() == null ? D.textCol : pd.getColor());
		String t = "";
		// Each tech becomes its initial plus its value: levels 3 and 2 of techs starting with W
		// and S give " W3 S2".
		for (int i = 0; i < D.techNames.length; i++)
			t += " "+D.techNames[i].charAt(0)+pd.getTech().getTechValue(i);
		tech.setText(t);
	}
}
