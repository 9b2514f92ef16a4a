/*
 * Turns mouse presses and releases over planet images into a two-step selection: an origin planet
 * and then a destination, kept as indices into images with -1 meaning none. Each selection change
 * sets the planet's isDest flag and passes that planet to observers, and cursor changes go out as
 * Cursor objects through the same channel. Once both indices are set, a path between the matching
 * GUI.galaxy.planet entries is handed to GUI.gc, so image order must match galaxy planet order.
 * Pressing on one planet and releasing over another selects a pair by dragging.
 */
package conquest.general;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Observable;

class PlanetClicker extends Observable implements MouseListener{
	SelectableImage[] images;		//array of all images
	Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);

	int countSelected = 0;
	private int firstElement = -1;
	private int secondElement= -1;


	PlanetClicker(SelectableImage[] si1){
		images=si1;
	}

	/**
	 * Clears only the two tracked images rather than every image, then resets both indices to -1.
	 */
	private void deselectAll(){
		if (secondElement != -1){
			images[secondElement].selected = SelectableImage.NOTSELECTED;
     		}
		if (firstElement != -1){
			images[firstElement].selected = SelectableImage.NOTSELECTED;
		}
		firstElement = -1;
		secondElement=-1;
	}

	
	/**
	 * Selects origin f and destination s from code, notifying observers for each; any exception,
	 * such as an out-of-range index, is swallowed and ends the update, so a bad s still leaves f
	 * selected.
	 */
	public void updateSelection(int f, int s) {
		Planet plan1 = null, plan2=null;

		deselectAll();

		try{

			firstElement = f;
			images[f].setSelect(SelectableImage.FIRSTSELECTION);
			setChanged();
			images[firstElement].p.isDest = false;
			notifyObservers(images[firstElement].p);
			plan1 = images[firstElement].p;

			secondElement = s;
			images[s].setSelect(SelectableImage.SECONDSELECTION);
			setChanged();
			images[secondElement].p.isDest = true;
			notifyObservers(images[secondElement].p);
			plan2= images[secondElement].p;
		
		}catch (Exception e){

		}
	}
	

	public void mousePressed(MouseEvent e1) {
		if(e1 == null) {
			return;
		}
		boolean hit =false;
		Point p=e1.getPoint();
		// A press after a full pair has been chosen starts a fresh selection.
		if (secondElement != -1) deselectAll();

		for (int i=0;i<images.length;i++){
			if (images[i].checkIfHit(p)){
				hit = true;

				// Right or middle button, or Ctrl/Alt, on an owned planet whose data the active
				// player holds (or in viewer mode) opens its details instead of building a route;
				// the early return skips both the missed sound and path generation.
				if ((e1.getModifiers()==InputEvent.BUTTON3_MASK 
					|| e1.getModifiers()==InputEvent.BUTTON2_MASK
					|| e1.isControlDown()
					|| e1.isAltDown() )
					&& images[i].p.player != null
					&& (GUI.activePlayer.hasPlanetData(images[i].p.ID)||GUI.viewer) ){

					if (images[i].selected != images[i].FIRSTSELECTION) {
						deselectAll();

						firstElement = i;
						secondElement = -1;
						images[i].selected = images[i].FIRSTSELECTION;
						images[i].p.isDest = false;
						setChanged();
						notifyObservers(images[i].p);
					}
					GUI.pip.setPlanet(images[i].p);
					GUI.pip.showDetails();
					return;
				}

				// Plain clicks cycle: clicking the origin again drops it, clicking with no origin
				// makes this planet the origin, and otherwise it becomes the destination.
				if (firstElement==i) {
					
					Game.sound.play("deselect");
					cursor = new Cursor(Cursor.DEFAULT_CURSOR);
					firstElement=-1;
					images[i].setSelect(images[i].NOTSELECTED);
					
				}
				else if (firstElement == -1) {
					
					Game.sound.play("select");
					cursor = new Cursor(Cursor.HAND_CURSOR);
					firstElement=i;
					images[i].setSelect(images[i].FIRSTSELECTION);
					setChanged();
					images[i].p.isDest = false;
					notifyObservers(images[i].p);
					
				}
				else {
					Game.sound.play("select2");
					cursor = new Cursor(Cursor.DEFAULT_CURSOR);
					secondElement=i;
					images[i].setSelect(images[i].SECONDSELECTION);
					setChanged();
					images[i].p.isDest = true;
					notifyObservers(images[i].p);
					
					
				}
				setChanged();			//changes the cursor
				notifyObservers(cursor);
			}
		}
		if (hit==false){
			Game.sound.play("missed");
		}
		
		if (secondElement != -1 && firstElement != -1) {
			GUI.gc.setPlanetPath(PathFinder.generatePath(GUI.activePlayer, GUI.galaxy.planet[firstElement], GUI.galaxy.planet[secondElement],new Counter(1000) ));
		}
	}

	public void mouseReleased(MouseEvent e2){
		Point p=e2.getPoint();

		boolean hit =false;
		for (int i=0;i<images.length;i++){
			if (images[i].checkIfHit(p)){
				hit = true;
				// Releasing over a different planet while only an origin is held completes a drag
				// selection.
				if (firstElement != i && firstElement != -1 && secondElement == -1){
					Game.sound.play("select2");
                    
					images[i].setSelect(images[i].SECONDSELECTION);
					secondElement = i;
					setChanged();
					images[secondElement].p.isDest = true;
					notifyObservers(images[i].p);
				}
			}
		}
		// A release over empty space clears every image, not only the tracked pair.
		if (hit==false){
			
			//nothing hit: deselect everything
			firstElement=-1;
			secondElement=-1;
			for (int i=0;i<images.length;i++){
				images[i].setSelect(images[i].NOTSELECTED);
			}
		}
		setChanged();
		notifyObservers(new Cursor(Cursor.DEFAULT_CURSOR));
		
		if (secondElement != -1 && firstElement != -1) {
			GUI.gc.setPlanetPath(PathFinder.generatePath(GUI.activePlayer, GUI.galaxy.planet[firstElement], GUI.galaxy.planet[secondElement],new Counter(1000) ));
		}
	}
	
	

 	public void mouseClicked(MouseEvent e) {
		
	}

	public void mouseEntered(MouseEvent e1) {
		
	}
	
	public void mouseExited(MouseEvent e1) {
	    	// Exit events are forwarded to the main GUI, while the other unused mouse callbacks do
	    	// nothing.
	    	Game.gui.mouseExited(e1);		
	}
	
	
}
