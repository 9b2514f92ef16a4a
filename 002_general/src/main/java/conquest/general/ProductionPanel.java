/*
 * Shows the build queue of one of the player's planets. The left list is over p.avail and the
 * right list over p.prod; below them are an amount field with add, a remove button, a description
 * area and a FleetProductionPanel. Picking an entry in either list puts its desc in the area. add
 * and remove change p.prod and then call changed(), which redraws both lists and the map.
 */
package conquest.general;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The build queue of an own planet: what can be built, what is being built, and the ship type
 * the planet builds by default.
 */
class ProductionPanel extends JPanel {
	Planet p;
	JList avail, queue;
	WholeNumberField amount = new WholeNumberField(1, 3);
	JTextArea desc = new JTextArea(4, 20);

	ProductionPanel(Planet planet) {
		p = planet;
		setBackground(D.mainCol);
		amount.setMax(999);
		amount.setValue(1);
		// The offer is made for one piece before the list over it is built, just as changed() does
		// after every edit.
		AIops.setAvailable(p, 1);
		// A JList made on a Vector reads that Vector itself, so the updateUI calls in changed()
		// show its current contents.
		avail = new JList(p.avail);
		avail.setCellRenderer(new TestLogRenderer());
		avail.setBackground(D.galaxyColor);
		queue = new JList(p.prod);
		queue.setCellRenderer(new ProductionLogRenderer());
		queue.setBackground(D.galaxyColor);
		desc.setEditable(false);
		desc.setLineWrap(true);
		desc.setFont(D.mFont);
		desc.setBackground(D.mainCol);
		desc.setForeground(D.textCol);
		ListSelectionListener info = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				Object o = ((JList) e.getSource()).getSelectedValue();
				if (o != null) desc.setText(((BuildableObject) o).desc);
			}
		};
		avail.addListSelectionListener(info);
		queue.addListSelectionListener(info);

		DButton add = new DButton("add");
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int i = avail.getSelectedIndex();
				if (i < 0) return;
				// made again with the amount of ships asked for
				AIops.setAvailable(p, Math.max(amount.getValue(), 1));
				// i was read before the offer was made again and is used on it afterwards, so it
				// stands for the same place in the list; an amount of 0 is raised to 1 above.
				BuildableObject b = (BuildableObject) p.avail.elementAt(i);
				p.prod.add(b);
				b.register();
				changed();
			}
		});
		DButton remove = new DButton("remove");
		remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object o = queue.getSelectedValue();
				if (o == null) return;
				p.prod.removeFromProd(o);
				((BuildableObject) o).cancel();
				changed();
			}
		});

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbl);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		JScrollPane as = new JScrollPane(avail), qs = new JScrollPane(queue);
		gbl.setConstraints(as, gbc);
		add(as);
		gbc.gridx = 1;
		gbl.setConstraints(qs, gbc);
		add(qs);
		gbc.weighty = 0;
		gbc.gridy = 1;
		gbc.gridx = 0;
		JPanel addPanel = new JPanel(new java.awt.GridLayout(1, 2));
		addPanel.add(amount);
		addPanel.add(add);
		gbl.setConstraints(addPanel, gbc);
		add(addPanel);
		gbc.gridx = 1;
		gbl.setConstraints(remove, gbc);
		add(remove);
		gbc.gridy = 2;
		gbc.gridx = 0;
		gbl.setConstraints(desc, gbc);
		add(desc);
		FleetProductionPanel fpp = new FleetProductionPanel(p);
		gbc.gridx = 1;
		gbl.setConstraints(fpp, gbc);
		add(fpp);
	}

	/** the lists show the queue as it is now; the map shows it too */
	void changed() {
		// The offer goes back to single pieces, so an amount chosen for one add does not stay in
		// the list.
		AIops.setAvailable(p, 1);
		avail.updateUI();
		queue.updateUI();
		GUI.gc.repaint();
	}
}
