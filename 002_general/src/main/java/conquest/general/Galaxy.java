package conquest.general;

import conquest.net.BitString;
import conquest.net.NetValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Here the whole playmap and it's characteristics get handled.
 */
class Galaxy implements Observer {

    //general properties

    protected static int planets;
    protected static int players;

    protected int round = 0;

    boolean onePlayer = false;

    //all planets and playerdata
    /** all planets on the map */
    protected Planet[] planet = null;

    /** all players in the game */
    protected PlayerInterface[] player = null;

    /** all flying fleets */
    protected Vector fleet = new Vector();//only not finished fleets

    //victory
    /** Displays time left */
    protected static TimerDisplayer timer;
    protected boolean timeLimit = false;
    
    
    protected boolean gameOver = false;

    //maximal distance between 2 planets, at which they can be connected
    protected int maxDistance = 0;

    // winner
    private PlayerInterface winner;

    protected BitString check;
    protected BitString claim;

    //default player
    protected static Player reference = null;



    //********* constructors ********************************************

    Galaxy(int playerCount, int planetCount) { 
        D.init();

        //initialisation
        players = playerCount;
        // At least one planet per player: with 3 players and 2 requested planets, 3 planets are
        // made so every player can get a home planet.
        planets = (planetCount > players) ? planetCount : players;
        player = new Player[players];
        planet = new Planet[planets];
        
        //run garbage collector (hope so)
        System.runFinalization();
        System.gc();
        System.out.println("G1\t"+Game.rt.freeMemory()/(1024d*1024d)+
                "/"+Game.rt.totalMemory()/(1024d*1024d) + " - ");
    }

    //********* constructors ********************************************

    Galaxy(NewGameDataNet ng, Presence[] pr) { 

        //creates data for miscellaneous constants
        D.init();
        
        //time limit and additional time per round
        D.timeLimit = ng.timeLimit;
        D.timeAdded = ng.addedTime;
        timer = new TimerDisplayer(6, this);
        timeLimit = (D.timeLimit != 0) || (D.timeAdded != 0);
        System.out.println("TimeLimit set: "+timeLimit);
        
        //initialisation
        planets = ng.planet.length;
        players = pr.length;
        this.player = new PlayerInterface[players];
        this.planet = new Planet[planets];
        // PathFinder is sized from the planet array, so this must follow the array's creation and
        // come before any path search.
        PathFinder.setPlanetCount(this.planet.length);
        
        //Planets
        for (int i=0; i<planets; i++) {
            PlanetNet pn = ng.planet[i];
            planet[i] = new Planet(
                pn.ID,
                new String(pn.name),
                new Location(pn.x, pn.y),
                new Production(pn.build, pn.science),
                D.neutral);
            //Connecting currently made planet with all planets, that got
            //already processed.
            //This ensures that each connection will only get processed once.
            for (int j=0; j<i; j++){
                // Pairs are linked only with lower indices, so each connection is tested once, at
                // the connection distance D.maxDistance.
                planet[j].updateConnection(this.planet[i], D.maxDistance);
            }
        }
                
        //Player
        int iHome = 0; // Homeplanetcounter
        for (int i=0; i<players; i++) {
            Presence face = pr[i];
            // The player's ID is its index in the array cast to a byte, so IDs stay equal to
            // indices only up to 127 players.
            player[i] = new PlayerFactory().newPlayer(face, (byte)i);
            
            if (player[i] instanceof Player) {
                Player currentPlayer = (Player)player[i];
                for (int j=0; j<planet.length; j++) {
                    currentPlayer.planets[j] =
                        planet[j].getReducedPlanetData();
                    // Round -1 marks the reduced copy as never seen, so any real observation will
                    // count as newer.
                    currentPlayer.planets[j].round = -1;
                }
                
                //calculate hp planet
                Planet home = planet[ng.startLocation[iHome]];
                home.player = currentPlayer;
                home.production =
                    new Production((byte)20, (byte)20);
                home.setStartImprovement();
                currentPlayer.selected = home;
                currentPlayer.touched = home;
                currentPlayer.updatePDE(home);
                int[] ships = new int[D.shipTypes];
                ships[0] = 20;
                ships[1] = 20;
                // Index 2 stays zero; only ship types 0, 1 and 3 are given at the start, so
                // D.shipTypes must be at least 4.
                ships[3] = 1;
                ((Player)player[i]).buildShips(ships);
                
                // The same array that is booked to the player by buildShips is also the fleet's
                // content.
                home.fleet.add(new Fleet(home, currentPlayer, ships));
                iHome++;
            }
        }

        //public knowledge: enemies technology rates
        boolean onlyAI = true;
        for (int i=0; i<player.length; i++) {
            try {
                // Players that are not Player throw ClassCastException here; the catch only prints
                // it, so they add no data and do not clear onlyAI.
                Player pi = (Player)player[i];
                if (pi.ai == null) {
                    onlyAI = false;
                }
                for (int j=0; j<player.length; j++) {
                    if (pi.ID != player[j].getID()) {
                        PlayerData playerData = player[j].getPlayerData();
                        // Other players' tech is handed over reset to zero, so only rates are
                        // public, not levels.
                        playerData.tech = new Tech(0,0,0,0,0,0);
                        pi.updatePlayerData(playerData);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();//just to know it
            }
        }

        //---init graphics---
        if (onlyAI) {//no cheating if not all players are AI
            GUI.cheat = true;
            GUI.drawBackground = false;
        }
        if (GUI.viewer) {
            GUI.zoomOut = 4;
        } else {
            GUI.zoomOut = 0;
        }
        
        //run garbage collector (hope so)
        System.runFinalization();
        System.gc();
        System.out.println("G2\t"+Game.rt.freeMemory()/(1024d*1024d)+
                "/"+Game.rt.totalMemory()/(1024d*1024d) + " - ");
    }

    // This is the loading constructer
    Galaxy(GalaxySave galaxySave) {  //loading constructor
        //creates data for miscellaneous constants
        D.init();
        D.neutral.getTech().setTech(galaxySave.neutral);
        
        D.srandSeed = galaxySave.srandSeed;
        // Inverse of the save encoding: a stored -32768 gives round 0, -32767 gives round 1.
        round = galaxySave.round - Short.MIN_VALUE; //round is stored as offset from Short.MIN_VALUE
        // The saved bools pack flags as bits: bit 2 (value 4) is onePlayer, bit 1 (value 2) is
        // gameOver; e.g. bools 6 sets both.
        onePlayer = (galaxySave.bools/4)%2 == 1;
        gameOver = (galaxySave.bools/2)%2 == 1;
        // timeLimit is not restored from the save here, so this prints its default.
        System.out.println(onePlayer+","+gameOver+","+timeLimit);

        // The timer is static and kept across loads; only the first Galaxy in the process creates
        // it.
        if (timer == null) {
          timer = new TimerDisplayer(6, this);
        }
        D.timeAdded = galaxySave.timeAdded;
        D.timeLimit = galaxySave.timeLimit;

        this.players = galaxySave.player.length;
          this.player = new PlayerInterface[galaxySave.player.length];
          this.planets = galaxySave.planet.length;
          this.planet = new Planet[galaxySave.planet.length];

        System.out.println("Planets: "+this.planets+" _ Players: "+this.players);

          // initialize players
          for (int i=0; i<galaxySave.player.length; i++) {
              // Entries that are not PlayerSave are taken as PlayerNetSave; any other type fails
              // at the cast.
              if (galaxySave.player[i] instanceof PlayerSave) {
                  this.player[i] = new Player((byte)i, (PlayerSave)galaxySave.player[i]);
                  GUI.local.addLocalPlayer((Player)this.player[i]);
              }
              else { // is net-Player
                  this.player[i] = new PlayerNet((byte)i, (PlayerNetSave)galaxySave.player[i]);
              }
          }
          System.out.println("Loaded Player Base");

          // initialize planets and their fleets
          for (int i=0; i<this.planet.length; i++) {
              this.planet[i] =
                  new Planet((short)i, galaxySave.planet[i], this);
              // Planet construction may add fleets of its own; they are dropped so only the saved
              // fleet remains, and a null saved fleet leaves the planet empty.
              this.planet[i].fleet.clear();   // replace the fleets by the saved fleet
              if (galaxySave.planet[i].fleet != null)
                this.planet[i].fleet.add(new Fleet(galaxySave.planet[i].fleet, this));
          }
          // Second pass because initLoaded can refer to other planets, which must all exist before
          // any of them is linked.
          for (int i=0; i<this.planet.length; i++) {
              this.planet[i].initLoaded(galaxySave.planet[i], this);
          }

          // initialize fleets that are not yet at a planet
          this.fleet.clear();
          for (int i=0; i<galaxySave.fleet.length; i++) {
              this.fleet.add(new Fleet(galaxySave.fleet[i], this));
          }


          // initialize data within the players that needed the rest of the galaxy and players
          for (int i=0; i < this.player.length; i++) {
              if (this.player[i] instanceof Player) {
                  ((Player)this.player[i]).initLoaded((PlayerSave)galaxySave.player[i], this.planet, this.fleet);
              }
          }
          PathFinder.setPlanetCount(this.planet.length);
          System.out.println("Loaded Planets");
          System.out.println("Loaded All");
    }

    //**************** Find default player ***************************

    /**
     * Find default player
     *
     * This method finds the persistent player in this game.
     * 
     * 1. A persistent player is a non AI.
     * 2. A persistent player is alive.
     * 3. A persistent player is the first persistent player in the player
     * list, that is alive.
     * 
     * 4. If there is no persistent player, the first living player of the
     * player list; if none is alive, the first player of the player list.
     *
     * @return the persistent player or the fallback player
     */
    public Player findReference() {
        // Pass one: the first living human local player is the reference.
        for (int i = 0; i < GUI.local.players.size(); i++){

        
            Player p = (Player)GUI.local.players.elementAt(i);

            if (p.ai == null && p.isAlive()) {
                reference = p;
                return p;
            }
        }

        // Pass two: no living human, so any living local player.
        for (int i = 0; i < GUI.local.players.size(); i++){


            Player p = (Player)GUI.local.players.elementAt(i);

            if (p.isAlive()) {
                reference = p;
                return p;
            }
        }

        // Nobody alive: the first local player; firstElement throws if there are no local players
        // at all.
        Player p = (Player)GUI.local.players.firstElement();
        reference = p;

        return p;
    }
    
    //**************************************************************************
    //********* Map-Creation (planet and connection at the beginning) **********
    //**************************************************************************

    /**
     * Random choice of the starting locations.
     * This is a two step process. In the first step or stage each planet got a
     * random priority. Yet they still need to be evaluated.
     * In the second step the planetlist is evaluated by the several criterias.
     *
     * @see findStartLocations(Vector planetList, int startLoActual, int minDistance)
     * @param planet planet: array with all planets
     * @param startLoMin int: number of the players / count of starting positions
     * @return Vector with the planets, that were randomly chosen as starting locations
     */

    protected Vector findStartLocations(Planet[] planet, int startLoMin) {

        Vector rang=new Vector();
        Vector bestAll=new Vector();
        //"bring all planets in rang order"
        for (int i=0; i<planet.length; i++){ // insert all planets in the Vektor
            rang.add(planet[i]);
        }
        int pmax;

        //erstmal alle Planeten nach dem Zufallsprinzip reihen
        while(0<rang.size()){
            pmax=(int)(Math.random()*rang.size());
            bestAll.add(rang.elementAt(pmax));
            rang.removeElementAt(pmax);
        }
        // With at most two planets per player, the shuffled list is returned as it is, so every
        // planet may count as a start.
        if (planet.length <= 2*startLoMin){
            return(bestAll);
        }
        System.out.print("\n---BEGIN SEARCH: " +
                bestAll.size() + " planets for "+ startLoMin + " players");
        // Otherwise the search starts with the connection distance as minimal home distance.
        return(findStartLocations(bestAll, startLoMin, D.maxDistance));
    }

    /**
     * Adequate choice of the starting locations.
     * This is a two step process. In the first step or stage each planet got a
     * random priority. Now they get evaluted. The criteria IS the distance to
     * the planets already chosen as starting locations.
     *
     * @see findStartLocations(Vector planetList, int startLoActual, int minDistance)
     * @param planetList Vector with all planets randomly sorted.
     * @param startLoActual int: number of the players / count of starting positions
     * @param minDistance: the minimal distance between the homeplanets
     * @return Vector with the planets, that were adequately chosen as starting locations
     */

    protected Vector findStartLocations(Vector planetList, int startLoActual,
            int minDistance){

        //start with one randomly chosen planet
        Vector bestStart=new Vector();
        
        // The random seed planet can be met again in the loop below; its distance to itself is 0,
        // so it is never added twice unless minDistance is 0 or less.
        bestStart.add(planetList.elementAt((int)(Math.random()*planetList.size())));

        Planet p1, p2;
        boolean valid;
        for (int i=0; i<planetList.size(); i++){
            p1=(Planet)planetList.elementAt(i);
            valid=true;
            for (int j=0; j<bestStart.size(); j++){
                p2=(Planet)bestStart.elementAt(j);
                if(p1.location.distance(p2.location)<minDistance){
                    valid=false;
                }
            }
            if(valid){
                bestStart.add(p1);
            }
        }
        // Too few starts: halve the distance and search again in the full list, e.g. 27, 13, 6, 3,
        // 1, 0; at 0 every planet passes.
        if( bestStart.size() < startLoActual ) {
            return(findStartLocations(planetList, startLoActual,
                                      minDistance*1/2));
        }

        else if( bestStart.size() > 2 * startLoActual ) {
            return(findStartLocations(bestStart, startLoActual,
                                      minDistance*3));
        }
        
        else {
            return bestStart;
        }
    }
    
    //*** network generation while and outside of gameplay *******************

    //creates the network of connected planets
    protected void createNetwork(int maxDistance) {
        System.out.println("Create Network::" + maxDistance);
        // Range is capped at 54, twice the base connection distance of 27.
        if (maxDistance > 54){ //cap maxDistance at 54
            maxDistance = 54;
        }

        // Same distance as last time: the current network is kept, avoiding a full rebuild on
        // every player change.
        if (maxDistance == this.maxDistance) {
            return;
        }
        this.maxDistance = maxDistance;
        createNetwork2(maxDistance);
    }
    
    protected void createNetwork2(int maxDistance) {
        System.out.println("::" + maxDistance);
        //clear all existing connections
        for (int i=0; i<planet.length; i++) {
            // Every connection list is emptied first, so links that are now too long do not
            // survive.
            planet[i].con.clear();
        }
        //create new
        for (int i=0; i<planet.length; i++){
            for (int j=0; j<i; j++){
                planet[j].updateConnection(planet[i], maxDistance);
            }
        }
    }

    //tests, if each planet has at least two planets within connection distance
    protected boolean ensureDistance() {
        boolean changed = false;
        for (int i=0; i<planet.length; i++) {
            int counter=0;
            for (int j=0; j<planet.length; j++){
                // A planet needs at least two neighbours within the connection distance.
                if ((i!=j) && (planet[i].location.distance(planet[j].location)
                        <= D.maxDistance)) {
                    counter++;
                }
            }
            if (counter < 2) {//Relocate a planet, that is not connected.
                changed = true;
                boolean again = true;
                while (again) {
                    again = false;
                    //random new location, away from the other planets
                    planet[i].location = new Location(planets);
                    for (int j=0; j<planet.length; j++){
                        if ((i!=j) && (planet[i].location.distance(
                                    planet[j].location)
                                < D.minDistance)) {
                            again = true;
                        }
                    }
                }
                // The index is stepped back so the moved planet is counted again next; loops until
                // it has two neighbours.
                i--; // check the relocated planet again
            }
        }
        return changed;
    }

    //----------------------------------------------------------------------

    //generates a new, connected map with the given data
    protected NewGameData generate(Presence[] player, int timeLimit, int addedTime, boolean batle) {
        int playerNr = this.player.length;
        // Same rule as the constructor: at least one planet per player.
        int planetNr = (planet.length > playerNr) ? planet.length : playerNr;
		String planetName;
		
        //generate any other planets
        for (int i=0; i<planetNr; i++) {
            // Names must be unique; on a clash the index is stepped back and a new name is drawn.
            boolean unused = true;
			int j=0;
			planetName = RandomName.generate(8);
            for (j=0; j<i; j++){
                if (planet[j].name.equals (planetName)) {
                    System.out.print("|"+planetName);
                    unused = false;
                }
            }
            if (unused) {
                // The last playerNr planets are placed by the player-position form of Location,
                // indexed 0 to playerNr-1.
                if (i >= planetNr - playerNr) {
                    planet[i] = new Planet((short)i,
                        planetName,
                        new Location(
                            planetNr,
                            playerNr,
                            i-planetNr+playerNr,
                            0
                        ),
                        new Production(),
                        D.neutral);
                } else {
                    planet[i] = new Planet((short)i,
                        planetName,
                        new Location(planetNr),
                        new Production(),
                        D.neutral);
                }
                
                for (j=0; j<i; j++){
                    // Any planet closer than D.minDistance to an earlier one is made again at the
                    // same index.
                    if (planet[i].location.distance(planet[j].location) <
						D.minDistance) {
                        i--; // too close to another planet: generate it again
                        break;
                    }
                }
            } else {
                i--;
            }
        }

        //ensure min/max connection distance
        while (ensureDistance()) {
        }
        //ensure good and minimal connectivity
        createNetwork2(D.maxDistance);
        //if there are missing connections, rebuild the network after relocation
        while (!allConnected()) {
            createNetwork2(D.maxDistance);
        }

		PlanetMinData[] planetData = new PlanetMinData[planet.length];
		// Only the first planetNr entries are filled; it equals planet.length whenever the array
		// has at least one slot per player.
		for (int i=0; i<planetNr; i++) {
			planetData[i] = planet[i];
		}
		
        Vector beststart=findStartLocations(planet, player.length);
		// One start location per planet in beststart, which can be more than the number of
		// players.
		short[] startLocation = new short[beststart.size()];

        for (int s=0; s<beststart.size(); s++) { // find good starting places
			startLocation[s] = ((Planet)beststart.elementAt(s)).ID;
        }
		
        return new NewGameData(player, planetData, startLocation,
                timeLimit, addedTime, batle);
    }

    //checks, if all planets are connected to each other
    protected boolean allConnected() {
        boolean[] check = new boolean[planet.length];
        //search
        Planet p = planet[0];
        check[0] = true;
        checkConnected(p, check);
        //ensure that all planets got checked
        boolean answer = true;
        for (int i=0; i<check.length; i++) {
        	if (!check[i]) {
        		//relocate the unconnected planet
            	boolean again = true;
            	while (again) {
                    again = false;
                    planet[i].location = new Location(planets);
                    for (int j=0; j<planet.length; j++){
                        if ((i!=j) &&
                                (planet[i].location.distance(planet[j].location)
                                < D.minDistance)) {
                            again = true;
                        }
                    }
            	}
        		answer = false;
        	}
        	System.out.print(check[i] ? 'c' : 'n');
        }
        return answer;
    }

    //checks, if a planet has a connection to this planet
    protected void checkConnected(Planet p, boolean[] check) {
        System.out.print("|"+p.con.size());
        Planet q;
        for(int i=0; i<p.con.size(); i++) {
            q = (Planet)p.con.elementAt(i);
            // Planet IDs are used as indices into check, so they must equal array positions.
            if (!check[q.ID]) {
                check[q.ID] = true;
                checkConnected(q, check);
            }
        }
    }

    //************ misc. ********************************************

    //add a flying fleet to the list
    protected void addFlight(Fleet f) {
        fleet.add(f);
    }

    //removes a fleet from the routing list
    protected void removeFleet(Fleet f) {
        fleet.remove(f);
    }
    
    //*************************************************************************
    //**** Turn-Processing *****************************************************
    //*************************************************************************

    //ends the current turn and starts the next
    protected boolean next() {
        System.out.println("-> next ->");

        //only send when not already send
        if (GUI.end || GUI.turnEnded){
            return false;
        }
        GUI.turnEnded = true;


        // The reference player is renewed as soon as it dies.
        if(reference == null  || !reference.isAlive()) {
            findReference();
        }


        //log the available memory
        System.runFinalization();

        System.out.println("-------------------------\nMemory Available:" +
                Game.rt.freeMemory());

        System.out.println("Round "+GUI.galaxy.round+" ended.\n");
        Game.gui.ailog.writeText("Round "+GUI.galaxy.round+" ended.\n");


        // In round 0 no tech rates are taken and no player turns run; it goes straight to
        // update().
        if (GUI.galaxy.round > 0) {
            //set tech upgrade; an AI sets its own
            if (GUI.activePlayer.ai == null)
            GUI.activePlayer.setTechRate(
                GUI.tp.tb[0].getValue(),
                GUI.tp.tb[1].getValue(),
                GUI.tp.tb[2].getValue(),
                GUI.tp.tb[3].getValue(),
                GUI.tp.tb[4].getValue(),
                GUI.tp.tb[5].getValue());
            GUI.tsp.update(GUI.activePlayer);

            //send tech-rate
            NetValue nv =
                new NetValue((short)(-GUI.activePlayer.getID()-10));
            if (Game.server != null) {
                Game.server.notifyAll(nv);
            } else if (Game.client != null) {
                Game.client.sendObject(nv);
            }

            //call next player (or reset and continue to the next phase
            if (GUI.local.hasMorePlayers()) {
                GUI.activePlayer = GUI.local.getNextPlayer();
                System.out.print(GUI.activePlayer.getID() + ". " +
                        GUI.activePlayer.getName());

                if (GUI.activePlayer.checkAlive()) {
                    setPlayer();
                    System.out.println("\n\n\n\n____________ Player runs Turn " +
                            "___________");
                    GUI.turnEnded = false;
                    GUI.activePlayer.doTurn();
                } else {
                    // turnEnded is reset before the recursive next(), or the guard above would
                    // stop the dead player from being skipped.
                    GUI.turnEnded = false;
                    System.out.println("\n\n\n\n____________ Player has no " +
                            "Turn ___________");
                    next();
                }
                return true;
            }

            System.out.println("\n%%%%%%%%%%%%% All players had Turn " +
                    "%%%%%%%%%%%%%");
        }

        if (gameOver) {
            System.out.println("GAME-END");
            Game.gui.addInternalFrame(new GameEndedFrame(winner));
            // Winner IDs are sent shifted by one so 0 means no winner: player 2 sends -1203, no
            // winner sends -1200.
            int winnerId = (winner == null ? 0 : winner.getID() + 1);
            if (Game.server != null) {
                Game.server.notifyAll(new NetValue((short)(-1200-winnerId)));
            } else if (Game.client != null) {
                Game.client.sendObject(new NetValue((short)(-1200-winnerId)));
            }
        } else {
            update();
        }
        return true;
    }

    //starts a turn by reseting all local orders and then telling the first
    //player in the queue that it is now its turn.
    public void startTurn() {
        // The game only ends when one player is alive and every flying fleet is theirs.
        if (onePlayer) {
            winner = null;
            for (int i=0; i<player.length; i++) {
                if (player[i].isAlive()) {
                    winner = player[i];
                    break;
                }
            }
            //check flights
            System.out.println("CHECK FLEETS");
            for (int i=0; i<fleet.size(); i++) {
                Fleet f = (Fleet)fleet.elementAt(i);
                // Any foreign fleet, or none alive, keeps the game running.
                if ((winner == null) || (f.player.getID() != winner.getID())) {
                    onePlayer = false;
                    break;
                }
            }
            if (onePlayer) {
                gameOver = true;
            }
        }

        for (int i=0; i < player.length; i++) {
            GUI.tsp.reset(player[i]);
        }


        GUI.local.setFirstPlayer();
        GUI.activePlayer = GUI.local.getNextPlayer();

        if (GUI.activePlayer.checkAlive()) {
            setPlayer();
            System.out.println("\n\n\n\n____________ Player runs Turn " +
                    "___________");
            GUI.turnEnded = false;
            GUI.activePlayer.doTurn();
        } else {
            GUI.turnEnded = false;
            System.out.println("\n\n\n\n____________ Player has no Turn " +
                    "___________");
            next();
        }
    }

    /**
     * Activates the player. This means most importantly that a new player
     * is displayed.
     *
     * The new player is described by <code>GUI.activePlayer</code>.
     *
     * Additionally the technology bars show the tech-values of the player,
     * if it is human or AI is shown, the messages of a human player are
     * moved to the GUI and its selected planets are shown.
     */

    protected void setPlayer() {
        System.out.println("\n++++++++++++++++++++setPlayer: " + GUI.showAI);

        //set Player and his list in the galaxy
        GUI.gc.clearHighlights();
        // The info bar is locked for AI turns and whenever remote players take part.
        if (GUI.activePlayer.ai != null || GUI.local.players.size() <
                    GUI.galaxy.player.length) {
            GUI.infoBar.setEnabled(false);
        }

        if (GUI.showAI > 0 || GUI.activePlayer.ai == null) {
        GUI.gc.setActivePlayer(GUI.activePlayer);
        }
        else {
            GUI.gc.setActivePlayer(null);
        }
        try {
            // The visible network follows the active player's range; errors are ignored so the
            // turn goes on.
            GUI.galaxy.createNetwork(GUI.activePlayer.tech.range);
        }
        catch (Exception e) {
        }
        if (GUI.activePlayer.ai == null) {
            GUI.messages = GUI.activePlayer.messageGetAll();
            GUI.activePlayer.messageClearAll();
            // The standing info message is always put first in the list.
            GUI.messages.insertElementAt(D.infoMessage, 0);
            //set Technology-Bars apropriate
            GUI.tp.setPlayer();
        } else if (GUI.showAI > 0) {//Show AI
            GUI.tp.setPlayer();
        } else {
            System.out.println("TechNotSet::GUI.showAI: " + GUI.showAI +
                    " /ActiveAI: " + GUI.activePlayer.ai);
        }

        //Delete previous newsframe;
        try {
            GUI.newsFrame.close();
        } catch (Exception e) {
        }

        //show Planets
        if (GUI.showAI > 2 || GUI.activePlayer.ai == null) {
            System.out.print("SHOWPLANET" + GUI.activePlayer.ai);
            if (GUI.viewer || GUI.activePlayer.ai != null) {
                GUI.setPlanet(GUI.local.firstSelection);
                GUI.setDestPlanet(GUI.local.secondSelection);
                
                short selectP =
                    (GUI.local.firstSelection == null) ?
                    (short)-1:
                    GUI.local.firstSelection.getID();
                short touchP =
                    (GUI.local.secondSelection == null) ?
                    (short)-1:
                    GUI.local.secondSelection.getID();
                //avoid duplicates of planet-pointers on the map
                if (touchP == selectP) {
                    touchP = -1;
                }
                GUI.gc.pc.updateSelection(selectP, touchP);
                
            } else {
                GUI.setPlanet(GUI.activePlayer.selected);
                GUI.setDestPlanet(GUI.activePlayer.touched);

                short selectP =
                    (GUI.activePlayer.selected == null) ?
                    (short)-1:
                    GUI.activePlayer.selected.getID();
                short touchP =
                    (GUI.activePlayer.touched == null) ?
                    (short)-1:
                    GUI.activePlayer.touched.getID();
                //avoid duplicates of planet-pointers on the map
                if (touchP == selectP) {
                    touchP = -1;
                }
                GUI.gc.pc.updateSelection(selectP, touchP);
                
                if (GUI.activePlayer.ai == null) {
                    GUI.gc.setFocus(GUI.activePlayer.selected);
                }
            }
        }

        
        if (GUI.activePlayer.ai == null){
            GUI.newsFrame = new NewsFrame();
            Game.gui.addInternalFrame(GUI.newsFrame);
            GUI.messenger.nextMessage(false);
            GUI.messenger.writeMessage();

            if (timeLimit) {
                // Seconds to milliseconds with one second extra, e.g. limit 60 plus 5 added gives
                // 66000 ms.
                long time =
                    ((long)
                        D.timeLimit +
                        GUI.activePlayer.addedTime() +
                        1
                    ) * 1000;
                timer.start(time);
            } else {
                GUI.infoBar.setEnabled(true);
            }

            //planet route arrow
            if (GUI.activePlayer.selected != GUI.activePlayer.touched ) {
                GUI.setDestPlanet(GUI.activePlayer.touched);
            }
        }
    }

    public void update(Observable observed, Object arg) {
        // Only timer events end a turn.
        if (observed.equals(timer.notifier)) {
            next();
        }
    }
    
    protected void update() {
        
        //keep track of time
        round++;
        GUI.infoBar.next.setText("End Turn (round:"+round+")");

        //search each player in the round
        GUI.local.setFirstPlayer();
        while (GUI.local.hasMorePlayers()) {
            Player p = GUI.local.getNextPlayer();
            p.messageClearAll();
            p.setNoBattle();
            p.ownsPlanetClear();
            System.out.println("clear all messages and ownercount");
        }
        //update each planet
        for (int i=0; i<planet.length; i++) {
            planet[i].battleLastTurn = false;
            planet[i].update();
        }
        //update each flying fleet
        for (int i=0; i<fleet.size(); i++) {
            // Fleets whose flight ended are removed; the index is stepped back so the next fleet
            // is not skipped.
            if (((Fleet)fleet.elementAt(i)).updateFlight()) {
                fleet.removeElementAt(i);
                i--;
            }
        }
        for (int i=0; i<player.length; i++) {
            player[i].clearShipCount();
        }
        //update level-info
        //player has to know it as soon as possible
        for (int i=0; i<player.length; i++) {
            player[i].updatePDElevel();
        }
        //check battles
        claim = makeClaim();
        doBattles();
    }

    public void doBattles() {
        // Battles run in their own thread, which leads on to updateContinued().
        new ClaimThread(this, claim).start();
    }
    
    protected void updateContinued() {
        System.out.println("updateContinued");
        //count the ships of the flying fleets for their players
        for (int i=0; i <  this.fleet.size(); i++) {
            Fleet f = (Fleet)this.fleet.elementAt(i);
            f.player.addShips(f.ships);
        }
        Game.v.clear();
        D.neutral.update();

        //count surviving players
        int playersAlive=0;
        for (int i=0; i<player.length; i++){
            if (player[i].isAlive()){
                playersAlive++;
            }
        }

        System.out.println("///////////////////////////////////////////////\n"
              +"Survivors="+playersAlive);

        //evaluate this
        if (GUI.playAlone || (playersAlive > 1)) {
            onePlayer = false;
        } else {
            onePlayer = true;
        }
        startTurn();
    }

    protected BitString makeClaim() {
        BitString answer = new BitString();
        for (int i=0; i<planets; i++) {
            answer.add(
                (planet[i].player != D.neutral &&
                    GUI.local.isLocal(planet[i].player)) ||
                !planet[i].fleet.isEmpty());
        }
        System.out.println("CLAIM: "+answer.getString());
        return answer;
    }
    
    //************* saving *********************************************


    //saves this galaxy to a fileName
    public void save(String file) {
        if (file.endsWith(".dsv") == false) {
            file += ".dsv";
        }
        if ((GUI.activePlayer != null) && (GUI.activePlayer.ai == null)) {
            GUI.activePlayer.setTechRate(
                GUI.tp.tb[0].getValue(),
                GUI.tp.tb[1].getValue(),
                GUI.tp.tb[2].getValue(),
                GUI.tp.tb[3].getValue(),
                GUI.tp.tb[4].getValue(),
                GUI.tp.tb[5].getValue());
        }
        try {
            File f = new File(file);
            // Saves are deflate-compressed Java serialisation; load must read them through an
            // InflaterInputStream in the same way.
            DeflaterOutputStream dos = new DeflaterOutputStream(new FileOutputStream(f));
            ObjectOutputStream oos = new ObjectOutputStream(dos);
            oos.writeObject(new GalaxySave(this));
            oos.close();
            dos.close();
            dos.finish();
            
            // check for success of save:
            InflaterInputStream iis = new InflaterInputStream(new FileInputStream(f));
            ObjectInputStream ois = new ObjectInputStream(iis);
            
            GalaxySave a = (GalaxySave)ois.readObject();
            ois.close();

            System.out.println(">>>>>>>"+a.round+">>>>>>>");

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
