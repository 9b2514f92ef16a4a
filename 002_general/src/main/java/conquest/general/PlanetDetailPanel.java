/*
 * Builds a planet summary as a row made of an image and four text columns: ships, habitation,
 * production, and offensive plus defensive improvements. Ship counts come from the planet's first
 * fleet when the data is a full Planet, or from the PDE ship array for reduced data, and are
 * replaced by "no info" for any other PlanetData. Improvement rows, and each group's heading,
 * appear only for values above zero.
 */
package conquest.general;

import java.awt.GridLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

class PlanetDetailPanel extends JPanel {
	PlanetDetailPanel(PlanetData p){
		// With one row fixed, GridLayout derives the column count from the five components added,
		// so they sit side by side in a single row.
		setLayout(new GridLayout(1,3));
		
		Improvements fc = p.made;
		
        // Eight rows per column fits the longest column: for example, the offensive column holds
        // two headings plus five entries, seven in all, as does a full ship list of heading,
        // defenders and five ship types.
        int min = 8;
        
		
		JComponent image;
		JPanel shipPanel;
		JPanel habitationPanel;
		JPanel productionPanel;
		JPanel offensivePanel;

		// The ID wraps around the big-image list, so with 10 images planet 12 shows image 2.
		image = new JLabel(new ImageIcon((Image) GUI.imageLoader.planetB.elementAt(p.ID%GUI.imageLoader.planetB.size())));
		shipPanel = new JPanel(new GridLayout(min,1));
		habitationPanel = new JPanel(new GridLayout(min,1));
		productionPanel = new JPanel(new GridLayout(min,1));
		offensivePanel = new JPanel(new GridLayout(min,1));
		
		
		image.setBackground(D.mainCol);
		shipPanel.setBackground(D.mainCol);
		habitationPanel.setBackground(D.mainCol);
		productionPanel.setBackground(D.mainCol);
		offensivePanel.setBackground(D.mainCol);
		
		shipPanel.add(new TLabel("Ships"));
		if (p instanceof Planet) {
			Planet planet = (Planet) p;
            shipPanel.add(new PLabel("Defenders: "+planet.defenseForceSize()));

            if(!planet.fleet.isEmpty()) {
		        // Only the first fleet in the planet's fleet list is shown.
		        Fleet fleet = (Fleet) planet.fleet.firstElement(); 
		        int[] ships = fleet.ships;
		        // Slots 0 to 3 and 7 are shown; slots 4 to 6 and any beyond 7 are not listed here.
		        if (ships[0] > 0)
		            shipPanel.add(new PLabel("Satellites: "+ships[0]));
		        if (ships[1] > 0)
		            shipPanel.add(new PLabel("Fighters: "+ships[1]));
		        if (ships[2] > 0)
		            shipPanel.add(new PLabel("Bombers: "+ships[2]));
		        if (ships[3] > 0)
		            shipPanel.add(new PLabel("Colonizer: "+ships[3]));
		        if (ships[7] > 0)
		            shipPanel.add(new PLabel("Missiles: "+ships[7]));
	        } else {
	            shipPanel.add(new PLabel("no fleet on planet"));
	        }
		} else if (p instanceof PDE) {
			PDE pde = (PDE) p;
            shipPanel.add(new PLabel("Defenders: "+pde.defenseForceSize()));

            // Reduced data carries no fleet list, so the total from shipCount decides between
            // listing the counts and the "no fleet" line.
            if(pde.shipCount()>0) {

		        int[] ships = pde.ships;
		        if (ships[0] > 0)
		            shipPanel.add(new PLabel("Satellites: "+ships[0]));
		        if (ships[1] > 0)
		            shipPanel.add(new PLabel("Fighters: "+ships[1]));
		        if (ships[2] > 0)
		            shipPanel.add(new PLabel("Bombers: "+ships[2]));
		        if (ships[3] > 0)
		            shipPanel.add(new PLabel("Colonizer: "+ships[3]));
		        if (ships[7] > 0)
		            shipPanel.add(new PLabel("Missiles: "+ships[7]));

	        } else {
	            shipPanel.add(new PLabel("no fleet on planet"));
	        }			
		} else {
            shipPanel.add(new PLabel("no info"));
		}
		
                
		// A group heading is added only if at least one of its improvements is present, so a
		// column with none stays blank.
		if ((fc.terraform>0) || (fc.parliament>0) || (fc.tradeCenter>0) || (fc.denseSettling>0)) {
		    habitationPanel.add(new TLabel("Habitation"));
                }
		if (fc.terraform>0) 
		    habitationPanel.add(new PLabel("Terraform: "+fc.terraform));
		if (fc.parliament>0) 
		    habitationPanel.add(new PLabel("Parliament: "+fc.parliament));
		if (fc.tradeCenter>0) 
		    habitationPanel.add(new PLabel("Trade Center: "+fc.tradeCenter));
		if (fc.denseSettling>0) 
		    habitationPanel.add(new PLabel("Dense Settling: "+fc.denseSettling));

		if ((fc.refiner>0) || (fc.industrialCenter>0) || (fc.radiumChamber>0) || (fc.shipYard>0) || (fc.scienceCenter>0) || (fc.mentalEnhancer>0)) {
		    productionPanel.add(new TLabel("Production"));
                }
		if (fc.refiner>0) 
		    productionPanel.add(new PLabel("Refiner: "+fc.refiner));
		if (fc.industrialCenter>0) 
		    productionPanel.add(new PLabel("Industrial Center: "+fc.industrialCenter));
		if (fc.radiumChamber>0) 
		    productionPanel.add(new PLabel("Radium Chamber: "+fc.radiumChamber));
		if (fc.shipYard>0) 
		    productionPanel.add(new PLabel("Ship Yard: "+fc.shipYard));
		if (fc.scienceCenter>0) 
		    productionPanel.add(new PLabel("Science Center: "+fc.scienceCenter));
		if (fc.mentalEnhancer>0) 
		    productionPanel.add(new PLabel("Mental Enhancer: "+fc.mentalEnhancer));

		if ((fc.sunCannon>0) || (fc.jumpPad>0)) {
		    offensivePanel.add(new TLabel("Offensive"));
                }
		if (fc.sunCannon>0) 
		    offensivePanel.add(new PLabel("Sun Cannon: "+fc.sunCannon));
		if (fc.jumpPad>0) 
		    offensivePanel.add(new PLabel("Jump Pad: "+fc.jumpPad));
                    
		// Defensive improvements share the offensive column under their own heading.
		if ((fc.citizenDefenceForce>0) || (fc.missileForge>0) || (fc.plasmaShield>0)) {
		    offensivePanel.add(new TLabel("Defensive"));
		}
		if (fc.citizenDefenceForce>0) 
		    offensivePanel.add(new PLabel("Citizen Defense Force: "+fc.citizenDefenceForce));
		if (fc.missileForge>0) 
		    offensivePanel.add(new PLabel("Missile Forge: "+fc.missileForge));
		if (fc.plasmaShield>0) 
		    offensivePanel.add(new PLabel("Plasma Shield: "+fc.plasmaShield));
                
                
		add(image);
		
        add(shipPanel);
		add(habitationPanel);
		add(productionPanel);
		add(offensivePanel);
	
        setOpaque(true);
		setForeground(D.textCol);
        setBackground(D.mainCol);

	}
}
