/*
 * Handles every object that arrives over a connection during a running game and sorts it by type.
 * Bit strings, battle data, player updates and most player-status codes are queued on the shared
 * Game.v vector for later processing, chat messages go straight to Game.addChatMessage, and small
 * control codes bump the shared ready counters or show alerts. Negative NetValue codes carry a
 * player ID in their offset from fixed bands.
 */
package conquest.general;

import conquest.net.BitString;
import conquest.net.ClientObject;
import conquest.net.DominanceConnection;
import conquest.net.NetMessage;
import conquest.net.NetValue;

/** receives network objects while a game is running
  */
class GameReceiver
  implements NetReceiver {
  
  public void rate(Object o, DominanceConnection dc) {
    try {
      System.out.print("GameReceiver received ");
      // -------------------------------------------------------------- BITSTRING --
      
      if (o instanceof BitString) {
        System.out.println(o.getClass().getName());
        
        // The sender's port is wrapped with the data so the consumer of Game.v knows which
        // connection it came from.
        Game.v.add(new ClientObject(dc.getPort(), o));
      } // if
      
      
      // ------------------------------------------------------------- NETVALUE ----
      
      else if (o instanceof NetValue) {
        NetValue nv = (NetValue) o;
        
        // TURN
        if (5 == nv.val) {
          System.out.println("Transmitted");
          Game.transmitted++;
        } // if
        
        if (9 == nv.val) {
          System.out.println("Game Aborted");
          Game.alert("Server has aborted the game. You can carry on localy if you like.");
          Game.gui.addInternalFrame(new AbortGameFrame(Game.gui));
        } //if
        
        // FEEDBACK
        else if (6 == nv.val) {
          System.out.println("Ready1");
          Game.ready1 = Game.ready1+1;
        }
        
        else if (7 == nv.val) {
          System.out.println("Ready2");
          Game.ready2 = Game.ready2+1;
        }
        
        // PLAYEREND
        else if (nv.val <= -1200) {
          // One extra is subtracted so -1200 gives ID -1, meaning no player won and the neutral
          // aliens are shown; -1203 gives player 2.
          int id = -nv.val-1200-1;
          System.out.println("Player Won, ID: "+id);
          if (id==-1) {
            Game.gui.addInternalFrame(new GameEndedFrame(D.neutral));
          } // if
          else {
            Game.gui.addInternalFrame(new GameEndedFrame(GUI.galaxy.player[id]));
          } // else
          Game.v.add(new ClientObject(dc.getPort(), o));
          if (Game.server != null) {
            // The server relays the win to every other client, leaving out the connection it came
            // from.
            Game.server.notifyAllBut(nv, dc.getPort());
          } // if
        } // if
        
        else if (nv.val <= -800) {
          // For example -803 marks player 3 as dead.
          int ni = -nv.val-800;
          System.out.println("Player Dead, ID: "+ni);
          
          Game.v.add(new ClientObject(dc.getPort(), o));
        } // if
        
        
        // EXCLUDE
        else if (nv.val <= -400) {
          System.out.println("Player Has No Planets, ID: "+(-nv.val-400));
          Game.v.add(new ClientObject(dc.getPort(),o));
        } // if
        
        
        // INCLUDE
        else if (nv.val <= -200) {
          System.out.println("Player Alive, ID: "+(-nv.val-200));
          Game.v.add(new ClientObject(dc.getPort(),o));
        } // if
        
        
        // ENDTURN
        else if (nv.val <= -10) {
          System.out.println("******************************************");
          System.out.println("Player Ended Turn, ID: "+(-nv.val-10));
          // Here the ID is the offset from -10, so -12 updates player 2's entry; an ID past the
          // player array throws and is caught below.
          GUI.tsp.update(GUI.galaxy.player[-nv.val-10]);
        } // if
        
        else if (10 == nv.val) {
          Game.alert("Request Save");
        } // if
        
        // UNKNOWN
        else {
          System.out.println(o.getClass().getName()+"."+nv.val);
        } // else
      } // if
      
      
      // ----------------------------------------------------- BATTLEDATANET[] ----
      
      else if (o instanceof BattleDataNet[]) {
        System.out.println( "\nBattleDataNet with length "+((BattleDataNet[])o).length);
        for (int i = 0; i < ((BattleDataNet[])o).length; i++) {
          ((BattleDataNet[])o)[i].print();
        }
        // Battle data is queued as it is, without the sender's port.
        Game.v.add(o);
        
      } // else if
      
      
      // ---------------------------------------------------- BATTLEDATANET ----
      
      else if (o instanceof BattleDataNet) {
        // The planet lookup runs before queuing, so a planetID outside the planet array throws and
        // this object never reaches Game.v.
        System.out.println( "\nC--BattleDataNet with Planet :: "+GUI.galaxy.planet[((BattleDataNet)o).planetID].name);
        Game.v.add(o);
        
      } // else if
      
      
      // -------------------------------------------------- PLAYERUPDATENET ----
      
      else if (o instanceof PlayerUpdateNet) {
        System.out.println(o.getClass().getName());
        Game.v.add(o);
      } // else if
      
      
      //-----------------------------------------------------------------MESSAGE----
      
      else if (o instanceof NetMessage) {
        Game.addChatMessage((NetMessage)o);
      } // else if
      
      
      // ---------------------------------------------------------- UNKNOWN ----
      
      else {
        System.out.println("unexpected "+o.getClass().getName()+":"+o);
      } // else
      
    } // try
    catch (java.lang.Exception e) {
      // Catching everything keeps one bad object from escaping to the connection that called rate.
      e.printStackTrace();
    } // catch
    
  } // rate()
  
} // GameReceiver
