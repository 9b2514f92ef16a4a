/*
 * Shows a small non-closable internal frame with two choices after a networked game loses its
 * partner. Aborting sets GUI.end, closes the news frame and restarts through Game.init. Playing on
 * closes the frame and disconnects, which makes this side the server.
 */
package conquest.general;

import conquest.net.NetValue;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

/**
 * asks whether to abort the game as well or to go on playing alone.
 */
 
class AbortGameFrame extends JInternalFrame {

	JFrame f;

	AbortGameFrame(JFrame F){
		super("Abort Game ?",false,false,false);
		setFrameIcon(new ImageIcon("Image/General/DominanceIcon16.gif"));
		f = F;
		DButton b1 = new DButton("I'm aborting this game too");
		b1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				GUI.end=true;
				// Any failure while disposing the news frame, such as it never having been
				// created, is ignored so that Game.init still runs.
				try{ GUI.newsFrame.dispose(); }catch(Exception f){}
				Game.init();
			}});
		DButton b2 = new DButton("I'm playing on my own.");
		b2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				disposeSelf();
				disconnect();
			}});
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		getContentPane().setLayout(gbl);
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=1.0;gbc.weighty=1.0;
		gbl.setConstraints(b1,gbc);
		getContentPane().add(b1);
		gbc.gridx=1;
		gbl.setConstraints(b2,gbc);
		getContentPane().add(b2);
		addInternalFrameListener(GUI.ifa);
		pack();setSize(new Dimension(400,60));
		setResizable(false);
		Dimension sd=Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the 400-wide frame horizontally (half the screen width minus 200) and places it
		// 100 pixels above the vertical centre.
		setLocation((int)(sd.getWidth()/2-200),(int)(sd.getHeight()/2-100));
		setFont(D.mFont);
		setVisible(true);setEnabled(true);isSelected=true;
	}

	/**
	 * Sends NetValue 0 before dropping the client. Because client is then null, a second call does
	 * nothing.
	 */
	public final void disconnect(){
		if(Game.client != null){
			Game.client.sendObject(new NetValue((short)0));
			Game.client=null;
			Game.isServer=true;
		}
	}
	
	public final void disposeSelf(){
		dispose();
		// Clears the GUI's reference to this frame after disposing it.
		GUI.exit=null;
	}

}
