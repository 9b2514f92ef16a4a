/*
 * Labelled slider panel: a title label spans the top row, and below it a counter label sits left
 * of a JSlider that takes all spare width. Each slider change runs stateChanged, which rewrites
 * the counter as value/max and then calls changeNameText. changeNameText is empty here, and a
 * subclass can override it to retitle the name label. Colours come from D at construction and can
 * be reset later through the two change methods.
 */
package conquest.general;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CSlider extends JPanel implements ChangeListener{

//	graphical variables
	JSlider slider;
	public JLabel label, name;

	public String title;

//	Constructor
	public CSlider(String title, int min, int max, int start){
		super();
		this.title = title;

		slider = new JSlider(min, max, start);
		name = new JLabel(title);
		name.setFont(D.mFont);
		label = new JLabel();
		label.setFont(D.mFont);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		this.setLayout(layout);
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridx = 0;
		constraints.gridwidth = 2;
		constraints.weightx = 0;
		constraints.weighty = 1;
		layout.setConstraints(name, constraints);
		this.add(name);
		constraints.gridwidth = 1;
		constraints.gridy = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(label, constraints);
		this.add(label);
		constraints.gridx = 1;
		constraints.weightx = 1;
		layout.setConstraints(slider, constraints);
		this.add(slider);
		this.doLayout();
		slider.addChangeListener(this);
		changeBackgroundColor(D.mainCol);
		changeForegroundColor(D.textCol);
		// Called once with null so the counter is filled before any change happens; the event
		// argument is never read.
		stateChanged(null);
	}

	public void changeBackgroundColor(Color c){
		label.setBackground(c);
		label.setOpaque(true);
		slider.setBackground(c);
		slider.setOpaque(true);
		name.setBackground(c);
		name.setOpaque(true);
	}

	public void changeForegroundColor(Color c){
		label.setForeground(c);
		slider.setForeground(c);
		name.setForeground(c);
	}

	/**
	 * Pads with underscores so the counter keeps a steady width. The value gets one leading
	 * underscore per factor of ten needed to reach 100, and the max gets the same number trailing.
	 * Value 5 of max 50 gives __5/50_, and a value of zero always gets two.
	 */
	public void stateChanged(ChangeEvent e){
		String x = "";
		int value = slider.getValue();
		int max = slider.getMaximum();
		int y = 1;
		if (value != 0){
			while ((value*y)<100){
				y = y*10;
				x = x+"_";
			}
		}
		else
			x = "__";
		String z = "";
		y = 1;
		while ((max*y)<100){
			y = y*10;
			z = z+"_";
		}
		label.setText(x+value+"/"+max+z);
		label.repaint();
		changeNameText(value, max);
		name.repaint();
	}
	
	public void changeNameText(int x, int max){
	}

	public void setEnabled(boolean b){
		if (b)
			changeForegroundColor(D.textCol);
		else
			changeForegroundColor(D.butDisabled);
		slider.setEnabled(b);
	}

	public void setValue(int x){
		slider.setValue(x);
	}

	public int getValue(){
		return slider.getValue();
	}
}
