package conquest.general;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Panel listing the online hosts that can be joined
  */
class HostListPanel extends JPanel 
{
  //List data...
  Vector hosts = new Vector();
  
  //components within panel
  final JList list;
  
  final FObservable fob = new FObservable();

  //Builds the list; selecting a host writes its address into the given field
  HostListPanel(JTextField outAddress) 
  {
	  final JTextField outAddress2 = outAddress;
	  final JLabel numPlayers = new JLabel(" ");
	  
	  //Setup JList
	  list = new JList(hosts);
	  list.clearSelection();
	  list.setCellRenderer(new  HostLogRenderer());
	  list.setFixedCellWidth(270);
	  list.setFixedCellHeight(20);
	  list.setVisibleRowCount(7);
	  list.setEnabled(true);
	  list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		//set the address text field to the address of the selected host
		ListSelectionListener lsl = new ListSelectionListener() 
		{
			public void valueChanged(ListSelectionEvent e) 
			{
				// Clearing the selection fires this too, with no selected value.
				if (list.getSelectedValue() == null) return;
				String time="";
				// Both values 0 mean no time limit, the same test Game.load applies to D.
				if (((OnlineGameSetting) (list.getSelectedValue())).addedtime==0&&
					((OnlineGameSetting) (list.getSelectedValue())).timelimit==0){
					time = " - no time limit";
				}
				else{
					time = " - time limit "+((OnlineGameSetting) (list.getSelectedValue())).timelimit+
							  "/"+((OnlineGameSetting) (list.getSelectedValue())).addedtime; 	
				}
				numPlayers.setText(((OnlineGameSetting) (list.getSelectedValue())).planets+" planets & "+
								   "up to "+((OnlineGameSetting) (list.getSelectedValue())).maxplayer+" players"+time);
				// Choosing a host fills the address field with its IP.
				outAddress2.setText(((OnlineGameSetting) (list.getSelectedValue())).address.getHostAddress());
			}
		};
		list.addListSelectionListener(lsl);	  

	  //Setup Panel
	  GridBagLayout gridbag = new GridBagLayout();
	  GridBagConstraints c = new GridBagConstraints();
	  setLayout(gridbag);

	  //Scroll Pane component
	  c.fill = GridBagConstraints.BOTH;
	  JScrollPane jsp = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	  gridbag.setConstraints(jsp, c);
	  add(jsp);
	  c.gridy=1;
	  gridbag.setConstraints(numPlayers, c);
	  add(numPlayers);
  }
  
  /** Add an address to the list
	*/
  public void addHost(OnlineGameSetting ogs)
  {
	  // hosts is the list's own data vector, so the row appears once the panel repaints.
	  hosts.add(ogs);
	  repaint();
	  return;
  }

  /** Get the currently selected host setting
	*/
  public OnlineGameSetting getSelectedOGS()
  {
	return (OnlineGameSetting) (list.getSelectedValue());
  }

  /** Remove an address from the list
	*/
  public void removeHost(String n)
  {
    for (int i=0;i<hosts.size();i++)
	{
		if (((OnlineGameSetting) (hosts.elementAt(i))).address.getHostAddress().equals(n)) {
			hosts.removeElementAt(i);
			// Steps back so the element shifted into slot i is checked as well.
			i--;
		}
	}
	list.clearSelection();
	// Forces the list to rebuild after rows were removed from the vector.
	list.updateUI();
  }
}
