/*
 * Holds the game's shared constants (sizes, fonts, colors, ship ids and stats), some mutable
 * global state, and small array and file helpers. Static fields are set when the class loads, so
 * infoMessage reads its text file and battle is built at that moment. neutral stays null and
 * srandSeed stays 0 until init() runs.
 */
package conquest.general;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;

/**
 * The static class for global values and objects, constants
 */
 
public class D{
	
	//------------------------------------------------------------------------------------
	//Random variables
	public static short srandSeed = 0;
	public static int srandStep = 1000001;
	
	//Neutral player
	public static NeutralPlayer neutral = null;
			
	//------------------------------------------------------------------------------------
	//String parsing
	
	/**
	 * maximum number of possible players
	 */
	public static final int maxPlayers = 20;
	public static final int maxPlanets = 200;
	public static final int nameLength = 20;
	
	/**
	 * Tech names in the order the Tech constructor's six values appear.
	 */
	public static final String techNames[] = {"Weapon","Shield","Speed","Range", "Production", "Culture"};
		
	//------------------------------------------------------------------------------------
	//Sizes
	
	public static final int sizeM = 40;
	public static final int sizeS = 21; //width of small buttons
	public static final int sizeT = 11; //width of tiny buttons
	
	//------------------------------------------------------------------------------------
	//Fonts
	
	public static final Font bFont = new Font("SansSerif",Font.BOLD,16);
	public static final Font mFont = new Font("SansSerif", Font.PLAIN,10);
	public static final Font tFont = new Font("Dialog", Font.PLAIN,8);
	
	//------------------------------------------------------------------------------------
	//Ship Types
	
	/**
	 * Maximum number of ship types
	 */
	public static short shipTypes = 8;	
	
	/**
	 * Ship type ids 0..7 index into shipNames, and shipTypes holds the count of 8.
	 */
	public final static short Satellite = 0;
	public final static short Fighter = 1;
	public final static short Bomber = 2;
	public final static short Colonizer = 3;
	public final static short PlasmaShield = 4;
	public final static short Cannon = 5;
	public final static short Defender = 6;
	public final static short Missile = 7;
	
	public static final short satBT = 5;
	public static final short figBT = 15;
	public static final short bomBT = 25;
	public static final short colBT = 100;
	public static final short misBT = 300;
	
	public static final double satOff = 1;
	public static final double figOff = 1;
	public static final double bomOff = 2.5;
	public static final double colOff = 1;
	public static final double misOff = 0;
	public static final double defOff = 1;
	public static final double plaOff = 0;
	public static final double canOff = 25;
		
	public static final double satDef = 0.4;
	public static final double figDef = 1;
	public static final double bomDef = 0.5;
	public static final double colDef = 3;
	public static final double misDef = 0.0001;
	public static final double defDef = 0.5;
	public static final double plaDef = 30;
	public static final double canDef = 1;
	
	/**
	 * Order matches the ship ids above, so shipNames[Cannon] is "Sun Cannon".
	 */
	public final static String shipNames[] = {"Satellite","Fighter","Bomber","Colonizer","Plasma Shield", "Sun Cannon","Defender", "Missile"};
		
	//------------------------------------------------------------------------------------
	//Colors
	
	/**
	 * Main color of game
	 */
	public static final Color mainCol = new Color(5,20,40);
	
	/**
	 * text color
	 */
	public static final Color textCol = new Color(182,182,233);
	public static final Color shipTextCol = new Color(203,152,152);
	public static final Color titleCol = Color.white;
	
	/**
	 * color activating buildings: color bar, and building buttons
	 */
	public static final Color buildingCol = new Color(152,203,152);
	public static final Color prodCol = new Color(182,182,143);
	
	/**
	 * The border color for buttons
	 */
	public static final Color butEdge = new Color(60, 80, 100);
	public static final Color butDisabled = new Color(40, 60, 80);
	
	/**
	 * The base color for all items in the player editor
	 */
	public static final Color galaxyColor = new Color(0,0,20);
	
	//------------------------------------------------------------------------------------
	//Speeds
	
	public static final double techSpeed = .1;
	public static final int speed = 10;

	/**
	 * Planetary distance values
	 */
	
	public static final int minDistance = 14;
	public static final int maxDistance = 27;
	
	//------------------------------------------------------------------------------------
	//Technology
	
	/**
	 * Tech upgrade price multiplier
	 */
	public static final int techBarMultiplier = 1;
	
	//------------------------------------------------------------------------------------
	//Colonization
	
	public static final short maxLevel = 30;
	public static final short startPopulation = 10;
	public static final int maxPopulation = 10000000;
	
	//------------------------------------------------------------------------------------
	//Fight

	public static final Battle battle = new conquestBattle();
	
	//------------------------------------------------------------------------------------
	//Dimensions
	
	/**
	 * Measurements, etc
	 */
	public static final int messengerW = 400;
	public static final int messengerH = 200;
	
	//------------------------------------------------------------------------------------
	//Files
	
	public static final Message infoMessage = new Message(loadText("Text/MainInfoText.txt"));
		
	//------------------------------------------------------------------------------------
	//Randomizing stuff for random galaxy
	
	protected static short timeLimit = 0;
	protected static short timeAdded = 0;
	protected static short maxColProduction = 30;
	protected static final double connectionDensity = 1;
	protected static final double planetDensity = 45000.0d;
	
	//Networking
	public static final short defaultPort = 1333;
	
//////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////
	public static int arraySum(short[] a){
		// The total is an int, so it does not wrap at the short range; for example {30000, 30000}
		// sums to 60000.
		int sum = 0;
		for(int i = 0; i < a.length; i++){
			sum += a[i];
		}
		return sum;
	}
	
	/**
	 * Each row is walked with its own length, so jagged arrays work; a null row throws.
	 */
	public static int arraySum(short[][] s){
		int sum = 0;
		for(int i = 0; i < s.length; i++){
			for(int j = 0; j < s[i].length; j++){
				sum+=s[i][j];
			}
		}
		return sum;
	}
	
	/**
	 * Returns true if a playerimage exists
	 */
	public static boolean playerImageExists(String name){
		// Looks in Image/Enemy and then CustomImage, trying .cmi, .cui and .png in each; a null
		// name gives false.
		return name != null && (new File("Image/Enemy/"+name+".cmi").exists() || new File("Image/Enemy/"+name+".cui").exists() || new File("Image/Enemy/"+name+".png").exists() || new File("CustomImage/"+name+".cmi").exists()|| new File("CustomImage/"+name+".cui").exists() || new File("CustomImage/"+name+".png").exists());
	}
	
	public static boolean checkExists(String path){
		// A null path counts as existing. Otherwise it tries the path as given, then under Image/
		// with .cmi or .png added.
		return path == null || new File(path).exists() || new File("Image/"+path+".cmi").exists() || new File("Image/"+path+".png").exists();
	}
	
	/**
	 * Returns the characters before the first '.', so "ship.png" gives "ship" and "a.b.c" gives
	 * "a". A name without a dot comes back whole, and a leading dot gives "".
	 */
	protected static String removeEnding(String s){
		char sc[] = s.toCharArray();
		String ret = "";
		int i = 0;
		
		while(i < s.length() && sc[i] != '.'){
			ret += sc[i];
			i++;
		}
		return ret;
	}
	
	/**
	 * Reads the file byte by byte and turns each byte into one char, so multi-byte characters are
	 * not decoded. A missing file gives ""; if an exception occurs, the text read so far is
	 * returned.
	 */
	public static String loadText(String file){
		String temp = "";
		File f = new File(file);
		
		if(f.exists()){
			try{
				FileInputStream in = new FileInputStream(f);
			
				int i;
			
				while((i = in.read()) != -1){
					temp += (char)i;
				}
				in.close();
			}catch(Exception e){
			}				
		}
		return temp;
	}
	
	public static void init(){
		// The neutral player gets id -1 and level 1 in all six techs.
		neutral = new NeutralPlayer((byte)-1, "Native Inhabitant", new Tech(1,1,1,1,1,1));
		// The seed falls in 0..998.
		srandSeed = (short)(Math.random()*999);
	}
}
