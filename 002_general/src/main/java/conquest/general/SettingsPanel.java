/*
 * Builds the game setup panel, with each control or row panel stacked in one GridBagLayout column.
 * The time-limit checkbox switches its two sliders on and off, and setEnabled applies the same
 * rule across the controls. updateSettings copies values from an OnlineGameSetting. Start begins
 * disabled until ready(true); clicking it disables it again and calls Game.cg.startNewGame. Load
 * opens Game.fc and passes the chosen absolute path to Game.load.
 */
package conquest.general;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

class SettingsPanel extends JPanel
{
    // Die Slider welche von Planeten und Spielerzahl handeln
    public final CSlider planets = new CSlider("set the amount of planets:",3,999,50);
    public final CSlider players = new CSlider("set the maximum amount of players:",2,D.maxPlayers,10);

    // timelimit controls
    public final CSlider timeLimit = new CSlider("timelimit (Seconds)",10,240,40);
    public final CSlider addTimeLimit;

    {
	// An instance initializer runs before the constructor body, so this final field is set before
	// the checkbox listener or setEnabled can touch it.
	addTimeLimit = new CSlider("bonus time per colonized planet (Seconds)",0,20,3);
    }

    public final CCheckBox haveTimeLimit = new CCheckBox("set a time limit ",false);

    public final CCheckBox viewAll = new CCheckBox("show all / cheat",false);

    // Button um spiel zu starten
    public final DButton startGame = new DButton("Start Game");

    public final DButton loadGame = new DButton("Load Game");

    // Label, in welches sich der Port anfidet der Local gehostet wird
    JLabel onPort = new JLabel(" on Port ");

    // Zum feststellen, ob host wirklich gemacht wurde...
    public boolean hosting = false;

    /**
     * Lays components out left to right in one row. The first added gets weight 0 and keeps its
     * preferred size, and every later one gets weight 1 and shares the spare space.
     */
    static class XGridBag extends JPanel
    {
	GridBagLayout gridbag;
	GridBagConstraints c;

	XGridBag()
	    {
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		setLayout(gridbag);
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.weightx = 0;
		c.weighty = 0;
		setBackground(D.mainCol);
		setForeground(D.textCol);
	    }

	public void addC(JComponent jc)
	    {
		gridbag.setConstraints(jc,c);
		add(jc);
		// setConstraints stores a copy of c, so raising gridx and the weights here only affects
		// components added later.
		c.gridx++;
		c.weightx = 1.;
		c.weighty = 1.;
		doLayout();
	    }
    }

    // Konstruktor
    SettingsPanel()
	{
	    super();

	    // Background Farbe setzen
	    setBackground(D.mainCol);

	    // Layoutzeug für den GridBag:
	    GridBagLayout gridbag = new GridBagLayout();
	    // Only gridy changes below, so each add goes into column 0 on a new row, in this order:
	    // players, planets, time row, viewAll row, Load, Start.
	    GridBagConstraints c = new GridBagConstraints();

	    c.fill = GridBagConstraints.BOTH;

	    setLayout(gridbag);

	    // Der riesengrosse GridBag zum Anordnen der Kontrollelemente:
	    c.gridy = 0;
		gridbag.setConstraints(players,c);
	    add(players);

	    c.gridy++;
		gridbag.setConstraints(planets,c);
	    add(planets);


	    // timelimit controlers.
	    haveTimeLimit.addItemListener(new ItemListener()	// add an action listener to disable/enable timexolimit
		    {
			public void itemStateChanged(ItemEvent e)
			{
			    // Reads the checkbox's current state, so the sliders follow it whichever way it
			    // was toggled.
			    if (haveTimeLimit.isSelected()==false) {
				timeLimit.setEnabled(false);
				addTimeLimit.setEnabled(false);
			    } else {
				timeLimit.setEnabled(true);
				addTimeLimit.setEnabled(true);
			    }
			}
		    }
		    );

	    XGridBag time = new XGridBag();
	    time.addC(haveTimeLimit);
	    time.addC(timeLimit);
	    c.gridy++;
	        gridbag.setConstraints(time,c);
	    add(time);

	    XGridBag time2 = new XGridBag();
	    time2.addC(viewAll);
	    time2.addC(addTimeLimit);
	    c.gridy++;
		gridbag.setConstraints(time2,c);
	    add(time2);

	    loadGame.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae) {
			// Only an approved choice loads; cancelling the dialog leaves the current state
			// untouched.
			if (Game.fc.showOpenDialog(Game.cg)==JFileChooser.APPROVE_OPTION) {
			    Game.load(Game.fc.getSelectedFile().getAbsolutePath());
			}
		    }

		});

	    c.gridy++;
		gridbag.setConstraints(loadGame,c);
		add(loadGame);


	    // Called before the start listener is registered; the button stays disabled until
	    // ready(true) is called from outside.
	    ready(false);	// startGame kann noch nicht gemacht werden


	    // actionListener für start button anmelden
	    startGame.addActionListener(new ActionListener()
		    {
			public void actionPerformed(ActionEvent ae)
			{
			    // Disabling first means further clicks cannot call startNewGame again.
			    startGame.setEnabled(false);
			    Game.cg.startNewGame();
			}
		    });

	    c.gridy += 1;
	        gridbag.setConstraints(startGame,c);
	    add(startGame);

	    setBorder(BorderFactory.createLineBorder(D.mainCol,5));
	}


    public void updateSettings(OnlineGameSetting ogs)
	{
	    try
		{
		    // update values
		    planets.setValue(ogs.planets);
		    players.setValue(ogs.maxplayer);
		    timeLimit.setValue(ogs.timelimit);
		    addTimeLimit.setValue(ogs.addedtime);
		    // viewAll is always cleared, whatever the received setting holds. If an earlier
		    // setValue throws, the exception is printed and the remaining values are skipped.
		    viewAll.setSelected(false);
		} catch (Exception ex) {ex.printStackTrace();}
	}

    /**
     * Acts only on the child controls. When enabling, the time sliders come back only if
     * haveTimeLimit is ticked, and the Load and Start buttons are never changed here.
     */
    public void setEnabled(boolean e2) {
	if (e2) {
	    if (haveTimeLimit.isSelected()) {
		addTimeLimit.setEnabled(true);
		timeLimit.setEnabled(true);
	    }
	    planets.setEnabled(true);
	    players.setEnabled(true);
	    haveTimeLimit.setEnabled(true);
	    viewAll.setEnabled(true);
	} else {
	    addTimeLimit.setEnabled(false);
	    timeLimit.setEnabled(false);
	    planets.setEnabled(false);
	    players.setEnabled(false);
	    haveTimeLimit.setEnabled(false);
	    viewAll.setEnabled(false);
	}
    }

    // Nötig, um erkennen zu können, ob cg gestartet werden kann
    public void ready(boolean r)
	{
	    startGame.setEnabled(r);
	}
}
