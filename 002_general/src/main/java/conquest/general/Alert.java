/*
 * Shows a message in an internal frame that is not resizable, closable or maximizable. The
 * constructor plays the "alert" sound, logs the text, and lays out a read-only text area beside an
 * OK button. That button disposes the frame, and it is the frame's only way to close.
 */
package conquest.general;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JInternalFrame;
import javax.swing.JTextArea;

class Alert extends JInternalFrame {
    JTextArea ta=new JTextArea();
    DButton ok=new DButton("OK", 10){
        public void runAction() {
            close();
        }
    };
    
    Alert(String text) {
        super("", false, false, false);
        Game.sound.play("alert");
        System.out.println("Alert: "+text);
        getContentPane().setBackground(D.mainCol);
	getContentPane().setForeground(D.textCol);

         ta.setEditable(false);
         ta.setBackground(D.mainCol);
         ta.setForeground(D.textCol);
         ta.setText(text);
         GridBagLayout gbl = new GridBagLayout();
         GridBagConstraints gbc = new GridBagConstraints();
         getContentPane().setLayout(gbl);
         gbc.fill = GridBagConstraints.BOTH;
         gbl.setConstraints(ta, gbc);
         getContentPane().add(ta);
         // GridBagLayout.setConstraints stores a copy, so these weights apply only to the button
         // and the text area keeps weight 0.
         gbc.weightx=1;
         gbc.weighty=1;
         gbc.gridx++;
         ok.setPreferredSize(new Dimension(100, 26));
         gbl.setConstraints(ok, gbc);
         getContentPane().add(ok);
         
         pack();         
         isSelected=true;
         setLocation(280, 300);
         setVisible(true);
    }
    
    public final void close() {
        dispose();
    }
}
