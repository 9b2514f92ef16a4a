package conquest.general;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * The second instance of a network test: a player on a machine of its own, connecting to the host
 * given as arguments, or hosting on the port given after "host". It does what the other side asks
 * in the chat ("cmd:...") and answers there.
 */
public class RemoteClient {

  /**
   * Log position up to which commands have been read.
   */
  static int read = 0;

  static void say(String s) {
    Driver.edt(() -> {
      Messenger.writeArea.setText(s);
      Messenger.writeArea.postActionEvent();
    });
  }

  /** the next command the host wrote in the chat */
  static String next() {
    while (true) {
      String log = Messenger.logArea.getText();
      // Searching from read skips commands already returned.
      int i = log.indexOf("cmd:", read);
      if (i >= 0) {
        int end = log.indexOf('\n', i);
        // Only a finished line counts; a command still without its newline is read on a later
        // pass.
        if (end > 0) {
          read = end;
          // Skips the four characters of "cmd:".
          return log.substring(i + 4, end).trim();
        }
      }
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
      }
    }
  }

  public static void main(String[] args) throws Exception {
    // a portrait that only this machine has
    ImageIconOperator.save(new ImageIcon(new BufferedImage(75, 100, BufferedImage.TYPE_INT_RGB)), "Remote");
    Driver.start();
    if (args[0].equals("host")) {
      Driver.edt(() -> {
        Game.cg.hostPanel.portH.setText(args[1]);
        Game.cg.hostPanel.host.fireAction();
      });
      Driver.join("Hal", null);
      // Waits for two presences, Hal and the one that connects, before starting.
      Driver.waitFor(() -> Game.cg.log.getListSize() == 2, 60);
      Driver.startGame();
    } else {
      Driver.edt(() -> {
        Game.cg.hostPanel.ip.setText(args[0]);
        Game.cg.hostPanel.port.setText(args[1]);
        Game.cg.hostPanel.connect.fireAction();
      });
      Driver.waitFor(() -> Game.client != null && Game.client.getPort() > 0);
    }
    while (true) {
      // Commands are words split at spaces, e.g. "join Bob Remote" gives a name and a portrait
      // path.
      String[] c = next().split(" ");
      if (c[0].equals("join")) {
        // The portrait is chosen before the join, which takes the current choice.
        Driver.edt(() -> Game.cg.ps.ic.select(c[2]));
        Driver.join(c[1], null);
      } else if (c[0].equals("leave")) {
        for (int i = 0; i < Game.cg.log.getListSize(); i++)
          if (((Presence) Game.cg.log.e.elementAt(i)).name.equals(c[1])) {
            // A final copy of i for the lambda.
            int k = i;
            Driver.edt(() -> Game.cg.log.list.setSelectedIndex(k));
            Driver.edt(() -> Game.cg.joinPanel.leave.fireAction());
            break;
          }
      } else if (c[0].equals("report")) {
        String s = "log:";
        for (Object p : Game.cg.log.e) s += " " + ((Presence) p).name;
        // NetworkIT waits for exactly this format.
        say(s + " portrait " + c[1] + " " + CImageLoader.existsImageData(c[1]) + " planets " + Game.cg.settings.planets.getValue());
      } else if (c[0].equals("play")) {
        // ends its turns until the round given
        int last = Integer.parseInt(c[1]);
        Driver.waitFor(() -> Game.gui != null && GUI.galaxy != null, 60);
        while (GUI.galaxy.round < last) {
          Driver.endTurn();
          String battle = "";
          for (Object m : GUI.messages) if (((Message) m).type == 2) battle = " battle";
          // Every dead player is named, e.g. "round 7 dead Cleo".
          for (PlayerInterface p : GUI.galaxy.player) if (!p.isAlive()) battle += " dead " + p.getName();
          say("round " + GUI.galaxy.round + battle);
        }
      } else if (c[0].equals("save")) {
        // NetworkIT expects this request to show as a "Request Save" alert on the host.
        Game.save("x");
      } else if (c[0].equals("quit")) {
        // the player closes the game window and quits
        Driver.edt(() -> Game.gui.windowClosing(null));
        // The first button of the exit frame confirms the quit.
        Driver.edt(() -> ((DButton) GUI.exit.getContentPane().getComponent(0)).fireAction());
      }
    }
  }
}
