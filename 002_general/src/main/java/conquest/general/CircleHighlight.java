/*
 * Draws a circle around a planet at the current zoom, filled or outlined. It draws full size at
 * zoomOut 0, half size at 1 and quarter size at 2, with the stroke width scaled the same way; any
 * other zoom draws nothing.
 */
package conquest.general;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.Serializable;

public class CircleHighlight implements Highlight, Serializable{
	
	int sl, ss, sm, sr, lr, mr;
	Color col;
	boolean fill;
	float w;

	public CircleHighlight(int size, Color c, boolean f, float width){
		// Diameters and offsets for each zoom. Size 2 gives a 66-pixel circle starting 8 pixels
		// above and left of the location at full zoom, and a 17-pixel circle offset by 2 at
		// quarter zoom.
		lr = 50 + (8*size);
		sl = 4*size;
		mr = 24 + (4*size);
		sm = 2*size;
		sr = 13 + (2*size);
		ss = size;
		w = width;
		col = c;
		fill = f;
	}

	public void paint(Graphics2D g, PlanetData pd){
		Location l = GUI.galaxy.planet[pd.ID].location;
		g.setColor(col);
		if (GUI.zoomOut==2){
			g.setStroke(new BasicStroke(w/4));
			if (fill)
				g.fillOval((int) Math.round((double)(l.x()+2)/4.0)-ss, (int) Math.round((double)(l.y()+2)/4.0)-ss, sr, sr);
			else
				g.drawOval(Math.round((l.x()+2)/4)-ss, Math.round((l.y()+2)/4)-ss, sr, sr);
		}
		else if (GUI.zoomOut==1){
			g.setStroke(new BasicStroke(w/2));
			if (fill)
				g.fillOval(((l.x()+1)/2)-sm, ((l.y()+1)/2)-sm, mr, mr);
			else 
				g.drawOval(((l.x()+1)/2)-sm, ((l.y()+1)/2)-sm, mr, mr);
		}
		else if (GUI.zoomOut==0){
			g.setStroke(new BasicStroke(w));
			if (fill)
				g.fillOval(l.x() - sl, l.y() - sl, lr, lr);
			else 
				g.drawOval(l.x() - sl, l.y() - sl, lr, lr);
		}
	}
}
