/*
 * Puts a fixed 400 by 60 dialog with quit and cancel in the middle of the screen. quit tells the
 * other side before the process ends: a host sends NetValue 9 to every client, a client sends
 * NetValue 0, which ends the host's receive loop for it, and a game with neither sends nothing.
 * cancel disposes the dialog and clears GUI.exit.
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
 * asks whether to quit the game.
 */
class ReallyExit extends JInternalFrame {

	ReallyExit(JFrame F){
		super("Really quit?",false,false,false);
		setFrameIcon(new ImageIcon("Image/General/DominanceIcon16.gif"));
		DButton b1 = new DButton("quit");
		b1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// the clients are told that the host has aborted, the host that a client leaves
				if(Game.server != null) Game.server.notifyAll(new NetValue((short)9));
				else if(Game.client != null) Game.client.sendObject(new NetValue((short)0));
				System.exit(0);
			}});
		DButton b2 = new DButton("cancel");
		b2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				dispose();
				GUI.exit=null;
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
		// 200 is half the 400 width set above; on a 1920 by 1080 screen the corner lands at 760,
		// 440.
		setLocation((int)(sd.getWidth()/2-200),(int)(sd.getHeight()/2-100));
		setFont(D.mFont);
		setVisible(true);setEnabled(true);isSelected=true;
	}
}
