/*
 * Shows one TechBar per tech name under a title, each bar starting at 1/n, and treats the bars as
 * shares of one whole. The panel observes every bar; when one moves, update spreads the opposite
 * of that move over the others. setPlayer fills the bars from the active player's Tech, using the
 * rate as bar length and the value in the caption.
 */
package conquest.general;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class TechPanel extends JPanel implements Observer{
	Planet p = null;
	public TechBar[] tb;
	
	TechPanel(String[] techNames) {
		setBackground(D.mainCol);
		
		// Build the GUI
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbl);
		gbc.fill=GridBagConstraints.BOTH;
	
		// First Row: Title
		// Label
		gbc.gridx=0; gbc.gridy=0;
		gbc.weightx=1;gbc.weighty=0;
		gbc.ipady=2;
		JComponent c = new JLabel(" Tech",SwingConstants.LEFT);
		c.setForeground(D.titleCol);
		gbl.setConstraints(c, gbc);
		add(c);
		
		//Techbars
		tb = new TechBar[techNames.length];
		for (int j=0; j<tb.length; j++) {
			gbc.gridy = j + 1;
			tb[j] = new TechBar(1.0 / tb.length, techNames[j]);
			tb[j].setSize(100, 20);
			tb[j].observable.addObserver(this);
			gbl.setConstraints(tb[j], gbc);
			add(tb[j]);
		}
	}
	
	

	public void setPlayer() {
		for (int j=0; j<D.techNames.length; j++) {
			tb[j].setValue(GUI.activePlayer.getTech().getTechRate(j));
			tb[j].changeValue(GUI.activePlayer.getTech().getTechValue(j));
			tb[j].repaint();
		}
	}

	

	public void update(Observable o, Object arg) {
		for (int j = 0; j < tb.length; j++) {
			if (o == tb[j].observable) {
			// move is positive when the bar was lowered. Re-setting the value also brings oldpos
			// up to date, so the next event measures from here.
			double move = tb[j].getOldValue() - tb[j].getValue();
			tb[j].setValue(tb[j].getValue());

			//redistribution:

			int i = 0;
			double sum = 0;
			double sum2 = 0;
			double[] valueList = new double[tb.length - 1];
			for (int k = 0; k < tb.length; k++) {
				if (j != k) {
					sum += tb[k].getValue();
				}
				sum2 += tb[k].getValue();
			}
			for (int k = 0; k < tb.length; k++) {
				if (j != k){
					valueList[i] = tb[k].getValue() / sum;
					i++;
				}
			}

			// zero test
			boolean zeroCase = true;
			for (int k = 0; k < tb.length; k++) {
				if (k != j && tb[k].getValue() != 0)
					zeroCase = false;
			}
			// With every other bar at zero there are no shares to scale by. A lowered bar's freed
			// amount is then split evenly, while a raised bar leaves the others at zero.
			if (zeroCase) {
				i = 0;
				for (int k = 0; k < tb.length; k++) {
					if (k != j && move > 0) {
						tb[k].setValue(move / (tb.length - 1));
						i++;
					}
				}
			} else {
				i = 0;
				for (int k = 0; k < tb.length; k++) {
					if (k != j){
						// Each other bar gains its share of move. E.g. bars 0.5/0.25/0.25 with the
						// first dragged to 0.3 give move 0.2 and shares of 0.5 each, so both
						// others become 0.35 and the total stays 1.
						tb[k].setValue(tb[k].getValue() + valueList[i] * move);
						i++;
					}
				}
			}

			sum = 0;
			for (int k = 0; k < tb.length; k++) {
				sum += tb[k].getValue();
			}

			sum = 0;
			for (int k = 0; k < tb.length; k++) {
			sum += tb[k].getValue();
			tb[k].repaint();
			}

			}
		}
	}
	
	public static void main(String[] args) {
		TechPanel tp = new TechPanel(D.techNames);
		Frame f = new Frame();
		f.add(tp);
		f.pack();
		f.setVisible(true);
	}


}
