package conquest.general;

import conquest.net.DominanceClient;
import conquest.net.DominanceServer;
import conquest.net.NetMessage;
import conquest.net.NetValue;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/** class that is started first
  * it organizes connections, saving, loading and other network related things.
  * Game creates a LoadFrame that is shown while loading.
  * main also creates a FileChooser.
  */
public final class Game {
  
  // SWITCHES =================================================================
  
  protected static final float version = (float) 1.03;
  
  /** true: the game was hosted by a server
    * false: the game is playing local or as a client connected to an other one.
    */
  public static boolean isServer = true;
  
  public static boolean startedGame = false;
  
  /** used for network only. indicates how many clients are ready with player data transmitting.
    */ 
  protected static volatile int transmitted = 0;
  
  /** used for network only. indicates how many clients are ready with player data transmitting or have finished something else.
    */ 
  protected static volatile int ready1 = 0;
  
  /** used for network only. indicates how many clients are ready with player data transmitting or have finished something else.
    */ 
  protected static volatile int ready2 = 0;
  
  
  //---------------------------------------------------------------- OBJECTS --
  
  protected static AudioLoader sound = new AudioLoader();
  
  /** automatic GUI, top
    * not protected for keystrokes
    */
  public static CreateGame cg = null;
  
  /** automatic GUI bottom
    * not protected for keystrokes
    */
  protected static GUI gui = null;
  
  /** text log
    */
  protected static JLogPane logArea = Messenger.logArea;
  
  /** servers sockets
    * not protected in case someone want to disconnect
    */
  public static DominanceServer server = null;
  
  /** clients socket
    * not protected in case someone want to disconnect
    */
  public static DominanceClient client = null;
  
  /** receives login and player data from clients
    * not protected for disconnecting
    */
  public static NetReceiver n;
  
  /** incoming network data waiting to be processed
    */
  protected static Vector v = new Vector();
  
  /** indicates how many clients are connected to server
    */ 
  public static int connections = 0;
  
  /** used to print memory usage
    */
  protected static Runtime rt = Runtime.getRuntime();
  
  /** for loading
    */
  protected static JFileChooser fc;
  
  /** true if the server has requested a save
    */
  public static boolean save = false; 
  
  
  
  
  // METHODS ==================================================================
  
  public static void main(String args[]) {
    // show loading screen, disposed when initiated
    LoadFrame loadFrame = new LoadFrame();
    
    // -------------------------------------------- INITIALIZE FILECHOOSER --
    
    File f = new File("Save");
    // The chooser below opens in this folder, so it is created first.
    if (!f.exists()) f.mkdir(); // will be needed later on...
    fc = new JFileChooser(f.getAbsolutePath());
    // Directories stay visible so the user can navigate; only .dsv files are offered.
    fc.addChoosableFileFilter(new FileFilter() {
      public boolean accept(File f) {
        String name = f.getName();
        return f.isDirectory() || name.endsWith(".dsv");
      } // accept()
      
      public String getDescription() {
        return "Dominance Save Files (.dsv)";
      } // getDescription()
      
    } //new FileFilter() 
    ); // addChoosableFileFilter()
    
    // ------------------------------------------------------- INIT GAME --
    
    new Game();
    // the start screen is built on the Swing thread, which its text panes update
    try { javax.swing.SwingUtilities.invokeAndWait(Game::init); } catch (Exception e) { e.printStackTrace(); }
    
    // delete loading screen
    loadFrame.dispose();
    
    // play sound
    sound.play("welcome");
    
  } // main()
  
  
  // --------------------------------------------------------------- INIT ----
  
  /** called when...
    *  - dominance started
    *  - game ended
    */
  public static void init() {
    // Free and total heap in MiB (bytes / 1048576). The same line at the end shows what the
    // cleanup freed.
    System.out.println("init - "+(rt.freeMemory()/1048576.0)+"/"+(rt.totalMemory()/1048576.0)+" - ");
    // Resets the start flag and the handshake counters so a new game counts clients from zero.
    startedGame = false;
    transmitted = 0;
    ready1 = 0;
    ready2 = 0;
    
    // start listening for client logins
    n = new LoginReceiver();
    
    // Keeps the old window in f and clears the field so it can be collected. It is disposed only
    // after the new start screen exists. On first start gui is null: GUI.freeUp() still runs, then
    // f.dispose() throws into the empty catch.
    Window f = gui;
    gui = null;
    System.runFinalization();
    System.gc();
    
    // show top GUI
    cg = new CreateGame();
    
    // try to dispose other old stuff
    try {
      GUI.freeUp();
      f.dispose();
    } // try
    catch (java.lang.Exception e) {}
    
    System.runFinalization();
    System.gc();
    System.out.println("init - "+(rt.freeMemory()/1048576.0)+"/"+(rt.totalMemory()/1048576.0)+" - ");
  } // init()
  
  
  // ---------------------------------------------------- NETWORK RELATED ----
  
  /** a chat message was received
    */ 
  public static void addChatMessage(NetMessage m) {
    // The sender is shown as its port number until a player on that port is found.
    String from = m.port+"";
    System.out.println("addChatMessage "+m.port);
    sound.play("message");
    
    // transmit message to other clients
    if (server != null) {
      // The server relays the message to every client except its sender.
      server.notifyAllBut(m, m.port);
    }
    
    // find color
    try {
      // Defaults to red when no player uses the port. If there is no reference player yet, the
      // catch logs the message without a colour.
      Player reference = Galaxy.reference;
      Color col = Color.red;
      for (int i = 0; i < reference.players.length; i++) {
        if (reference.players[i].port == m.port) {
          col = reference.players[i].col;
          from = reference.players[i].name;
        }
      }
      logArea.addMessage(from, m.getText(), col);
    } // try
    catch (java.lang.Exception e) { //not yet logged in
      logArea.addMessage(from, m.getText(), null);
    }
  } // addChatMessage()
  
  
  // -------------------------------------------------------- SOME TESTS ----
  
  /** shows an alert on top of the current window
    */ 
  public static void alert(String msg) {
    // Once a game has started, the alert goes on the game window; before that, on the start
    // screen.
    if (Game.startedGame) {
      gui.getLayeredPane().add(new Alert(msg));
    }
    else {
      cg.getLayeredPane().add(new Alert(msg));
    }
  } // alert()
  
  
  // ---------------------------------------------- DISCONNECTING PLAYER ----
  
  /** remove all players of port
    */
  public static void disconnect(short port) {
    System.out.println("DisconnectPort "+port);
    // The count drops for every disconnect. Only before the start are that port's players removed;
    // after it nothing more happens.
    connections--;
    
    if (!startedGame) {
      cg.log.removePlayersOnPort(port);
      return;
    }
  } // disconnect()
  
  
  // -------------------------------------------------------- SAVE / LOAD ----
  
  /** in a net game the save request is sent to the other side,
    * otherwise the game is saved locally.
    */
  public static void save(String fileName) {
    // Only a game with no network side writes the file. A server with clients raises the save flag
    // and broadcasts value 10; a client sends 10 to the server, where GameReceiver shows "Request
    // Save".
    if (server != null && connections > 0) {
      save = true;
      server.notifyAll(new NetValue((short) 10));
    }
    else {
      if (client != null) {
        client.sendObject(new NetValue((short) 10));
      }
      else {
        GUI.galaxy.save(fileName);
        gui.maximize(1000);
      }
    }
  } // save()
  
  /** load a game from a compressed GalaxySave file
    */
  public static void load(String fileName) {
    System.out.println("\n\n@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@\nLOAD GAME");
    try {
        // The file holds one serialized GalaxySave behind zlib deflate compression.
        InflaterInputStream uz = new InflaterInputStream(new FileInputStream(new File(fileName)));
        ObjectInputStream ois = new ObjectInputStream(uz);
        GalaxySave data = (GalaxySave) ois.readObject();
        ois.close();
        // Fresh local data must exist before the Galaxy and GUI are rebuilt from the save.
        GUI.local = new LocalData();
      
      // new GALAXY
      Galaxy galaxy = new Galaxy(data);
      startedGame = true;
      try {
        cg.logo.animate = false;
      } // try
      catch (java.lang.Exception e) {}
      
      
      // start
      if (gui != null) {
        
        System.out.println("GUI exists already");
        // Drops the old galaxy before collecting, so the old and new ones are not held together.
        GUI.galaxy = null;
        System.runFinalization();
        System.gc();
        GUI.galaxy = galaxy;
        // Reuses the existing window: images, canvas and turn panel are rebuilt for the loaded
        // galaxy.
        GUI.imageLoader = new ImageLoader(galaxy.player, galaxy.planet.length);
        
        // The canvas is square, with one size derived from the planet count.
        int dim = Location.getSize(Galaxy.planets);
        GUI.gc = new GalaxyCanvas(galaxy.planet, dim, dim);
        GUI.sp.setViewportView(GUI.gc);
        GUI.tsp.reload();
        
        try {
          // A saved index that is out of range or not a local Player leaves the active player
          // null.
          GUI.activePlayer = (Player)GUI.galaxy.player[data.active];
        } // try
        catch (java.lang.Exception e) {
          e.printStackTrace();
          System.out.print(data.active);
          GUI.activePlayer = null;
        } // catch
        
        GUI.local.setPlayer(GUI.activePlayer);
        
        // The timer is stopped here and restarted below only when a time limit applies.
        Galaxy.timer.stop();
        
        try {
          // A saved slc of -1 throws here and leaves no first selection.
          GUI.local.firstSelection = GUI.galaxy.planet[data.slc];
        } // try
        catch (java.lang.Exception e) {
          GUI.local.firstSelection = null;
        } // catch
        
        if (GUI.activePlayer.selected != null) {
          GUI.setPlanet(GUI.activePlayer.selected);
        } // if
        else {
          GUI.setPlanet(GUI.local.firstSelection);
        } // else
        GUI.setDestPlanet(null);
        GUI.galaxy.setPlayer();
        GUI.infoBar.next.setText("End Turn (round:"+GUI.galaxy.round+")");
        gui.addKeyStrokes();
        GUI.at = new AnimateThread();
        GUI.at.start();
        //start animateThread
      }
      else {
        System.out.println("make new GUI");
        gui = new GUI(galaxy, false);
        Galaxy.timer.stop();
        
        try {
          GUI.activePlayer = (Player)GUI.galaxy.player[data.active];
        } // try
        catch (java.lang.Exception e) {
          e.printStackTrace();
          System.out.print(data.active);
          GUI.activePlayer = null;
        } // catch
        
        GUI.local.setPlayer(GUI.activePlayer);
        GUI.setPlanet(GUI.activePlayer.selected);
        GUI.setDestPlanet(null);
        GUI.galaxy.setPlayer();
        GUI.infoBar.next.setText("End Turn (round:"+GUI.galaxy.round+")");
        cg.dispose();
        cg = null;
        System.runFinalization();
        System.gc();
      }
      
      
      // SET BOOLEANS
      GUI.viewer = (data.bools/8192)%2==1;
      // Together with the viewer line above, each switch is read with the weight GalaxySave gave
      // it. Bools 1088 = 1024 + 64 turns on drawPath and drawArrows. The weights 4, 2 and 1 are
      // not read here.
      GUI.playAlone = (data.bools/4096)%2==1;
      GUI.drawRange = (data.bools/2048)%2==1;
      GUI.drawPath = (data.bools/1024)%2==1;
      GUI.drawNetwork = (data.bools/512)%2==1;
      GUI.drawHighlight = (data.bools/256)%2==1;
      GUI.drawBackground = (data.bools/128)%2==1;
      GUI.drawArrows = (data.bools/64)%2==1;
      GUI.drawAid = (data.bools/32)%2==1;
      GUI.cheat = (data.bools/16)%2==1; // for testing ("test/cheat"-button in the GUI)
      GUI.animate = (data.bools/8)%2==1;
      
      GUI.zoomOut = data.zoom;
      
      //---------------------------------------------------------- TIMELIMIT --
      
      GUI.galaxy.timeLimit =  D.timeLimit != 0 || D.timeAdded != 0;
      // The time limit follows the current D settings, not the flag stored in the save.
      if (GUI.galaxy.timeLimit) {
        // Adds one second and converts to milliseconds: 30 left gives 31000.
        long num = (data.timeLeft+1) * 1000;
        Galaxy.timer.start(num);
      } // if
      else {
        Galaxy.timer.setText("");
      } // else
      
      System.out.println("LOAD gamedata with timelimit? "+
                         (GUI.galaxy.timeLimit)+" : "+
                         data.timeLeft);
      
    } // try
    catch (java.lang.Exception e) {
      e.printStackTrace();
    } // catch
    
    
    try {
      // Runs even when loading failed; if no GUI exists, the exception is only printed.
      gui.maximize(1000);
    } // try
    catch (java.lang.Exception e) {
      e.printStackTrace();
    } // catch
  } // load()
  
} // Game
