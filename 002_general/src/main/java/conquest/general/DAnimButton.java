/*
 * A DButton that can show a moving fill: startAnimation starts a thread that calls step() every 20
 * ms while animate is true. step() moves pos one pixel and repaints, and paintComponent paints
 * everything left of pos blue. stopAnimation clears the flag and resets pos, and the thread exits
 * at its next check.
 */
package conquest.general;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

class DAnimButton extends DButton{
	
	int pos = 0;
	/**
	 * volatile so the animation thread sees the write made by stopAnimation().
	 */
	volatile boolean animate = false;
	
	/**
	 * size is ignored. super() keeps DButton's bold 10-point Dialog font and leaves text metrics
	 * to be measured at the first paint.
	 */
	public DAnimButton(String text, int size){
		super();
		this.text = text;
	}
	
	public DAnimButton(String text){
		super();
		this.text = text;
	}
	
	public DAnimButton(Image img){
		super();
		this.img = img;
	}
	
	/**
	 * Each call starts another thread, so two calls without a stop move pos two pixels per tick.
	 */
	public void startAnimation(){
		animate = true;
		new Thread(){
			public void run(){
				while(animate()){
					step();
					try{Thread.sleep(20);}catch(Exception e){e.printStackTrace();}                       
				}
			}
		}.start();
	}
	
	public void stopAnimation(){
		animate = false;
		pos = 0;
	}
	
	public final boolean animate(){
		return animate;
	}
	
	public final void step(){
		pos++;
		// With a width of 100, pos runs 0..99 and then wraps back to 0.
		if(pos > getWidth()-1){
			pos = 0;
		}
		repaint();
	}
	
	protected void paintComponent(Graphics gr){
		Graphics2D g = (Graphics2D) gr;
		
		if(!init){
			FontMetrics fm = g.getFontMetrics(font);
			x = fm.stringWidth(text);
			y = fm.getHeight()/2-fm.getDescent();
			
			if(img != null){
				x = img.getWidth(this);
				y = img.getHeight(this);
				x = img.getWidth(this);
			}
			init = true;
		}
		
		gr.setColor(center);
		// The area right of pos keeps the normal center color.
		gr.fillRect(pos,0,getWidth(), getHeight());
	
		gr.setColor(Color.blue);
		gr.fillRect(0,0,pos, getHeight());
	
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
	
	
}
