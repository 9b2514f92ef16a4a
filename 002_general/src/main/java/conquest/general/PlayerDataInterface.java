/*
 * Contract through which players are read and fed turn data: identity and colour, tech, turn and
 * update hooks that may throw, snapshot copying, and counters for ships built and destroyed.
 * PlayerData implements every method.
 */
package conquest.general;

import java.awt.Color;
import java.io.Serializable;

public interface PlayerDataInterface extends Serializable{

    public byte getID();
    public Color getColor();
    public void setColor(Color c);
    public String getName();
    public Tech getTech();
    public void doTurn()throws Exception;

    public void updateTechData(Tech t);
    public void updateGeneralData(PlayerData pd);
    public PlayerData getPlayerData();
    public void updateBattleData(BattleData bd,PlanetData pd)throws Exception;
    public void updatePDE(Planet p)throws Exception;
    public void updatePlayerData(PlayerData pd)throws Exception;
    public void buildShips(int[] ships);
    public void buildShips(int t,int n);
    public void addShips(int[] ships);
    public void addShips(int t,int n);
    public void clearShipCount();
    public int count(String type);
    public short getPort();
}
