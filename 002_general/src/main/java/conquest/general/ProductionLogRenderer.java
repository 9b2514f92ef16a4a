package conquest.general;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ProductionLogRenderer extends JLabel implements ListCellRenderer {
    
    // This is the only method defined by ListCellRenderer. We just
    // reconfigure the Jlabel each time we're called.
    public Component getListCellRendererComponent(
						  JList startingPoint,    // the list
						  Object value,           // value to display
						  int index,              // cell index
						  boolean isSelected,     // is the cell selected
						  boolean cellHasFocus)   // the list and the cell have the focus
	{
	    // The value must be a BuildableObject or the cast throws.
	    BuildableObject prod= (BuildableObject) value;
	    String s="";
	    int count=0;
	    BuildableShip b=null;
	    if (value instanceof BuildableShip) {
		s=s+(b=(BuildableShip) value).amount+" ";
		count=b.done;
	    }
	    s=s+prod.name+" (";
	    if (prod.material<0) {
		// Costs are stored as negative numbers; the material shown is what remains after the done
		// count.
		s=s+(-prod.material-count)+"b";
		if (prod.science<0) s=s+" / ";
	    }
	    if (prod.science<0)
		s=s+(-prod.science)+"s";
	    s=s+")";
	    if (index==0 && b!=null)
		s=s+" - "+(int) ((double) (-b.done*100)/prod.material)+"% built";
	    setText(s);
	    try {
		// A missing picture is ignored and the cell keeps its previous icon, since the label is
		// reused.
		setIcon(GUI.imageLoader.getImprovementPic(prod.name,"S"));
	    } catch (Exception x) {}
	    // set the colors and font.
	    setOpaque(true);
	    if (isSelected) setForeground(D.titleCol);
	    else if (value instanceof BuildableShip) setForeground(D.shipTextCol);
	    else  setForeground(D.buildingCol);
	    setBackground(D.galaxyColor);
	    setFont(D.mFont);
	    setEnabled(startingPoint.isEnabled());
	    return this;
	}
}
