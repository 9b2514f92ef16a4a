/*
 * Runs the host's accept loop on its own thread. Each accepted socket gets a ClientThread with the
 * next id, counting up from 1; it is added to connections, counted in Game.connections and
 * started. While acceptsConnections is off the loop only sleeps, and a socket that arrives just as
 * it is turned off is closed. The three send methods walk connections and pick clients by port.
 * exit stops the loop, closes the server socket so accept returns, and closes each client
 * connection.
 */
package conquest.net;

import conquest.general.Game;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * The host: accepts clients on its TCP port while acceptsConnections is set, and sends to them.
 */
public class DominanceServer extends Thread {
  public volatile boolean acceptsConnections = true;
  public ServerSocket serverSocket;
  /** the ClientThreads of the connected clients */
  public Vector connections = new Vector();
  short tcpPort;
  short lastId = 0;
  volatile boolean running = true;

  public DominanceServer(short tcpPort) {
    this.tcpPort = tcpPort;
  }

  public void run() {
    while (running) {
      try {
        if (!acceptsConnections) {
          Thread.sleep(200);
          continue;
        }
        // The server socket is made on the first pass and made again whenever it has been closed.
        if (serverSocket == null || serverSocket.isClosed())
          serverSocket = new ServerSocket(tcpPort);
        Socket s = serverSocket.accept();
        if (!acceptsConnections) {
          s.close();
          continue;
        }
        ClientThread c = new ClientThread(this, s, ++lastId);
        connections.add(c);
        Game.connections++;
        c.start();
      }
      catch (Exception e) {
        // Errors after exit, or while connections are refused, are expected and not printed; any
        // other error waits a second before the next try, so a busy port does not make the loop
        // spin.
        if (running && acceptsConnections) {
          System.out.println("DominanceServer: " + e);
          try {
            Thread.sleep(1000);
          }
          catch (Exception ee) {
          }
        }
      }
    }
  }

  public void notifyAll(Object o) {
    for (int i = 0; i < connections.size(); i++)
      ((ClientThread)connections.elementAt(i)).sendObject(o);
  }

  public void notifyAllBut(Object o, short port) {
    for (int i = 0; i < connections.size(); i++)
      if (((ClientThread)connections.elementAt(i)).getPort() != port)
        ((ClientThread)connections.elementAt(i)).sendObject(o);
  }

  public void sendObject(Object o, short port) {
    for (int i = 0; i < connections.size(); i++)
      if (((ClientThread)connections.elementAt(i)).getPort() == port)
        ((ClientThread)connections.elementAt(i)).sendObject(o);
  }

  public void exit() {
    running = false;
    acceptsConnections = false;
    try {
      serverSocket.close();
    }
    catch (Exception e) {
    }
    for (int i = connections.size() - 1; i >= 0; i--)
      ((ClientThread)connections.elementAt(i)).exit();
  }
}
