/*
 * Builds an RGB picker from three sliders and a swatch panel, then tells registered observers the
 * chosen color. Any slider change calls setColor(), which rebuilds the color from all three slider
 * values, repaints the swatch and notifies observers with the new Color. setColor(Color) only
 * writes the slider values; the swatch changes when the sliders' change listeners call setColor().
 * As an Observer it takes the color from any Presence it is notified with.
 */
package conquest.general;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ColorChooser extends JPanel implements Observer {
		
	/**interface*/
	FObservable obj = new FObservable();
	
	/**
	 * Must be created before anything calls setColor(), which reads and repaints it.
	 */
	ColorDisplayPanel display = null;
	/**
	 * The three arrays are parallel, with index 0, 1 and 2 for red, green and blue.
	 */
	public CSlider j[] = new CSlider[3];
	String name[] = {"Red","Green","Blue"};
	Color col[] = {Color.red, Color.green, Color.blue};
	
	/**
	 * Swatch that paints its whole area in col.
	 */
	static class ColorDisplayPanel extends JPanel{
			
		Color col;
		private final ColorChooser ca;
				
		ColorDisplayPanel(ColorChooser ca, Color col){
			this.ca = ca;
			this.col = col;
			setPreferredSize(new Dimension(40,40));
		}
		
		ColorDisplayPanel(ColorChooser ca){
			this.ca = ca;
			// Each channel falls in 0..254, because Math.random() is below 1 and the cast
			// truncates.
			this.col = new Color(r(),r(),r());
			setPreferredSize(new Dimension(40,40));
		}
		
		public int r(){
			return (int)(Math.random()*255);
		}
				
		public void setColor(Color col){
			this.col = col;
		}
		
		public void paintComponent(Graphics gr){
			Graphics2D g = (Graphics2D) gr;
			super.paintComponent(g);
			g.setBackground(col);
			// clearRect fills with the background color, so a fixed 5000x5000 rectangle covers the
			// panel at any normal size.
			g.clearRect(0,0,5000,5000);
		}		
	}
		
	/**interface*/
	public void addObserver(Observer o){
		obj.addObserver(o);
	}
		
	public ColorChooser(Color col){
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.gridy=0;
		
		setLayout(gb);
			
		for(int i = 0; i<3;i++){
			// Each slider spans one channel's full 0..255 range and starts at 0.
			j[i] = new CSlider(name[i],0,255,0);
			j[i].name.setFont(D.mFont);
			j[i].label.setFont(D.mFont);
			j[i].name.setForeground(this.col[i]);
			j[i].slider.addChangeListener(new ChangeListener(){public void stateChanged(ChangeEvent e){setColor();}});
			gb.setConstraints(j[i],gbc);
			add(j[i]);
			gbc.gridy++;
		}
				
		// The swatch is built after the sliders and before setColor(col), since a slider change at
		// that point would dereference display.
		display = new ColorDisplayPanel(this, col);
		setColor(col);
		// Only the swatch row gets vertical weight, so it takes all extra height and the slider
		// rows keep their preferred height.
		gbc.weighty = 1;
		gb.setConstraints(display,gbc);
		add(display);
		setBorder(BorderFactory.createLineBorder(D.mainCol,5));
		doLayout();
		
	}
		
	public final void setColor(){
		// For slider values 255, 128 and 0 the swatch becomes new Color(255,128,0).
		display.setColor(new Color(j[0].getValue(), j[1].getValue(), j[2].getValue()));
		display.repaint();
		// java.util.Observable.notifyObservers does nothing unless the changed flag is set, so the
		// flag is forced on before each notification.
		obj.forceChanged();
		obj.notifyObservers(getColor());
	}
		
	/**
	 * Returns the swatch color, which is the constructor's color until a slider change rebuilds
	 * it.
	 */
	public Color getColor(){
		return display.col;		
	}
		
	public void setColor(Color col){
		j[0].setValue(col.getRed());
		j[1].setValue(col.getGreen());
		j[2].setValue(col.getBlue());
	}
	
	/**interface*/
	public void update(Observable o, Object obj){
		// Notifications carrying anything other than a Presence are ignored.
		if(obj instanceof Presence){
			setColor(((Presence)obj).col);
		}		
	}
	
	public void changeBackgroundColor(Color col){
		for(int i = 0; i < j.length; i++){
			j[i].changeBackgroundColor(col);
		}
	}
	
	public static void main(String args[]){
		System.out.println("Starting ColorChooser...");
		JFrame f = new JFrame();
		f.setSize(400,400);
		f.setTitle("ColorChooser");
		ColorChooser cc = new ColorChooser(Color.black);
		
		// Closing the window disposes it and ends the whole JVM.
		f.addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent wE){((JFrame)wE.getSource()).dispose();System.exit(0);}});
		f.getContentPane().add(cc);
				
		f.setVisible(true);
	}	
}
