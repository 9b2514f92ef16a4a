package conquest.general;

//This thread drives the animation of the GalaxyCanvas

public class AnimateThread extends Thread{
    
    public boolean animate=true;
    
    public void run() {
        GalaxyCanvas myCanvas=GUI.gc;
	while (animate) {
            try {  
                // pause between animation steps
                Thread.sleep( 70 );
            }catch(Exception e){}
            // test if any activePlayer exist
            if (GUI.activePlayer!=null && GUI.activePlayer.ai == null  && GUI.animate ) {
                myCanvas.step++;
                myCanvas.repaint(myCanvas.getVisibleRect());
            }else myCanvas.step = 0;
            try{
                Game.gui.ailog.updateMem();
            }catch(Exception e){}    
	}
    }
}
