package conquest.general;

import conquest.net.DominanceConnection;
import conquest.net.ImageNet;
import conquest.net.NetMessage;
import conquest.net.NetValue;
import conquest.net.PresenceNet;

import java.io.File;

import javax.swing.SwingUtilities;

/** receives network objects on the start screen, before a game is running
  */
class LoginReceiver
  implements NetReceiver {
  
  /** the start screen is changed on the Swing thread, one object after the other
    */
  public void rate(final Object o, final DominanceConnection dc) {
    // invokeAndWait holds the network thread until the object is handled, so objects are handled
    // in the order they arrive.
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          receive(o, dc);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  void receive(Object o, DominanceConnection dc) {
    // Any failure is printed, and the next object is still received.
    try {
      System.out.println("LoginReceiver received "+(o == null ? null : o.getClass().getName()));
      
      // a presence joins or is updated
      if (o instanceof PresenceNet) {
        PresenceNet pn = (PresenceNet) o;
        if (Game.server != null) {
          // The host ties the presence to the connection it came on, so removePlayersOnPort can
          // drop it when that connection is lost.
          pn.port = dc.getPort();
        }
        Game.cg.join(pn, dc);
      }
      
      // a positive id is the one given to our presence, a negative one is a presence leaving
      else if (o instanceof Short) {
        short s = ((Short) o).shortValue();
        if (s < 0) {
          Game.cg.leave((short) -s);
          if (Game.server != null) {
            // The host passes the leave on to every other client, not back to the sender.
            Game.server.notifyAllBut(o, dc.getPort());
          }
        }
        else if (Game.cg.pre != null) {
          Game.cg.pre.ID = s;
        }
      }
      
      else if (o instanceof String) {
        if ("Server Full".equals(o)) {
          Game.alert("Server Full");
          // Our presence was refused, so it is dropped and the join panel is freed.
          Game.cg.pre = null;
          Game.cg.noPresenceSelected();
        }
        else {
          Game.cg.log.setInfo((String) o);
        }
      }
      
      else if (o instanceof OnlineGameSetting) {
        Game.cg.setOnlineGameSettings((OnlineGameSetting) o);
      }
      
      // the other side wants one of our portraits
      else if (o instanceof ImageWaiter) {
        ImageWaiter iw = (ImageWaiter) o;
        if (Game.server != null) {
          iw.port = dc.getPort();
        }
        if (CImageLoader.existsImageData(iw.s)) {
          new SendImageThread(iw).start();
        }
        else if (Game.server != null) {
          // The host lacks the portrait too; the request is kept in Game.v.
          Game.v.add(iw);
        }
      }
      
      // a portrait we lacked
      else if (o instanceof ImageNet) {
        ImageNet in = (ImageNet) o;
        if (!CImageLoader.existsImageData(in.name)) {
          // Makes the folders that a name with subfolders needs before the file is written.
          new File("CustomImages/" + in.name).getParentFile().mkdirs();
          ImageIconOperator.save(in.image, in.name);
        }
        Game.cg.log.repaint();
      }
      
      else if (o instanceof NetValue) {
        if (((NetValue) o).val == 4) {
          Game.cg.blockJoinPanel();
          Game.cg.settings.ready(false);
          Game.cg.log.setInfo("The game is starting.");
        }
        else {
          System.out.println("NetValue "+((NetValue) o).val);
        }
      }
      
      // the game starts: from now on the GameReceiver takes what comes
      else if (o instanceof NewGameDataNet) {
        // Set before the game starts, so objects that arrive during the start already go to the
        // GameReceiver.
        Game.n = new GameReceiver();
        Game.cg.startNewClientGame((NewGameDataNet) o);
      }
      
      else if (o instanceof NetMessage) {
        Game.addChatMessage((NetMessage) o);
      }
      
      else if (o != null) {
        System.out.println("unexpected "+o.getClass().getName());
      }
    } // try
    catch (Exception e) {
      e.printStackTrace();
    } // catch
  } // receive()
  
} // LoginReceiver
