/*
 * Draws each host list row as "name@address", with one label reused for every row: bold blue on
 * light blue when selected, plain black on white otherwise.
 */
package conquest.general;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class HostLogRenderer extends JLabel
  implements ListCellRenderer {

  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {

	// The cast expects only OnlineGameSetting entries, as HostListPanel adds.
	OnlineGameSetting ogs = (OnlineGameSetting) value;
	setText("     "+ogs.name+"@"+ogs.address.getHostAddress());

    if (isSelected) {
      setForeground(Color.blue);
      setBackground(new Color(200,200,255));
      setFont(new Font(list.getFont().getName(), Font.BOLD, list.getFont().getSize()));
    } // if
    else {
      setForeground(Color.black);
      setBackground(Color.white);
      setFont(new Font(list.getFont().getName(), Font.PLAIN, list.getFont().getSize()));
    } // else
    
    setEnabled(list.isEnabled());
    // A JLabel is transparent by default, so without this the background colors would not show.
    setOpaque(true);
		
    return this;
  } // getListCellRendererComponent()

} // HostLogRenderer
