package conquest.general;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows information about a player: name and tech levels
 */
class PlayerInfoPanel extends JPanel{

	JLabel name, tech;

	PlayerInfoPanel(){
		setFont(D.mFont);
		setBackground(D.mainCol);
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gb);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.gridx = 0;
		gbc.gridy = 0;

		JLabel title = new JLabel( " Player", JLabel.LEFT);
		title.setForeground(D.titleCol);
		gb.setConstraints(title, gbc);
		add(title);

		JLabel[] labels = new JLabel[2];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = new JLabel(" ");
			labels[i].setFont(D.mFont);
			labels[i].setForeground(D.textCol);
			gbc.gridy++;
			gb.setConstraints(labels[i], gbc);
			add(labels[i]);
		}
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
		for (int i = 0; i < D.techNames.length; i++)
			t += " "+D.techNames[i].charAt(0)+pd.getTech().getTechValue(i);
		tech.setText(t);
	}
}
