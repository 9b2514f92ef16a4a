package conquest.net;

import conquest.general.Game;

import java.net.Socket;

import javax.swing.SwingUtilities;

/**
 * The host's end of the connection to one client.
 */
public class ClientThread extends DominanceConnection {
  DominanceServer server;

  ClientThread(DominanceServer server, Socket s, short id) {
    this.server = server;
    socket = s;
    port = id;
  }

  public void run() {
    try {
      open(socket);
      // the client learns its id first
      sendObject(Short.valueOf(port));
      if (Game.cg != null) Game.cg.welcomeNewClient(this);
      receive();
    }
    catch (Exception e) {
      System.out.println("ClientThread " + port + " ended: " + e);
    }
    // These run however receive ended, so the host stops sending to this client.
    exit();
    server.connections.remove(this);
    // the start screen drops the client's presences on the Swing thread
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        Game.disconnect(port);
      }
    });
  }
}
