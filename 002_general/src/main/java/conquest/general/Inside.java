/*
 * Swing panel with a fixed 4000 by 4000 preferred size that repaints itself as a randomly coloured
 * rectangle with an image on it. It implements Scrollable so that a scroll pane steps it in
 * multiples of maxUnitIncrement. The viewport asks for the panel's whole preferred size. Unit
 * scrolling snaps the visible edge to the nearest multiple of the step in the scroll direction.
 */
package conquest.general;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/* Inside.java
 * a scrollable test panel painted with a random colour and an enemy image
 */
class Inside extends JPanel implements Scrollable {
    /**
     * Step size in pixels for unit scrolling, set by the constructor or setMaxUnitIncrement.
     * getScrollableUnitIncrement divides by it, so a value of zero throws an ArithmeticException
     * there.
     */
    private int maxUnitIncrement = 1;
    
    Inside(int w) {
        setPreferredSize(new Dimension(4000, 4000));
		setBackground(Color.red);
		setOpaque(true);
        maxUnitIncrement = w;
    }
    public int random(int max) {
        return (int) (Math.random()*max);
    }
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // A new colour is drawn on every repaint, so the rectangle changes colour each time Swing
        // paints the panel. random(255) yields 0 to 254 for each channel.
        g.setColor( new Color(random(255) , random(255),random(255)));
        g.fillRect(29, 23, 4*583, 4*586);
        // The image is loaded again from a path relative to the working directory on every paint.
        g.drawImage(new ImageIcon("EnemyPNG" + "/E000.png").getImage(),20,100,this);
    }

   /**
     * @see Scrollable#getPreferredScrollableViewportSize
     */
   public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }
     
   /**
     * @see Scrollable#getScrollableUnitIncrement
     */
   public int getScrollableUnitIncrement(Rectangle visibleRect,
                                          int orientation,
                                          int direction) {
        int currentPosition = 0;
        if (orientation == SwingConstants.HORIZONTAL)
            currentPosition = visibleRect.x;
        else
            currentPosition = visibleRect.y;
        // Scrolling back returns the distance to the previous multiple of the step, or one full
        // step if the edge is already aligned. With step 10 at position 23 this gives 23 - 20 = 3,
        // and at position 20 it gives 10.
        if (direction < 0) {
            int newPosition = currentPosition -
                (currentPosition / maxUnitIncrement)
                * maxUnitIncrement;
            return (newPosition == 0) ? maxUnitIncrement : newPosition;
        } else {
            // Scrolling forward returns the distance to the next multiple of the step, which is
            // between one and a full step. With step 10 at position 23 this gives 30 - 23 = 7, and
            // at position 20 it gives 10.
            return ((currentPosition / maxUnitIncrement) + 1)
                * maxUnitIncrement
                - currentPosition;
        }
    }
    
    /**
     * @see Scrollable#getScrollableBlockIncrement
     */
   public int getScrollableBlockIncrement(Rectangle visibleRect,
                                           int orientation,
                                           int direction) {
        // A block scroll moves one visible extent less one unit step, so a strip one step wide
        // from the old view stays on screen.
        if (orientation == SwingConstants.HORIZONTAL)
            return visibleRect.width - maxUnitIncrement;
        else
            return visibleRect.height - maxUnitIncrement;
    }
    
    /**
     * @see Scrollable#getScrollableTracksViewportWidth
     */
    public boolean getScrollableTracksViewportWidth() {
        // Returning false here and below keeps the panel at its preferred size, so the scroll pane
        // shows scroll bars instead of squeezing it to the viewport.
        return false;
    }
    
    /**
     * @see Scrollable#getScrollableTracksViewportHeight
     */
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
 
    /**
     * Set the value of maxUnitIncrement.
     * @param newMaxUnitIncrement Value to assign to maxUnitIncrement.
     */
    public void setMaxUnitIncrement(int  newMaxUnitIncrement) {
       this.maxUnitIncrement = newMaxUnitIncrement;
    }
}
