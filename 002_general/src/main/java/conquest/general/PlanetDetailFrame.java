/*
 * Shows one planet's details in a fixed-size, closable internal frame, with a detail panel on top
 * and, for a human active player, a production panel below. Opening sets GUI.detail and registers
 * GUI.gc as an observer of o; close() resets the detail flags, clears the planet's avail list in
 * GUI.galaxy and repaints before disposing the frame.
 */
package conquest.general;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;

class PlanetDetailFrame extends JInternalFrame{
	PlanetInterface planet;
    PlanetData planetData;      //needed for image
	
	//Instantiate Observerable object
    public final FObservable o = new FObservable();

	PlanetDetailFrame(PlanetInterface p){

		// Colonizer output is three per colonizer, capped at D.maxColProduction; for example, 4
		// colonizers give 12, or the cap if that is lower.
		super (p.getName()+"     "+p.scienceProduction()+" science  |  "+
			Math.min(D.maxColProduction,p.count("Colonizer")*3)+ " (colonizer) * "+
			p.shipYardProduction()+" (ship yard) * "+
			p.buildProduction() + " build",
			false,  //not resizable
			true,   // closable
			false);  //not maximizable

		init(p);
	
	}		

        public void init(PlanetInterface p){
		
		//Add as Observer for Repaint Change on PlanetDetailFrame
		o.addObserver(GUI.gc);	
		
		
        GUI.detail =true;
		planet=p;
        // The passed planet must also be a PlanetData, or this cast throws.
        planetData = (PlanetData) p;
        Game.sound.play("Klick1");
	
		GridBagLayout gl = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
	
		
        
    	getContentPane().setLayout(gl);

        try {
            setFrameIcon(new ImageIcon(((Image)GUI.imageLoader.planetS.elementAt(planetData.ID))));
        } catch (Exception e) {
        }

		//Components to add to window
		
		
		if (GUI.activePlayer.ai == null) { 
			//only as player if not as ai
			try {
				// Built only when the planet is a Planet; a failing cast or constructor skips the
				// panel. After it is added the weights drop to zero, so the detail panel in row 0
				// then gets no extra space.
				JComponent productionPanelButtons = new ProductionPanel((Planet)p);
				productionPanelButtons.setEnabled(false);
				gc.gridy = 1;
				gl.setConstraints(productionPanelButtons,gc);
				getContentPane().add(productionPanelButtons);
				gc.weightx = 0.0;
				gc.weighty = 0.0;
			} catch (Exception e) {
				//not my planet
			}
		}
		
		
		gc.gridy = 0;
		PlanetDetailPanel detailPanel = new PlanetDetailPanel(planetData);
		gl.setConstraints(detailPanel,gc);
		getContentPane().add(detailPanel);
		
	
	
		addInternalFrameListener(GUI.ifa);
		setLocation(GUI.infoBar.getWidth(),239);

        pack();
		isSelected=true;
        setVisible(true);
		setResizable(false);
    }	

    public final void close() {
		GUI.pip.detail=false;
		GUI.detail=false;
		GUI.pip.updateInfo();
		Game.sound.play("Klick2");
		this.setVisible(false);	
		GUI.galaxy.planet[planetData.getID()].avail.clear();
		GUI.gc.repaint();
		dispose();
	}
}
