/*
 * Wraps a fresh instance of an AI class for one player and runs each of its turns on a background
 * thread. doTurn starts a watcher thread that launches an AIthread, waits for the shared over flag
 * or a time limit, stops the AI thread, redraws, pauses, and then hands control to the galaxy's
 * next turn.
 */
package conquest.general;

import conquest.ai.AIbase;

import java.io.Serializable;

public class AI implements Serializable{

  /**
   * Static, so it is shared by every AI wrapper: it is set true before each instantiation and
   * false if that instantiation fails.
   */
  public  static boolean set = false;
  public AIbase ai;
  Player p;
  protected boolean over = false;
  
  
  public AI(AIbase ai, Player p){
    this.p=p;
    try{
      set = true;
      System.out.println ("Create new Instance : set->" + set);
      // Only the class of the given AI is used, so the AI class needs an accessible no-argument
      // constructor.
      this.ai=(AIbase)ai.getClass().newInstance();
      this.ai.player=p;
    }
    catch(Exception e){
      e.printStackTrace();
      set=false;
    }
  }
  
  public String getAIClassName(){
    return ai.getClass().getName();
  }
  
  public Class getAIClass(){
    return ai.getClass();
  }
  
  public Serializable  save(){
    return ai.save();
  }
  
  
  public String getAIName(){
    return ai.getAIName();
  }
  
  public void doTurn(){
    System.runFinalization();
    // Captures this wrapper so that the inner thread can pass it to the AIthread.
    final AI ai = this;
    over = false;
    Thread tread = new Thread(){
      public void run() { 
        Thread aithread = null;
        try{ 
          aithread = new AIthread(AI.this.ai,p,ai);
          aithread.start();
        }
        catch(Throwable e){
          e.printStackTrace();

          over=true;
        }
        int i = 0;
        // In debug mode the AI thread is neither timed nor stopped.
        if (!AI.this.ai.debug){
          // wait at most 200 * 25 ms for the AI to finish its turn
          for (i=0; !over && i<200; i++){
            try{ Thread.sleep(25); } catch( Exception e ) { }          
          }
          try{
            while (aithread.isAlive()){
              aithread.stop();
              try{ Thread.sleep(10); } catch( Exception e ) { }          
            }
          }catch(Throwable e){ e.printStackTrace(); }
          AIops.redraw();
          System.out.print("Ended Turn of AI:");
          if (i==200){
            System.out.println(" Timeout");
          }
          else{
            System.out.println(" Normaly");
          }
        }else{
          AIops.redraw();
          System.out.print("Ended Turn of AI:");
        }
        // Pauses showAI*100 ms before the next turn; for example, a showAI of 3 gives 300 ms.
        try{ Thread.sleep(GUI.showAI*100); } catch( Exception e ) { }
        GUI.galaxy.next();
      }
    };
    tread.start();
    
  }

}
