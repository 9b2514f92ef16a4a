/*
 * Runs the game's start screen, where a player hosts or connects, enters presences (name, image,
 * AI, colour) and the host launches a match. A local join builds a Presence. The host adds it to
 * the log through joinOnServer and joinLog, then broadcasts it. A client sends it to the host and
 * keeps it in the pre field until the host echoes it back with an ID. Presences from the network
 * enter through join(PresenceNet, DominanceConnection), and state shared with the network code
 * lives in static Game fields. Launch runs startNewGame, then the ensureImagesTransmitted thread,
 * then startNewGameContinued on the Swing thread; clients build their game in startNewClientGame.
 */
package conquest.general;

import conquest.net.ClientThread;
import conquest.net.Disconnect;
import conquest.net.DominanceClient;
import conquest.net.DominanceConnection;
import conquest.net.DominanceServer;
import conquest.net.NetValue;
import conquest.net.PresenceNet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.InetAddress;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The lobby window; as an Observer it resets the presence selection on a null argument and tears
 * down the client link on a Disconnect.
 */
public class CreateGame extends JFrame implements Observer {
    final AIChooser aiPanel = new AIChooser();
    final JoinPanel joinPanel = new JoinPanel();
    /**
     * The join panel's player settings are shared here: the image chooser ps.ic and the selected
     * presence ID are read and changed by most methods below.
     */
    final PlayerSettingsPanel ps = joinPanel.ps;
    /**
     * Holds the joined presences; its vector e and list supply the player count and order used for
     * capacity checks and game generation.
     */
    final LogPanel log = new LogPanel(4, ps.ic);
    final ColorChooser colcho = new ColorChooser(Color.blue);
    public LogoAnimation logo = null;
    /**
     * Passed to the log in the constructor.
     */
    Observer[] oblist = new Observer[] { joinPanel.ps, colcho, aiPanel };
    FObservable notifier = new FObservable();
    public final SettingsPanel settings = new SettingsPanel();
    final HostPanel hostPanel = new HostPanel();
    /**
     * A presence sent by this client that is awaiting its echo from the host; joinLog swaps it in
     * when an incoming presence has the same ID.
     */
    Presence pre = null;
    /**
     * Static and taken from Messenger, so the same panel survives when the frame is rebuilt.
     */
    public static JPanel comPanel = Messenger.comPanel;
    static final String infoText = D
            .loadText("Text/StartScreenInfoText.txt");
    JGriddedPanel pan = new JGriddedPanel(2, 3);
    /**
     * Stays null if the local host cannot be resolved; the lookup error is ignored.
     */
    InetAddress localHost;
    /**
     * ensureImagesTransmitted polls this and starts the game only once it is zero or less.
     */
    public int imagesSent = 0;
    /**
     * Image paths already requested, so each missing image is asked for at most once per lobby.
     */
    Vector requests = new Vector();

    // stacks components vertically; only the first one gets the extra space
    class YGridBag extends JPanel {
        GridBagLayout gridbag;
        GridBagConstraints c;

        YGridBag() {
            gridbag = new GridBagLayout();
            c = new GridBagConstraints();
            setLayout(gridbag);
            c.fill = GridBagConstraints.BOTH;
            c.gridx = 0;
            c.gridy = 0;
            c.weightx = 1;
            c.weighty = 1;
            setBackground(D.mainCol);
            setForeground(D.textCol);
        }

        /**
         * Each call places the component one row lower; only the first added keeps weight 1, so it
         * alone takes the spare space.
         */
        public void addC(JComponent j) {
            gridbag.setConstraints(j, c);
            add(j);
            c.gridy++;
            c.weightx = 0;
            c.weighty = 0;
            this.doLayout();
        }
    }

    /**
     * Lays out the lobby, wires keys and window closing, resets the lobby state in Game and
     * resumes hosting or connecting if a server or client survived a previous game.
     */
    CreateGame() {
        super("DOMINANCE 1.03 © Jan Novak"
                + "         F12 for full screen");
        this.setIconImage(new ImageIcon("Image/General/DominanceIcon16.gif")
                .getImage());
        logo = new LogoAnimation();
        log.setObservers(oblist);
        try {
            localHost = InetAddress.getLocalHost();
        } catch (Exception e) {
        }

        // Four key-sequence listeners, each notifying the player settings panel; the dispatcher
        // below feeds them every key press in this window.
        CheatListener cl = new CheatListener("free", "itsamejan");
        cl.addObserver(joinPanel.ps);
        this.addKeyListener(cl);

        cl = new CheatListener("girl", "impretty");
        cl.addObserver(joinPanel.ps);
        this.addKeyListener(cl);

        cl = new CheatListener("alien", "hrgiger");
        cl.addObserver(joinPanel.ps);
        this.addKeyListener(cl);

        cl = new CheatListener("future", "thefuture");
        cl.addObserver(joinPanel.ps);
        this.addKeyListener(cl);
        // A key goes to the focused component, not to the frame, so the frame's listeners are
        // handed each key pressed anywhere in this window.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
            if (e.getID() == KeyEvent.KEY_PRESSED
                    && SwingUtilities.getWindowAncestor(e.getComponent()) == this)
                for (KeyListener k : getKeyListeners())
                    k.keyPressed(e);
            // Returning false lets the key event continue to its normal target as well.
            return false;
        });

        JPanel pa1 = new JPanel(new GridLayout(1, 2));
        pa1.add(joinPanel);
        pa1.add(log);

        JPanel pa3 = new JPanel(new GridLayout(1, 2));
        pa3.add(colcho);
        pa3.add(hostPanel);

        JPanel pa2 = new JPanel(new GridLayout(1, 2));
        pa2.add(aiPanel);
        pa2.add(settings);

        // Column 0 holds the logo over the com panel (three rows tall); column 1 holds the info
        // text, then the three panel pairs in rows 1 to 3.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        this.getContentPane().setLayout(gbl);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbl.setConstraints(logo, gbc);
        getContentPane().add(logo);

        JTextPane jTextPane1 = new JTextPane();
        jTextPane1.setText(infoText);
        jTextPane1.setForeground(D.mainCol);
        jTextPane1.setBackground(Color.black);
        jTextPane1.setEditable(false);
        jTextPane1.setFont(D.mFont);
        jTextPane1.setBorder(BorderFactory.createLineBorder(Color.black, 15));
        // The text brightens while the mouse is over it and returns to the main colour on exit.
        jTextPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                ((JTextPane) evt.getSource()).setForeground(D.textCol);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                ((JTextPane) evt.getSource()).setForeground(D.mainCol);
            }
        });

        gbc.gridy = 1;
        gbc.gridheight = 3;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbl.setConstraints(comPanel, gbc);
        getContentPane().add(comPanel);

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbl.setConstraints(jTextPane1, gbc);
        getContentPane().add(jTextPane1);

        gbc.gridheight = 1;
        gbc.gridx = 1;
        gbc.gridy = 1;
        // Weight 1 for the three pair rows makes them share all the extra space, while the logo
        // and info text keep their preferred size.
        gbc.weighty = 1;
        gbc.weightx = 1;
        gbl.setConstraints(pa1, gbc);
        getContentPane().add(pa1);
        gbc.gridy++;
        gbl.setConstraints(pa3, gbc);
        getContentPane().add(pa3);
        gbc.gridy++;
        gbl.setConstraints(pa2, gbc);
        getContentPane().add(pa2);

        this.getContentPane().setBackground(Color.black);
        // pack computes the layout first; the fixed 1024x768 size then overrides the packed size.
        this.pack();
        this.setResizable(false);
        this.setSize(new Dimension(1024, 768));
        Dimension dim = this.getSize();
        // Centres the window horizontally and pins it to the top of the screen; e.g. on a 1920
        // wide screen x = (1920 - 1024) / 2 = 448.
        this.setLocation((int) (Toolkit.getDefaultToolkit().getScreenSize()
                .getWidth() - dim.getWidth()) / 2, 0);
        System.out.println(dim.getWidth() + "//" + dim.getHeight());
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent ev) {
                // Either reference may be null; the resulting exception is swallowed so closing
                // always reaches System.exit.
                try {
                    Game.client.exit();
                } catch (Exception e) {
                }
                try {
                    Game.server.exit();
                } catch (Exception e) {
                }
                dispose();
                System.exit(0);
            }
        });
        noPresenceSelected();

        // Lobby state is reset: a fresh LoginReceiver in Game.n, an empty pending-image list and
        // zeroed ready and transmit counters.
        Game.n = new LoginReceiver();
        Game.v.clear();
        Game.ready1 = 0;
        Game.ready2 = 0;
        Game.transmitted = 0;
        System.out
                .println("CreateGame: I'm already a Server :"
                        + (Game.server != null));
        // A surviving server is reopened to connections; a surviving client goes through
        // connect(), which only resets the UI because it skips creating a new client.
        if (Game.server != null) {
            Game.server.acceptsConnections = true;
            startHosting();
        } else if (Game.client != null) {
            connect();
        }
        KeyActionListener kal = new KeyActionListener(KeyEvent.VK_F12) {
            public void actionPerformed(ActionEvent e) {
                CreateGame.this.maximize(3000);
            }
        };
        comPanel.registerKeyboardAction(kal, KeyStroke.getKeyStroke(
                KeyEvent.VK_F12, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        setVisible(true);
        logo.runAnimation();
        // Closes the previous game's window when returning from a game; with no window the error
        // is ignored.
        try {
            Game.gui.dispose();
        } catch (Exception e) {
        }
    }

    /**
     * Moves the frame to the screen origin at 1024x768.
     */
    public void maximize(final int wait) {
        setLocation(0, 0);
        setSize(1024, 768);
        Thread t = new Thread() {
            public void run() {
                try {
                    Thread.sleep(wait);
                } catch (Exception e) {
                }

            }
        };
        t.start();
    }

    /**
     * Picks 2*l+1 distinct random images, with l = min((size-1)/2, 5), and lays them out in one row:
     * growing on the left, a fixed-size centre and shrinking on the right.
     */
    public JPanel createTitel() {
        JPanel panel = new JPanel();
        panel.setBackground(Color.black);
        Vector rImg = new Vector();
        // Integer division keeps an odd total that never exceeds the image count; e.g. 20 images
        // give l = min(9, 5) = 5 and 11 picks, and 4 images give l = 1 and 3 picks.
        int l = Math.min((ImageChooser.img.size() - 1) / 2, 5);

        // cc advances only on a new image, so draws repeat until 2*l+1 distinct ones are
        // collected.
        for (int cc = 0; cc < (l * 2 + 1);) {
            int r = (int) (Math.random() * ImageChooser.img.size());
            Object o = ImageChooser.img.elementAt(r);
            if (!rImg.contains(o)) {
                rImg.add(o);
                cc++;
            }
        }
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        panel.setLayout(gbl);
        gbc.fill = GridBagConstraints.BOTH;

        for (int i = 0; i < l; ++i) {
            Image im = ((ImageIcon) rImg.elementAt(i)).getImage();
            im.getWidth(panel);

            // Left images scale by (1+i)/(l+4); with l = 5 the factors run 1/9, 2/9 up to 5/9, so
            // the row grows towards the centre.
            int h = im.getHeight(panel) * (1 + i) / (l + 4);
            int w = im.getWidth(panel) * (1 + i) / (l + 4);
            int size = Math.max(h, w);
            // gridx starts at GridBagConstraints.RELATIVE (-1), so the first increment puts the
            // first image in column 0 and each later image one column further right.
            gbc.gridx++;
            JComponent pan = new JLabel(new ImageIcon(im.getScaledInstance(w,
                    h, Image.SCALE_AREA_AVERAGING)));
            pan.setPreferredSize(new Dimension(size, size));
            gbl.setConstraints(pan, gbc);
            panel.add(pan);
        }
        // center

        Image im = ((ImageIcon) rImg.elementAt(l)).getImage();
        im.getWidth(panel);
        // The centre image is scaled to 4/5 but its cell is fixed at 120x100 whatever the image
        // size.
        int h = im.getHeight(panel) * 4 / 5;
        int w = im.getWidth(panel) * 4 / 5;
        int size = 120;

        JComponent pan = new JLabel(new ImageIcon(im.getScaledInstance(w, h,
                Image.SCALE_AREA_AVERAGING)));
        pan.setPreferredSize(new Dimension(size, 100));
        gbc.gridx++;
        gbl.setConstraints(pan, gbc);
        panel.add(pan);
        // right side.
        for (int i = 0; i < l; ++i) {
            // Indices l+1 to 2l pick the images not used on the left or in the centre.
            Image smallIm = ((ImageIcon) rImg.elementAt(i + l + 1)).getImage();
            smallIm.getWidth(panel);
            // The right side uses (l-i)/(l+4), mirroring the left: with l = 5 the factors fall
            // from 5/9 to 1/9.
            h = smallIm.getHeight(panel) * (l - i) / (l + 4);
            w = smallIm.getWidth(panel) * (l - i) / (l + 4);
            size = Math.max(h, w);
            gbc.gridx++;
            pan = new JLabel(new ImageIcon(smallIm.getScaledInstance(w, h,
                    Image.SCALE_AREA_AVERAGING)));
            pan.setPreferredSize(new Dimension(size, size));
            gbl.setConstraints(pan, gbc);
            panel.add(pan);
        }
        return panel;
    }

    public void update(Observable obs, Object obj) {
        try {
            // A null argument means the connection attempt ended, so the connect animation stops
            // and the selection resets.
            if (obj == null) {
                hostPanel.connect.stopAnimation();
                noPresenceSelected();
            } else if (obj instanceof Disconnect) {
                disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The players slider caps how many presences joinLog accepts.
     */
    public int maxPlayers() {
        return settings.players.getValue();
    }

    public void join() {
        blockJoinPanel();
        System.out.print("Join");
        short port;
        // Port 0 marks the host's own presences; clients tag theirs with their connection port,
        // which later routes each player's game data.
        if (Game.isServer) {
            port = 0;
        } else {
            port = Game.client.getPort();
        }
        Presence pre = new Presence(port, ps.getTrimmedName(), ps.ic
                .getSelectedPath(), log.getID(), aiPanel.getAI(), aiPanel.getDL(), colcho
                .getColor());

        try {
            if (Game.isServer) {
                settings.ready(true);
                System.out.println(" as Server");
                joinOnServer(pre);
            } else {
                this.pre = pre;
                System.out.println(" as Client");
                // ID -1 asks the host to assign an ID; the presence is kept in pre so joinLog can
                // restore it when the echo arrives.
                pre.ID = -1;
                Game.client.sendObject(new PresenceNet(pre, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Handles a presence received from the network: if its image data is
     * missing locally, an ImageWaiter is requested once per path. The
     * presence is then passed to the local presence list.
     */
    public void join(PresenceNet pre, DominanceConnection dn) {
        if (pre.path != null) {
            if (!CImageLoader.existsImageData(pre.path)) {
                boolean request_exists = false;
                int j = 0;
                // Linear search over the requested paths, compared with equals.
                for (; j < requests.size(); j++) {
                    if (requests.elementAt(j).equals(pre.path)) {
                        request_exists = true;
                        break;
                    }
                }
                if (!request_exists) {
                    requests.add(pre.path + "");
                    // The host sends the image request to the sender's port; a client sends it to
                    // the host, naming the sender's port.
                    if (Game.server != null) {
                        Game.server
                                .sendObject(
                                        new ImageWaiter(pre.path, dn.getPort()),
                                        dn.getPort());
                    } else if (Game.client != null) {
                        Game.client.sendObject(new ImageWaiter(pre.path, dn
                                .getPort()));
                    }
                }
            }
        }

        if (Game.isServer) // the server assigns the ID
        {
            // The new ID is sent to the requester as a Short before the presence is processed.
            if (pre.ID == -1) {
                short id = log.getID();
                dn.sendObject(new Short(id));
                pre.ID = id;
            }
            // A rejected presence means the log is full; the sender is told with a plain string.
            if (!joinOnServer(new Presence(pre))) {
                System.out.println("Send to Client: Server Full");
                dn.sendObject("Server Full");

            }
        } else
            joinOnClient(new Presence(pre));
    }

    public void joinOnClient(Presence pre) {
        joinLog(pre);
    }

    /**
     * Assigns an ID if none is set, adds or updates the presence locally and, if this instance
     * runs a server, broadcasts it to all clients; returns false only when the log is full.
     */
    public boolean joinOnServer(final Presence pre) {
        if (pre.ID == -1)
            pre.ID = log.getID();
        System.out.println("LOGsize: " + log.e.size());
        if (joinLog(pre)) {
            if (Game.server != null) {
                Game.server.notifyAll(new PresenceNet(pre, true));
            }
        } else
            return false;
        return true;
    }

    /**
     * True for a null path or when the path exists as given or as Image/<path> with a .cmi or .png
     * extension.
     */
    public static boolean checkExists(String path) {
        if ((path == null) || (new File(path)).exists()
                || (new File("Image/" + path + ".cmi")).exists()
                || (new File("Image/" + path + ".png")).exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds a presence or updates the one with the same ID, keeping the image chooser's taken and
     * free marks in step; returns false only when adding would exceed maxPlayers.
     */
    public boolean joinLog(Presence pre) {
        if (this.pre != null) {
            if (pre.ID == this.pre.ID) {
                // A null image in the echo means the host dropped it as taken, so the stored copy
                // drops it too.
                if (pre.imageURL == null)
                    this.pre.imageURL = null;
                pre = this.pre;
                this.pre = null;
                System.out.println("Using stored Presence");
            }
        }
        if (!log.contains(pre.imageURL)) {
            System.out.println("Localy refered to as " + pre.imageURL);
        }
        if (!log.contains(pre.ID)) {
            // With maxPlayers 4 and four entries, 4 < 4 fails and the presence is refused.
            if (!(log.e.size() < maxPlayers())) {
                System.out.println("LogIsFull" + maxPlayers());
                return false;
            }

            // Two presences never share an image: a duplicate loses its image and keeps only its
            // other settings.
            if (log.contains(pre.imageURL)) { // image already taken by another presence
                pre.imageURL = null;
            }
            log.addPresence(pre);
            log.updateUI();
            ps.ic.setTaken(pre.imageURL, true);
            System.out.println("ADD presence " + pre.imageURL);
        } else {
            // The path returned by updatePresence is released in the chooser before the new image
            // is marked taken.
            ps.ic.setFree(log.updatePresence(pre, log.contains(pre.imageURL)));
            log.updateUI();
            ps.ic.setTaken(pre.imageURL, true);
            System.out.println("UPDATE presence " + pre.imageURL);
        }
        return true;
    }

    public void selectedNetPresence(String path) {
        System.out.println("selectedNetPresence");
        // Joining stays possible only with an image different from the one the selected network
        // presence uses; the host may kick that presence.
        joinPanel.join.setEnabled(!ps.ic.getSelectedPath().equals(path));
        joinPanel.update.setEnabled(false);
        if (Game.isServer) {
            joinPanel.leave.setText("Kick");
            joinPanel.leave.setEnabled(true);
        } else {
            joinPanel.leave.setEnabled(false);
        }
    }

    public void selectedLocalPresence() {
        System.out.println("selectedLocalPresence");
        joinPanel.join.setEnabled(false);
        joinPanel.update.setEnabled(true);
        if (Game.isServer) {
            joinPanel.leave.setText("Leave");
        }
        joinPanel.leave.setEnabled(true);
    }

    /**
     * Disables join, update and leave while a request is in flight; the selection handlers enable
     * them again.
     */
    public void blockJoinPanel() {
        System.out.println("blockJoinPanel");
        joinPanel.join.setEnabled(false);
        joinPanel.update.setEnabled(false);
        joinPanel.leave.setEnabled(false);
    }

    public void noPresenceSelected() {
        System.out.println("noPresenceSelected");
        // -1 means no presence is selected; update() returns early while it holds.
        ps.selectedID = -1;
        joinPanel.join.setEnabled(true);
        joinPanel.update.setEnabled(false);
        joinPanel.leave.setEnabled(false);
        aiPanel.setEnabled(true);
    }

    public void leave() {
        try {
            if (Game.isServer) {
                // The ID is sent negated as a Short, e.g. ID 3 goes out as -3; the host's ID
                // assignment in join sends a positive Short.
                Game.server.notifyAll(new Short((short) -ps.selectedID));
            } else {
                Game.client.sendObject(new Short((short) -ps.selectedID));
            }
        } catch (Exception e) {
        }
        // The local removal runs even when the network send failed.
        leave(ps.selectedID);
    }

    public void leave(short id) {
        log.removePresence(id);

        // With no presences left, the start button is disabled until someone joins again.
        if (log.isEmpty()) {
            noPresenceSelected();
            settings.startGame.setEnabled(false);
        }
    }

    public void update() {
        blockJoinPanel();
        // Without a selection the buttons stay blocked until a selection handler enables them.
        if (ps.selectedID == -1)
            return;
        Color c = Game.cg.colcho.getColor();
        String selectedPath = ps.ic.getSelectedPath();
        Presence pre = new Presence((short) 0, ps.getTrimmedName(), selectedPath,
                ps.selectedID, Game.cg.aiPanel.getAI(), Game.cg.aiPanel.getDL(), c);
        // The host edits its log at once and broadcasts; a client stores the presence as pending
        // and waits for the host's echo, which joinLog applies.
        if (Game.isServer) {
            String oldPath = log.updatePresence(pre, log
                    .contains(pre.imageURL));

            ps.ic.setFree(oldPath);

            ps.ic.setTaken(selectedPath, false);
            try {
                Game.server.notifyAll(new PresenceNet(pre, true));
            } catch (Exception e) {
            }
        } else {
            try {
                this.pre = pre;
                Game.client.sendObject(new PresenceNet(pre, true));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Brings a new client up to date: greeting, current game settings, then one PresenceNet per
     * logged presence in log order; a failed send skips the rest.
     */
    public void welcomeNewClient(ClientThread cl) {
        try {
            cl.sendObject("welcome to "
                    + InetAddress.getLocalHost().getHostName());
            cl.sendObject(getOnlineGameSettings());
            Vector log = this.log.e;
            for (int i = 0; i < log.size(); ++i) {
                cl.sendObject(new PresenceNet((Presence) log.elementAt(i),
                        true));
            }
        } catch (Exception e) {
        }
    }

    public final void connect() {
        // Clearing isServer first routes later joins through the client path.
        Game.isServer = false;
        System.out.println("Connect");
        settings.ready(false);
        settings.setEnabled(false);
        hostPanel.host.setEnabled(false);
        blockJoinPanel();

        hostPanel.connect.setText("Disconnect");
        // A client that already exists is reused: only the UI is reset and no new connection is
        // opened.
        if (Game.client == null) {
            hostPanel.connect.startAnimation();
        }

        log.clearLog();

        if (Game.client == null) {
            try {
                String t = hostPanel.ip.getText();
                System.out.print("_" + t + "_");
                // An empty IP field falls back to this machine's own address.
                if (t.equals("") || t == null) {
                    System.out.print("getLocalHost");
                    t = InetAddress.getLocalHost().getHostAddress();
                }
                InetAddress address;
                int port;
                try {
                    address = InetAddress.getByName(t);
                    // The default port is kept if the port field cannot be decoded.
                    port = D.defaultPort;

                } catch (Exception e) {
                    // An unresolvable address ends the attempt and restores the idle lobby.
                    disconnect();
                    return;
                }
                try {
                    // Integer.decode also accepts hex and octal, e.g. "0x1F90" gives 8080, while
                    // "08080" fails as octal and keeps the default.
                    port = Integer.decode(hostPanel.port.getText()).intValue();
                } catch (Exception e) {
                }
                System.out.println("HOSTaddress: " + address.getHostAddress()
                        + " : " + port);
                Game.client = new DominanceClient(address, port);
                Game.client.start();
            } catch (Exception e) {
                System.out.println("error in connect():");
                e.printStackTrace();
            }
        }
    }

    public final void disconnect() {
        System.out.println("disconnect()");
        hostPanel.connect.stopAnimation();
        hostPanel.connect.setText("Connect To IP");
        try {
            // With no client, exit throws; the error is printed and Game.client stays null.
            Game.client.exit();
            Game.client = null;
        } catch (Exception e) {
            System.out.println("CreateGame.diconnect()-"
                    + e.getClass().getName());
        }
        log.setInfo("be the Host or connect to a Host");
        settings.setEnabled(true);
        hostPanel.host.setEnabled(true);
        log.clearLog();
        noPresenceSelected();
        // Setting isServer to true makes a later local join act as the host.
        Game.isServer = true;
    }

    /**
     * Opens the lobby as host; a server that already exists is reused rather than restarted.
     */
    public void startHosting() {
        Game.n = new LoginReceiver();
        hostPanel.host.setEnabled(false);
        hostPanel.connect.setEnabled(false);
        Game.isServer = true;
        settings.setEnabled(false);

        hostPanel.host.setText("Stop Hosting");
        log.setInfo("You are hosting this game.");

        // The same default port is used when the host port field cannot be decoded.
        int port = D.defaultPort;

        try {
            // An unparsable host port keeps D.defaultPort.
            port = Integer.decode(hostPanel.portH.getText()).intValue();
        } catch (Exception e) {
        }
        if(Game.server==null){
            Game.server = new DominanceServer(
                    (short) port);
            Game.server.start();
        }
        hostPanel.hosting = true;
        hostPanel.host.setEnabled(true);
    }

    /**
     * Shuts the server down, clears the log through clearLogOfNet and re-enables connecting and
     * the settings.
     */
    public void stopHosting() {
        Game.server.exit();
        Game.server = null;
        hostPanel.connect.setEnabled(true);
        log.setInfo("be the Host or connect to a Host");
        log.clearLogOfNet();
        log.updateUI();
        settings.setEnabled(true);
        hostPanel.hosting = false;
        hostPanel.host.setText("Start Hosting");
    }

    /*
     * Stops accepting new connections, tells the clients that the game
     * starts and continues once all images are transmitted.
     */
    public final void startNewGame() {
        if (Game.server != null) {
            Game.server.acceptsConnections = false;
            try {
                // Closing the socket as well as clearing acceptsConnections stops new players
                // joining mid-game.
                Game.server.serverSocket.close();
            } catch (Exception e) {
            }
        }
        // startedGame is set before images are sent; without a server the broadcast below throws
        // and is ignored.
        Game.startedGame = true;
        System.out.println("startNewGame");
        try {
            Game.server.notifyAll(new NetValue((short) 4));
        } catch (Exception e) {
        }
        ensureImagesTransmitted();
    }

    // sends all pending images, waits until they are transmitted and then
    // starts the game
    public void ensureImagesTransmitted() {
        System.out.println("EnsureImagesTransmitted");
        Thread t = new Thread() {
            public void run() {
                // Game.v holds pending ImageWaiter requests; the outer loop polls every 300 ms
                // until none remain.
                while (!Game.v.isEmpty()) {
                    for (int j = 0; j < Game.v.size();) {
                        ImageWaiter sct = ((ImageWaiter) Game.v.elementAt(j));
                        if (CImageLoader.existsImageData(sct.s)) {
                            // After a removal j is not advanced, because the next request shifts
                            // into index j.
                            Game.v.removeElementAt(j);
                            new SendImageThread(sct).start();
                        } else
                            j++;
                    }
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                    }
                    System.out.print(Game.v.size() + ";");
                }
                // Each SendImageThread is counted in imagesSent elsewhere; this waits in 500 ms
                // steps until all have finished.
                while (Game.cg.imagesSent > 0) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                    System.out.println("waiting for images to be transmitted: "
                            + Game.cg.imagesSent);

                }
                // the game window is built on the Swing thread, where the start screen lives
                SwingUtilities.invokeLater(CreateGame.this::startNewGameContinued);
            }
        };
        t.start();
    }

    public final void startNewGameContinued() {
        System.out.println("startNewGameContinued");

        // Builds the galaxy from the number of logged presences and the planet slider.
        Galaxy g = new Galaxy(log.getListSize(), settings.planets.getValue());
        Presence pria1[] = new Presence[log.getListSize()];
        for (int i = 0; i < pria1.length; i++) {
            // Presences are read by selecting each list index in turn, which also moves the
            // visible selection.
            log.list.setSelectedIndex(i);
            pria1[i] = (Presence) log.list.getSelectedValue();
        }

        NewGameData k = null;
        // Without a time limit both limits are passed as 0.
        if (settings.haveTimeLimit.isSelected())
            k = g.generate(pria1, settings.timeLimit.getValue(),
                    settings.addTimeLimit.getValue(),
                    settings.viewAll.isSelected());
        else
            k = g.generate(pria1, 0, 0, settings.viewAll.isSelected());

        System.out.println("SortPresence");
        // Sorting by descending port groups each connection's presences and puts the host's port 0
        // presences after the remote ones.
        pria1 = sortPresenceByPort(pria1);
        System.out.println("SendNGDN.pre" + k.pre.length);
        // Starts at -1 and counts one per port group; e.g. ports 5002, 5002, 5001, 0 give three
        // groups and a final value of 2.
        Game.connections = -1;
        {
            Game.n = new GameReceiver();
            if (Game.isServer) // send all nets here
            {
                for (int i = 0; i < pria1.length;) {
                    int startID = i;
                    short port = pria1[i].port;
                    // presences are sorted by port, so each port forms one
                    // contiguous range
                    for (; i < pria1.length && pria1[i].port == port; i++);
                    Game.connections++;
                    // Each remote port gets only its slice [startID, i) of the game data; the
                    // host's own slice builds the local game window instead.
                    if (port > 0) {
                        try {
                            Game.server.sendObject(new NewGameDataNet(k,
                                    startID, i), port);
                        } catch (Exception except) {
                            except.printStackTrace();
                        }
                    } else {
                        // The local group comes last, so every remote send happens before this
                        // frame is disposed and Game.cg is cleared.
                        logo.animate = false;

                        Galaxy gl = new Galaxy(new NewGameDataNet(k, startID, i), pria1);
                        Game.gui = new GUI(gl, k.cheat);
                        GUI.galaxy.next();
                        dispose();
                        Game.cg = null;
                        System.runFinalization();
                        System.gc();
                    }
                }
            }
        }
    }

    /**
     * Starts the game on a client from the host's data, matching received presences to the local
     * log by ID.
     */
    public void startNewClientGame(NewGameDataNet k) {
        {
            Presence pria1[] = new Presence[log.getListSize()];
            for (int i = 0; i < pria1.length; i++) {
                log.list.setSelectedIndex(i);
                pria1[i] = (Presence) log.list.getSelectedValue();
            }
            Presence pria2[] = new Presence[k.pre.length];

            for (int i = 0; i < pria2.length; ++i) { // matching the images
                pria2[i] = new Presence(k.pre[i]);
                for (int j = 0; j < pria1.length; ++j) {
                    // For a matching ID the local AI is kept, and a human player uses the image
                    // path from the local log instead of the received one.
                    if (pria2[i].ID == pria1[j].ID) {
                        pria2[i].ai = pria1[j].ai;
                        if (pria2[i].ai == null)
                            pria2[i].imageURL = pria1[j].imageURL;
                    }
                }
            }
            // The host's seed is applied before the galaxy is built, so the client works from the
            // same seed as the host.
            D.srandSeed = k.seed;
            Game.startedGame = true;
            logo.animate = false;

            Galaxy g = new Galaxy(k, pria2); // map to presences by ID
            Game.gui = new GUI(g, false);
            GUI.galaxy.next();
            dispose();
            Game.cg = null;
            System.runFinalization();
            System.gc();
        }
    }

    /**
     * Sorts in place by descending port with pairwise swaps and returns the same array; e.g. ports
     * [0, 5001, 5002] become [5002, 5001, 0].
     */
    public Presence[] sortPresenceByPort(Presence[] p) {
        for (int j = 0; j < p.length; ++j) {
            for (int i = j + 1; i < p.length; ++i) {
                if (p[j].port < p[i].port) {
                    Presence k = p[j];
                    p[j] = p[i];
                    p[i] = k;
                }
            }
        }
        return p;
    }

    public final OnlineGameSetting getOnlineGameSettings() {
        // Both limits are 0 when the time-limit box is unchecked, matching the values
        // startNewGameContinued uses.
        int timeLimit = settings.haveTimeLimit.isSelected() ? settings.timeLimit.slider
                .getValue()
                : 0, addTimeLimit = settings.haveTimeLimit.isSelected() ? settings.addTimeLimit.slider
                .getValue()
                : 0;
        try {
            return new OnlineGameSetting(InetAddress.getLocalHost(),
                    settings.players.slider.getValue(),
                    settings.planets.slider.getValue(), timeLimit,
                    addTimeLimit, joinPanel.ps.getTrimmedName());
        } catch (Exception e) {
        }
        // Null is returned only when the local host cannot be resolved.
        return null;
    }

    /**
     * Applies settings received from the host to the local settings panel.
     */
    public final void setOnlineGameSettings(OnlineGameSetting ogs) {
        settings.updateSettings(ogs);
    }

}
