package conquest.general;

import conquest.net.ImageNet;

import java.awt.Image;

import javax.swing.ImageIcon;

class SendImageThread extends Thread
{
    String s;
    short port;

    // Konstruktor
    //
    SendImageThread(ImageWaiter iw)
	{
	    s=iw.s;
	    port=iw.port;
	}


    public void run()
	{
	    // The counter is raised before loading and lowered on every exit path, including the early
	    // return.
	    synchronized (Game.cg) { Game.cg.imagesSent++; }

	    System.out.println("++++++++++++++++++++++++++++++++++++++++++++start SendImageThread "+s);

	    int count=0;

	    try {
		// Image loading ----------------------------
		ImageIcon i=null;

		// try to load
		while (true) {

		    // new never returns null, so the loop ends after the first try and the retry and null
		    // check are never used.
		    i=new ImageIcon(load(s));
		    if (i==null) try {Thread.sleep(200);} catch (Exception e) {};
		    count ++;

		    // if image loaded break
		    if (i!=null) break;

		    // else, if tried 50 times, break
		    if (count>=50) break;
		}


		// Falls kein Image geshickt werden kann, wird hier mit return
		// abgebrochen
		//
		if (i==null) {
		    synchronized (Game.cg) { Game.cg.imagesSent--; }
		    System.out.println("+++++++++++++++++++++++++++++++++++++++++imageNotSend"+s);
		    return;
		}



		// Senden. Wer es empfängt muss selbst aufpassen

		if (Game.server!=null) {
		    // send it to the player on port
		    Game.server.sendObject(new ImageNet(i, s), port);
		} else if (Game.client!=null) {
		    // send it to game.server
		    Game.client.sendObject(new ImageNet(i, s));
		}

	    } catch (Exception e) {e.printStackTrace();}




	    synchronized (Game.cg) { Game.cg.imagesSent--; }
	}

    // load s
    public Image load(String s)
	{
	    return CImageLoader.loadImageData(s);
	}


}
