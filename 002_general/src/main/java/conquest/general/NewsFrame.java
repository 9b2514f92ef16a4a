/*
 * Internal frame that shows the game's news messages one at a time, starting from index 1 of
 * GUI.messages. Each OK press or Enter calls nextMessage, which passes the next message to
 * setMessage. setMessage fills the icon list with winner, improvement, loser or planet pictures,
 * selects the message's planet on the map, and sets the title and text. Once the index runs past
 * the stored messages, the frame hides itself.
 */
package conquest.general;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTextArea;

class NewsFrame extends JInternalFrame {

  Vector icons = new Vector();
  JList newsList = new JList(icons);
  JTextArea newsText = new JTextArea();
  /**
   * Index of the next message to show; the constructor's own call moves it from 1 to 2, and it
   * only grows.
   */
  int messageIndex = 1;

  NewsFrame() {
    super("News", false, false, false);
    setFrameIcon(new ImageIcon("Image/General/DominanceIcon16.gif"));
    icons.add(new ImageIcon(((Image) GUI.imageLoader.planetB.elementAt(0))));
    newsList.setCellRenderer(new NewsRenderer());
    newsList.setBackground(D.mainCol);
    newsText.setEditable(false);
    getContentPane().setBackground(D.mainCol);
    getContentPane().setForeground(D.textCol);
    newsText.setBackground(D.mainCol);
    newsText.setForeground(D.textCol);
    newsText.setFont(D.mFont);

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    getContentPane().setLayout(gridbag);
    c.fill = GridBagConstraints.BOTH;
    c.gridheight = 2;
    gridbag.setConstraints(newsList, c);
    getContentPane().add(newsList);

    c.gridheight = 1;
    c.gridx = 1;

    c.weightx = 1;
    c.weighty = 1;
    // gridy starts as RELATIVE (-1), so this puts the text in row 0; the next increment puts the
    // button in row 1, both in column 1 beside the two-row list.
    c.gridy++;
    gridbag.setConstraints(newsText, c);
    getContentPane().add(newsText);

    DButton ok = new DButton("OK", KeyEvent.VK_ENTER) {
      public void runAction() {
        nextMessage();
      }
    };

    c.gridwidth = 1;
    c.gridy++;
    // Zero weights keep the button at its preferred size while the text area takes the extra
    // space.
    c.weightx = 0;
    c.weighty = 0;

    gridbag.setConstraints(ok, c);
    getContentPane().add(ok);
    addInternalFrameListener(GUI.ifa);
    pack();
    Toolkit.getDefaultToolkit().getScreenSize();

    setLocation(GUI.infoBar.getWidth(), 0);
    moveToFront();
    isSelected = true;
    nextMessage();
  }

  public void setMessage(Message m) {
    try {
      icons.clear();
      if ((m.type == 5) || (m.type == 6) ||
          ((m.winner != null) && (m.winner != D.neutral) &&
           (m.winner.getID() != GUI.activePlayer.getID())))
      {
        System.out.println("NM: " + m.winner.getName());
        icons.add(new ImageIcon((Image) GUI.imageLoader.playerN.elementAt(
            m.winner.getID())));
      }

      if (m.type == 7) {
        icons.add(GUI.imageLoader.getImprovementPic(m.text, ""));
        m.text = "You can now build: " + m.text + ".";
      }

      if (m.looser != null) {
        for (int i = 0; i < m.looser.length; i++) {
          if ((m.looser[i] != null) && (m.looser[i] != D.neutral) &&
              (m.looser[i].getID() != GUI.activePlayer.getID()))
            icons.add(new ImageIcon((Image) GUI.imageLoader.playerN.elementAt(
                m.looser[i].getID())));
        }
      }
      // With no player icons, a planet picture is picked by ID modulo the number of images; ID 7
      // with 5 images gives picture 2.
      if (icons.isEmpty()) {
        icons.add(new ImageIcon((Image) GUI.imageLoader.planetB.elementAt(
            m.p.ID % GUI.imageLoader.planetB.size())));
      }
      // The list reads the vector directly and gets no change events, so its UI is reset to redraw
      // the new icons.
      newsList.updateUI();
      try {
        GUI.local.secondSelection = null;
        GUI.local.firstSelection = m.p;
        GUI.gc.pc.updateSelection(m.p.ID, -1);
        GUI.gc.setFocus(m.p);
        GUI.setPlanet(m.p);
      } catch (Exception ex) {
      }
    } catch (Exception e) {
      newsList.updateUI();
    }
    // Runs after either path, so a failure in icon building or selection above still leaves the
    // new title and text.
    setTitle(m.getTitle());
    newsText.setText(m.getText());
  }

  public final void nextMessage() {
    try {
      setMessage( (Message) GUI.messages.elementAt(messageIndex));
      pack();
      if (!isVisible()) {
        setVisible(true);
      }
      ( (Message) GUI.messages.elementAt(messageIndex)).playSound();
    }
    catch (Exception e) {
      // Any exception, such as an index past the last message, hides the frame, and the index
      // still advances below.
      setVisible(false);
    }
    messageIndex++;
  }

  public void close() {
    setVisible(false);
  }
}
