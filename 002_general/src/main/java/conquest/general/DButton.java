package conquest.general;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This creates a rounded button<br><br>
 * WARNING: DO NOT CHANGE FONTCOLOR OR FONT, IT IF FIXED
 */

public class DButton extends JPanel{
	ActionListener l = null;
	Color edge, center, fontCol;
	Font font;
	int x,y;
	boolean init = false;
	boolean on = false;
	boolean enabled = true;
	String text = "";
	Image img = null;
	
	/**
	 * Creates a new DButton without text
	 */
	public DButton(){
		super();
		font = new Font("Dialog",Font.BOLD,10);
		init();
	}
	
	/**
	 * Creates a new DButton
	 * @param text the text to be shown
	 * @param size unused
	 */
	public DButton(String text, int size){
		super();
		this.text = text;
		font = D.mFont;
		init();
	}
	
	/**
	 * Creates a new DButton
	 * @param text the text to be shown
	 */
	public DButton(String text){
		super();
		this.text = text;
		font = D.mFont;
		init();
	}
	
	/**
	 * Creates a new DButton without text
	 * @param img the background Image
	 */
	public DButton(Image img){
		super();
		this.img = img;
		font = new Font("Dialog",Font.BOLD,10);
		init();
	}
	
	/**
	 * Initialisation
	 */
	public void init(){
		setPreferredSize(new Dimension(26,26));
		setMinimumSize(getPreferredSize());
		addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){pressed();}
			public void mouseEntered(MouseEvent e){over();}
			public void mouseExited(MouseEvent e){normal();}
			public void mouseClicked(MouseEvent e){}
			// The action fires only if the pointer is still over the button on release;
			// mouseExited clears on.
			public void mouseReleased(MouseEvent e){if(on){fireAction();}released();}});

		normal();
	}
	
	/**
	 * Actionlistener
	 * @param l the ActionListener
	 */
	public void addActionListener(ActionListener l){
		// Keeps only one listener; a later call replaces the earlier one.
		this.l = l;
	}
	
	/**
	 * Fires the action. Either the default action or the assigned action.
	 */
	final void fireAction(){
		// Disabled buttons fire nothing and play no sound; with no listener runAction() runs, and
		// a listener gets a null event.
		if(enabled){
			Game.sound.play("buttonKlick");
			if(l == null){
				runAction();
			}else{
				l.actionPerformed(null);
			}
		}
	} 
	
	/**
	 * To be overwritten
	 */
	public void runAction(){}
	
	/**
	 * mouse over action
	 */
	public final void over(){
		on = true;
		edge = Color.orange;
		center = D.mainCol;
		repaint();
	}
	
	/**
	 * mouse pressed action
	 */
	public final void pressed(){
		edge = Color.red;
		repaint();
	}
	
	/**
	 * @return the text
	 */
	public String getText(){
		return text;
	}
	
	/**
	 * mouse released action
	 */
	public final void released(){
		edge = Color.orange;
		center = D.mainCol;
		repaint();
	}
	
	/**
	 * mouse normal action <br>
	 * sets button to normal
	 */
	public final void normal(){
		on = false;
		center = D.mainCol;
		fontCol = D.textCol;
		repaint();
	}		
	
	/**
	 * Sets the text of the button
	 * @param text the text
	 */
	public void setText(String text){
		this.text = text;
		// Clearing init makes the next paint measure the new text width again.
		init = false;
		repaint();
	}

	/**
	 * Sets true if the button is enabled
	 * @param enabled true if button is enabled
	 */	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
		repaint();
	}
	
	/**
	 * Paints the button
	 * @param gr the parent graphics
	 */
	protected void paintComponent(Graphics gr){
		Graphics2D g = (Graphics2D)gr;
		
		if(!init){
			FontMetrics fm = g.getFontMetrics(font);
			x = fm.stringWidth(text);
			// Half the line height minus the descent; added to the mid height it puts the text
			// roughly in the vertical middle.
			y = fm.getHeight()/2-fm.getDescent();
			
			// An image replaces the text size, so it is drawn centred in both directions.
			if(img != null){
				x = img.getWidth(this);
				y = img.getHeight(this);
				x = img.getWidth(this);
			}
			init = true;
		}
		
		gr.setColor(center);
		gr.fillRect(0,0,getWidth(), getHeight());
	
		// The edge is drawn in its hover or press colour only while hovered and enabled.
		if(on && enabled){
			gr.setColor(edge);						
		}else{
			gr.setColor(D.butDisabled);
		}
		
		g.setStroke(new BasicStroke(2));
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g.drawRoundRect(3,3,getWidth()-6, getHeight()-6,10,10);
		
		if(img == null){
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
			if(enabled){
				gr.setColor(fontCol);
			}else{
				gr.setColor(D.butDisabled);
			}		
			gr.setFont(font);
			gr.drawString(text,(getWidth()-x)/2,getHeight()/2+y);
		}else{
			gr.drawImage(img,(getWidth()-x)/2,(getHeight()-y)/2,this);
		}
	}
	
	/**
	 * To be overwritten
	 */
	protected void paintText(){}
	
	/**
	 * Testing the looks of the button
	 */
	public static void main(String args[]){
		DButton b = new DButton("NGGGggggame",10);
		JFrame f = new JFrame();
		f.getContentPane().add(b);
		f.pack();
		f.setSize(100, 100);
		f.setVisible(true);
	}
	
}
