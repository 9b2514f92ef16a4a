package conquest.general;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PresenceSelector implements ListSelectionListener
{

PresenceSelector() {}

	public void valueChanged(ListSelectionEvent lse)
	{
		// hier wird nach beenden der änderungen am auswahl der liste reagiert
		if (lse.getValueIsAdjusting()==false)
		{
			// The empty selection case has no action; this listener currently reacts to nothing.
			if ((((JList) lse.getSource()).isSelectionEmpty() )==true )
			{
			}
		}

    }

}
