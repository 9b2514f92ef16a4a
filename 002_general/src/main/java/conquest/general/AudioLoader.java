/*
 * Loads named WAV clips from the Sound directory, relative to the working directory, into a
 * Hashtable keyed by name, and plays them on request. add prints and skips any clip that fails to
 * load. play ignores names that were never loaded, so missing sounds stay silent.
 */
package conquest.general;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;
import java.util.Hashtable;

/**
* Audio Class 
* making sounds ...
*
*/
class AudioLoader {

    Hashtable ht;  
    AudioClip timer; 

    AudioLoader() {  
	ht = new Hashtable(); 
	
        add("alert");
        add("attack");
        add("buttonKlick");
        add("cool");
        add("choose");
        add("damn");
        add("deselect");
        add("EndTurn");
        add("fleet sent");
        add("GameOver");
        add("Klick1");
        add("Klick2");
        add("lighten");
        add("message");
        add("mhm");
        add("missed");
        add("okay");
        add("scout");
        add("select");
        add("select2");
        add("timerTick");
        add("welcome");
        add("yeah");
        add("yessir");
        
    }

    public void add(String sname) {  
	AudioClip clip = null;
		try { 
            clip = Applet.newAudioClip((new File("Sound/"+sname+".wav")).toURL());
            
		} catch(Exception e) {
                    System.out.println(e);
		}

		if (clip == null)  {
	    System.out.println("invalid target sound");
	    return;
		}

		// Adding a name again replaces the stored clip.
		ht.put(sname, clip);
    }

    // Plays a sound that already exists in the store of sounds
    public void play(String sname) {  
	try{
        AudioClip clip = (AudioClip)ht.get(sname);
        // An unknown name gives null here, and the catch turns the resulting exception into
        // silence.
        clip.play();
	}catch(Exception e){}
    }

    
    public static void main(String[] a)
    {
	AudioLoader al=new AudioLoader();
	al.add("Klick1");
	al.play("Klick1");
    }
    
}
