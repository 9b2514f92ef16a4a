/*
 * A player that never acts. It inherits its ID, name and tech from PlayerData, and almost every
 * interface method has an empty body or returns a fixed answer. It keeps no messages or planet
 * data and always reports itself alive, with planets and ships. Its only active behaviour is
 * update, which upgrades its tech by an amount that grows with the galaxy round.
 */
package conquest.general;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

// da playerinterface skal implementeres er plassert andre plasser
// klassen er en underklasse av playerdata, da de fleste datamedlemmene og metoder blir 0 og tilsluttende
public class NeutralPlayer extends PlayerData implements PlayerInterface, Serializable {

	protected int scienceDepot;

	NeutralPlayer( byte ID, String name, Tech comtech ) {
		this.ID = ID;
		this.name = name;
		tech = comtech;
		// The rates are set once here to 1, 1, 1, 1, 0, 0. This class's own setTechRate overrides
		// do nothing, so those calls cannot change them later.
		tech.setTechRate (1, 1, 1, 1, 0, 0);
	}
	
	public String getPath() { return null; }
	public Color getColor() { return null; }
	public boolean justDied() { return false; }
	public boolean isHuman() { return false; }
	public void generateMessages(){}
	public void updatePDElevel() {}		

	public void update() {
		
		// The depot is written through D.neutral, so the check below only spends it when D.neutral
		// is this object. The amount grows with the round: round 1 gives round(0.5 + 1) = 2, and
		// round 32 gives round(0.5 + 8) = 9.
		D.neutral.scienceDepot = (int)(Math.round(0.5 + Math.pow(GUI.galaxy.round, .6 )));
		
		// The whole depot is spent and then reset to zero, so each update upgrades by exactly one
		// round's amount.
		if(scienceDepot>0) {
			tech.upgrade(scienceDepot);
			scienceDepot = 0;
		}			
		
	}

	public boolean isAlive() { return true; }
	public boolean hasPlanets() { return true; }
	public boolean hasShips() { return true; }
	public void setAI(AI ai) {}
	public void doTurn() {}
	protected void setTechRate (int n, double d) {}
	protected void setTechRate (double arm, double shi, double eng, double fly, double com, double res) {}
	private void addNotDev() {}
	protected void addTechMessages() {}

	public void messageAdd(Message m) {}

	/**
	 * Returns a new empty Vector on every call, so callers always get a list they can iterate.
	 */
	public Vector messageGetAll() { return new Vector(); }
	public void messageClearAll() {}
	public long addedTime() { return 0; }  // fra player av vi har ikke med time her
	public void setNoBattle() {}
	public void updatePDE(Player player) {}
	public void updateBattleData(BattleData bd, PlanetData pd) {}
	public void addAim (Planet p) {}
	public void removeAim (Planet p) {}
	public boolean checkIfAimed(Planet p) { return false; }
	public void setFirstPlanetData() {}		
	public boolean hasMorePlanetData() { return false; }
	public PlanetData getNextPlanetData() { return null; }
	public boolean hasPlanetData(int x) { return false; }
	public PDE getPlanetData(int x) { return null; }
	public PlayerData getPlayerData( int x ) {return null; }
	public int getScienceProduction () { return 0; }
	public int getProduction () { return 0; }
	public void print() { System.out.println("name:"+getName() ); System.out.println(); }
	public void reduceShips(int x, int amount) {}
	public void addShips(int[] x) {}
	public void addShips(int x, int amount) {}
}
