/*
 * Runs one turn of networked play as phases separated by ready barriers. The phases are player
 * tech exchange, claim conflict resolution, battle computation with result exchange, and
 * live-status exchange, after which galaxy.updateContinued is called. Each phase reads replies
 * from the shared inbox Game.v, which other code fills and ready empties, polling it every 40 or
 * 200 ms. Game.server marks the server side and Game.client a client.
 */
package conquest.general;

import conquest.net.BitString;
import conquest.net.ClientObject;
import conquest.net.NetValue;

import java.util.Vector;

// ClaimThread
//____________

// Backend-class used to store new claims, used for checking conflicts and 
// communication about battle data.

class ClaimThread extends Thread{

    //	- Variables -

    BattleDataNet[] store;

    /**
     * Bit string this machine sends in transmitClaim; on the server it also serves as the server's
     * own entry when claims are compared.
     */
    BitString bits;
    Galaxy galaxy;

    //	- Constructor -

    ClaimThread(Galaxy galaxy, BitString bits){
        this.galaxy = galaxy;
        this.bits = bits;
    }

    //	- Methods -

    protected void playerUpdate(){
        // The server waits for one PlayerUpdateNet per networked player and applies tech, name and
        // ship counts. It then forwards each player's record to every port except that player's
        // own. A client sends its local players and applies only the tech of the records it
        // receives.
        System.out.println("\nThread::playerUpdate");
        if (Game.server != null){
            System.out.println("  waiting for playerTech");
            while (Game.v.size()<GUI.networkPlayers())
                try{
                    Thread.sleep(40);
                }catch(Exception e){System.out.println("  couldnt sleep");}
            for (int i = 0; i < Game.v.size(); i++){
                PlayerUpdateNet receive = (PlayerUpdateNet) (Game.v.elementAt(i));
                PlayerData currentPlayer = (PlayerData)GUI.galaxy.player[receive.ID];
                currentPlayer.getTech().setTech(receive.tech);
                currentPlayer.name = new String(receive.name);
                currentPlayer.shipsDestroyed = receive.shipsDestroyed;
                currentPlayer.shipsBuilt = receive.shipsBuilt;
                currentPlayer.getTech().print();
            }
            for (int i = 0; i < GUI.galaxy.player.length; i++){
                PlayerData data = (PlayerData) GUI.galaxy.player[i];
                Game.server.notifyAllBut(new PlayerUpdateNet(data), data.port);
            }
        }
        else if (Game.client != null){
            GUI.local.setFirstPlayer();
            while (GUI.local.hasMorePlayers())
                try{
                    Player currentPlayer = GUI.local.getNextPlayer();
                    Game.client.sendObject(new PlayerUpdateNet(currentPlayer));
                }catch(Exception e){e.printStackTrace();}
            while (Game.v.size()<GUI.networkPlayers())
                try{
                    Thread.sleep(40);
                }catch(Exception e){System.out.println("  couldnt sleep");}
            for (int i = 0; i < Game.v.size(); i++){
                PlayerUpdateNet receive = (PlayerUpdateNet) (Game.v.elementAt(i));
                GUI.galaxy.player[receive.ID].getTech().setTech(receive.tech);
                GUI.galaxy.player[receive.ID].getTech().print();
            }
        }
        System.out.println("---------------------------------------");
    }

    protected void transmitClaim(){
        System.out.println("\nThread::transmitClaim: " + bits.getString());
        if (Game.client != null){
            Game.client.sendObject(bits);
        }
        if (Game.server != null) { //CONFLICTCHECKING
            while (Game.v.size()<Game.connections)
                try{
                    Thread.sleep(40);
                }catch(Exception e){System.out.println("  couldnt sleep");}
            System.out.println("  received all conflicts");
            Vector v = Game.v;
            // Puts the server's own claim at the front as a port-0 entry, so it is handled like a
            // client's entry and ends up at co[0].
            v.insertElementAt(new ClientObject((short) 0, bits), 0);
            ClientObject[] co = new ClientObject[v.size()];
            for (int i = 0; i < v.size(); i++){
                ClientObject cw = (ClientObject) v.elementAt(i);
                BitString cwb = (BitString) cw.o;
                // The server entry becomes the union of all claims, and each client entry keeps
                // only planets no other machine claimed. Example: server {A}, client 1 {B,C},
                // client 2 {C} gives the server {A,B,C}, client 1 {B} and client 2 nothing.
                boolean c = false; if (cw.port == 0) c=true;
                for (int n = 0; n < v.size(); n++){
                    if (i!=n){
                        BitString cb = (BitString) ((ClientObject) v.elementAt(n)).o;
                        if (c) cwb = cwb.union(cb);
                        else cwb = cwb.difference(cb);
                    }
                }
                co[i] = new ClientObject(cw.port, cwb);
                System.out.println("  --------" + ((BitString)co[i].o).getString());
            }
            // The server's check is the union minus every client's exclusive set, so it covers its
            // own planets plus every contested one; in the example above that is {A,C}.
            BitString union = (BitString) (co[0]).o;
            for (int i = 1; i < co.length; i++){
                union = union.difference((BitString)co[i].o);
                System.out.println("  transmit to client: " + ((BitString)co[i].o).getString());
                Game.server.sendObject(co[i].o, co[i].port);
            }
            galaxy.check = union;
            System.out.println("  Server: " + union.getString());
        }
        else if (Game.client!=null) {
            while (Game.v.size()<1) {
                try{
                    Thread.sleep(40);
                }catch(Exception e){System.out.println("  didnt sleep");}
            }
            // A client takes the first inbox entry as its assignment from the server.
            galaxy.check = (BitString) ((ClientObject) Game.v.firstElement()).o;
            System.out.println("  Client: " + galaxy.check.getString());
        }
        else
            galaxy.check = galaxy.claim;
        System.out.println("  ClaimTransmitted");
        System.out.println("---------------------------------------");
    }

    /** Client only: Send Battle Data over the net
     */
    public void transmitBattleData(){
        System.out.println("\nClientThread::transmitBattleData");
        // Planets this client claimed that the server now computes. The loop reads one character
        // per planet.
        char[] blarg = galaxy.claim.difference(galaxy.check).getString().toCharArray();
        int n=0;
        for (int i=0; i<galaxy.planet.length; i++)
            if (blarg[i]=='1') n++;
        // With no such planets, a NetValue of 5 is sent in place of an array.
        if (n==0) {
            System.out.println("no Battle Data To Transmit");
            Game.client.sendObject(new NetValue((short) 5));
            return;
        }
        else {
            // Kept so that receiveBattleResults can pair each returned result with the starting
            // data sent here.
            store = new BattleDataNet[n];
            int m=0;
            for (int i=0; i<galaxy.planet.length; i++)
                if (blarg[i]=='1')
                    store[m++] = new BattleDataNet(galaxy.planet[i], Game.isServer);
            Game.client.sendObject(store);
            System.out.println("  BattleDataTransmitted "+store.length);
        }
    }

    public void runBattlesClient(){
        System.out.println("\nThread::runBattlesClient");
        // Runs only the battles transmitClaim assigned to this machine.
        char[] blarg = galaxy.check.getString().toCharArray();
        for (int i=0; i<blarg.length; i++)
            if (blarg[i]=='1')
                galaxy.planet[i].action();
        System.out.print("  LocalBattlesRun");
        System.out.println("---------------------------------------");
    }

    public void runBattlesServer(){
        System.out.println("\nThread::runBattlesServer");
        // Waits until Game.transmitted plus the inbox entries reach the connection count. It then
        // merges each received battle array into its planets, dropping out-of-range planet IDs,
        // before running the flagged planets so that they run on the merged data.
        while (Game.transmitted + Game.v.size() < Game.connections)
            try{
                Thread.sleep(40);
            }catch(Exception e){System.out.println("  couldnt sleep");}
        char[] blarg = galaxy.check.getString().toCharArray();
        for (int i=0; i<Game.v.size(); i++){
            BattleDataNet[] newData = (BattleDataNet[]) Game.v.elementAt(i);
            for (int j=0; j<newData.length; j++)
                if (newData[j].planetID>=0 && newData[j].planetID<galaxy.planet.length)
                    galaxy.planet[newData[j].planetID].addNewInfo(newData[j]);
        }
        for (int i=0; i<blarg.length; i++)
            if (blarg[i]=='1') {
                System.out.print(galaxy.planet[i].name+",");
                Planet planet = galaxy.planet[i];
                planet.action();
            }
        System.out.println("  ServerBattlesRun");
        System.out.println("---------------------------------------");
    }

    private void ready(){
        // Two-stage barrier. Each machine clears its inbox and Game.transmitted before it sends
        // its second-stage signal, and none goes on until all have sent it. As a result,
        // next-phase messages arrive only after every inbox is cleared.
        System.out.println("??READY_");
        ready1();
        Game.transmitted = 0;
        Game.v.clear();
        ready2();
        System.out.println("->CONTINUE");
    }

    private void ready1(){
        System.out.print("R1_");
        // The server waits for a stage-one signal from every connection and then answers all of
        // them with NetValue 6; a client sends 6 and waits for that answer.
        if (Game.server!=null){
            System.out.print("_Server...");
            while (Game.ready1<Game.connections)
                try{
                    Thread.sleep(40);
                }catch(Exception e){System.out.println("  couldnt sleep");}
            Game.server.notifyAll(new NetValue((short) 6));
        }
        else if (Game.client!=null){
            System.out.print("_Client...");
            Game.client.sendObject(new NetValue((short) 6));
            while (Game.ready1==0)
                try{
                    Thread.sleep(40);
                }catch(Exception e){System.out.println("  couldnt sleep");}
        }
        // Reset so the next barrier counts from zero.
        Game.ready1=0;
    }

    private void ready2(){
        // Same handshake as ready1, using NetValue 7 and the ready2 counter.
        System.out.print("R2_");
        if (Game.server!=null){
            System.out.print("_Server...");
            while (Game.ready2<Game.connections)
                try{
                    Thread.sleep(40);
                }catch(Exception e){System.out.println("  couldnt sleep");}
            Game.server.notifyAll(new NetValue((short) 7));
        }
        else if (Game.client!=null){
            System.out.print("_Client...");
            Game.client.sendObject(new NetValue((short) 7));
            while (Game.ready2==0)
                try{
                    Thread.sleep(40);
                }catch(Exception e){System.out.println("  couldnt sleep");}
        }
        Game.ready2=0;
    }

    public void addMessages(BattleDataNet newData){
        // The owner named in the data falls back to D.neutral when its ID is out of range; failed
        // lookups below are skipped without notice.
        Planet planet = GUI.galaxy.planet[newData.planetID];
        PlayerInterface planetOwner;
        if (newData.planetPlayerID>=0 && newData.planetPlayerID<GUI.galaxy.player.length)
            planetOwner = GUI.galaxy.player[newData.planetPlayerID];
        else planetOwner = D.neutral;
        for (int q=0; q<newData.playerID.length; q++)
            try{
                // Skips the first participant when it repeats the second, so that player gets one
                // message rather than two.
                if (!(q==0 && newData.playerID[0]==newData.playerID[1]))
                    GUI.galaxy.player[newData.playerID[q]].messageAdd(new Message(newData));
            }catch(Exception e){}
        // The reported owner is told as well unless it is the first participant.
        if (newData.planetPlayerID != newData.playerID[0])
            try{
                GUI.galaxy.player[newData.planetPlayerID].messageAdd(new Message(newData));
            }catch(Exception e){}
        // If the locally known owner differs from the reported one, the reported owner also gets a
        // planet message with code 1.
        if (planet.player.getID()!=newData.planetPlayerID)
            planetOwner.messageAdd(new Message(planet, (short)1));
    }

    /**
     * Receives the battle data created by each computer over the net and executes 
     * all battles contained therein.
     */
    public void receiveBattleResults(){
        System.out.println("\nThread::receiveBattleResults");
        // Returns when store was never filled, that is when no battle data was sent.
        if (store==null) return;
        // Waits for as many results as battles sent, printing progress every 200 ms. Each result
        // is then matched to its starting data by planet ID.
        while (Game.v.size()<store.length)
            try{
                System.out.print(Game.v.size()+"/"+store.length);
                Thread.sleep(200);
            }catch(Exception e){System.out.println("  couldnt sleep");}
        for (int i=0; i<Game.v.size(); i++){
            BattleDataNet newData = (BattleDataNet) Game.v.elementAt(i);
            if (newData.planetID<0 || newData.planetID>=GUI.galaxy.planet.length)
                continue;
            addMessages(newData);
            for (int j=0; j<store.length; j++)
                if (newData.planetID==store[j].planetID)
                    evaluate(newData, store[j]);
        }
    }

    /** Completes the comparison of two battles which were to be completed,
     * updating the local database.
     * @param nb New Computed Battle
     * @param no Old Start-Data Battle
     */
    public void evaluate(BattleDataNet nb, BattleDataNet no){

        System.out.println("EEEEEEEEEEEEEEEEEE evaluate");
        nb.print();

        // Merges the computed result into the planet, then refreshes the view of each starting
        // participant and of the old owner before the planet drops its net values. Finally each
        // new participant receives every other participant's player data.
        Planet planet = GUI.galaxy.planet[nb.planetID];
        planet.addNewInfo(nb);
        planet.battleLastTurn = true;
        try{
            for (int r=0; r<no.playerID.length; r++)
                updateData(GUI.galaxy.player[(int)no.playerID[r]], planet);
        }catch(Exception e){}
        try{
            updateData(GUI.galaxy.player[no.planetPlayerID], planet);
        }catch(Exception e){} //update the Data of the old planetowner

        planet.removeNetValues();
        for (int i=0; i<nb.playerID.length; i++)
            try{
                PlayerDataInterface owner = GUI.galaxy.player[(int)nb.playerID[i]];
                for (int j=0; j<nb.playerID.length; j++)
                    if (i!=j)
                        try{
                            owner.updatePlayerData(GUI.galaxy.player[(int)nb.playerID[j]].getPlayerData());
                        }catch(Exception e){}
            }catch(Exception e){}
    }

    private void updateData(PlayerInterface owner, Planet planet){
        try{
            // A missing entry counts as a colony. If the owner holds the planet but its own entry
            // is not a colony, the planet turns neutral before the owner's view is refreshed and
            // flagged. An owner that is not a Player fails the cast and only prints noUpdate.
            PDE pde = ((Player)owner).planets[planet.getID()];
            boolean colony = pde==null? true: pde.colonize;
            if (planet.player==owner && !colony) planet.player=D.neutral;
            owner.updatePDE(planet);
            ((Player)owner).planets[planet.getID()].battleLastTurn = true;
        }catch (Exception e) {System.out.print("noUpdate");e.printStackTrace();}
    }

    /** Go through the list of clients. For each one, determine if the client has 
     * ships and/or planets. Notify other played of anything they should know 
     * about the planetless, shipless.
     */
    public void checkAlive(){
        int a = 0;
        // Owners are re-checked first so the planet and ship tests below see them.
        for (int i=0; i<galaxy.planet.length; i++)
            galaxy.planet[i].checkOwner();
        System.out.println("\nThread::playerLiveTransmission");
        if (Game.server!=null) { //send every player's live status to the others
            // The server first gathers the clients' statuses, then relays each player's status to
            // every port except that player's own.
            evaluateLiveStatus();
            for (int i=0; i<GUI.galaxy.player.length; i++)
                try{
                    PlayerInterface player = GUI.galaxy.player[i];
                    // Status codes: -(200+ID) owns planets, -(400+ID) has ships only, -(800+ID)
                    // has neither. For example, player 3 with ships only sends -403. The codes
                    // decode unambiguously only for IDs below 200.
                    if (player.hasPlanets())
                        Game.server.notifyAllBut(new NetValue((short)-(200+player.getID())), player.getPort());
                    else if (player.hasShips())
                        Game.server.notifyAllBut(new NetValue((short)-(400+player.getID())), player.getPort());
                    else Game.server.notifyAllBut(new NetValue((short)-(800+player.getID())), player.getPort());
                }catch(Exception e){e.printStackTrace();}
        }
        else if (Game.client!=null) { // this is kinda awkward, since there is no need to trasmit for yourself, but fast enough
            // A client reports its local players first, then reads the statuses relayed back.
            GUI.local.setFirstPlayer();
            while (GUI.local.hasMorePlayers()) try{
                Player player = GUI.local.getNextPlayer();
                if (player.hasPlanets())
                    Game.client.sendObject(new NetValue((short)-(200+player.getID())));
                else if (player.hasShips())
                    Game.client.sendObject(new NetValue((short)-(400+player.getID())));
                else Game.client.sendObject(new NetValue((short)-(800+player.getID())));
            }catch(Exception e){e.printStackTrace();}
            evaluateLiveStatus();
        }

        // Updates and messages every player. If no human is left alive, cheat, viewer and showAI 2
        // are switched on, only once because GUI.cheat guards it.
        for (int i = 0; i < galaxy.player.length; i++){
            PlayerInterface p = galaxy.player[i];
            p.update();
            p.generateMessages();

            if (p.isAlive() && p.isHuman())
                a++;
        }
        if (a == 0 && !GUI.cheat)
            {GUI.cheat = true; GUI.viewer=true; GUI.showAI = 2;}
    }

    public void evaluateLiveStatus(){
        // Waits for one status per networked player, then decodes each. The -800 test comes first
        // because those values also pass the -400 and -200 tests. For -403, val = -(-403+400) = 3,
        // meaning ships but no planets; values above -200 are ignored.
        while (Game.v.size()<GUI.networkPlayers())
        {
            try{
                Thread.sleep(200);
            }catch(Exception e){System.out.println("  couldnt sleep");}
        }

        for (int i = 0; i < Game.v.size(); i++){
            NetValue receive = (NetValue) ((ClientObject) Game.v.elementAt(i)).o;
            System.out.println("Evaluate "+receive.val);
            try{
                if (receive.val<=-800){
                    int val = -(receive.val+800);
                    PlayerNet temp = (PlayerNet) GUI.galaxy.player[val];
                    temp.hasShips = false;
                    temp.ownsPlanets = false;
                }
                else if (receive.val<=-400){
                    int val = -(receive.val+400);
                    PlayerNet temp = (PlayerNet) GUI.galaxy.player[val];
                    temp.hasShips = true;
                    temp.ownsPlanets = false;
                }
                else if (receive.val<=-200){
                    int val = -(receive.val+200);
                    PlayerNet temp = (PlayerNet) GUI.galaxy.player[val];
                    temp.hasShips = true;
                    temp.ownsPlanets = true;
                }
            }catch(Exception e){e.printStackTrace();}
        }
    }

    public void run(){
        // Every machine must make the same sequence of ready calls, since each barrier waits on
        // all connections.
        System.out.println("\n______^^^^^^^^^^^^^^^^^^^^^______\n______Begin new ClaimThread______\n_________________________________");
        ready();
        playerUpdate();
        ready();
        transmitClaim(); //when finished, galaxy.check contains list of altered surfaces to calculate
        ready();
        if (Game.client!=null) {
            // The client sends the planets the server took over, runs its own assigned battles,
            // then waits for results on what it sent.
            transmitBattleData();
            runBattlesClient();
            receiveBattleResults(); //when finished, battles recorded by all
        }
        if (Game.isServer) { //server runs all battles from data received
            runBattlesServer();
        }
        ready();
        checkAlive();
        ready();

        // Reached only after every machine has passed the final barrier.
        galaxy.updateContinued();
    }
}
