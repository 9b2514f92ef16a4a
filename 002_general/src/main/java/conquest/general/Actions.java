/*
 * Resolves combat at a planet. battle merges each player's fleets with groupFleets, runs
 * missileAttack on them, hands the result to conquestBattle.runBattle, then settles the planet's
 * fleet and owner and reports losses to every involved player. Fleet ship counts are int arrays
 * indexed by ship type, and the code gives fixed meaning to types 4 to 7. isBattle decides whether
 * a planet needs a battle at all. The private shot helpers model an exchange in which every ship
 * fires once at the front ship of a random enemy fleet.
 */
package conquest.general;

import java.util.Vector;

class Actions {

    
    /**
     * runAttacks stops handing out shots once this count of fleets with ships reaches zero.
     */
    private static int survivor(BattleFleet[] battleFleet){
        int f = 0;
        for (int i=0;i<battleFleet.length;i++)
            if (!battleFleet[i].ship.isEmpty()) f++;
        return f;
    }
    
    private static int maxSpeed(Fleet[] fleet) {
        int speed = 0;
        for (int i = 0; i < fleet.length; i++) if (speed < fleet[i].player.getTech().speed) speed = fleet[i].player.getTech().speed;
        return speed;
    }

    

    /**
     * Builds one Shot per ship, in fleet order then ship order, tagged with the firing fleet's
     * player, so the list is as long as the total ship count.
     */
    private static Vector createAttacks(BattleFleet[] battleFleet) {
        Vector shot = new Vector();
        for (int i = 0; i < battleFleet.length; i++) {
            for (int j = 0; j < battleFleet[i].ship.size(); j++) {
                shot.add(new Shot(battleFleet[i].player, ((Ship)battleFleet[i].ship.elementAt(j)).attack()));
            }    
        }
        return shot;
    }


    /**
     * Each shot damages the first ship of one randomly chosen fleet of another player, and a dead
     * ship is removed, so the next ship in that fleet takes later hits.
     */
    private static void runAttacks(BattleFleet[] battleFleet, Vector shot) {
        for (int i = 0; i < shot.size(); i++) {
            if (survivor(battleFleet)>0){
                
                Shot s = (Shot)shot.elementAt(i);
                
                int attPlayerID = s.playerID;
                // Starting the defender as the attacker makes the search loop run at least once;
                // if all ten tries land on the attacker's own fleets, the shot is dropped by the
                // check below.
                int defPlayerID = attPlayerID;
                int defBattleFleet = 0;

                // pick a random enemy fleet with ships left, at most 10 tries
                for (int j = 0; j < 10 && (defPlayerID == attPlayerID || battleFleet[defBattleFleet].ship.isEmpty()); j++) {
                    defBattleFleet = (int)(Math.random() * battleFleet.length);
                    defPlayerID = battleFleet[defBattleFleet].player.getID();
                }
                
                if (defPlayerID != attPlayerID) {
                    // If the tenth try picks an empty enemy fleet, firstElement throws, the catch
                    // discards the exception and the shot is lost.
                    try {
                        Ship defender = (Ship) battleFleet[defBattleFleet].ship.firstElement();
                        defender.defend(s);                                                   //defender takes damage from attack
                        // Remove dead ship from fleet
                        if (!defender.isAlive()) battleFleet[defBattleFleet].ship.removeElementAt(0);           
                    } catch (Exception e) {}
                }
            }    
        }
    }



    /**
     * Math.random lies in [0, 1), so the result lies in (0.89, 0.99].
     */
    private static double randomFactor(){
        return 0.99-0.1*Math.random();
    }




    /**
     * Passes a third of the factor to ruinImprovements and the whole factor to production, so 0.6
     * gives 0.2 and 0.6.
     */
    private static void ruinPlanet(Planet planet, double factor) {
        if (factor < 0) return;
        planet.ruinImprovements(factor / 3);
        planet.production.ruin(factor); 
    }


    //returns result of missile attack
    protected static Fleet[] missileAttack(Planet planet, PlayerData p, Fleet[] fleet) {
        // Works on the getClone results and returns them in the input order, so battle can measure
        // losses against its own array. Enemy missiles first hit types 0 to 3 of every fleet, then
        // the defending player's type 4 ships may absorb the rest, and any power left ruins the
        // planet and hits types 4 and up.
        System.out.println("missileAttack");
        Fleet[] attackers = new Fleet[fleet.length];
        double damage, prot, alt;
        int max = 0, missileID = 7, r = 0;
        int ownID = -1;
        double anzMiss = 0;
        //count enemy missiles, track the strongest weapon and find the own fleet
        for (int i = 0; i < attackers.length; i++) {
            attackers[i] = fleet[i].getClone();
            if (attackers[i].player != p && attackers[i].ships[missileID] > 0) {
                r += attackers[i].ships[missileID];
                if (max < attackers[i].player.getTech().weapon) max = attackers[i].player.getTech().weapon;
                // Adds the highest weapon tech seen so far, not the missile count. Enemy fleets
                // with weapon 3 then 5 give 3 + 5 = 8, and the square root makes the strength
                // about 2.83.
                anzMiss += max;
            } else if (attackers[i].player == p) {
                ownID = i;                        
            }
        }
        anzMiss = Math.sqrt(anzMiss);
        
        if (r > 0) {
            //missiles hit the first four ship types of every fleet
            for (int i = 0; i < attackers.length; i++) {
                int k = attackers[i].totalShips();
                for (int j = 0; j < 4; j++) {
                    if (j == missileID) attackers[i].ships[j] = 0;
                    else if (attackers[i].ships[j] > 0) {
                        // alt is k to the power -0.07, which falls slowly with fleet size: k = 100
                        // gives about 0.72.
                        alt = Math.pow(k, 0.93)/k;
                        damage = Math.min( anzMiss/(attackers[i].player.getTech().shield * 3) * attackers[i].ships[j] * alt , attackers[i].ships[j]);
                        // Random rounding keeps the expected kills equal to damage: 2.3 kills 2
                        // ships, plus a third with 30 percent chance.
                        int kills = (int)damage + (Math.random() < damage - (int)damage ? 1 : 0);
                        attackers[i].ships[j] -= kills;
                    }
                }
            }

            //the own fleet's shield ships absorb the remaining missile power
            prot = anzMiss;
            damage = p.getTech().shield / 1.5;
            int shieldID = 4;
            // ownID stays -1 when the defending player has no fleet here, and then nothing absorbs.
            if (ownID >= 0 && attackers[ownID].ships[shieldID] > 0) {
                // Each shield ship stops all remaining power with chance damage / (2 * prot);
                // otherwise it is lost, uses up damage, and damage doubles. With shield tech 3 and
                // strength 5, the first ship stops it with chance 0.2. If it fails, prot becomes 3
                // and damage 4, and the second ship stops it with chance about 0.67. If that fails
                // too, prot falls to -1 and the loop ends.
                for (int n = 0; prot > 0 && n < attackers[ownID].ships[shieldID]; n++) {
                    if (Math.random() * 2 < damage / prot) {
                        prot = 0;
                        break;
                    } else {
                        attackers[ownID].ships[shieldID]--;
                        prot += -damage;
                        damage *= 2;
                    }
                }
            }
            if (prot > 0) {
                // damage is now the doubled value left by the shield loop, so each lost shield
                // ship lowers the ruin factor.
                ruinPlanet(planet, Math.min(1, prot / (2 * damage)));
                for (int i=0; i < attackers.length; i++) {
                    int k = attackers[i].totalShips();
                    // Types 4 and up, including any shield ships left, take the leftover power
                    // with the same rounding, using 2 times shield instead of 3 as the divisor.
                    for (int j = 4; j < D.shipTypes; j++) {
                        if (j == missileID) attackers[i].ships[j] = 0;
                        else {
                            alt = Math.pow(k, 0.93)/k;
                            damage = Math.min( prot/(attackers[i].player.getTech().shield * 2) * attackers[i].ships[j] * alt , attackers[i].ships[j]);
                            int kills = (int)damage + (Math.random() < damage - (int)damage ? 1 : 0);
                            attackers[i].ships[j] -= kills;
                        }
                    }
                }
            }
        }
        planet.printStats();
        return attackers;
    }



    /**
     * Loss arrays are computed from the merged fleets before missiles, so afterFleet must keep the
     * order of battleFleetBeforeMissiles. Afterwards the surviving fleet is the planet's only
     * fleet; with no survivor, the planet becomes neutral with level 0.
     */
    protected static void battle(Planet planet) throws Exception {
        PlayerData player = (PlayerData) planet.player;
        planet.addDefenceFleet();
        //remember the size of the planet's defence force
        int defence=planet.defenseForceSize();
        
        Fleet[] battleFleetBeforeMissiles = groupFleets(planet.fleet);
        
        //Planet Attack System missile attack
        Fleet[] battleFleet = missileAttack(planet, player, battleFleetBeforeMissiles);
        
        // The report snapshot is taken after the missile phase.
        BattleData data = new BattleData(battleFleet, player);
        
        PlayerDataInterface[] pie = new PlayerDataInterface[battleFleet.length];
        PlayerDataInterface pi = null;
        
        short[] destroyedDef = new short[D.shipTypes];
        short[][] destroyed = new short[battleFleet.length][D.shipTypes];
        short[] def = new short[D.shipTypes];
        
        
        //print all Fleets
        for (int i=0; i<battleFleet.length; i++) battleFleetBeforeMissiles[i].print();  
        Fleet[] afterFleet = conquestBattle.runBattle(battleFleet);
        
        int totDef = 0;
        //->fleets become single with one entry only!
        byte planetlevel=planet.level;
        int[] ships=new int[D.shipTypes];
        for (int i = 0; i < afterFleet.length; i++) {
            // Each fleet with ships left replaces the whole fleet list; if several survive, the
            // later one wins and both pi and def describe it.
            if (afterFleet[i].totalShips() > 0) {
                ships = afterFleet[i].ships;
                pi = afterFleet[i].player;
                for (int j = 0; j < D.shipTypes; j++)  
                    def[j] = (short) (battleFleetBeforeMissiles[i].ships[j] - afterFleet[i].ships[j]);
                planet.fleet.clear();
                Fleet f = afterFleet[i];
                planet.fleet.add(f);     //only one fleet remains (all others destroyed)!
                f.print();

                if (pi.getID() == player.getID()) totDef = planet.removeDefenceFleet(defence);
                try{
                // Despite its name, destroyedDef gets the surviving fleet's remaining counts; the
                // catch covers an empty fleet list.
                for (int j = 0; j < D.shipTypes; j++) 
                    destroyedDef[j] = (short)( ((Fleet)planet.fleet.firstElement()).ships[j] );
                }catch(Exception e){}
                
            } 
        }
        for (int i=0; i<afterFleet.length; i++) afterFleet[i].print();  
        //no survivors: planet falls back to neutral
        if (pi == null) {
            planet.player = D.neutral;
            planet.fleet.clear();
            planet.level=0;
        } 
        else if (pi instanceof PlayerNet){
            System.out.println("NetworkPlayer wins the Battle on Server");
            
        }
        
        boolean colonized=planet.checkForColonize();
        
        planet.battleLastTurn = true;
        // Compared with the owner from before the battle, so improvements shrink only when
        // ownership changed.
        if (planet.player.getID() != player.getID()) planet.reduceImprovements(0.40);
        
        for (int i = 0; i < afterFleet.length; i++) {
            // The winner's slot becomes D.neutral, while each losing fleet keeps its player, gets
            // its planet view refreshed if it is a Player, and has its losses stored in destroyed.
            if ( pi != null && afterFleet[i].player.getID() == pi.getID() )  pie[i] = D.neutral;
            else  {
                pie[i] = afterFleet[i].player;
                if (pie[i] instanceof Player) {
                    try {
                        pie[i].updatePDE(planet);
                    } catch(Exception e)    {
                        e.printStackTrace();
                    }
                }
                for (int j = 0; j < D.shipTypes; j++) 
                    destroyed[i][j] = (short) (battleFleetBeforeMissiles[i].ships[j] - afterFleet[i].ships[j]);
                // A losing planet owner makes totDef the saved pre-battle level.
                if (pie[i] == player) totDef = planetlevel;
            }
        }
        /// Last Data from Server for planet to client
        try{
            player.updatePDE(planet);  
        }   catch (Exception e){
        }
        //update Battledata
        for (int i=0; i<afterFleet.length; i++){
            PlayerDataInterface fleetPlayer0 =  afterFleet[i].player;
            try{
                // Failures for one player are ignored so the others still receive the battle data.
                fleetPlayer0.updateBattleData(data, planet.getPlanetData());
            }catch(Exception e){}
        }            
        try{
            // Types 4 to 6 of the remaining fleet are cleared only after reports are sent; with no
            // fleet left, firstElement throws and the catch skips this.
            Fleet tmp=(Fleet)planet.fleet.firstElement();
            tmp.ships[4]=0;
            tmp.ships[5]=0;
            tmp.ships[6]=0;
        }catch(Exception e) {}
        System.out.print("BattleEND");
        new BattleResult(planet, totDef, pi, pie, def, destroyed, destroyedDef, colonized);
    }

    //merges fleets of the same player and returns the non-empty ones with ship arrays sized to D.shipTypes
    protected static Fleet[] groupFleets(Vector fleet) { 
        // Changes the Vector's own fleets: a later fleet of the same player, compared with equals,
        // is added into the earlier one and zeroed. The result holds those same Fleet objects, so
        // the padding below also changes the planet's fleets. Example: p1 [1,2], p2 [3], p1 [0,4]
        // becomes p1 [1,6] and p2 [3], padded with zeros to D.shipTypes.
        Fleet[] hF = null;
        for (int i = 0; i < fleet.size(); i++) {
            for (int j = i+1; j < fleet.size(); j++) {
                   if (((Fleet)fleet.elementAt(i)).player.equals(((Fleet)fleet.elementAt(j)).player)) {
                        for (int k = 0; k < ((Fleet)fleet.elementAt(i)).ships.length; k++) {
                            ((Fleet)fleet.elementAt(i)).ships[k] += ((Fleet)fleet.elementAt(j)).ships[k];
                            ((Fleet)fleet.elementAt(j)).ships[k] = 0;
                        }
                    }
            }
        }
        int n=0;
        for (int i=0; i<fleet.size(); i++)
            if (((Fleet)fleet.elementAt(i)).totalShips() > 0) n++;
        // Callers get null, not an empty array, when no fleet has ships.
        if (n == 0) return null;

        hF = new Fleet[n];
        int cnt = 0;
        
        for (int i = 0; i < fleet.size(); i++) 
            if (((Fleet)fleet.elementAt(i)).totalShips() > 0) {
                hF[cnt] = (Fleet)fleet.elementAt(i);
                cnt++;
            }
        
        for (int i = 0; i < hF.length; i++) {
            int[] ext = new int[D.shipTypes];
            int k = 0;
            for (int[] ships = hF[i].ships; k < ships.length; k++) {
                ext[k] = ships[k]; 
            }
            for (; k < ext.length; k++) ext[k] = 0;
            hF[i].ships = ext;
        }
        return hF;
    }

    
    //return true, if fleets of different players meet or a foreign fleet is at the planet
    protected static boolean isBattle(Planet p) throws Exception{
        // Every pair of fleets with different player IDs first shares data: each player receives
        // the galaxy entry of the other, in both directions.
        Vector q = p.fleet;
        PlayerDataInterface b = p.player;
        if (!q.isEmpty()) {
            for (int i=0; i<q.size(); i++) 
                for (int j=0; j<q.size(); j++){
                    PlayerDataInterface af =((Fleet)q.elementAt(i)).player;
                    PlayerDataInterface df =((Fleet)q.elementAt(j)).player;
                    if ( af.getID() != df.getID() ) {
                        af.updatePlayerData(GUI.galaxy.player[df.getID()].getPlayerData());
                    }
                }
            if (b == D.neutral) {
                System.out.println("NEUTRAL");
                // A neutral planet means battle only with a defence level above 0 or fleets of at
                // least two players, compared by reference to the first fleet's player.
                if (p.level > 0) return true; // there is an unowned planet with defence
                PlayerInterface z = ((Fleet) q.firstElement()).player; // otherwise check for multiple fleets
                for (int i = 1; i < q.size(); i++) if (z != ((Fleet)q.elementAt(i)).player) return true;                         
                return false;
            }
            // An owned planet means battle if any fleet belongs to someone else; an empty fleet
            // list never does.
            for (int i=0; i<q.size(); i++) if (b!=((Fleet)q.elementAt(i)).player) return true;
        }
        return false;
    }

    /**
     * Sets up a test battle with three players, a neutral planet with level 60 and two improvement
     * counts, and fleets from the ships table, then prints those counts after battle.
     */
    protected static void main(String args[]){
        D.init();
        int count=0;
        count++;
        
        Tech[] zz=new Tech[3];
        zz[0]=new Tech( (byte)8, (byte)8, (byte)1, (byte)1, (byte)1, (byte)1);
        zz[1]=new Tech( (byte)8, (byte)8, (byte)1, (byte)1, (byte)1, (byte)1);
        zz[2]=new Tech( (byte)1, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1);
                
        D.neutral.tech=new Tech( (byte)6, (byte)6, (byte)1, (byte)1, (byte)1, (byte)1); //planet
       
        //set players
        Player[] player;
        player=new Player[3];
        player[0]=new Player((byte)0, "pete", zz[0]);
        player[1]=new Player((byte)1, "susan",zz[1]);
        player[2]=new Player((byte)2, "martin",zz[2]);
        
        Production production=new Production((byte)20, (byte)22);
        Location loc;
        loc=new Location(1, 1, 1);
                new Location(3, 1, 1);
        Planet colonies=new Planet((short)0, "matar", loc, production, D.neutral);
        
        colonies.level=(byte)60; //defence
        Improvements defShips=new Improvements();
        defShips.plasmaShield=(byte)4;
        defShips.sunCannon=(byte)2;
        
        colonies.made=defShips;
        colonies.player=D.neutral;

        //set fleets
        int[][] ships;
        ships=new int[20][];
        int[] myship0={0, 0, 10, 0,  0, 0, 0 , 0};
        ships[0]=myship0;
        int[] myship1={0, 0, 120, 0,  0, 0, 0 , 0};
        ships[1]=myship1;
        int[] myship2={ 1, 1, 1};
        ships[3]=myship2;
        int[] myship3={ 1, 5, 1};
        ships[4]=myship3;
        
        Fleet[] fleet=new Fleet[3];
        
        for (int i=0; i<fleet.length; i++){
            try{
                // Reading ships[i][0] throws for a null row, so index 2 gets no fleet and is
                // skipped below.
                int k=ships[i][0];
                fleet[i]=new Fleet(colonies, player[i], ships[i]);
            }catch(Exception e){}  
        }
        Actions test=new Actions();
        for (int i = 0; i < fleet.length; i++)  
            if (fleet[i] != null) colonies.addFleet(fleet[i]);                

       colonies.printStats();
       
       try{   
           battle(colonies);
       }catch(Exception e){
           e.printStackTrace();
       }
       System.out.println("PS= "+colonies.count("Plasma Shield"));
       System.out.println("SC= "+colonies.count("Sun Cannon"));

       System.out.println("----------------------------------------------------------"+count);
       System.exit(0);
    }
}
