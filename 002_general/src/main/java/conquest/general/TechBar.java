/*
 * Draws a bar whose filled part is the fraction pos of its width, coloured from red through yellow
 * to green, with a caption. Pressing or dragging moves pos to the pointer and notifies observers
 * through FObservable. oldpos keeps the value from the last setValue, so an observer can measure
 * how far the bar moved. paint caches the bounds in r, which the mouse handlers read.
 */
package conquest.general;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Observable;

import javax.swing.JPanel;

class TechBar extends JPanel implements MouseListener, MouseMotionListener{
	public FObservable observable;
	// values: 0<=val<=1 fraction of the whole bar
	double pos, oldpos;
	Rectangle r;
	String name = "";
	String valString = "";
	Color backCol = D.mainCol;
	Color textCol = D.textCol;

	TechBar(double val, String name){
		this.name = name;
		pos = val;
		oldpos = val;
		addMouseListener(this);
		addMouseMotionListener(this);
		observable = new FObservable(this);
	}

	public void changeValue(int val) {
		valString = name + " (" + val + ")";
	}
	
	/**
	 * The switch point is sqrt(1/n) for n tech names, about 0.408 with six names. So m=0.2 gives
	 * green round(255*0.2/0.408)=125, i.e. (255,125,0), and m=0.608 gives red 255-51=204, i.e.
	 * (204,255,0). Values above 1 are pink.
	 */
	public Color makeColor(double m){
		Color col;
		//
		// 255/0/0		->	255/255/0		->	0/255/0
		if (m <= Math.sqrt(1.0/D.techNames.length)) {
			//colors in the first part of the bar!
			//from 100% red at the beginning to 100% yellow at the border
			//
			//increase green linear, don't change red or blue!
			int g = (int) Math.round(255 * m / Math.sqrt(1.0/D.techNames.length));		
			col = new Color(255, g, 0);
				
		} else if (m <= 1) {
			//colors in the second part of the bar!
			//
			//decrease red linear by the distance from the border
			int r = 255 - ((int) Math.round(255 * (m-Math.sqrt(1.0/D.techNames.length))));		
			col = new Color(r, 255, 0);
			
		} else {
			//m > 1 is out of range... make it pink!
			col = Color.pink;
		}
		return col;
	}

	public void setValue(double val){
		pos = val;
		oldpos = val;
	}

	public double getValue(){
		return pos;
	}

	public double getOldValue(){
		return oldpos;
	}

	public void paint(Graphics g){
		r = getBounds();
		
		int colorBarWidth = (int)Math.round(r.width * pos);
		g.setColor(makeColor(pos));
		g.fillRect(0,0,colorBarWidth, r.height);
		g.setColor(backCol);
		g.fillRect(colorBarWidth,0, r.width - colorBarWidth, r.height);
		g.setFont(D.mFont);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(textCol);
		// The caption starts 10 pixels right of the filled part, but is pulled left so that it
		// ends 10 pixels before the right edge.
		g.drawString(valString,Math.min(colorBarWidth + 10, r.width - 10 - fm.stringWidth(valString)), 10);
	}
	
	public void update(Graphics g){
		g.setFont(D.mFont);
		FontMetrics fm = g.getFontMetrics();
		r = getBounds();
		
		int colorBarWidth = (int)Math.round(r.width * pos);
		g.setColor(makeColor(pos));
		g.fillRect(0,0,colorBarWidth, r.height);
		g.setColor(backCol);
		g.fillRect(colorBarWidth,0, r.width - colorBarWidth, r.height);
		g.setColor(textCol);
		g.drawString(valString, fm.getHeight(), 10);
	}
	
	public void mouseDragged(MouseEvent me){
		int x = me.getPoint().x;
		
		// A pointer past the right bound clamps to 1 and one left of r.x clamps to 0. Otherwise
		// pos is x over the width, e.g. x=50 in a 200-pixel bar gives 0.25.
		if (x > r.x + r.width)
			pos = 1;
		else if (x < r.x)
			pos = 0;
		else 
			pos = x / ((double)r.width);
		
		repaint();
		// notifyObservers only reaches observers when the changed flag is set, so forceChanged
		// must come first.
		observable.forceChanged();
		observable.notifyObservers();
	}

	public void mousePressed(MouseEvent me){
		int x = me.getPoint().x;
		
		if (x > r.x + r.width)
			pos = 1;
		else if (x < r.x)
			pos = 0;
		else 
			pos = x / ((double)r.width);
		
		repaint();
		observable.forceChanged();
		observable.notifyObservers();
	}
	
	public void mouseExited(MouseEvent evt){
	}

	public void mouseMoved(MouseEvent evt) {
	}

	public void mouseReleased(MouseEvent me){
	}

	public void mouseClicked(MouseEvent evt){
	}

	public void mouseEntered(MouseEvent evt){
	}
	
	static class FObservable extends Observable{
		private final TechBar bar;
		FObservable(TechBar bar){
			super();
			this.bar=bar;
		}
		/**
		 * Exposes Observable's protected setChanged to the enclosing bar.
		 */
		public void forceChanged(){
			setChanged();
		}
	}
}
