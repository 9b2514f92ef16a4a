/*
 * Serializable snapshot of a Player, written by Player.save and read back by Player's PlayerSave
 * constructor followed by initLoaded. It stores the AI as an AISave, as a placeholder string if
 * saving fails, or as null for a human player. It also keeps the colour bytes, name and image
 * path, one PDESave per planet, opponent data with the player's own slot null, the science depot,
 * the selected planet ID and the tech.
 */
package conquest.general;

import java.io.Serializable;

public class PlayerSave implements Serializable{
    Object ai;
    PlayerDataSave[] players;
    PDESave[] planets;
    int scienceDepot;
    short slc;
    short[] aims;
    int[] shipsBuilt;
    int[] shipsDestroyed;
    byte colR,colG,colB;
    byte[] name;
    byte[] img;
    byte df;
    byte[] tech;
    double[] ts;


    PlayerSave(Player p){
        if(p.ai!=null){
            // Nulls the live AI's thread field before saving, and this change stays on the player.
            p.ai.ai.thread=null;
            try{
                ai=new AISave(p.ai.save(),p.ai.getAIClass());
            }
            catch(Exception e){
                // An empty string marks a failed AI save; initLoaded's cast of it fails, so the
                // player loads as human.
                ai="";
            }
        }
        else ai=null;
        df=p.getDevelopmentFactor();
        colR=(byte)(p.col.getRed()-128);
        colG=(byte)(p.col.getGreen()-128);
        colB=(byte)(p.col.getBlue()-128);
        img=p.imageURL.getBytes();
        name=p.name.getBytes();
        planets=savePDE(p.planets);
        players=savePlayerData(p.players);
        scienceDepot=p.scienceDepot;
        // Saves -1 when nothing is selected.
        try{this.slc=p.selected.getID();}
        catch(Exception e){slc=-1;}
        shipsBuilt=p.shipsBuilt;
        shipsDestroyed=p.shipsDestroyed;
        tech=p.tech.getTechNet();
        ts=p.tech.getTechSettings();
    }
    public PDESave[] savePDE(PDE[] p){
        PDESave[] returned=new PDESave[p.length];
        for(int i=0;i<p.length;i++){
            returned[i]=new PDESave(p[i]);
        }
        return returned;
    }


    public PlayerDataSave[] savePlayerData(PlayerData[] p){
        PlayerDataSave[] returned=new PlayerDataSave[p.length];
        for(int i=0;i<p.length;i++){
            // The own entry is the Player itself and is stored as null; the loading constructor
            // skips that index as well.
            if(p[i] instanceof Player)returned[i]=null;
            else returned[i]=new PlayerDataSave(p[i]);
        }
        return returned;
    }

    public static void main(String[] m){
        System.out.println(Long.MAX_VALUE+"_"+Integer.MAX_VALUE+"_"+Short.MAX_VALUE);
    }
}
