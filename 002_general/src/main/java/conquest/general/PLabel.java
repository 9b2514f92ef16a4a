/*
 * Label made opaque with the shared font, text colour and background, built from text, an icon or
 * nothing.
 */
package conquest.general;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class PLabel extends JLabel {

  PLabel(String s) {
    super();
    setText(s);
    init();
  }

  PLabel() {
    init();
  }

  PLabel(ImageIcon ii) {
    setIcon(ii);
    init();
  }

  private void init() {
    setOpaque(true);
    setFont(D.mFont);
    setForeground(D.textCol);
    setBackground(D.mainCol);
  }

}
