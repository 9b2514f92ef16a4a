/*
 * Maps a key character to a change in GUI view settings, mostly with a digit key and a letter key
 * for the same action. Only the two zoom changes notify observers. Every recognised key ends in
 * GUI.gc.updateUI, except that the three cheat keys return without a redraw when GUI.cheat is off.
 */
package conquest.general;

import java.util.Observable;

class ZoomListener extends Observable{
	public void action(int t){
		boolean filter=true;
		switch(t){

		// zoomOut stays within 0 to 4; observers are notified even when the limit stops the
		// change.
		case '2':
		case 'q':
			if(GUI.zoomOut>0)
				GUI.zoomOut--;
			setChanged();
			notifyObservers();
			break;
		case '1':
		case 'p':
			if(GUI.zoomOut<4)
				GUI.zoomOut++;
			setChanged();
			notifyObservers();
			break;
		case 'r':
			GUI.drawRange = !GUI.drawRange;
			break;
		case '3':
		case 's':
			GUI.drawArrows = !GUI.drawArrows;
			break;
		case '4':
		case 't':
			GUI.drawNetwork = !GUI.drawNetwork;
			// Network and path drawing are switched together, each flipping its own current value.
			GUI.drawPath= !GUI.drawPath;
			break;
		case 'u':
			GUI.drawHighlight = !GUI.drawHighlight;
			break;
		case '0':
		case '{':
			Game.gui.maximize(3000);
			break;
		case '7':
		case 'x':
			if(!GUI.cheat) return;
			// showAI steps through 64, 32, ... 1 and then 0; the next case climbs back 0, 1, 2 ...
			// 64.
			if(GUI.showAI>1) GUI.showAI/=2;
			else GUI.showAI =0;
			break;
		case '8':
		case 'y':
			if(!GUI.cheat) return;
			if(GUI.showAI<=0) GUI.showAI=1;
			else if(GUI.showAI<64) GUI.showAI*=2;
			break;
		case '9':
		case 'z':
			if(!GUI.cheat) return;
			GUI.viewer = !GUI.viewer;
			break;
		case '5':
		case 'v':
			GUI.drawBackground = !GUI.drawBackground;
			break;
		case '6':
		case 'w':
			GUI.animate = !GUI.animate;
			break;
		case 'M':
			Game.gui.ailog = new AILog();
			Game.gui.addInternalFrame(Game.gui.ailog);
			break;
		default:
			filter = false;
		}

		
		if(filter)
			GUI.gc.updateUI();
	}
}
