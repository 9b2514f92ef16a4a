package conquest.general;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/** Panel listing the presences that have joined the game, and a status line
  */
class LogPanel extends JPanel
{
  //List data: the presences in list order
  Vector e = new Vector();
  //components within panel
  JList list;
  JLabel info = new JLabel("be the Host or connect to a Host");
  ImageChooser ic;
  PresenceSelector selector = new PresenceSelector();

  LogPanel(int rows, ImageChooser ic)
  {
	  this.ic = ic;
	  setBackground(D.mainCol);
	  list = new JList(e);
	  // One label is reused for every row, so each call must set all of its properties.
	  list.setCellRenderer(new ListCellRenderer() {
		  JLabel l = new JLabel();
		  public Component getListCellRendererComponent(JList jl, Object value, int index, boolean isSelected, boolean focus) {
			  Presence p = (Presence) value;
			  l.setIcon(p.getImage());
			  l.setText(" " + p.name + " - " + (p.ai == null ? "human" : p.ai.getAIName()));
			  l.setForeground(p.col);
			  l.setOpaque(true);
			  l.setBackground(isSelected ? D.butEdge : D.galaxyColor);
			  l.setFont(D.mFont);
			  return l;
		  }
	  });
	  list.setFixedCellHeight(44);
	  list.setVisibleRowCount(rows);
	  list.setBackground(D.galaxyColor);
	  list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	  list.addListSelectionListener(selector);

	  GridBagLayout gridbag = new GridBagLayout();
	  GridBagConstraints c = new GridBagConstraints();
	  setLayout(gridbag);
	  c.fill = GridBagConstraints.BOTH;
	  c.weightx = 1;
	  info.setFont(D.mFont);
	  info.setForeground(D.textCol);
	  gridbag.setConstraints(info, c);
	  add(info);
	  c.gridy = 1;
	  c.weighty = 1;
	  JScrollPane jsp = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	  gridbag.setConstraints(jsp, c);
	  add(jsp);
  }

  /** the panels that show the selected presence
    */
  public void setObservers(Observer[] obs)
  {
	  selector.obs = obs;
  }

  public void setInfo(String s)
  {
	  info.setText(s);
  }

  /** the smallest ID that no presence has
    */
  public short getID()
  {
	  // IDs start at 1, so 0 is never given. With 1, 2 and 4 taken this returns 3.
	  short id = 1;
	  while (contains(id)) id++;
	  return id;
  }

  public boolean contains(String imageURL)
  {
	  // A null image is never counted as in use.
	  for (int i = 0; imageURL != null && i < e.size(); i++)
		  if (imageURL.equals(((Presence) e.elementAt(i)).imageURL)) return true;
	  return false;
  }

  public boolean contains(short id)
  {
	  return indexOf(id) >= 0;
  }

  private int indexOf(short id)
  {
	  for (int i = 0; i < e.size(); i++)
		  if (((Presence) e.elementAt(i)).ID == id) return i;
	  return -1;
  }

  public void addPresence(Presence p)
  {
	  e.add(p);
	  deselect();
  }

  /** no presence is selected: the join panel is ready for a new one
    */
  private void deselect()
  {
	  list.clearSelection();
	  if (Game.cg != null) Game.cg.noPresenceSelected();
  }

  /** replaces the presence of the same ID; an image in use by another keeps the old one.
    * @return the image the presence had before
    */
  public String updatePresence(Presence p, boolean imageInUse)
  {
	  int i = indexOf(p.ID);
	  // An unknown ID changes nothing and returns null.
	  if (i < 0) return null;
	  String old = ((Presence) e.elementAt(i)).imageURL;
	  // An image that another presence holds is refused, and the presence keeps its old one.
	  if (imageInUse && p.imageURL != null && !p.imageURL.equals(old)) p.imageURL = old;
	  e.setElementAt(p, i);
	  deselect();
	  return old;
  }

  public void removePresence(short id)
  {
	  int i = indexOf(id);
	  if (i < 0) return;
	  // The image goes back to the chooser before the presence is dropped.
	  ic.setFree(((Presence) e.elementAt(i)).imageURL);
	  e.removeElementAt(i);
	  deselect();
	  updateUI();
  }

  /** removes the presences of a lost connection
    */
  public void removePlayersOnPort(short port)
  {
	  // Walks backwards because each removal shifts the later entries down.
	  for (int i = e.size() - 1; i >= 0; i--)
		  if (((Presence) e.elementAt(i)).port == port)
			  removePresence(((Presence) e.elementAt(i)).ID);
  }

  public boolean isEmpty()
  {
	  return e.isEmpty();
  }

  public int getListSize()
  {
	  return e.size();
  }

  public void clearLog()
  {
	  for (int i = e.size() - 1; i >= 0; i--)
		  removePresence(((Presence) e.elementAt(i)).ID);
  }

  /** removes the presences of other machines
    */
  public void clearLogOfNet()
  {
	  // Presences of this machine have port 0 and stay.
	  for (int i = e.size() - 1; i >= 0; i--)
		  if (((Presence) e.elementAt(i)).port != 0)
			  removePresence(((Presence) e.elementAt(i)).ID);
  }

  public void updateUI()
  {
	  super.updateUI();
	  // the list wraps the Vector directly, so it must be told of changes
	  if (list != null) list.updateUI();
  }
}
