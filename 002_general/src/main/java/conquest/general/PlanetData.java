package conquest.general;

import java.io.Serializable;

/** saves the player, the level and all
production and improvement data needed to show a planet
*/
public class PlanetData extends PlanetMinData implements Cloneable, Serializable{
	protected PlayerDataInterface player=null;		//no player here
    protected boolean battleLastTurn = false;    //if a battle happened on this planet in the last turn
	protected Improvements made = new Improvements();

	protected byte level=0;
	
    /**
     * Copies the full data, including owner, production and improvements, for a viewer allowed to
     * see everything.
     */
    public PlanetData getPlanetData(){
		PlanetData pd = new PlanetData();
                pd.battleLastTurn = this.battleLastTurn;
		pd.ID=ID;
		pd.name = new String(name.getBytes());
		pd.player=player;
		pd.production= production.getClone();
		pd.location = location;
		
		if (made != null) pd.made = made.getClone();
		pd.level = level;
		return pd;
    }


    /**
     * Only ID, name and location are kept; owner becomes D.neutral and production and improvements
     * are empty.
     */
    public PDE getReducedPlanetData(){
		PlanetData pd = new PlanetData();
		pd.ID=ID;
		//don't show all (un)important information to the enemy
		pd.production=null;
		pd.player=D.neutral;
		pd.made = new Improvements();	//empty improvements
		pd.name = new String(name.getBytes());
		pd.location = this.location;
		// This replaces the null set just above, so the result always has a production of zero.
		pd.production = new Production((byte)0,(byte)0);
		return new PDE(pd);
    }

    public int getPlayerID(){
    	// -2 marks an unowned planet, keeping it apart from any real player ID.
    	if (player == null) return -2;	
		return player.getID();
    }
	
	protected void updateLevel() {

	}
	
	public byte getLevel(){
	    return level;
	}

    public boolean battleLastTurn(){
        return battleLastTurn;
    }

    public Production getProduction(){
        return production.getClone();
    }
	
	
	public int buildNative(){  						//returns the raw production of this planet
            return production.getBuild();
	}

	public int scienceNative(){  						//returns the raw science of this planet
		return production.getScience();
	}	
	
	
	public int distance(PlanetData p){  						//returns the distance to a given planet
		return this.location.distance(p.location);
	}	

	
	public boolean ownedBy(PlayerDataInterface pdi){
		
		// Two unowned sides count as the same owner; a match on ID also counts when the objects
		// are different.
		if (pdi == null && player == null) return true;
		if (pdi != null && player != null) {
			if (player == pdi) return true;
			return (player.getID()==pdi.getID()) ;
		}
		return false;
	}
	

    public short getID(){
        		return ID;
    }
    
    public String getName(){
        return new String(name);
    }		


    public void print(){
		System.out.print("Planet: "+name+"("+ID+")"+level+"."+production.getBuild()+"."+production.getScience());
		// Fails when the planet has no owner.
		System.out.println(" is owned by "+player.getName());	
    }

}
