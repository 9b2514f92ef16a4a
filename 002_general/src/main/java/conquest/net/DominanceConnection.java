package conquest.net;

import conquest.general.Game;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * One end of a TCP connection between host and client. Objects go over it as Java
 * serialisation; each one received is handed to Game.n. Both ends know the connection by the
 * same id, its port: 1, 2, ... as the host accepts them, while 0 stands for the host itself.
 */
public abstract class DominanceConnection extends Thread {
  protected Socket socket;
  protected ObjectOutputStream out;
  protected ObjectInputStream in;
  protected short port = 0;
  protected volatile boolean exiting = false;

  public short getPort() {
    return port;
  }

  /** sends the object, or nothing once the connection is lost */
  public synchronized void sendObject(Object o) {
    try {
      out.writeObject(o);
      // Without reset an object sent before goes out only as a back reference, and the peer keeps
      // its old state.
      out.reset();
      out.flush();
    }
    catch (Exception e) {
      System.out.println("sendObject failed: " + e);
    }
  }

  /** opens the streams of the socket; the header goes out first, or both ends would wait */
  protected void open(Socket s) throws Exception {
    socket = s;
    out = new ObjectOutputStream(s.getOutputStream());
    out.flush();
    in = new ObjectInputStream(s.getInputStream());
  }

  /**
   * hands every object received to the receiver of the moment, one at a time for all
   * connections, until the link drops or the peer sends NetValue 0 (it leaves)
   */
  protected void receive() throws Exception {
    while (true) {
      Object o = in.readObject();
      if (o instanceof NetValue && ((NetValue)o).val == 0) return;
      // rate runs on this connection's thread, not on the Swing thread.
      synchronized (DominanceConnection.class) {
        Game.n.rate(o, this);
      }
    }
  }

  public void exit() {
    // Set before closing, so the thread reading this socket knows the close was asked for.
    exiting = true;
    try {
      // Closing makes a blocked readObject throw, which ends receive. Before open, socket is null
      // and the exception is swallowed.
      socket.close();
    }
    catch (Exception e) {
    }
  }
}
