/*
 * Splits itself into a width by height grid of empty cell panels laid out by GridBagLayout and
 * kept in a flat row-major array. setPan puts one component into a chosen cell. Only the cell at
 * column 1 of row 0 carries weight, so it takes all the extra space when the panel grows, while
 * the other cells stay at their preferred sizes.
 */
package conquest.general;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

class JGriddedPanel extends JPanel {
    int width, height;

    JGriddedPanel(int w, int h){
        GridBagLayout gb = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

        c.weightx=0.0; c.weighty=0.0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.BOTH;
        this.setLayout(gb);
        this.setBackground(D.mainCol);
        int xi, yi;
        width=w; height=h;
        pan = new JPanel[width*height];
        for(yi=0;yi<height;yi++) {
            for(xi=0;xi<width;xi++) {
                // One constraints object is reused for every cell, so the weights must be reset to
                // zero for each cell other than (1, 0).
                if(xi==1 && yi==0){
                    c.weightx=1.0; c.weighty=1.0;
                }else{
                    c.weightx=0.0; c.weighty=0.0;
                }
                        
                c.gridx=xi; c.gridy=yi;
                // Cells are stored row-major at index x + y * width, so in a grid three wide, cell
                // (1, 2) sits at index 7.
                pan[xi+yi*width]=new JPanel();
                pan[xi+yi*width].setOpaque(true);
                pan[xi+yi*width].setBackground(D.mainCol);
                gb.setConstraints(pan[xi+yi*width], c);
                this.add(pan[xi+yi*width]);
            }
        }
    }

    JPanel[] pan;
    public void setPan(Component c, int x, int y) {
        // row offset into the flat cell array
        int ysubt=0;
        // Adding width once per row gives the same index as the constructor. For width 3, x 1 and
        // y 2 this gives 1 + 3 + 3 = 7. Coordinates outside the grid can raise
        // ArrayIndexOutOfBoundsException.
        while(y-->0)
            ysubt+=width;
        x+=ysubt;
        // Clearing the cell first means setPan replaces any earlier content rather than stacking
        // on it. The one-by-one GridLayout stretches the component to fill the cell inside a 5
        // pixel empty border.
        pan[x].removeAll();

        pan[x].setLayout(new GridLayout(1, 1));
        pan[x].setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pan[x].add(c);
        pan[x].repaint();      
    }
}
