package conquest.general;

import conquest.ai.AIhuman;
import conquest.ai.AInet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

class PlayerSettingsPanel extends JPanel implements Observer {

    /**
     * Holds the player name; the text is cut to at most 20 characters only when return is pressed
     * or through getTrimmedName, not while typing.
     */
    DTextField name = new DTextField(20);

    JPopupMenu imageMenu;

    /**
     * ID of the presence last shown by update; -1 until a presence has been received.
     */
    public short selectedID = -1;


    ImageChooser ic;

    // Button that suggests a random name
    final DButton random = new DButton("Suggest");


    // Constuctor
    PlayerSettingsPanel(JComponent congui) {
	super();

	setBackground(D.mainCol);
	ic = new ImageChooser(congui);

	// JLabel setup
	JLabel L1 = new JLabel("type in your name (3-20 letters):");

	// add the label
	L1.setForeground(D.textCol);
	L1.setFont(D.mFont);


	// add action listener to name field, so that if you type return
	// the length is trimmed to max 20 characters
	name.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
		    DTextField f = (DTextField) ae.getSource();
		    // Replacing the text with its trimmed form keeps the field in step with what
		    // getTrimmedName would return.
		    f.setText(trimName(f.getText()));
		}
	    });

	// Setting of background and text color for name-field
	name.setBackground(D.textCol);
	name.setForeground(Color.black);
	name.setFont(D.mFont);

	// adds action listener to this random Button.
	// if it is pressed, a random name will be generated and shown
	random.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
		    // Suggested names are generated with length 15, inside the 20 character limit.
		    name.setText(RandomName.generate(15));
		}
	    });

	// Set size of random-Button
	random.setPreferredSize(new Dimension(90, 26));
	random.setMinimumSize(random.getPreferredSize());

	// Layout
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	setLayout(gridbag);
	// The doubled semicolon is an empty statement and has no effect.
	c.fill = GridBagConstraints.BOTH;;

	// add player name label
	c.gridwidth=2;
	gridbag.setConstraints(L1, c);
	add(L1);

	// add "random"-Button
	c.gridwidth=1;
	// The button and name field share row 1; the label above spans both columns.
	c.gridy=1;
	c.weighty = 0;
	gridbag.setConstraints(random, c);
	add(random);

	// add player name field on the right
	c.gridx=1;
	c.weightx=1;
	gridbag.setConstraints(name, c);
	add(name);

	// The image chooser spans both columns and takes all spare vertical space because of weighty
	// 1.
	c.weightx=1;
	c.weighty=1;
	c.gridwidth=2;
	c.gridx=0;
	c.gridy=2;
	gridbag.setConstraints(ic, c);
	add(ic);
    }



   // trims the name, so that it will not be longer than 20 letters
   public static String trimName(String s) {
	// Keeps the first 20 characters; "abc" stays "abc" and a 25 character name loses its last 5. A
	// null argument throws.
	return s.substring(0,(s.length()>D.nameLength)?D.nameLength:s.length());
    }


    public String getTrimmedName() {
	return trimName(name.getText());
    }

    /**
     * Left empty on purpose in effect: disabling the panel does not disable its children or the
     * panel itself.
     */
    public void setEnabled(boolean e) {
    }




    /**
     * Frees the images of the 'free', 'girl', 'future' or 'alien' set in the
     * ImageChooser, or takes over the settings of a selected presence.
     *
     * @param o the observed object
     *
     * @param arg if it's a string, it names one of the above image sets;
     * if it's a presence, its name, image and id are shown and the
     * ConquestGUI is told whether it is a network or a local presence
     */
    public void update(Observable o, Object arg) {


	// if arg names an image set to free
	//
	if (arg instanceof String) {

	    // Free
	    //
	    if (((String) arg).equals("free")) {
		// free the image in the ImageChooser
		ic.freeMe("Enemy/E999");
	    }

	    // Girl
	    //
	    if (((String) arg).equals("girl")) {
		ic.freeMe("Enemy/E991");
		ic.freeMe("Enemy/E992");
		ic.freeMe("Enemy/E993");
		ic.freeMe("Enemy/E994");
		ic.freeMe("Enemy/E995");
		ic.freeMe("Enemy/E996");
		ic.freeMe("Enemy/E997");
		ic.freeMe("Enemy/E998");
	    }

	    // Future
	    //
	    if (((String) arg).equals("future")) {
		// free the images in the ImageChooser
		ic.freeMe("Enemy/E800");
		ic.freeMe("Enemy/E804");
		ic.freeMe("Enemy/E805");
		ic.freeMe("Enemy/E806");
		ic.freeMe("Enemy/E807");
	    }

	    // Alien
	    //
	    if (((String) arg).equals("alien")) {
		// free the images in the ImageChooser
		ic.freeMe("Enemy/E801");
		ic.freeMe("Enemy/E803");
		ic.freeMe("Enemy/E802");
	    }


	// if arg is a presence to update own settings
	//
	} else if (arg instanceof Presence) {

	    // Name, image and ID are copied before the GUI is told which kind of presence was
	    // selected.
	    Presence p = (Presence) arg;

	    // update player settings
	    //
	    name.setText(p.name);		// update name field
	    ic.select(p.imageURL);		// select imageURL of his img
	    selectedID = p.ID;		// get new id
						// tell cg whether the
						// selected presence is a
						// network player, and which
						// image path he's got
	    if ((p.ai != null)
		&& ((p.ai.getClass().equals((new AIhuman()).getClass()) ||
		    (p.ai.getClass().equals((new AInet()).getClass())))))
		Game.cg.selectedNetPresence(p.imageURL);
	    else
		Game.cg.selectedLocalPresence();

	}

    }

}
