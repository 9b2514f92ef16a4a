package conquest.general;

import java.util.Observer;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PresenceSelector implements ListSelectionListener
{

/** told of the presence selected in the list */
Observer[] obs = new Observer[0];

PresenceSelector() {}

	public void valueChanged(ListSelectionEvent lse)
	{
		// hier wird nach beenden der änderungen am auswahl der liste reagiert
		if (lse.getValueIsAdjusting()==false)
		{
			if ((((JList) lse.getSource()).isSelectionEmpty() )==true )
			{
				if (Game.cg != null) Game.cg.noPresenceSelected();
			}
			else
				for (int i = 0; i < obs.length; i++)
					obs[i].update(null, ((JList) lse.getSource()).getSelectedValue());
		}

    }

}
