/*
 * Draws each icon of the news list with one shared opaque label, giving it a bevel border and the
 * main background; selection and focus do not change its look.
 */
package conquest.general;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class NewsRenderer extends JLabel implements ListCellRenderer {
  public NewsRenderer() {
  }

  public Component getListCellRendererComponent(JList list,
                                         Object value,
                                         int index,
                                         boolean isSelected,
                                         boolean cellHasFocus)
  {
    // Each list value must be an ImageIcon, or this cast fails.
    setIcon((ImageIcon) value);

    setBorder(BorderFactory.createBevelBorder(104));
    repaint();

    setOpaque(true);
    setBackground(D.mainCol);
    setEnabled(list.isEnabled());
    return this;
  }

};
