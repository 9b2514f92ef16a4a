package conquest.general;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Shows information about the selected planet, and opens its details
 */
class PlanetInfoPanel extends JPanel{

	JLabel name, owner, level, build, science;
	/** the selected planet */
	Planet p2 = null;
	/** true while a detail frame of this panel is open */
	boolean detail = false;
	PlanetDetailFrame frame = null;

	PlanetInfoPanel(){
		JLabel[] labels = addLabels(this, " Planet", 5);
		name = labels[0]; owner = labels[1]; level = labels[2]; build = labels[3]; science = labels[4];

		DButton details = new DButton("details");
		details.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				showDetails();
			}});
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		// Labels fill rows 1..labels.length under the title, so the button goes below the last
		// one.
		gbc.gridy = labels.length + 1;
		((GridBagLayout)getLayout()).setConstraints(details, gbc);
		add(details);
	}

	/**
	 * Lays out an info panel of the side bar: the title, then a column of empty labels
	 */
	static JLabel[] addLabels(JPanel panel, String titleText, int rows){
		panel.setFont(D.mFont);
		panel.setBackground(D.mainCol);
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		panel.setLayout(gb);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.gridx = 0;
		gbc.gridy = 0;

		JLabel title = new JLabel(titleText, JLabel.LEFT);
		title.setForeground(D.titleCol);
		gb.setConstraints(title, gbc);
		panel.add(title);

		JLabel[] labels = new JLabel[rows];
		for (int i = 0; i < labels.length; i++) {
			// A single space keeps each empty row one line high.
			labels[i] = new JLabel(" ");
			labels[i].setFont(D.mFont);
			labels[i].setForeground(D.textCol);
			gbc.gridy++;
			gb.setConstraints(labels[i], gbc);
			panel.add(labels[i]);
		}
		return labels;
	}

	public void setPlanet(Planet p){
		p2 = p;
		if (p == null) {
			name.setText(" "); owner.setText(" "); level.setText(" "); build.setText(" "); science.setText(" ");
			return;
		}
		name.setText(" "+p.name);
		PlanetData pd = p;
		// players only see what they know of other planets
		if (!GUI.viewer && p.player != GUI.activePlayer) {
			if (!GUI.activePlayer.hasPlanetData(p.ID)) {
				owner.setText(" owned by ?");
				level.setText(" "); build.setText(" "); science.setText(" ");
				return;
			}
			pd = GUI.activePlayer.getPlanetData(p.ID);
			// The age tells how many rounds old the known owner is.
			owner.setText(" owned by "+pd.player.getName()+" ("+((PDE)pd).infoAge()+" rounds ago)");
		} else {
			owner.setText(" owned by "+p.player.getName());
		}
		level.setText(" population "+pd.level);
		build.setText(" build "+((PlanetInterface)pd).buildProduction()+" of "+((PlanetInterface)pd).maxBuild());
		science.setText(" science "+((PlanetInterface)pd).scienceProduction()+" of "+((PlanetInterface)pd).maxScience());
	}

	public void updateInfo(){
		setPlanet(p2);
	}

	/**
	 * opens the detail frame of the selected planet: the planet itself when it is the active
	 * player's, else what the player knows of it
	 */
	public void showDetails(){
		if (p2 == null) return;
		PlanetInterface pi = p2;
		// Uses what the active player knows, which may be older than the planet itself.
		if (!GUI.viewer && p2.player != GUI.activePlayer) pi = GUI.activePlayer.getPlanetData(p2.ID);
		// Only one detail frame is kept open; opening another closes the one before.
		if (frame != null) frame.close();
		final PlanetDetailFrame f = new PlanetDetailFrame(pi);
		frame = f;
		f.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				f.close();
			}
		});
		Game.gui.addInternalFrame(f);
		detail = true;
	}
}
