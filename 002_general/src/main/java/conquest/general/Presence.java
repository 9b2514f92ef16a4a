package conquest.general;

import conquest.ai.AIinterface;
import conquest.net.PresenceNet;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

// - Ein Spieler hat hier ein Spiel Objekt präsent oder ist im vorbereitungs-raum anwesend


public class Presence implements PlayerImage {

    // KI des spielers
    //
    public AIinterface ai;

    // Name des Spielers
    //
    public String name;

    // Pfad zum Icon
    //
    public String imageURL;

    // ID des Spielers
    //
    public short ID;

    // Port des Spielers
    //
    public short port;

    // Farbe
    //
    public Color col;

    // dl: difficulty level
    //
    public byte dl=0;

    // image
    //
    private ImageIcon image=null;
    /**
     * False while the icon is the drawn placeholder; getImage uses it to retry loading.
     */
    boolean properImage=false;



    // Konstruktor
    //
    Presence(short port, String name, String imageURL, short ID, AIinterface ai, byte dl, Color col)
	{
	    this.ID=ID;
	    this.name=name;
	    this.imageURL=imageURL;
	    this.ai=ai;
	    this.dl=dl;
	    this.port=port;
	    this.col=col;
	}


    Presence(PresenceNet p)
	{
	    this.ID=p.ID;
	    this.ai=p.ai;
	    this.dl=p.difficulty;
	    this.name=p.name;
	    this.imageURL=p.path;
	    this.port=p.port;
	    // Network colour components are stored shifted down by 128 so they fit in signed bytes;
	    // adding 128 restores 0..255.
	    this.col=new Color(p.color[0]+128,p.color[1]+128,p.color[2]+128);
	    System.out.println("toPcol: "+this.col.getRed()+"."+this.col.getGreen()+"."+this.col.getBlue()+".");
	    image=createIcon();
	}

    public String getPath() { return imageURL;}

    public Color getColor() { return col; }

    public ImageIcon createIcon()
	{
	    ImageIcon returnIcon;
	    Image basicImg;
	    // try to load
	    //
	    basicImg=CImageLoader.loadImageData(imageURL);

	    // if the image could not be loaded
	    // create the standard icon image
	    if (basicImg==null) {
		properImage=false;
		basicImg=makeUnknownPlayerImage(col);
	    } else {
	      properImage=true;
	    }

	    // resize the Image
	    //
	    returnIcon=new ImageIcon(basicImg.getScaledInstance(40,40,Image.SCALE_AREA_AVERAGING));

	    return returnIcon;
	}


    // returns an icon, created out of an url.
    // if the url is not valide, or if the image still doesn't
    // exists it returns a standard icon
    //
    public ImageIcon getImage() {
	// create the icon again if there is no url or no icon yet, or if the image
	// couldn't be loaded so far but exists now.
	//
	if ((imageURL==null) || (image==null) || ((!properImage) && (CImageLoader.existsImageData(imageURL))) )
	    image=createIcon();

	return image;
    }

    public static Image makeUnknownPlayerImage(Color col) {
	// get rgb of col
	int rV=col.getRed();
	int gV=col.getGreen();
	int bV=col.getBlue();

	// make sure, every component of rgb is at least...
	if (rV<40) rV+=40;
	if (gV<40) gV+=40;
	if (bV<40) bV+=40;

	// shadowColor
	Color colDark=new Color(Math.max(rV-40,0),Math.max(gV-40,0),Math.max(bV-40,0));

	// standard color
	Color colMiddle=new Color(rV,gV,bV);

	// brighter color
	Color colLight=new Color(Math.min(rV+40,255),Math.min(gV+40,255),Math.min(bV+40,255));

	// Create image and Graphics
	BufferedImage bi=new BufferedImage(75,100,BufferedImage.TYPE_INT_ARGB);
	Graphics2D g=bi.createGraphics();

	// set rendering tools. make sure, anti aliasing is on
	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);


	// draw ears
	//
	g.setColor(colMiddle);
	g.fillRoundRect(0,0,75,50,60,60);	// big ellipse
	g.setColor(colLight);
	g.fillRoundRect(10,0,65,40,60,60);	// highlight
	g.setColor(colMiddle);
	g.fillOval(0,40,15,20);				// ears
	g.fillOval(60,40,15,20);			// ears
	g.setColor(colDark);
	g.fillOval(2,42,11,16);				// ears
	g.fillOval(62,42,11,16);			// ears

	// draw base image
	//
	g.setColor(colDark);				// draw shadow
	g.fillRoundRect(10,10,55,90,50,50);
	g.setColor(colMiddle);				// draw body
	g.fillRoundRect(20,10,45,80,50,50);
	g.setColor(colDark);				// draw eye outlines
	g.fillOval(18,35,14,18);			// eye outline
	g.fillOval(43,35,14,18);			// eye outline

	// draw little white circle
	g.setColor(Color.white);
	g.fillOval(19,36,12,16);
	g.fillOval(44,36,12,16);

	// draw pupils
	g.setColor(Color.black);
	g.fillOval(22,42,6,8);
	g.fillOval(47,42,6,8);


	return bi;
    }

}
