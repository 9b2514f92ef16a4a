/*
 * A horizontal strip of clickable image labels. addIcon wraps each icon in an opaque, olive-tinted
 * JLabel, attaches the given mouse listener and appends the label to the panel. The main method
 * builds a small frame and adds seven icons whose listeners only print a line, as a standalone run
 * of the strip.
 */
package conquest.general;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

class JCNavBar extends JPanel {

    public void addIcon(Icon icon, MouseListener ml) {
        // A null icon is only reported on standard output. The label is still created, gets its
        // listener and is added without an image.
        if (icon == null)
            System.out.println("null");
        JLabel jl = new JLabel(icon);
        jl.addMouseListener(ml);
        jl.setOpaque(true);
	jl.setBackground(new Color(100,100,10));
        
        this.add(jl);        
        // The panel is refreshed after every addition, so a label added while the panel is already
        // on screen gets laid out and shown.
        this.updateUI();
        this.repaint();
    }

    public static void main(String[] args) {
        final JCNavBar bar = new JCNavBar();
    
        JFrame jf = new JFrame();
        jf.getContentPane().add(bar);
        // The frame is shown before any icon exists, so addIcon's refresh is what makes each label
        // appear. The final pack then resizes the frame to fit all seven labels, overriding the
        // 100 by 100 size.
        jf.setVisible(true);
        jf.setSize(100, 100);      
        
        bar.addIcon(new ImageIcon("Image/NavBar/Minus.png"), 
                new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {System.out.println("pressed");}
                }
        );
        bar.addIcon(new ImageIcon("Image/NavBar/Plus.png"), 
                new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {System.out.println("pressed");}
                }
        );
        bar.addIcon(new ImageIcon("Image/NavBar/GoTo.png"), 
                new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {System.out.println("pressed");}
                }
        );
        bar.addIcon(new ImageIcon("Image/NavBar/GoTo.png"), 
                new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {System.out.println("pressed");}
                }
        );
        bar.addIcon(new ImageIcon("Image/NavBar/GoTo.png"), 
                new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {System.out.println("pressed");}
                }
        );
        bar.addIcon(new ImageIcon("Image/NavBar/GoTo.png"), 
                new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {System.out.println("pressed");}
                }
        );
        bar.addIcon(new ImageIcon("Image/NavBar/GoTo.png"), 
                new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {System.out.println("pressed");}
                }
        );
        jf.pack();
    }
}
