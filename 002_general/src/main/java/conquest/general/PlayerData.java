/*
 * Public record of a player, holding its ID, name, colour, port, tech and per-type counts of ships
 * built and destroyed, and exchanged between players as snapshots. Player extends it. The update
 * and turn hooks here throw unconditionally, so only a subclass that overrides them can be driven
 * through PlayerDataInterface. Snapshots are made by getPlayerData and restored from a
 * PlayerDataSave.
 */
package conquest.general;

import java.awt.Color;
import java.io.Serializable;

/**
 * Outer universe information. Public information...
 */
public class PlayerData implements PlayerDataInterface,Cloneable, Serializable{//what anyone should know about anyone else...

    protected Tech tech=null;
    protected byte ID=0;
    protected short port=0;
    protected Color col=Color.darkGray;
    protected String name=null;

    protected boolean alive=true;
    protected int totalScience=0;
    protected int totalBuild=0;
    /**
     * Both arrays are indexed by ship type, as count and countKilled read them: 0 Satellite, 1
     * Fighter, 2 Bomber, 3 Colonizer.
     */
    protected int[] shipsBuilt=new int[D.shipTypes];
    protected int[] shipsDestroyed=new int[D.shipTypes];

    PlayerData(Presence p,Tech t){
        ID=(byte)p.ID;
        name=p.name;
        tech=t;
        col=p.col;
        port=p.port;

    }
    PlayerData(PlayerDataSave pds,byte id){
        ID=id;
        // Stored colour bytes are offset by -128 and are restored here by adding 128.
        col=new Color(pds.colR+128,pds.colG+128,pds.colB+128);
        name=new String(pds.name);
        // The arrays are taken from the save object by reference, and both production totals start
        // at zero.
        shipsBuilt=pds.shipsBuilt;
        shipsDestroyed=pds.shipsDestroyed;
        tech=new Tech(0,0,0,0,0,0);
        tech.setTech(pds.tech);
        totalBuild=0;
        totalScience=0;
    }
    PlayerData(){
    }
    public Color getColor(){
        return col;
    }
    public void setColor(Color c){
        col=c;
    }
    public byte getID(){
        return ID;
    }
    public void setID(byte id){
        ID=id;
    }
    public String getName(){
        return name;
    }
    public Tech getTech(){
        return tech;
    }
    public void doTurn()throws Exception{throw new Exception();}
    public void update()throws Exception{throw new Exception();}
    public short getPort(){
        return port;
    }
    /**
    * To keep track of ships killed by this player
    *
    */
    public void buildShips(int[] ships){
        // Adds each type's number to shipsDestroyed; ships needs at least D.shipTypes entries.
        for(int i=0;i<D.shipTypes;i++){
            shipsDestroyed[i]+=ships[i];
        }
    }
    public void buildShips(int t,int n){
        shipsDestroyed[t]+=n;
    }
    public void clearShipCount(){
        // Zeros only shipsBuilt; shipsDestroyed is kept.
        for(int i=0;i<D.shipTypes;i++){
            shipsBuilt[i]=0;
        }
    }
    public void addShips(int[] ships){
        for(int i=0;i<D.shipTypes;i++){
            shipsBuilt[i]+=ships[i];
        }
    }
    public void addShips(int type,int n){
        shipsBuilt[type]+=n;
    }
    public int count(String type){
        System.out.println("_______________________PlanetData Count");
        // Unknown type names give 0.
        if(type.equals("Fighter"))     return shipsBuilt[1];
        if(type.equals("Colonizer"))   return shipsBuilt[3];
        if(type.equals("Bomber"))      return shipsBuilt[2];
        if(type.equals("Satellite"))   return shipsBuilt[0];
        return 0;
    }
    public int countKilled(String type){
        if(type.equals("Fighter"))     return shipsDestroyed[1];
        if(type.equals("Colonizer"))   return shipsDestroyed[3];
        if(type.equals("Bomber"))      return shipsDestroyed[2];
        if(type.equals("Satellite"))   return shipsDestroyed[0];
        return 0;
    }

    //methods that must be implemented:
    public void updateFleetData(Fleet f,PlanetData pd,PlayerDataInterface pdi)throws Exception{throw new Exception();}
    public void updateBattleData(BattleData bd,PlanetData pd)throws Exception{throw new Exception();}
    public void updatePDE(Planet p)throws Exception{throw new Exception();}

    public void updatePlayerData(PlayerData pd)throws Exception{throw new Exception();}

    public PlayerData getPlayerData(){
        PlayerData data=null;
        // Copies the ID, name, a tech clone, the colour, the port and each destroyed count;
        // shipsBuilt stays at zero in the copy. If any step throws, for example on a null name or
        // tech, the partly filled copy is returned.
        try{
            data=new PlayerData();
            data.ID=ID;
            data.name=new String(name);
            data.tech=tech.getClone();
            data.col=new Color(col.getRed(),col.getGreen(),col.getBlue());
            data.port=port;
            for(int i=0;i<shipsDestroyed.length;i++)data.shipsDestroyed[i]=shipsDestroyed[i];
            return data;
        }
        catch(Exception e){}
        return data;
    }
    public void updateTechData(Tech t){
        // Stores a clone, so later changes to t do not reach this record.
        tech=t.getClone();
    }

    public void updateGeneralData(PlayerData pd){
    }
}
