/*
 * Draws each AI list entry as a label with the AI name and description, or "Human Player" for a
 * null or non-AIinterface value, and marks cheating AIs. Its colours and boldness depend on
 * whether the list is enabled and the entry selected.
 */
package conquest.general;

import conquest.ai.AIcheat;
import conquest.ai.AIinterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class AIRenderer extends JLabel
                      implements ListCellRenderer {
  public Component getListCellRendererComponent(
    JList list,
    Object value,            // value to display
    int index,               // cell index
    boolean isSelected,      // is the cell selected
    boolean cellHasFocus)    // the cell has the focus
  {
    AIinterface p=null;
    // A failed cast leaves p null, so the entry is shown as the human player.
    try{
      p=(AIinterface)value;
    }
    catch(Exception e){}
    String s;
    if (p==null)
      s="Human Player";
    else
    s= (p.getAIName()+": "+ p.getDescription());
    // For a null value instanceof is false, so no marker is added.
    if (p instanceof AIcheat) s+=(" *cheats*");
    
    setText(s);
    setOpaque(true);
    // A disabled list draws every cell the same, whether selected or not.
    if (list.isEnabled()){
      if (isSelected) {
        setForeground(Color.black);
        setBackground(D.textCol);
        setFont(new Font(list.getFont().getName(),Font.BOLD,list.getFont().getSize()));
      }
      else {
        setBackground(Color.black);
        setForeground(D.textCol);
        setFont(new Font(list.getFont().getName(),Font.PLAIN,list.getFont().getSize()));
      }
    }
    else{
      setForeground(D.butDisabled);
      setBackground(D.mainCol);
      setFont(new Font(list.getFont().getName(),Font.PLAIN,list.getFont().getSize()));                    
    }
    // The same label is reconfigured and returned for each cell.
    return this;
  }
}
