/*
 * Serializable form of an opponent's PlayerData. The colour channels are shifted by -128 into
 * bytes, the name is kept as default-charset bytes, tech as getTechNet bytes, and the ship count
 * arrays by reference. PlayerData's save constructor reverses it.
 */
package conquest.general;

import java.io.Serializable;

class PlayerDataSave implements Serializable{
    byte colR,colG,colB;
    byte[] name;
    int[] shipsBuilt;
    int[] shipsDestroyed;
    byte[] tech;

    PlayerDataSave(PlayerData p){
                colR=(byte)(p.col.getRed()-128);
                colG=(byte)(p.col.getGreen()-128);
                colB=(byte)(p.col.getBlue()-128);
                name=p.name.getBytes();
                shipsBuilt=p.shipsBuilt;
                shipsDestroyed=p.shipsDestroyed;
                tech=p.tech.getTechNet();
    }

}
