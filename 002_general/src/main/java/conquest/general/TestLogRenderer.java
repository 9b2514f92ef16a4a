/*
 * Renders each BuildableObject list entry as one reused label, with its name, costs, icon and a
 * colour for selection or object kind.
 */
package conquest.general;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class TestLogRenderer extends JLabel implements ListCellRenderer{
	public Component getListCellRendererComponent(JList list, Object val, int index, boolean isSelected, boolean cellHasFocus){
		BuildableObject bo = (BuildableObject) val;
		String prefix = "";
		if (val instanceof BuildableShip)
			prefix += "" + ((BuildableShip) val).amount + " ";
		
		String text = prefix + bo.name + " (";
			
			// Negative material and science are printed as positive costs with b and s suffixes,
			// joined by a slash only when both are negative. E.g. a ship with amount 3, material
			// -20 and science -5 reads "3 name (20b / 5s)".
			if (bo.material<0) {
				text += "" + (-bo.material) + "b";
				if (bo.science<0) 
				text+=" / ";
			}
			if (bo.science<0)
			text+= "" + (-bo.science) + "s";
			
			text+=")";
			
			this.setText(text);

		// If loading the icon throws, the error is ignored and the label keeps the icon from the
		// cell it rendered before.
		try{
		this.setIcon(GUI.imageLoader.getImprovementPic(bo.name, "S"));
		}catch(Exception e){};
		
		
		setOpaque(true);

		if (isSelected){ // Marks all selected objects.
			// Have a look into the JavaDoc to find different modes.
			setForeground(D.titleCol);
		}
		else if (val instanceof BuildableShip)
			setForeground(D.shipTextCol);
		else setForeground(D.buildingCol);
			
		setBackground(D.galaxyColor);
		
		setFont(D.mFont);
		setEnabled(list.isEnabled());
		return this;
	}	
}
