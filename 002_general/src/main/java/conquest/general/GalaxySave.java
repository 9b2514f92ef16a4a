package conquest.general;

import java.io.Serializable;

/** USED WHEN GAME IS SAVED
  */
public class GalaxySave
  implements Serializable {
  
  
  // METHODS ==================================================================
  
  /** creates a GalaxySave for a given Galaxy
    * it should be tested again and again if this really saves all data.
    */
  GalaxySave(Galaxy galaxy) throws Exception {
    // Packs fourteen switches into one short, one bit each. Game.load reads them back by dividing
    // by the same weights, so a weight must not change on one side only. The highest weight used
    // is 8192, so the value stays positive.
    bools = (short) (((GUI.viewer)?1:0)*8192+
                     ((GUI.playAlone)?1:0)*4096+
                     ((GUI.drawRange)?1:0)*2048+
                     ((GUI.drawPath)?1:0)*1024+
                     ((GUI.drawNetwork)?1:0)*512+
                     ((GUI.drawHighlight)?1:0)*256+
                     ((GUI.drawBackground)?1:0)*128+
                     ((GUI.drawArrows)?1:0)*64+
                     ((GUI.drawAid)?1:0)*32+
                     ((GUI.cheat)?1:0)*16+
                     ((GUI.animate)?1:0)*8+
                     ((galaxy.onePlayer)?1:0)*4+
                     ((galaxy.gameOver)?1:0)*2+
                     ((galaxy.timeLimit)?1:0)*1);
    zoom = (byte) GUI.zoomOut;
    
    // A missing timer or any failure leaves 0 seconds remaining.
    try {
      timeLeft = Galaxy.timer.getRemaining();
    } // try
    catch (java.lang.Exception e) {
      timeLeft = 0;
    } // catch
    
    // With no first selection the index is -1, which makes the planet lookup on load fail and fall
    // back to null.
    try {
      slc = GUI.local.firstSelection.getID();
    } // try
    catch (java.lang.Exception e) {
      slc = -1;
    } // catch
    
    // FleetSave - Vector fleet
    fleet = new FleetSave[galaxy.fleet.size()];
    for (int i = 0; i < fleet.length; i++)
        fleet[i] = new FleetSave((Fleet)galaxy.fleet.elementAt(i));
    
    // PlanetSave - planet
    planet = new PlanetSave[galaxy.planet.length];
    for (int i = 0; i < planet.length; i++)
      planet[i] = new PlanetSave(galaxy.planet[i]);
    
    // PlayerSave - player
    player = new PlayerSave[galaxy.player.length];
    // Every entry must be a Player or a PlayerNet. Any other type aborts the whole save with an
    // exception.
    for (int i = 0; i < player.length; i++)
        if (galaxy.player[i] instanceof Player)
            player[i] = new PlayerSave((Player)galaxy.player[i]);
        else
            if (galaxy.player[i] instanceof PlayerNet)
                player[i] = new PlayerNetSave((PlayerNet)galaxy.player[i]);
            else {
                System.out.println(this.player[i]);
                throw new Exception();
            } // else
    
    // Shifts the round by Short.MIN_VALUE and wraps it into a short. Round 0 is stored as -32768
    // and round 5 as -32763.
    round = (short) (galaxy.round-Short.MIN_VALUE);
    srandSeed = D.srandSeed;
    neutral = D.neutral.getTech().getTechNet();
    
    // With no active player, index 0 is saved.
    try {
      active = GUI.activePlayer.getID();
    } // try
    catch (java.lang.Exception e) {
      active = 0;
    } // catch
    
  } // GalaxySave()
  
  
  // DATA =====================================================================
  
  // Galaxy
  PlanetSave[] planet; // static objects that have to be saved
  Object[] player; // players, can be PlayerSave or PlayerNetSave
  FleetSave[] fleet; // becomes smaller and larger with time
  short round;
  short slc; // first selected planet
  short srandSeed;
  short timeLimit = D.timeLimit;
  short timeAdded = D.timeAdded;
  short timeLeft;
  byte[] neutral; // state of technology of neutral aliens
  
  // GUI
  byte active; // active player
  byte zoom; // zoom level of the viewer
  short bools; // view and game switches packed as bit flags
  
  
} // GalaxySave
