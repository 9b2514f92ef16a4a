/*
 * Draws the galaxy map in a scrollable panel and routes map input into shared GUI state. The
 * constructor makes one SelectableImage per planet and then observes those images, a PlanetClicker
 * and a new ZoomListener. update reacts by repainting, changing the cursor, resizing and
 * recentring for the zoom level, or recording a clicked planet as a selection. paintComponent
 * works out the visible rectangle, fills the background, draws the overlays switched on by GUI
 * flags, then the planets in view, then pulsing markers. Every drawing step picks its scale from
 * GUI.zoomOut, and setFocus divides coordinates by 2, 4, 8 or 16 for levels 1 to 4.
 */
package conquest.general;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

//****************************
//The GalaxyCanvas is the actual area where you see the Galaxy, it is
//a 'special' JPanel layed onto a ScrollPane to allow for
//scrollbars and its other methods help in drawing the map
//In itself, it does not have much functionality, most is done in
//other classes, e.g., ImageLoader, SelectableImage, PlanetClicker, ZoomListener
//It also uses helperclasses such as Rectangle, Color, Player, Planet
class GalaxyCanvas extends JPanel implements Observer, ImageObserver, Scrollable {
    /**
     * HighlightList entries added by addHighlight, painted in insertion order by drawHighlight and
     * removed only by clearHighlights.
     */
    Vector highlight = new Vector();
    /**
     * 5-pixel stroke for the wide translucent underlay of arrows; small is the 1-pixel stroke used
     * for every other line.
     */
    BasicStroke mid = new BasicStroke(5);
    BasicStroke small = new BasicStroke(1);
    
    Color galaxyColor = D.galaxyColor;
	boolean zoomed = false;
	SelectableImage s[];
	Vector changed = new Vector();
	/**
	 * Queue of paths, each a Vector of Planets, filled by addPlanetPath; nx indexes the one
	 * nextPlanetPath last chose.
	 */
	Vector planetPath = new Vector();
	/**
	 * Path drawn by drawPath; stays null until setPlanetPath or setFirstPath, and setPlanetPath
	 * never stores a null or empty vector.
	 */
	Vector activePlanetPath = null;
	PlanetClicker pc;
	/**
	 * One flag per image in GUI.imageLoader.playerB, set once imageUpdate has built that image's
	 * scaled copies, so each image is scaled once.
	 */
	boolean loaded[];
	/**
	 * Player whose view is drawn; setActivePlayer leaves it null when no player-specific overlays
	 * should show.
	 */
	Player activePlayer;
    private int nx = 0;
    /** The step of the animator, used for the pulsing markers in drawReachable */
		public long step = 0;
	  private boolean anim = false;
	  BufferedImage bg;
	  /**
	   * Cached background of size w by h built by makeBackground; paintComponent rebuilds it only
	   * when the viewport outgrows it or it is still null.
	   */
	  Image back = null;
	  TexturePaint texture = null;
	  /**
	   * Visible area in canvas coordinates, recomputed at the start of each paintComponent and
	   * read again by drawAid, so drawAid relies on being called during a paint.
	   */
	  Rectangle rect = null;
	  /**
	   * Half-transparent source-over composite for the ownership rings and the wide arrow
	   * underlay.
	   */
	  public static AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f );
	  /**
	   * Composite taken from the texture image's graphics in the constructor; being static, each
	   * new canvas overwrites it.
	   */
	  public static Composite old;
	  int w = 0;
	  int h = 0;
	  /**
	   * Step used by the Scrollable methods; with the default 1 every unit scroll moves one pixel.
	   */
	  private int maxUnitIncrement = 1;


  /**
   * Loads the file through the component's toolkit, blocks until loading ends, then copies it into
   * a new RGB BufferedImage of the same size. The result of waitForImage is not checked; if the
   * size is still unknown getWidth returns -1 and the BufferedImage constructor throws.
   */
  public static BufferedImage getBufferedImage(String filename,Component c) {
    Image img = c.getToolkit().getImage(filename); 
    waitForImage(img,c);

    //assume this works, if necessary throw exception here
    //filename isn't a valid image
    BufferedImage bufImg = new BufferedImage(
        img.getWidth(c),img.getHeight(c),BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = bufImg.createGraphics();
    g2.drawImage(img,0,0,c); //c is Component where you want 
                             //the image to display
    //return the BufferedImage
    return bufImg;
  }

  /**
   * Registers the image with a MediaTracker under id 0 and waits for it; an interrupt ends the
   * wait early and is swallowed, and the result is true only when the tracker reports no error.
   */
  public static boolean waitForImage(Image img,Component c) {
    MediaTracker tracker = new MediaTracker(c); //c is the Component 
                               //where you will display the image
    tracker.addImage(img,0);
    try {
      tracker.waitForAll();
    } catch(InterruptedException e) {}
    return !tracker.isErrorAny();
  }


	//Constructs the GalaxyCanvas
    //Takes the galaxy as an argument... or rather its planet.
    GalaxyCanvas(Planet p[], int width, int height) {
      // The texture must load before the composite and TexturePaint are made from it; the paint
      // tiles the image at its own size from the origin.
      bg = getBufferedImage("Image/General/Texture.gif",this);
      old = bg.createGraphics().getComposite();
      texture = new TexturePaint(bg,new Rectangle(0,0,bg.getWidth(),bg.getHeight()));
		setRequestFocusEnabled(true);
		setPreferredSize(new Dimension(width,height));
		setOpaque(true);
		this.setBackground(galaxyColor);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// Each planet gets a SelectableImage with its array index as id and a 50 by 50 box at its
		// location, and this canvas observes it so its notifications reach update.
		s = new SelectableImage[p.length];
		for (int i = 0; i<p.length; i++) {
			Rectangle r = new Rectangle(p[i].location.x(),p[i].location.y(),50,50);
			s[i]=new SelectableImage(i,p[i],r);
			s[i].addObserver(this); 
		}
		// The clicker gets the same array, so its indices match the images; observing it lets its
		// notifications reach update.
		pc = new PlanetClicker(s);
		pc.addObserver(this);
		addMouseListener(pc);
		// Moves and drags are both forwarded unchanged to Game.gui.mouseMoved.
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {Game.gui.mouseMoved(e);}
			public void mouseDragged(MouseEvent e) {Game.gui.mouseMoved(e);}
		});
		// A new ZoomListener is created on every construction and stored on GUI; observing it
		// sends zoom changes to update's ZoomListener branch.
		GUI.zl = new ZoomListener();
		GUI.zl.addObserver(this);
		// imageUpdate indexes this array by playerB position, so the player image count must be
		// settled by construction time.
		loaded = new boolean[GUI.imageLoader.playerB.size()];
	}
	
    //free the PlanetClickers Observers
	public void freeUp() {
		try {
			// Detaches map clicks; afterwards the clicker no longer notifies update.
			removeMouseListener(pc);
			pc.deleteObservers();
		} catch(Exception e){/* may be null */ }		
	}
	
	public void grabFocus() { super.grabFocus(); }
	
	public void setActivePlayer(Player p) {
		// The active player is cleared when p is null, or when p has an ai and GUI.showAI is 0;
		// otherwise p becomes active, and in round 1 the view also scrolls to p.selected, with any
		// exception from that ignored.
		if (p == null || !(GUI.showAI!=0 || p.ai==null)) 
			{ activePlayer=null; return; }
		activePlayer = p;
		try { if (GUI.galaxy.round==1)
				setFocus(p.selected);
		} catch (Exception e){}
	} 
    
	public void setPlanetPath(Vector v) {
		// Null or empty vectors are ignored, leaving the previous path active.
		if (v == null) { return;
		} else if (v.isEmpty()) { return;
		} 
		activePlanetPath = v;
	} 

	public void addPlanetPath(Vector v) {
		if (v == null) { return;
		} else if (v.isEmpty()) { return;
		} 
		// The whole vector is added as one element, so planetPath holds paths rather than planets.
		planetPath.add(v);
	} 

  /**
   * Resets the cycling index with the list; activePlanetPath is left alone, so the last path stays
   * drawn.
   */
  public void clearPlanetPath() { nx=0;
    planetPath.clear(); }
    
  //sets the first PlanetPath as active
  public void setFirstPath() {
		// Vector.firstElement throws NoSuchElementException when no path has been added.
		activePlanetPath = (Vector) planetPath.firstElement();
	} 
    //sets focus to the next Path that is in a row of pathes
    public void nextPlanetPath() {
      try {
        // Advances cyclically: with 3 paths nx goes 1, 2, 0. With no paths the modulo by zero
        // throws, the catch prints EX and the active path is unchanged; the repaint runs either
        // way.
        nx = (nx + 1) % planetPath.size();
        System.out.println("%%+"+nx);
        activePlanetPath = (Vector) planetPath.elementAt(nx);
      }
      catch (Exception e) {System.out.print("EX");}
      repaint();
	}
  //Fires an event: repaint needed.
  public void update(Observable o, Object arg) {
    //also handles the Clicking for Planet objects on the map
    if (arg instanceof Integer) {
      int o2 = ((Integer) arg).intValue();
      changed.add(arg);
      repaint();
    }
    else if (arg instanceof Cursor)
      this.setCursor((Cursor)arg);
	else if (o instanceof ZoomListener) {
		// Level 2 gives a quarter of GUI.gcsize plus 300, level 1 half plus 300, and every other
		// level the full size plus 300; e.g. gcsize 2000 at level 1 gives 1300 by 1300.
		if (GUI.zoomOut==2) setSize(GUI.gcsize/4+300,GUI.gcsize/4+300);
		else if (GUI.zoomOut==1) setSize(GUI.gcsize/2+300,GUI.gcsize/2+300);
		else setSize(GUI.gcsize+300,GUI.gcsize+300);
		Planet p = null;
		try {
			// The target is this canvas's active player's selection when not a viewer and
			// GUI.activePlayer has no ai, else GUI.local.firstSelection; any exception on the way
			// falls back to the first planet.
			p = GUI.viewer==false&&GUI.activePlayer.ai==null?activePlayer.selected:GUI.local.firstSelection;
		} catch (Exception e){ p = GUI.galaxy.planet[0]; }
		if (p == null) {
			return; //nothing to focus
		}
		setFocus(p);
		// Same sizing and scrolling as setFocus for the current level; see setFocus for the
		// arithmetic.
		if (GUI.zoomOut==0) {
			int x = (int) GUI.sp.getSize().getWidth();
			int y = (int) GUI.sp.getSize().getHeight();
			int canvasx = GUI.gcsize;
			if (canvasx<x) canvasx=x+100;
			int canvasy = GUI.gcsize;
			if (canvasy<y) canvasy=y+100;
			GUI.gc.setPreferredSize(new Dimension(canvasx,canvasy));
			GUI.sp.setScrollPosition(p.location.x()-x/2+30,p.location.y()-y/2+30);
		} else if (GUI.zoomOut==1) {
			int x = (int) GUI.sp.getSize().getWidth();
			int y = (int) GUI.sp.getSize().getHeight();
			int canvasx = GUI.gcsize/2;
			if (canvasx<x) canvasx=x+100;
			int canvasy = GUI.gcsize/2;
			if (canvasy<y) canvasy=y+100;
			GUI.gc.setPreferredSize(new Dimension(canvasx,canvasy));
			GUI.sp.setScrollPosition(p.location.x()/2-x/2+20,p.location.y()/2-y/2+20);
		} else if (GUI.zoomOut==2) {
			int x = (int) GUI.sp.getSize().getWidth();
			int y = (int) GUI.sp.getSize().getHeight();
			int canvasx = GUI.gcsize/4;
			if (canvasx<x) canvasx=x+100;
			int canvasy = GUI.gcsize/4;
			if (canvasy<y) canvasy=y+100;
			GUI.gc.setPreferredSize(new Dimension(canvasx,canvasy));
			GUI.sp.setScrollPosition(p.location.x()/4-x/2+10,p.location.y()/4-y/2+10);
		} else if (GUI.zoomOut==3) {
			int x = (int) GUI.sp.getSize().getWidth();
			int y = (int) GUI.sp.getSize().getHeight();
			int canvasx = GUI.gcsize/8;
			if (canvasx<x) canvasx=x+100;
			int canvasy = GUI.gcsize/8;
			if (canvasy<y) canvasy=y+100;
			GUI.gc.setPreferredSize(new Dimension(canvasx,canvasy));
			GUI.sp.setScrollPosition(p.location.x()/8-x/2+5,p.location.y()/8-y/2+5);
		} else if (GUI.zoomOut==4) {
			int x = (int) GUI.sp.getSize().getWidth();
			int y = (int) GUI.sp.getSize().getHeight();
			int canvasx = GUI.gcsize/16;
			if (canvasx<x) canvasx=x+100;
			int canvasy = GUI.gcsize/16;
			if (canvasy<y) canvasy=y+100;
			GUI.gc.setPreferredSize(new Dimension(canvasx,canvasy));
			GUI.sp.setScrollPosition(p.location.x()/16-x/2+3,p.location.y()/16-y/2+3);
		}
		// Set only after a zoom notification that had a focus target; the early return above skips
		// it otherwise.
		zoomed = true;
    }
    else if (arg instanceof Planet) {
		Planet p = (Planet) arg;
		// A planet marked isDest becomes the destination and changes only touched and the second
		// selection; any other planet becomes the first and second selection and the active
		// player's selected planet.
		if (p.isDest) { //destination planet
			GUI.setDestPlanet(p);
			GUI.activePlayer.touched = p;
			GUI.local.secondSelection=p;
		} else {
			GUI.setPlanet(p);
			GUI.activePlayer.selected = p;
			GUI.activePlayer.touched = p;
			GUI.local.secondSelection=p;
			GUI.local.firstSelection=p;
		}
	}
  }

  public PlanetClicker getPlanetClicker() { return pc; }
    
  public boolean imageUpdate(Image img, int infoflags, int x, int y, int
                             width, int height) {
	  // Called by AWT as images load. When infoflags equals ALLBITS, each player image not yet
	  // done is drawn into a throwaway 100 by 100 buffer; drawImage returns true only for a
	  // complete image, and then copies at 60, 40, 21 and 11 pixels go into playerN, playerM,
	  // playerS and playerT. Returning true keeps this observer registered.
	  if (infoflags == ImageObserver.ALLBITS) {
		  for (int i = 0; i<GUI.imageLoader.playerB.size(); i++) {
			Image img2 = (Image) GUI.imageLoader.playerB.elementAt(i);
			Graphics g2d = (new BufferedImage(100,100,BufferedImage.TYPE_INT_RGB)).createGraphics();
			if (loaded[i]==false && g2d.drawImage(img2, 0, 0, this)) {
			loaded[i] = true;
			int scalex;
			int scaley;
			int y2 = img2.getHeight(this);
			int x3 = img2.getWidth(this);
			// scale the longer side to the target size, keeping the aspect ratio
			scalex = x3>y2 ? 60 : (int) ((double)(x3*60)/y2);
			// Example: a 120 by 80 image gives 60 by 40 here, then 40 by 26 (the cast truncates
			// 26.7), 21 by 14 and 11 by 7.
			scaley = y2>x3 ? 60 : (int) ((double)(y2*60)/x3);
			GUI.imageLoader.playerN.set(i,img2.getScaledInstance(scalex, scaley, Image.SCALE_AREA_AVERAGING));
			scalex = x3>y2 ? 40 : (int) ((double)(x3*40)/y2);
			scaley = y2>x3 ? 40 : (int) ((double)(y2*40)/x3);
			GUI.imageLoader.playerM.set(i,img2.getScaledInstance(scalex, scaley, Image.SCALE_AREA_AVERAGING));
			scalex = x3>y2 ? 21 : (int) ((double)(x3*21)/y2);
			scaley = y2>x3 ? 21 : (int) ((double)(y2*21)/x3);
			GUI.imageLoader.playerS.set(i,img2.getScaledInstance(scalex, scaley, Image.SCALE_AREA_AVERAGING));
			scalex = x3>y2 ? 11 : (int) ((double)(x3*11)/y2);
			scaley = y2>x3 ? 11 : (int) ((double)(y2*11)/x3);
			GUI.imageLoader.playerT.set(i,img2.getScaledInstance(scalex, scaley, Image.SCALE_AREA_AVERAGING));
    		  }
		  }
      repaint();
      return true;
    }
	return true;
  }

  /** Makes the tiled back image drawn when GUI.drawBackground is on */
  public void makeBackground(int pw, int ph) {
	  System.out.println("makeBackground");
	  // The texture is tiled over a new w by h image that replaces back; w and h keep its size so
	  // paintComponent can tell when it is too small.
	  w=pw; h=ph;
	  BufferedImage bi = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
	  Graphics2D back2 = bi.createGraphics();
	  back2.setPaint(texture);
	  back2.fillRect(0,0,w,h);
	  System.out.println("ISnull="+back);
	  back = bi;
  }

  public void paintComponent(Graphics g) {
    try {
		// The viewport border bounds give the visible size and the scroll bar values its top-left
		// corner, so rect is the part of the canvas currently on screen.
		rect = GUI.sp.getViewportBorderBounds();
		  int ww = (int)rect.getWidth();
		  int hh = (int)rect.getHeight();
		  rect = new Rectangle(GUI.sp.getHorizontalScrollBar().getValue(), GUI.sp.getVerticalScrollBar().getValue(), ww, hh);
	
	// The textured background is drawn only for an active player without ai while
	// GUI.drawBackground is on; every other case fills the visible area with D.galaxyColor.
	if (activePlayer == null || (GUI.showAI==0 && activePlayer.ai!=null)) {
		g.setColor(D.galaxyColor);
		g.fillRect(rect.x,rect.y,ww,hh);        
	} 
	if (GUI.drawBackground && activePlayer != null && activePlayer.ai==null) {
		// Rebuilt only when the viewport is wider or taller than the cache or none exists; a
		// shrinking viewport keeps reusing the larger image.
		if (w<ww || h<hh || back==null) 
		  makeBackground(ww,hh);
		g.drawImage(back,rect.x,rect.y,this);
	} else {
		g.setColor(D.galaxyColor);
		g.fillRect(rect.x,rect.y,ww,hh);
	}
    // Overlays are drawn in this order beneath the planets; an exception in one skips the overlays
    // after it but not the planets.
    try {
    if (GUI.drawHighlight) 
      drawHighlight(g);
    if (GUI.drawNetwork) 
      drawNetwork(g,255,200,0);
    if (GUI.drawRange) 
      drawRange(g);
    if (GUI.drawAid) 
      drawAid(g);
    if (GUI.drawArrows) 
      drawArrows(g,0,200,255);
    if (GUI.drawPath)
      drawPath(g,255,255,255);
    } catch (Exception e){}

    int numberDrawn = 0;
    for (int i = 0; i<s.length; i++) {
	  Rectangle r2;
	  int xx;
	  // Box for the zoom level: r at 0, rs at 1, rt at 2, rm at 3 and rw for every higher level.
	  if (GUI.zoomOut==0) { r2 = s[i].r; xx = s[i].r.width; }
	  else if (GUI.zoomOut==1) { r2 = s[i].rs; xx = s[i].rs.width; }
	  else if (GUI.zoomOut==2) { r2 = s[i].rt; xx = s[i].rt.width; }
	  else if (GUI.zoomOut==3) { r2 = s[i].rm; xx = s[i].rm.width; }
	  else { r2 = s[i].rw; xx = s[i].rw.width; }
	  // only paint planets inside the visible area (plus a margin)
	  if (r2.x > rect.x-xx-20 && r2.y > rect.y-xx-20 && r2.x  < rect.x+rect.width+20 && r2.y  < rect.y+rect.height+20) {
	  	// Example: with rect at (400,300) sized 800 by 600 and a 50-wide box, a planet is painted
	  	// when its x lies strictly between 330 and 1220 and its y between 230 and 920.
	  	s[i].paint(g,this);
		++numberDrawn;
	  }
    } // for
    // Drawn after the planets so the markers sit on top of them.
    if (activePlayer != null && activePlayer.ai == null) {
		drawReachable(g);
	}
	return;
	} catch (Exception e) {}
	}

	public void updateUI() {
		  // Replaces JPanel's look-and-feel delegate update with a plain repaint.
		  repaint();
	}
  public void drawRange(Graphics g) {
    // Draws reach circles around the selected planet, only at levels 0 to 2. The olive outer
    // circle has radius 10 pixels per tech.range unit at level 0; inner circles follow every speed
    // units, greener nearer the centre, and a jump pad multiplies speed by 1.7. Example: range 10
    // and speed 3 give outer radius 100 and inner radii 30, 60, 90 with green 150, 100, 83.
    if (GUI.zoomOut>2) return;
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    try {
		// In viewer mode the data comes from the galaxy's copy of the GUI player for
		// firstSelection, otherwise from GUI.activePlayer for this canvas's selected planet; any
		// failure drops the whole overlay through the catch.
		PDE pde = GUI.viewer!=false?GUI.galaxy.player[GUI.activePlayer.getID()].getPlanetData(GUI.local.firstSelection.getID()):GUI.activePlayer.getPlanetData(activePlayer.selected.getID());
		Location l = pde.location;
		if (GUI.zoomOut==0) {
			int range = 10 * activePlayer.tech.range;
			int speed = activePlayer.tech.speed;
			if (pde.made.jumpPad>0) speed = (int) (speed*1.7);
			
			g2.setStroke(small);
			g2.setColor(new Color(150,150,0));
			// The +25 centres circles on the 50 by 50 planet box; level 1 halves coordinates with
			// +12 and level 2 quarters them with +7.
			g2.drawOval(l.x()-range+25,l.y()-range+25,range*2,range*2);
			for (int i = speed; i < activePlayer.tech.range; i+=speed) {
				g2.setColor(new Color(0,speed * 100 / i + 50,0));
				range = 10 * i;
				g2.drawOval(l.x()-range+25,l.y()-range+25,range*2,range*2);
			}
		} else if (GUI.zoomOut==1) {
			int range = (int) Math.round(5.0 * activePlayer.tech.range);
			int speed = activePlayer.tech.speed;
			if (pde.made.jumpPad>0) speed = (int) (speed*1.7);
			
			g2.setStroke(small);
			g2.setColor(new Color(150,150,0));
			g2.drawOval(l.x()/2-range+12,l.y()/2-range+12,range*2,range*2);			
			for (int i = speed; i < activePlayer.tech.range; i+=speed) {
				g2.setColor(new Color(0,speed * 100 / i + 50,0));
				range = (int) Math.round(5.0 * i);
				g2.drawOval(l.x()/2-range+12,l.y()/2-range+12,range*2,range*2);
			}
		} else if (GUI.zoomOut==2) {
			int range = (int) Math.round(2.5 * activePlayer.tech.range);
			int speed = activePlayer.tech.speed;
			if (pde.made.jumpPad>0) speed = (int) (speed*1.7);
			
			g2.setStroke(small);
			g2.setColor(new Color(150,150,0));
			g2.drawOval(l.x()/4-range+7,l.y()/4-range+7,range*2,range*2);			
			for (int i = speed; i < activePlayer.tech.range; i+=speed) {
				g2.setColor(new Color(0,speed * 100 / i + 50,0));
				range = (int) Math.round(2.5 * i);
				g2.drawOval(l.x()/4-range+7,l.y()/4-range+7,range*2,range*2);
			}
		}
    } catch (Exception e){}
  }


  public void addHighlight(HighlightList hl) {
    highlight.add(hl);
  }
  
  public void clearHighlights() {
    highlight.clear();
	}
  
  public void drawHighlight(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	// Each list is painted on its own; one that throws prints a message and the rest are still
	// painted.
	for (int i = 0; i <highlight.size(); i++)
    try {      
		((HighlightList) highlight.elementAt(i)).paint(g2);
	 } catch (Exception e) {System.out.print("HIGHLIGHT-PROBLEM");}
	}


  public void drawNetwork(Graphics g, int iii, int jjj, int kkk) {
	// Draws a line from each galaxy planet's centre to every entry in its con list in the given
	// RGB color, only at levels 0 to 2. Centres are location +25 at level 0, /2+12 at level 1 and
	// /4+8 at level 2.
	if (GUI.zoomOut>2) return;
	Graphics2D g2 = (Graphics2D) g;
	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	if (GUI.zoomOut==0) { // IF the zoom level is BIG!

	   	for(int i = 0; i < Galaxy.planets; i++){
		Planet me = GUI.galaxy.planet[i];
        Location loc = me.location;
         	for(int j = 0; j < me.con.size(); j++){
				Location tmploc = ((PlanetData) me.con.elementAt(j)).location;
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				int ax = (loc.x()+25);
				int ay = (loc.y()+25);
				int bx = (tmploc.x()+25);
				int by = (tmploc.y()+25);
				double radians = Math.acos(((double)(by-ay))/(Math.sqrt(Math.pow((bx-ax),2)+Math.pow((by-ay), 2))));
            	if(bx-ax < 0)radians = 2*Math.PI - radians;
				radians += Math.PI;
				g2.setStroke(small);
				g2.setColor(new Color(iii,jjj,kkk));
				g2.drawLine(ax,ay,bx,by);
				}
        }
  } else if (GUI.zoomOut==1) { // IF the zoom level is NORMAL!
	   	for(int i = 0; i < Galaxy.planets; i++){
		Planet me = GUI.galaxy.planet[i];
        Location loc = me.location;
         	for(int j = 0; j < me.con.size(); j++){
				Location tmploc = ((PlanetData) me.con.elementAt(j)).location;
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				int ax = (loc.x()/2+12);
				int ay = (loc.y()/2+12);
				int bx = (tmploc.x()/2+12);
				int by = (tmploc.y()/2+12);
				double radians = Math.acos(((double)(by-ay))/(Math.sqrt(Math.pow((bx-ax),2)+Math.pow((by-ay), 2))));
            	if(bx-ax < 0)radians = 2*Math.PI - radians;
				radians += Math.PI;
				g2.setStroke(small);
				g2.setColor(new Color(iii,jjj,kkk));
				g2.drawLine(ax,ay,bx,by);
				}
        }
  } else if (GUI.zoomOut==2) { // IF the zoom level is SMALL!
	   	for(int i = 0; i < Galaxy.planets; i++){
		Planet me = GUI.galaxy.planet[i];
        Location loc = me.location;
         	for(int j = 0; j < me.con.size(); j++){
				Location tmploc = ((PlanetData) me.con.elementAt(j)).location;
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				int ax = (loc.x()/4+8);
				int ay = (loc.y()/4+8);
				int bx = (tmploc.x()/4+8);
				int by = (tmploc.y()/4+8);
				double radians = Math.acos(((double)(by-ay))/(Math.sqrt(Math.pow((bx-ax),2)+Math.pow((by-ay), 2))));
            	if(bx-ax < 0)radians = 2*Math.PI - radians;
				radians += Math.PI;
				g2.setStroke(small);
				g2.setColor(new Color(iii,jjj,kkk));
				g2.drawLine(ax,ay,bx,by);
				}
        }
	}
  }
  
  public void drawPath(Graphics g, int iii, int jjj, int kkk) {
	// Joins consecutive planets of activePlanetPath with thin lines, so n planets give n-1
	// segments and a one-planet path draws nothing; skipped above level 2 or with no active path.
	if (GUI.zoomOut>2) return;
	if (activePlanetPath == null) return;
    Graphics2D g2 = (Graphics2D) g;
    if (GUI.zoomOut==0) { // IF the zoom level is BIG!

	   	for(int i = 0; i < activePlanetPath.size()-1; i++){
				Planet me = (Planet) activePlanetPath.elementAt(i);
        		Location loc = me.location;
				Planet next = (Planet) activePlanetPath.elementAt(i+1);
				Location tmploc = next.location;
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				int ax = (loc.x()+25);
				int ay = (loc.y()+25);
				int bx = (tmploc.x()+25);
				int by = (tmploc.y()+25);
				double radians = Math.acos(((double)(by-ay))/(Math.sqrt(Math.pow((bx-ax),2)+Math.pow((by-ay), 2))));
            	if(bx-ax < 0)radians = 2*Math.PI - radians;
				radians += Math.PI;
				g2.setStroke(small);
				g2.setColor(new Color(iii,jjj,kkk));
				g2.drawLine(ax,ay,bx,by);
        }
  } else if (GUI.zoomOut==1) { // IF the zoom level is NORMAL!

	   	for(int i = 0; i < activePlanetPath.size()-1; i++){
				Planet me = (Planet) activePlanetPath.elementAt(i);
        		Location loc = me.location;
				Planet next = (Planet) activePlanetPath.elementAt(i+1);
				Location tmploc = next.location;
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				int ax = (loc.x()/2+12);
				int ay = (loc.y()/2+12);
				int bx = (tmploc.x()/2+12);
				int by = (tmploc.y()/2+12);
				double radians = Math.acos(((double)(by-ay))/(Math.sqrt(Math.pow((bx-ax),2)+Math.pow((by-ay), 2))));
            	if(bx-ax < 0)radians = 2*Math.PI - radians;
				radians += Math.PI;
				g2.setStroke(small);
				g2.setColor(new Color(iii,jjj,kkk));
				g2.drawLine(ax,ay,bx,by);
		}
  } else if (GUI.zoomOut==2) { // IF the zoom level is SMALL!

	   	for(int i = 0; i < activePlanetPath.size()-1; i++){
				Planet me = (Planet) activePlanetPath.elementAt(i);
        		Location loc = me.location;
				Planet next = (Planet) activePlanetPath.elementAt(i+1);
				Location tmploc = next.location;
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				int ax = (loc.x()/4+8);
				int ay = (loc.y()/4+8);
				int bx = (tmploc.x()/4+8);
				int by = (tmploc.y()/4+8);
				double radians = Math.acos(((double)(by-ay))/(Math.sqrt(Math.pow((bx-ax),2)+Math.pow((by-ay), 2))));
            	if(bx-ax < 0)radians = 2*Math.PI - radians;
				radians += Math.PI;
				g2.setStroke(small);
				g2.setColor(new Color(iii,jjj,kkk));
				g2.drawLine(ax,ay,bx,by);
				}
        }
	}
  
  public void drawReachable(Graphics g) {
	// Puts three red ticks, left, right and top, on each planet in the selected planet's con list;
	// only at levels 0 and 1.
	if (GUI.zoomOut>1) return;
		Planet me = activePlayer.selected;
		if (me == null) return;
		for(int j = 0; j < me.con.size(); j++){
			PlanetMinData o = (PlanetData) me.con.elementAt(j);			
			// Steps 0 to 9 give 0,1,2,3,4,5,4,3,2,1, e.g. step 17 gives 7, folded to 3; the ticks
			// move out by that many pixels, so they pulse over ten steps.
			int sin = (int) (step % 10);
			if (sin>5) sin = 5-(sin-5); // now sin is a number from 0 to 5

			try {
	   			// The con entry's ID must index GUI.galaxy.planet; a failing lookup prints a trace
	   			// and the loop goes on to the next entry.
	   			Planet tmp = GUI.galaxy.planet[o.ID];
				Location tmploc = tmp.location;
				
				if (GUI.zoomOut==0) { // IF the zoom level is BIG!
					g.setColor(Color.red);
					// At level 0 the ticks sit at the middle of the 50-pixel box's left, right and
					// top edges; level 1 uses a 25-pixel box and halves coordinates rounding up
					// with (x+1)/2.
					g.fillRect(tmploc.x()-sin,tmploc.y()+24, 4,2);
					g.fillRect(tmploc.x()+46+sin,tmploc.y()+24, 4,2);
					g.fillRect(tmploc.x()+24,tmploc.y()-sin, 2,4);
				} else if (GUI.zoomOut==1) { //  NORMAL
					g.setColor(Color.red);
					g.fillRect((tmploc.x()+1)/2-sin,(tmploc.y()+1)/2+11, 4,2);
					g.fillRect((tmploc.x()+1)/2+22+sin,(tmploc.y()+1)/2+11, 4,2);
					g.fillRect((tmploc.x()+1)/2+11,(tmploc.y()+1)/2-sin, 2,4);
				}
			} catch (Exception e) {e.printStackTrace();};
		}
	}
  
  public void drawAid(Graphics g) {
	// Paints a translucent ring in the owner's color, or failing that the occupier's, behind each
	// visible planet; only at levels 0 and 1. Viewers see the galaxy's planets, others the active
	// player's own records.
	if (GUI.zoomOut>1) return;
    Graphics2D g2 = (Graphics2D) g;

	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	PlanetData[] planets = (PlanetData[]) (GUI.viewer==true?GUI.galaxy.planet:activePlayer.planets);
		Composite old = g2.getComposite();
		g2.setComposite(ac);
		for (int i = 0; i < planets.length; i++) {
		  Rectangle r2;
		  int xx;
		  if (GUI.zoomOut==0) { r2 = s[i].r; xx = s[i].r.width; }
		  else { r2 = s[i].rs; xx = s[i].rs.width; }
		  // Same culling test as the planet loop, using rect from the current paint.
		  if (r2.x > rect.x-xx-20 && r2.y > rect.y-xx-20 && r2.x  < rect.x+rect.width+20 && r2.y  < rect.y+rect.height+20) {
			PlanetData o = planets[i];
			Color color = null;
			boolean hasColor = true;
			boolean occ = false;
			// The owner's color is tried first; if that throws, the occupier from the PDE record
			// is tried and the ring is marked occupied.
			try { color = GUI.activePlayer.players[(o).player.getID()].getColor();
			} catch (Exception e) {hasColor = false;}
			if (hasColor==false) {
				try { color = GUI.activePlayer.players[(((PDE) o).occupier.getID())].getColor();
					  hasColor = true;
					  occ = true;
				} catch (Exception e) {hasColor = false;}
			}
			if (hasColor) {
				try {
					Location l = GUI.galaxy.planet[o.ID].location;
					if (GUI.zoomOut==0) { // IF the zoom level is BIG!
						g2.setColor(color);
						// An occupied planet gets a 2-pixel ring (60 over 56 at level 0), an owned
						// one a 5-pixel ring (70 over 60); the black fill also uses the
						// half-transparent composite.
						if (occ) {
							g2.fillOval(l.x()-5,l.y()-5,60,60);
							g2.setColor(Color.black);
							g2.fillOval(l.x()-3,l.y()-3,56,56);
						} else {
							g2.fillOval(l.x()-10,l.y()-10,70,70);
							g2.setColor(Color.black);
							g2.fillOval(l.x()-5,l.y()-5,60,60);
						}
					} else if (GUI.zoomOut==1) { // NORMAL
						g2.setColor(color);
						if (occ) {
							g2.fillOval((l.x()+1)/2-4,(l.y()+1)/2-4,32,32);
							g2.setColor(Color.black);
							g2.fillOval((l.x()+1)/2-4+2,(l.y()+1)/2-4+2,32-(2*2),32-(2*2));
						} else {
							g2.fillOval((l.x()+1)/2-8,(l.y()+1)/2-8,40,40);
							g2.setColor(Color.black);
							g2.fillOval((l.x()+1)/2-4,(l.y()+1)/2-4,32,32);
						}
					}
				} catch (Exception e) {e.printStackTrace();};
			}
		  }
		}
		// Restores the composite saved on entry so the planets drawn afterwards are opaque.
		g2.setComposite(old);
  }


  public void drawArrows(Graphics gr, int r, int g, int b) {
  	 // For each planet in activePlayer.connections with a forward planet, draws a line to it and a
  	 // filled Triangle at the midpoint rotated by radians; only at levels 0 and 1.
  	 if (GUI.zoomOut>1) return;
	Graphics2D g2 = (Graphics2D) gr;
	if (GUI.zoomOut==0) { // IF the zoom level is BIG!
    for (int i = 0; i < activePlayer.connections.size(); i++) {
	    Planet me = (Planet) activePlayer.connections.elementAt(i);
		
        Location loc = me.location;
		if (me.forward == null) continue;
        Location tmploc = me.forward.location;
        if(me.forward != null){
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  
			int ax = (loc.x()+25);
			int ay = (loc.y()+25);
			int bx = (tmploc.x()+25);
			int by = (tmploc.y()+25);
			double mx = ((double)(ax+bx))/2;
			double my = ((double)(ay+by))/2;
			// acos of dy over the length is the angle from the downward y axis, 0 to pi; a
			// leftward target mirrors it to 2pi minus that, then pi is added. E.g. a target
			// straight below gives 0 then pi, straight above gives pi then 2pi.
			double radians = Math.acos(((double)(by-ay))/(Math.sqrt(Math.pow((bx-ax),2)+Math.pow((by-ay), 2))));
            	if(bx-ax < 0)radians = 2*Math.PI - radians;
				radians += Math.PI;
            	g2.setColor(new Color(r,g,b));
            	g2.setStroke(mid);
				// For a nonzero color a 5-pixel half-transparent line goes under the thin one; for
				// black the stroke stays at 5 pixels and the line is drawn opaque at that width.
				if (r!=0 || g!=0 || b!=0) {
					// draw a wide translucent line under the thin one
					Composite old = g2.getComposite();
					g2.setComposite(ac);
					g2.drawLine(ax,ay,bx,by);
					g2.setStroke(small);
					g2.setComposite(old);
				}
				g2.drawLine(ax,ay,bx,by);
				g2.fill(new Triangle(7,mx,my,radians));
				}
			}
    }
	else if (GUI.zoomOut==1) { // IF the zoom level is NORMAL!
    for (int i = 0; i < activePlayer.connections.size(); i++) {

	    Planet me = (Planet) activePlayer.connections.elementAt(i);
        Location loc = me.location;
		if (me.forward == null) continue;
        Location tmploc = me.forward.location;
        if(me.forward != null){
			g2.setStroke(small);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			int ax = (loc.x()/2+12);
			int ay = (loc.y()/2+12);
			int bx = (tmploc.x()/2+12);
			int by = (tmploc.y()/2+12);
			double mx = ((double)(ax+bx))/2;
			double my = ((double)(ay+by))/2;
			double radians = Math.acos(((double)(by-ay))/(Math.sqrt(Math.pow((bx-ax),2)+Math.pow((by-ay), 2))));
            	if(bx-ax < 0)radians = 2*Math.PI - radians;
				radians += Math.PI;
            	// At level 1 the color is fixed at 0,200,255 and the triangle size is 4.
            	g2.setColor(new Color(0,200,255));
            	g2.drawLine(ax,ay,bx,by);
				g2.fill(new Triangle(4,mx,my,radians));
        }
     }

	}
  }

  public void goToPlanet(Planet p) {
		// Makes p the sole selection: clears the second selection, passes p's ID with -1 to the
		// clicker's updateSelection, scrolls to it and hands it to GUI.setPlanet.
		GUI.local.secondSelection=null;
		GUI.local.firstSelection=p;
		GUI.gc.pc.updateSelection(p.ID,-1);
		GUI.gc.setFocus(p);
      	GUI.setPlanet(p);
	}
  /** sets the focus apr. to the Planet p */
  public void setFocus(Planet p) {
	  // Sets the canvas to the scaled galaxy size, or to the viewport plus 100 when that is
	  // smaller, then scrolls so the scaled planet sits near the viewport centre; levels above 4
	  // do nothing. Example: level 1, gcsize 2000, viewport 800 by 600, planet at (900,500) gives
	  // canvas 1000 by 1000 and scroll position (70,-30).
	  if (p==null) return;
	if (GUI.zoomOut==0) {
			int x = (int) GUI.sp.getSize().getWidth();
			int y = (int) GUI.sp.getSize().getHeight();
			int canvasx = GUI.gcsize;
			if (canvasx<x) canvasx=x+100;
			int canvasy = GUI.gcsize;
			if (canvasy<y) canvasy=y+100;
			GUI.gc.setPreferredSize(new Dimension(canvasx,canvasy));
			GUI.sp.setScrollPosition(p.location.x()-x/2+30,p.location.y()-y/2+30);
		}
		else if (GUI.zoomOut==1) { // NORMAL
			int x = (int) GUI.sp.getSize().getWidth();
			int y = (int) GUI.sp.getSize().getHeight();
			int canvasx = GUI.gcsize/2;
			if (canvasx<x) canvasx=x+100;
			int canvasy = GUI.gcsize/2;
			if (canvasy<y) canvasy=y+100;
			GUI.gc.setPreferredSize(new Dimension(canvasx,canvasy));
			GUI.sp.setScrollPosition(p.location.x()/2-x/2+20,p.location.y()/2-y/2+20);
		}
		else if (GUI.zoomOut==2) { // SMALL
			int x = (int) GUI.sp.getSize().getWidth();
			int y = (int) GUI.sp.getSize().getHeight();
			int canvasx = GUI.gcsize/4;
			if (canvasx<x) canvasx=x+100;
			int canvasy = GUI.gcsize/4;
			if (canvasy<y) canvasy=y+100;
			GUI.gc.setPreferredSize(new Dimension(canvasx,canvasy));
			GUI.sp.setScrollPosition(p.location.x()/4-x/2+10,p.location.y()/4-y/2+10);
        }	
		else if (GUI.zoomOut==3) { // TINY
			int x = (int) GUI.sp.getSize().getWidth();
			int y = (int) GUI.sp.getSize().getHeight();
			int canvasx = GUI.gcsize/8;
			if (canvasx<x) canvasx=x+100;
			int canvasy = GUI.gcsize/8;
			if (canvasy<y) canvasy=y+100;
			GUI.gc.setPreferredSize(new Dimension(canvasx,canvasy));
			GUI.sp.setScrollPosition(p.location.x()/8-x/2+5,p.location.y()/8-y/2+5);
        }
		else if (GUI.zoomOut==4) { // MINI
			int x = (int) GUI.sp.getSize().getWidth();
			int y = (int) GUI.sp.getSize().getHeight();
			int canvasx = GUI.gcsize/16;
			if (canvasx<x) canvasx=x+100;
			int canvasy = GUI.gcsize/16;
			if (canvasy<y) canvasy=y+100;
			GUI.gc.setPreferredSize(new Dimension(canvasx,canvasy));
			GUI.sp.setScrollPosition(p.location.x()/16-x/2+3,p.location.y()/16-y/2+3);
        }
  }

  public Dimension getPreferredScrollableViewportSize() { return getPreferredSize(); }
  
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
    // Returns the distance to the next multiple of maxUnitIncrement in the scroll direction, or a
    // full unit when already aligned going back. Example with 10: at 23 back gives 3 and forward
    // 7; at 20 both give 10.
    int currentPosition = 0;
    if (orientation == SwingConstants.HORIZONTAL) {
      currentPosition = visibleRect.x;
    } else {
      currentPosition = visibleRect.y;
    }

    // Return the number of pixels between currentPosition
    // and the nearest tick mark in the indicated direction.
    if (direction < 0) {
      int newPosition = currentPosition -
               (currentPosition / maxUnitIncrement)
                * maxUnitIncrement;
		return (newPosition == 0) ? maxUnitIncrement : newPosition;
    } else {
       return ((currentPosition / maxUnitIncrement) + 1)
               * maxUnitIncrement -  currentPosition;
    }
  }

  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
    // One page minus one unit, so consecutive pages overlap by maxUnitIncrement pixels.
    if (orientation == SwingConstants.HORIZONTAL) {
      return visibleRect.width - maxUnitIncrement;
    } else {
      return visibleRect.height - maxUnitIncrement;
    }
  }
  
  /**
   * False keeps the canvas at its own preferred size rather than the viewport's, so scroll bars
   * appear when it is larger.
   */
  public boolean getScrollableTracksViewportWidth() { return false; }
  public boolean getScrollableTracksViewportHeight() { return false; }
  
    //Set the maximum distance for a unit scroll
  public void setMaxUnitIncrement(int pixels) {
    // Used by both unit and block increments; must be positive, since getScrollableUnitIncrement
    // divides by it.
    maxUnitIncrement = pixels;
  }

}
