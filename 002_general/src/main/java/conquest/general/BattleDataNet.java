/*
 * Packs a planet's battle state into short and byte fields. The Planet constructor fills owner,
 * improvements, build and science only on the server or for a locally owned planet. It reveals the
 * level to those sides and for neutral planets, and stores merged ship counts per player. The PDE
 * constructor fills the same fields from a PDE, splitting large ship counts across rows, and print
 * logs everything with names from GUI.galaxy.
 */
package conquest.general;

import java.io.Serializable;

/**
 * Battle Information from Server to Client 
 */

public class BattleDataNet implements Serializable{

    static final long serialVersionUID = 99999999999999L;

    short[][] ship=null;
    short[] playerID=null;
    /**
     * These defaults remain whenever a constructor leaves the field unfilled.
     */
    short planetPlayerID=-2;
    short planetID=-2;
    byte planetLevel=-1;
    byte lostLevel=0;

    byte[] improvement=null;
    byte build=-1;
    byte science=0;
        
    BattleDataNet(Planet planet, boolean server)
    {
        System.out.println("+++++++++++++++++++++++++++++++++++++++");
        System.out.println("new BattleDataNet++I'm a Server: "+server);
        
        if (server || ( !server && GUI.local.isLocal(planet.player)) )    
         {  
            planetPlayerID= (short) planet.player.getID();
            improvement=planet.made.getImprovementData();  
            build=planet.production.getBuild();
            science=planet.production.getScience();
        }
        else
        {
            System.out.print("_unknown_");
            planetPlayerID=-2;
        }
        System.out.println("planetPlayerID="+planetPlayerID);
        
        if (Game.isServer || GUI.local.isLocal(planet.player) || planet.player == D.neutral)
            planetLevel=planet.level;

        planetID=planet.ID;
    
        // get ships data from Fleet
        Fleet[] hF = Actions.groupFleets(planet.fleet);
        if (hF != null)
        {
            ship=new short[hF.length][D.shipTypes];
            playerID=new short[hF.length];
            System.out.println("Fleets: "+hF.length+"/"+planet.fleet.size());
            for (int i = 0; i < hF.length; i++) 
            {
                for (int j = 0; j < D.shipTypes; j++) 
                    ship[i][j] = (short) hF[i].ships[j];
                playerID[i]=(short) hF[i].player.getID();    
            }
        }else System.out.println("No Fleets "+planet.fleet.size());
        print();   
        System.out.println("+++++++++++++++++++++++++++++++++++++++");
    }

    BattleDataNet(PDE pde)
    {
        System.out.println("+++++++++++++++++++++++++++++++++++++++");
        System.out.println("SavePDE");
        planetPlayerID= (short) pde.player.getID();
        improvement=pde.made.getImprovementData();  
        planetLevel=pde.level;
        planetID=pde.ID;
        // ship counts above Short.MAX_VALUE are split into several parts
        int parts=1;
        // parts is the smallest row count with every type at most Short.MAX_VALUE times parts, and
        // row i holds what is left after i full rows, clamped to 0 to 32767. For example, 70000
        // ships give rows 32767, 32767 and 4466, which sum back to 70000.
        for (int i=0; i<pde.ships.length; i++) while(pde.ships[i]>Short.MAX_VALUE*parts) parts++;
        ship=new short[parts][pde.ships.length];
        for (int i=0; i<parts; i++) 
            for (int j=0; j<pde.ships.length; j++)
                ship[i][j]=(short)Math.max( 0, Math.min( pde.ships[j]-Short.MAX_VALUE*i , Short.MAX_VALUE ) );
    }

    public void print()
    {
        System.out.println("=========================");
        System.out.println("Planet: "+GUI.galaxy.planet[planetID].getName()+" level "+planetLevel);
        try{
            System.out.println("owned by "+GUI.galaxy.player[planetPlayerID].getName()+"("+planetPlayerID+")");
        }catch(Exception e){}
        
        try{
            for (int i=0; i<playerID.length; i++)
            {
                try{
                    System.out.println("Fleet: "+GUI.galaxy.player[playerID[i]].getName()+" Ships: "+D.arraySum(ship[i]));
                }catch(Exception e){System.out.println("not displayable");}
            }
        }catch(Exception e){System.out.println("no playerID");}
        System.out.println("=========================");
    }
    
}
