package conquest.net;

import conquest.general.Game;

import java.net.InetAddress;
import java.net.Socket;

import javax.swing.SwingUtilities;

/**
 * The client's connection to the host. It connects when started and tells the start screen
 * when the attempt has ended, and with a Disconnect when the link is lost.
 */
public class DominanceClient extends DominanceConnection {
  InetAddress host;
  int tcpPort;

  public DominanceClient(InetAddress host, int tcpPort) {
    this.host = host;
    this.tcpPort = tcpPort;
  }

  public void run() {
    try {
      open(new Socket(host, tcpPort));
      // The first object is the id the host gave this connection.
      port = ((Short)in.readObject()).shortValue();
      // null tells the start screen that the connection is up.
      tell(null);
      receive();
    }
    catch (Exception e) {
      System.out.println("DominanceClient ended: " + e);
    }
    // Read before exit() sets exiting: only an end that exit() did not ask for is reported as
    // lost.
    boolean lost = !exiting;
    exit();
    if (lost) tell(new Disconnect());
  }

  /** calls the start screen of the moment, if there is one */
  private void tell(final Object o) {
    // Game.cg is read when the call runs on the Swing thread, not when it is queued.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (Game.cg != null) Game.cg.update(null, o);
      }
    });
  }
}
