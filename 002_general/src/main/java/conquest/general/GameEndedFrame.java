/*
 * Shows a small internal frame that announces the game's result: the winner's name with that
 * player's icon, or "No Winner" when given null. The frame has no title-bar buttons, so the OK
 * button is the only way out, and it calls close, which runs Game.init to reset the network
 * counters and rebuild the start screen. While shown, the frame pulls itself to the front on every
 * activation change and plays a sound once when created.
 */
package conquest.general;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/** game has ended. jeezom.
  * delete old stuff when it is closed.
  */
class GameEndedFrame
  extends JInternalFrame {
  
  JLabel pp;
  
  
  // METHODS ==================================================================
  
  /** no exit buttons, just hide it.
    */
  GameEndedFrame(PlayerInterface player) {
    // The three false flags make the frame neither resizable, closable nor maximizable, so it can
    // only be left through the OK button.
    super("DOMINANCE by Alex Example",false,false,false);
    this.setFrameIcon(new ImageIcon("Image/General/DominanceIcon16.gif"));
    
    // create message
    if (player!=null) {
      // The icon is looked up in GUI.imageLoader.playerB by the player's ID, so the image loader
      // must already be built for the running galaxy.
      pp = new JLabel(player.getName()+" is the winner!", new ImageIcon((Image)GUI.imageLoader.playerB.elementAt(player.getID())), SwingConstants.CENTER);
      pp.setBackground(D.mainCol);
    }
    else {
      pp = new JLabel("No Winner");
    }
    pp.setHorizontalAlignment(SwingConstants.CENTER);
    pp.setBackground(D.mainCol);
    pp.setForeground(D.titleCol);
    this.getContentPane().setBackground(D.mainCol);
    this.getContentPane().setForeground(D.textCol);
    
    
    // Focusable Components
    GridBagLayout gl = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    this.getContentPane().setLayout(gl);
    
    // Window Panel
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1;
    c.weighty = 1;
    c.gridx = 0;
    c.gridy = 0;
    gl.setConstraints(pp, c);
    this.getContentPane().add(pp);
    
    
    // OK-BUTTON
    DButton jb = new DButton("OK");
    jb.setForeground(D.titleCol);
    jb.setBackground(D.mainCol);
    jb.setFont(D.mFont);
    
    jb.addActionListener(new ActionListenerO(this) {
      public void actionPerformed(ActionEvent e) {
        GameEndedFrame.this.close();
      }
    }
    ); // jb.addActionListener()
    
    c.gridy++;
    c.weightx = 0;
    c.weighty = 0;
    gl.setConstraints(jb, c);
    this.getContentPane().add(jb);
    
    // done
    this.pack();
    // The fixed size replaces the packed one, and the offsets of 150 and 100 are half of 300x200;
    // a 1024x768 screen puts the corner at 362,284.
    this.setSize(300,200);
    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation((int) (screenDim.getWidth()/2-150), (int) (screenDim.getHeight()/2-100));
    // The field is assigned directly, so no selection events or vetoes are fired.
    this.isSelected = true;
    this.setVisible(true);
    this.moveToFront();
    this.addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameActivated(InternalFrameEvent e) {
        e.getInternalFrame().moveToFront();
      }
      
      // Moving to front on deactivation too keeps the result above any other internal frame that
      // takes focus.
      public void internalFrameDeactivated(InternalFrameEvent e) {
        e.getInternalFrame().moveToFront();
      }
      
    });
    
    // sound
    Game.sound.play("yeah");
  } // GameEndedFrame()
  
  
  // -------------------------------------------------------- BUTTON ACTION --
  
  public final void close() {
    // The frame is not disposed here; Game.init disposes the previous GUI window that holds it.
    Game.init();
  } // close()
  
  
  // TEST =====================================================================
  
  public static void main(String args[]) {
    // A null player takes the "No Winner" branch, so this needs no loaded player images.
    new GameEndedFrame(null);
  } // main() 
  
} // GameEndedFrame
