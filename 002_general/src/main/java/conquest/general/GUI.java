/*
 * Builds and runs the main game window and keeps the GUI state shared through static fields that
 * other classes read and write. The constructor first calls init to reset that state and create
 * fresh info panels. It then registers the local players and lays out a side panel, the galaxy
 * canvas inside a scroll pane, and a messenger. After that it binds hotkeys on the canvas and
 * starts the animation thread. setPlanet and setDestPlanet send selections to the info panels.
 * mouseMoved and moveScreen scroll the galaxy while the cursor stays within 20 pixels of a
 * viewport edge, and freeUp clears everything at the end.
 */
package conquest.general;

import conquest.net.ClientThread;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * main window of the game.
 *
 * @see JFrame
 * @see WindowListener
 */
class GUI extends JFrame implements WindowListener {

    protected AILog ailog = new AILog();
    //size of the galaxy canvas
    protected static int gcsize = 0;
    /**
     * Set by the constructor and read by setPlanet, networkPlayers and connectionExists, so those
     * static methods need a constructed window.
     */
    static Galaxy galaxy;
    static ImageLoader imageLoader;
    //local players and their data.
    protected static LocalData local = new LocalData();
    // draw arrows between planets and fleets. 
    static boolean drawArrows = true;
    //draw range around planets. 
    static boolean drawRange = true;
    //draw background aid to seperate planets. 
    static boolean drawAid = true;
    //draw path for selected fleet.
    static boolean drawPath = false;
    //draws the connections among connected planets.
    static boolean drawNetwork = false;
    //highlights all planets belonging to the current player.
    static boolean drawHighlight = true;
    // how far the galaxy is zoomed out. 0 means standard size 
    protected static short zoomOut = 0;
    /**
     * mouseMoved reads its viewport and scrollbar values, and the edge-scrolling threads change
     * its scrollbars.
     */
    protected static JScrollPane2 sp = null;
    //The player whose perspective we watch the game from.
    protected static Player activePlayer = null;
    /**
     * These panels are created in init and filled by setPlanet and setDestPlanet.
     */
    protected static PlanetInfoPanel pip = null;
    protected static PlayerInfoPanel lip = null;
    protected static DestinationInfoPanel dip = null;
    protected static FleetInfoPanel fip = null;
    protected static TechPanel tp = null;
    protected static GalaxyCanvas gc = null;
    protected static TurnStatusPanel tsp = null;
    protected static SidePanel infoBar = null;
    protected static Messenger messenger = null;
    //stored messages
    protected static Vector messages = new Vector();

    protected static ReallyExit exit = null;
        protected static NewsFrame newsFrame = null;
    
    /**
     * When true, setPlanet shows a planet's actual owner instead of what the active player knows
     * about it.
     */
    protected static boolean viewer = false;
    
    //game has ended.
    protected static boolean end = false;
    //true if turn has ended.
    protected static boolean turnEnded = false;
    protected static boolean detail = false;
    // false normal, true cheat
    protected static boolean cheat = false;
    //true if the galaxy has only one player.
    protected static boolean playAlone = false;
    protected static boolean drawBackground = true;
    //AI view setting. 0 keeps the info panels unchanged while an AI player is active.
    protected static int showAI = 0;
    
    
/**
 * Started by the constructor; freeUp clears its animate flag.
 */
protected static AnimateThread at = null;

    
 public static ZoomListener zl = null;
 

 

    
protected static boolean reduce = false;
        
        protected static boolean stats = false;
	protected static boolean animate = false;
	/**
	 * Shared listener that keeps one internal frame selected and in front; it is built in the
	 * constructor.
	 */
	public static InternalFrameAdapter ifa;
    // direction for scrolling
    short direction = 0;
    //thread to scroll galaxy
    Thread move = null;
    // running tag for that thread
    boolean run = false;
    //position of mouse on galaxy panel
    int ex = 0, ey = 0;
    //data for visible part of displayed galaxy
    int vx = 0, vy = 0, vh = 0, vw = 0;



    /**
     * prepare GUI elements for display on screen.
     *
     * @param galaxy  galaxy object.
     * @param cheat   enables viewer mode.
     */
    GUI(Galaxy galaxy, boolean cheat) {

             // Dividing by 1048576 converts bytes to megabytes, so these log lines track memory
             // use at each stage of building the window.
             System.out.println("GUI0\t" + Game.rt.freeMemory()/1048576.0 +"/" +
                     Game.rt.totalMemory()/1048576.0 + " - ");


             
                     this.setIconImage(new ImageIcon("Image/General/DominanceIcon16.gif").getImage());

		// init resets every static field and sets cheat and viewer to false, so it has to run
		// before the cheat flags are set just below.
		this.init();

		GUI.cheat = cheat;
		GUI.viewer = cheat;

				ifa = new InternalFrameAdapter() {

		  // When an internal frame has been activated...
		  public void internalFrameActivated (InternalFrameEvent ife) {

			// deselect all other internal frames.
			JInternalFrame jif = ife.getInternalFrame ();
				// Components that are not internal frames fail the cast, and the inner catch skips
				// them.
				Component[] cs = getLayeredPane ().getComponents ();
				for (int i = 0; i < cs.length; i++) {
					try {
						JInternalFrame idLaunch = (JInternalFrame) cs [i];
						if (jif != idLaunch)
						idLaunch.setSelected (false);
					} catch (Exception e) {}
				}
				// setSelected can be vetoed; the failure is ignored so activation still completes.
				try {
				  jif.setSelected (true);
				  jif.moveToFront();
				} catch (Exception e) {}
			System.out.println ("activated an internal frame");
		 }
		 
		  // When an internal frame has been closed...
		  public void internalFrameClosed (InternalFrameEvent ife) {
			// Repaints the canvas after a frame closes so the area it covered is redrawn.
			Game.sound.play("Klick2");
			gc.repaint();
		}
	  }; 

	GUI.galaxy = galaxy;

	//register local players.
		for (int i = 0; i < GUI.galaxy.player.length; i++)
			if (GUI.galaxy.player[i] instanceof Player)
			local.addLocalPlayer((Player) GUI.galaxy.player[i]);


		playAlone = GUI.galaxy.player.length == 1;

		//turn off any restrictions.
		if (cheat) {
			// A nonzero showAI lets setPlanet and setDestPlanet update the panels while an AI is
			// active, and zoomOut 4 starts the galaxy zoomed out.
			showAI = 3;
			viewer = true;
			zoomOut = 4;
		}

		//closing is handled in windowClosing.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// The window is its own listener, so with DO_NOTHING_ON_CLOSE every close request goes to
		// windowClosing.
		this.addWindowListener(this);
		
		//set title bar.
		String s = "";
		// The title suffix marks whether this instance runs as server, as client, or neither.
		if(Game.server != null)s = " -Server-";
		else if(Game.client != null)s = " -Client-";
		this.setTitle("DOMINANCE 1.03 \u00a9 Sam Carter" + s);


		//set layout manager to GridBagLayout.
		GridBagLayout g_bag = new GridBagLayout();
		// One constraints object is reused for every component, so values left over from one
		// component carry to the next unless they are overwritten.
		GridBagConstraints gbc = new GridBagConstraints();
		this.getContentPane().setLayout(g_bag);

		gbc.fill = GridBagConstraints.VERTICAL;

		// The first cell is column 0, row 0, spans both rows, and grows only vertically (weighty
		// 1, weightx 0).
		tsp = new TurnStatusPanel();
		gbc.weightx = 0.0;
		gbc.weighty = 1.0;
		gbc.gridwidth = 1;
		gbc.gridheight = 2;
		gbc.ipadx = 20;
		gbc.gridx = 0;
		gbc.gridy = 0;

		infoBar = new SidePanel();
		infoBar.setForeground(D.textCol);
		JScrollPane sp2 = new JScrollPane(infoBar, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		sp2.setMinimumSize(new Dimension(240, 200));
		infoBar.setMinimumSize(new Dimension(230, 200));
		
		// The side panel takes the two-row cell on the left.
		g_bag.setConstraints(infoBar, gbc);
		this.getContentPane().add(infoBar);


		//create galaxy canvas from the planets
		imageLoader = new ImageLoader(galaxy.player, galaxy.planet.length);
		
		// The canvas is square, and Location.getSize derives its side length from the planet
		// count.
		gcsize = Location.getSize(galaxy.planet.length);
        
        System.out.println("GUI1\t" + Game.rt.freeMemory()/1048576.0 +"/" +
                     Game.rt.totalMemory()/1048576.0 + " - ");

		gc = new GalaxyCanvas(galaxy.planet, gcsize, gcsize);


        System.out.println("GUI2\t" + Game.rt.freeMemory()/1048576.0 +"/" +
                     Game.rt.totalMemory()/1048576.0 + " - ");

		
		//select the first local player as active player.
		local.setFirstPlayer();
               // setFirstPlayer is called before getNextPlayer, and the player returned becomes
               // the canvas's active player.
               gc.setActivePlayer(local.getNextPlayer());


		//place galaxy into scrollpane
		sp = new JScrollPane2(gc, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		sp.setOpaque(true);
		sp.setBackground(D.galaxyColor);
		// The scroll pane sits at column 1, row 0, takes all spare space in both directions, and
		// fills its cell.
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridx = 1;
		gbc.gridheight = 1;
		gbc.ipadx = 0;
		gbc.fill = GridBagConstraints.BOTH;

		g_bag.setConstraints(sp, gbc);
		this.getContentPane().add(sp);


		//add messenger at the bottom of screen.
		gbc.gridy = 1;
		// gridx is still 1, so the messenger sits under the scroll pane with no weight; ipady adds
		// 92 pixels to its height.
		gbc.weighty = 0.0;
		gbc.weightx = 0.0;
		gbc.ipady = 92;
		gbc.ipadx = 0;

		messenger = new Messenger(400, 200);
		
		g_bag.setConstraints(messenger, gbc);
		this.getContentPane().add(messenger);



		// The window starts at 1024x768, centred horizontally at the top of the screen, and
		// maximize then enlarges it to the full screen.
		this.setSize(new Dimension(1024, 768));

		Dimension d1 = this.getSize();
		//center window horizontally
		this.setLocation((int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth()-d1.getWidth())/2, 0);

		//show window.
		this.setVisible(true);
		


		// Keys are bound on gc, so this call must come after the canvas exists.
		this.addKeyStrokes();


		System.out.println("GUI initialized");

		// The window stays unresizable for 2000 ms after it is maximized.
		this.maximize(2000);


			at = new AnimateThread();
			at.start();		
		

	
		
		if(galaxy.player.length == 1)playAlone = true;

		// Falls back to the first planet; this needs at least one planet, because an empty array
		// throws here.
		if(local.firstSelection == null)local.firstSelection = galaxy.planet[0];
                
               System.runFinalization();
               System.gc();

                
               System.out.println("GUI3\t" + Game.rt.freeMemory()/1048576.0 +"/" +
                    Game.rt.totalMemory()/1048576.0 + " - ");
        
        
	}

	/**
	 * Fills the screen and turns resizing off, then a background thread turns resizing back on
	 * after i milliseconds. An interrupted sleep only shortens that delay.
	 */
	public void maximize(int i) {
		final int wait = i;
		this.setResizable(false);
		this.setLocation(0, 0);
		this.setSize(Toolkit.getDefaultToolkit().getScreenSize());
		//re-enable resizing after the given delay in milliseconds
		new Thread() {
			public void run() {
				try {
					Thread.sleep(wait);
				}
				catch (Exception e) {}
				setResizable(true);
			}
		}.start();
	}

	/**
	 * register F keys and CTRL/ALT + number and M keys on the galaxy canvas.
	 */
	public void addKeyStrokes() {
		//connect hotkeys with keystrokes
		addKey(KeyEvent.VK_F1);
		addKey(KeyEvent.VK_F2);
		addKey(KeyEvent.VK_F3);
		addKey(KeyEvent.VK_F4);
		addKey(KeyEvent.VK_F5);
		addKey(KeyEvent.VK_F6);
		addKey(KeyEvent.VK_F7);
		addKey(KeyEvent.VK_F8);
		addKey(KeyEvent.VK_F9);
		addKey(KeyEvent.VK_F10);
		addKey(KeyEvent.VK_F11);
		addKey(KeyEvent.VK_F12);
		addCtrlKey(KeyEvent.VK_0);
		addCtrlKey(KeyEvent.VK_1);
		addCtrlKey(KeyEvent.VK_2);
		addCtrlKey(KeyEvent.VK_3);
		addCtrlKey(KeyEvent.VK_4);
		addCtrlKey(KeyEvent.VK_5);
		addCtrlKey(KeyEvent.VK_6);
		addCtrlKey(KeyEvent.VK_7);
		addCtrlKey(KeyEvent.VK_8);
		addCtrlKey(KeyEvent.VK_9);
		addCtrlKey(KeyEvent.VK_M);
	}

	/**
	 * Any earlier binding for the key is removed first, so calling this again replaces the action
	 * instead of stacking one. WHEN_IN_FOCUSED_WINDOW makes the key work wherever focus is in the
	 * window.
	 */
	public void addKey(int i) {
		KeyActionListener k = new KeyActionListener(i);
		gc.unregisterKeyboardAction(KeyStroke.getKeyStroke(i, 0));
		gc.registerKeyboardAction(k, KeyStroke.getKeyStroke(i, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * One listener built from only the key code serves both Ctrl and Alt, so for example Ctrl+3
	 * and Alt+3 reach the same action.
	 */
	public void addCtrlKey(int i) {
		KeyActionListener k = new KeyActionListener(i);
		gc.unregisterKeyboardAction(KeyStroke.getKeyStroke(i, KeyEvent.CTRL_MASK));
		gc.unregisterKeyboardAction(KeyStroke.getKeyStroke(i, KeyEvent.ALT_MASK));
		gc.registerKeyboardAction(k, KeyStroke.getKeyStroke(i, KeyEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		gc.registerKeyboardAction(k, KeyStroke.getKeyStroke(i, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * shows the given planet in the info panels.
	 */
	public static void setPlanet(Planet p) {
		// Returns on null, and returns while an AI player is active if showAI is 0. activePlayer
		// must be non-null whenever showAI is 0.
		if (p == null || (showAI == 0 && activePlayer.ai != null)) {
			return;
		}
		if (viewer) {
			try {
				// The owner is looked up by ID in galaxy.player. A missing or neutral owner shows
				// D.neutral, and any failure, such as an entry that is not a Player, shows null.
				if (p.player == null || p.player == D.neutral) {
					lip.setPlayer(D.neutral);
				} else {

					lip.setPlayer((Player) galaxy.player[p.player.getID()]);
				}
			} catch (Exception ex) {
				lip.setPlayer(null);
			}
		} else {
			// Outside viewer mode only the active player's stored data is used, so a planet it has
			// no data for is shown as neutral.
			if (activePlayer.hasPlanetData(p.ID)) {
				lip.setPlayer((PlayerData) activePlayer.getPlanetData(p.ID).player);
			} else {
				lip.setPlayer(D.neutral);
			}
		}
		pip.setPlanet(p);
		fip.updateInfo(p);
		dip.updateInfo();
		// Passing null clears any forward target left over from an earlier destination.
		fip.setPossibleForward(null);
	}
	/**
	 * update Destination Info Panel for given planet once a new destination was
	 * selected.
	 */
	public static void setDestPlanet(Planet p) {
		// Uses the same AI guard as setPlanet: panels update unless an AI is active with showAI at
		// 0.
		if (showAI != 0 || activePlayer.ai == null) {
			dip.setPlanet(p);
			fip.setPossibleForward(p);
		}
	}

	/**
	 * Counts network players that are alive and still connected. For example, three network
	 * players with two alive and one of those connected gives 1.
	 */
	public static int networkPlayers() {
		int count = 0;
		PlayerInterface[] players = galaxy.player;

		for (int i = 0; i < players.length; i++)
			if (players[i] instanceof PlayerNet && players[i].isAlive())
				if (connectionExists(players[i].getPort()))
					count++;
		return count;
	}

	/**
	 * On a server, returns true if any client thread uses this port. Otherwise every player with
	 * that port is cast to PlayerNet and loses hasShips and ownsPlanets before false is returned.
	 * On a client the port is ignored and the client thread's liveness decides.
	 */
	public static boolean connectionExists(short port) {
		if (Game.server != null) {
			Vector v = Game.server.connections;
			for (int j = 0; j < v.size(); j++){
				if (((ClientThread)v.elementAt(j)).getPort() == port){
					return true;
				}
			}
			for (int i = 0; i < galaxy.player.length; i++){
				if (galaxy.player[i].getPort() == port){
					((PlayerNet)galaxy.player[i]).hasShips = false;
					((PlayerNet)galaxy.player[i]).ownsPlanets = false;
				}
			}
			
			return false;
		}
		else
			return Game.client.isAlive();

	}

	/**
	 * free up all memory held by the GUI.
	 */
	public static void freeUp() {
               
                // at may already be null, and the catch covers that.
                try{ 
                    at.animate = false;
                }catch(Exception ex){}
                
                at = null;
                try{
                    gc.freeUp();
                }catch(Exception ex){}
                
                // Unlike init, this sets local and messages to null, so init must run again before
                // the GUI is reused; the constructor does that.
                galaxy = null;
		imageLoader = null;
		local = null;
		drawArrows = true;
		drawRange = true;
		drawAid = true;
		drawPath = false;
		drawNetwork = false;
		drawHighlight = true;
		zoomOut = 0;
		sp = null;
		activePlayer = null;
		pip = null;
		lip = null;
		dip = null;
		fip = null;
		tp = null;
		gc = null;
		tsp = null;
		infoBar = null;
		messenger = null;
		messages = null;

		exit = null;
                newsFrame = null;
                
		viewer = false;
		end = false;
		turnEnded = false;
		detail = false;
		cheat = false;
		playAlone = false;
		drawBackground = true;
		showAI = 0;
				
		zl = null;
		reduce = false;
        System.runFinalization();
        System.gc();
                }
    
/**
 * Restores every static default and creates new info panels, but leaves gc, sp, tsp and messenger
 * null for the constructor to build.
 */
public static void init(){
		at = null;
		galaxy = null;
		imageLoader = null;
		local = new LocalData();
		drawArrows = true;
		drawRange = true;
		drawAid = true;
		drawPath = false;
		drawNetwork = false;
		drawHighlight = true;
		zoomOut = 0;
		sp = null;
		activePlayer = null;
		pip = new PlanetInfoPanel();
		lip = new PlayerInfoPanel();
		dip = new DestinationInfoPanel();
		fip = new FleetInfoPanel();
		tp = new TechPanel(D.techNames);
		gc = null;
		tsp = null;
		infoBar = null;
		messenger = null;
		messages = new Vector();

		exit = null;
                newsFrame = null;
		viewer = false;
		end = false;
		turnEnded = false;
		detail = false;
		cheat = false;
		playAlone = false;
		drawBackground = true;
		showAI = 0;
		
		zl = null;
		reduce = false;
                System.runFinalization();
		System.gc();

	}
    
    
    /**
     * adds an internal frame to the layered pane, in front of the others.
     */
    public void addInternalFrame(JInternalFrame frame) {
				// Deselects the frames already shown. A component that is not an internal frame
				// fails the cast and ends the loop through the outer catch.
				try {
					Component[] components = getLayeredPane().getComponents();
					for (int i=0; i<components.length; i++) {
						JInternalFrame idLaunch = (JInternalFrame)components[i];
						try {
							idLaunch.setSelected(false);
						} catch (Exception e) {}
					}
				} catch (Exception e) {}
		// The new frame is added after the others are deselected and is then brought in front of
		// them.
		this.getLayeredPane().add(frame);
		frame.moveToFront();
	}

	/**
	 * Stops edge scrolling: clears direction, sets run false, and polls in 10 ms steps until the
	 * scroll thread ends.
	 */
	public void mouseExited(MouseEvent e) {
		direction = 0;
		if (move != null) {
			run = false;
			while (move.isAlive()) {
				try {
					wait(10);
				}
				catch (Exception ex) {}
			}
			move = null;
		}
	}

	/**
	 * Runs 100 ms after mouseMoved picks an edge zone. It starts scrolling only if the cursor is
	 * still in that zone and direction still matches, and it replaces any running thread. Each
	 * thread moves the scrollbar 20 pixels every 100 ms while run is true.
	 */
	public void moveScreen() {
		// Left edge zone, direction 4.
		if (ex - vx <= 20) {
			if (direction != 4)
				return;
			else if (move != null) {
				run = false;
				while (move.isAlive()) {
					try {
						wait(10);
					}
					catch (Exception ex2) {}
				}
				move = null;
			}

			run = true;
			move =
				new Thread() {
					public void run() {
						// run is shared with the mouse handlers; setting it false ends this loop
						// within one 100 ms cycle.
						while (run) {
							sp.getHorizontalScrollBar().setValue(sp.getHorizontalScrollBar().getValue() - 20);
							try {
								Thread.sleep(100);
							}
							catch (Exception ex3) {}
						}

					}
				};

			move.start();
		} else if (vx + vw - ex <= 20) {
			if (direction != 2)
				return;
				direction = 2;
			if (move != null) {
				run = false;
				while (move.isAlive()) {
					try {
						wait(10);
					}
					catch (Exception ex4) {}
				}
				move = null;
			}

			run = true;
			move =
				new Thread() {
					public void run() {
						while (run) {
							sp.getHorizontalScrollBar().setValue(sp.getHorizontalScrollBar().getValue() + 20);
							try {
								Thread.sleep(100);
							}
							catch (Exception ex5) {}
						}

					}
				};

			move.start();
		} else if (ey - vy <= 20) {
			if (direction != 1)
				return;
			direction = 1;
			if (move != null) {
				run = false;
				while (move.isAlive()) {
					try {
						wait(10);
					}
					catch (Exception ex6) {}
				}
				move = null;
			}

			run = true;
			move =
				new Thread() {
					public void run() {
						while (run) {
							sp.getVerticalScrollBar().setValue(sp.getVerticalScrollBar().getValue() - 20);
							try {
								Thread.sleep(100);
							}
							catch (Exception ex7) {}
						}

					}
				};
			move.start();
		} else if (vy + vh - ey <= 20) {
			if (direction != 3)
				return;
			direction = 3;
			if (move != null) {
				run = false;
				while (move.isAlive()) {
					try {
						wait(10);
					}
					catch (Exception ex8) {}
				}
				move = null;
			}

			run = true;
			move =
				new Thread() {
					public void run() {
						while (run) {
							sp.getVerticalScrollBar().setValue(sp.getVerticalScrollBar().getValue() + 20);
							try {
								Thread.sleep(100);
							}
							catch (Exception ex9) {}
						}

					}
				};
			move.start();
		} else {
			// The cursor has left every edge zone, so any scroll thread is stopped.
			direction = 0;
			if (move != null) {
				run = false;
				while (move.isAlive()) {
					try {
						wait(10);
					}
					catch (Exception ex10) {}
				}
				move = null;
			}
		}
	}

	/**
	 * Records the cursor and visible area, then picks an edge direction. Scrolling itself starts
	 * in moveScreen after a delay.
	 */
	public void mouseMoved(MouseEvent e) {
		ex = e.getX();
		ey = e.getY();

		// The visible area is given in canvas coordinates. For example, a horizontal scroll value
		// of 300 with viewport x 0 gives vx 300, and ex 310 is then 10 pixels from the left edge.
		vx = sp.getViewport().getX() + sp.getHorizontalScrollBar().getValue();
		vy = sp.getViewport().getY() + sp.getVerticalScrollBar().getValue();
		vw = sp.getViewport().getWidth();
		vh = sp.getViewport().getHeight();

		// The checks run left, right, top, bottom, so in a corner the horizontal direction wins.
		if (ex - vx <= 20) {
			// Returns when the direction is unchanged, so moving within the same zone does not
			// restart scrolling.
			if (direction == 4)
				return;
			else
				direction = 4;
			if (move != null) {
				run = false;
				while (move.isAlive()) {
					try {
						wait(10);
					}
					catch (Exception ex2) {}
				}
				move = null;
			}

			run = true;

			// Waits 100 ms before calling moveScreen, so only a cursor that stays at the edge
			// starts scrolling.
			new Thread() {
				public void run() {
					try {
						Thread.sleep(100);
					}
					catch (Exception ex3) {}

					moveScreen();
				}
			}.
				start();
		} else if (vx + vw - ex <= 20) {
			if (direction == 2)
				return;
			else
				direction = 2;
			if (move != null) {
				run = false;
				while (move.isAlive()) {
					try {
						wait(10);
					}
					catch (Exception ex2) {}
				}
				move = null;
			}

			run = true;

			new Thread() {
				public void run() {
					try {
						Thread.sleep(100);
					}
					catch (Exception ex3) {}

					moveScreen();
				}
			}.
				start();
		} else if (ey - vy <= 20) {
			if (direction == 1)
				return;
			else
				direction = 1;
			if (move != null) {
				run = false;
				while (move.isAlive()) {
					try {
						wait(10);
					}
					catch (Exception ex2) {}
				}
				move = null;
			}

			run = true;

			new Thread() {
				public void run() {
					try {
						Thread.sleep(100);
					}
					catch (Exception ex3) {}

					moveScreen();
				}
			}.
				start();
		} else if (vy + vh - ey <= 20) {
			if (direction == 3)
				return;
			else
				direction = 3;
			if (move != null) {
				run = false;
				while (move.isAlive()) {
					try {
						wait(10);
					}
					catch (Exception ex2) {}
				}
				move = null;
			}

			run = true;

			new Thread() {
				public void run() {
					try {
						Thread.sleep(100);
					}
					catch (Exception ex3) {}

					moveScreen();
				}
			}.
				start();
		} else {
			// Outside every edge zone any scroll thread is stopped.
			direction = 0;
			if (move != null) {
				run = false;
				while (move.isAlive()) {
					try {
						wait(10);
					}
					catch (Exception ex2) {}
				}
				move = null;
			}
		}
	}


	public void windowOpened(WindowEvent we) {}

	public void windowClosed(WindowEvent we) {}

	/**
	 * asks whether to really exit, unless the game has ended.
	 */
	public void windowClosing(WindowEvent we) {
		// Any earlier confirmation frame is disposed first, so at most one is shown.
		if (exit != null)
			exit.dispose();
			
		// Once the game has ended no confirmation appears, and because of DO_NOTHING_ON_CLOSE the
		// window stays open.
		if(end){
			return;
		}

		exit = new ReallyExit(this);
		addInternalFrame(exit);
	}

	public void windowIconified(WindowEvent we) {}

	public void windowDeiconified(WindowEvent we) {}

	public void windowActivated(WindowEvent we) {}

	public void windowDeactivated(WindowEvent we) {}

}
