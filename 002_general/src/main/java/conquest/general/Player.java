/*
 * Holds one participant's private view of the game: per-planet records (PDE), per-opponent
 * snapshots (PlayerData), fleet aims, owned planets with forward links, pending tech unlock
 * notices and a message queue. A Player is built from a Presence, from plain arguments, or from a
 * PlayerSave. The save path must be followed by initLoaded, which fills this player's own players
 * slot and re-links planets, fleets and the AI. Each turn, doTurn runs the AI when there is one.
 * update then drops lost connections, sums production from GUI.galaxy's planets, spends science on
 * tech and prunes aims. ownsPlanets is reset and counted from outside through ownsPlanetClear and
 * ownsPlanetInc, and generateMessages reads it to announce a death or a return.
 */
package conquest.general;

import conquest.ai.AIbase;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * A player
 *
 */
public class Player extends PlayerData implements PlayerInterface,Serializable,PlayerImage{

    /**
     * Null means a human player; isHuman, doTurn and PlayerSave all branch on this.
     */
    protected AI ai=null;

    protected Planet selected=null;
    protected Planet touched=null;

    /**
     * Indexed by planet ID; an entry whose round is -1 is treated as having no data about that
     * planet (see hasPlanetData and removeAims).
     */
    public PDE[] planets=null;
    /**
     * Indexed by player ID; this player's own slot points back at itself, and other slots hold
     * snapshots set by updatePlayerData.
     */
    public PlayerData[] players=null;
    /**
     * Short planet IDs that this player has aimed fleets at; each one is dropped by removeAims
     * once data for that planet arrives.
     */
    protected Vector aims=new Vector();
    /**
     * Owned planets with a forward link; update removes any that changed hands.
     */
    protected Vector connections=new Vector();
    /**
     * Dummy Buildables whose canBeBuilt was false when the list was made; addTechMessages reports
     * each one and removes it once it becomes buildable.
     */
    private Vector notDev=new Vector();
    private Vector messages=new Vector();

    private byte developmentFactor=1;
    /**
     * Starting at 1 keeps justDied from reporting a death before planets are first counted.
     */
    private int ownsPlanets=1;
    /**
     * Set only by justDied; generateMessages reads it to detect a return.
     */
    private boolean dead=false; //_TODO: ta bort när allt annat funkar. kollas enligt planets=0 och inga skepp
    /**
     * Science accumulated by update; it is reset to zero after each positive upgrade.
     */
    protected int scienceDepot=0;
    protected String imageURL;

    /**
     * New Player from a input presence.
     *
     */
    Player(Presence p,Tech t,byte id){
        // Array sizes come from Galaxy's static player and planet counts, so those must be set
        // before any Presence-based player is made.
        players=new PlayerData[Galaxy.players];
        planets=new PDE[Galaxy.planets];
        ID=id;
        port=p.port;
        // The own slot holds this object rather than a snapshot, and PlayerSave.savePlayerData
        // relies on that to skip it.
        players[ID]=this;
        name=p.name;
        tech=t;
        col=p.col;
        imageURL=p.imageURL;
        developmentFactor=p.dl;
        // Called after tech is set, because addNotDev builds a dummy planet owned by this player
        // to test each Buildable.
        addNotDev();
    }
    /**
    * New Player from many arguments.
    *
    */
    Player(byte id,String n,Tech t){
        // Fixed capacity of 20 players and 20 planets, independent of Galaxy.
        players=new PlayerData[20];
        planets=new PDE[20];
        ID=id;
        players[ID]=this;
        name=n;
        tech=t;
        col=Color.blue;
        addNotDev();
    }
    /**
    * New player from PlayerSave.
    *
    */
    Player(byte id,PlayerSave ps){
        // Saved colour bytes are offset by -128, so adding 128 back restores 0..255; for example,
        // a stored -128 gives 0 and a stored 72 gives 200.
        col=new Color(ps.colR+128,ps.colG+128,ps.colB+128);
        ID=id;
        imageURL=new String(ps.img);
        name=new String(ps.name);
        players=new PlayerData[ps.players.length];
        // The own slot is left null here and is filled by initLoaded, so that call must follow.
        for(int i=0;i<players.length;i++)
            if(i!=id)players[i]=new PlayerData(ps.players[i],(byte) i);

        planets=new PDE[ps.planets.length];
        for(int i=0;i<planets.length;i++)
            planets[i]=new PDE(ps.planets[i],players,(short)i);

        scienceDepot=ps.scienceDepot;
        shipsBuilt=ps.shipsBuilt;
        shipsDestroyed=ps.shipsDestroyed;
        // Tech starts with all six rates at zero, then the saved settings and tech values are
        // loaded over it.
        tech=new Tech(0,0,0,0,0,0);
        tech.loadTechSettings(ps.ts);
        tech.setTech(ps.tech);
        touched=null;

        developmentFactor=ps.df;

        port=0;
        addNotDev();
    }
    public String getPath(){
        return imageURL;
    }
    public Color getColor(){
        return col;
    }
    /**
    * After laoding
    * given planets and fleets, decide who owns what
    *
    */
    protected void initLoaded(PlayerSave s,Planet p[],Vector fleets){
        // Restores the self slot first, since the ownership lookups below index players by the
        // saved player ID.
        players[ID]=this;
        // A saved slc of -1, or any other bad index, throws and leaves nothing selected.
        try{selected=p[s.slc];}
        catch(Exception e){selected=null;}
        for(int i=0;i<p.length;i++){
            Planet pp=p[i];
            short who=(short) s.planets[i].playerID;
            // An ID inside players becomes the owner. An out-of-range ID throws, which makes the
            // planet neutral and, if the ID minus 50 is a valid index, records that player as
            // occupier; for example, with 4 players, ID 52 gives occupier players[2].
            try{planets[i].player=players[who];
                planets[i].occupier=null;
            }
            catch(Exception e){planets[i].player=D.neutral;
                try{planets[i].occupier=players[who-50];//betyder att ett annat spelarID har skickat marines dit
                }
                catch(Exception ee){planets[i].occupier=null;}
            }
            // Aims are rebuilt rather than read: a planet is re-aimed only if this player has no
            // data on it and one of its own fleets is heading there.
            if(!hasPlanetData(i))
                if(fleetSentTo(pp,fleets))aims.add(new Short((short) i));

            // connections is rebuilt from the live Planet objects, not from the PDE records.
            if(pp.player==this && pp.forward!=null)connections.add(pp);
            planets[i].location=pp.location;
        }
        if(s.ai==null)ai=null;
        else{
           // The AI is recreated by reflection from its saved class and then given its saved
           // state. Any failure, including a saved placeholder that is not an AISave, prints the
           // trace and leaves the player human.
           try{
                AISave sd=(AISave)s.ai;
                ai=new AI((AIbase)sd.c.newInstance(),this);
                ai.ai.load(sd.s);
            }
            catch(Exception e){
                e.printStackTrace();
                ai=null;
            }
        }
    }
    /**
    * Checks wether a given planet is a destination for a fleet in the universe
    *
    */
    protected boolean fleetSentTo(Planet p,Vector fleets){
        // Linear scan that matches both the destination and the owner by object identity.
        for(int i=0;i<fleets.size();i++){
            Fleet f=(Fleet)fleets.elementAt(i);
            if(f.destination==p && f.player==this)return true;
        }
        return false;
    }
    /**
    * Calculates factor for this player's difficulty
    * The ai's and the ships are adjusted according to this
    *
    */
    protected double makeFactor(){
        // For example, a development factor of 10 gives 1.25, and 0 gives exactly 1.
        return 1+(double)developmentFactor/(double)40;
    }
    /**
    * used inside this package...
    *
    */
    protected void setAI(AI ai2){
        ai=ai2;
    }
    /**
    * gets the player's development factor on a scale 1-10
    *
    */
    public byte getDevelopmentFactor(){
        return developmentFactor;
    }
    /**
    * isHuman
    *
    */
    public boolean isHuman(){
        return ai==null;
    }

    public void generateMessages(){
        // This must run before justDied below, because justDied clears dead once planets are owned
        // again. The return notice goes to the front of this player's queue, and a copy goes to
        // every other player in GUI.galaxy.
        if(ownsPlanets>0&&dead){messages.insertElementAt(new Message(this,"You're back!",(short)6),0);
            Message m=new Message(this,name+" is back...",(short)6);
            for(int i=0;i<GUI.galaxy.player.length;i++){PlayerInterface p=GUI.galaxy.player[i];if(p.getID()!=getID())p.messageAdd(m);}
        }
        // justDied is true only on the first call after planets drop to zero, so the death notices
        // are sent once.
        if(justDied()){messages.add(new Message(this,"You're dead!",(short)5));
            Message m=new Message(this,name+" is dead!",(short)5);
            for(int i=0;i<GUI.galaxy.player.length;i++){PlayerInterface p=GUI.galaxy.player[i];if(p.getID()!=getID())p.messageAdd(m);}
            return;
        }
    }
    protected boolean checkAlive(){
        // Alive while the player owns a planet or has any positive shipsBuilt count.
        if(ownsPlanets==0&&!hasShips())return false;
        return true;
    }
    public boolean hasPlanets(){
        return ownsPlanets>0;
    }
    public boolean hasShips(){
        for(int i=0;i<shipsBuilt.length;i++)if(shipsBuilt[i]>0)return true;
        return false;
    }
    public boolean isAlive(){
        return ownsPlanets>0 || hasShips();
    }
    /**
    * If dead: you died just now:
    * dead=this turn.
    */
    public boolean justDied(){
        // Three cases: no planets and not yet dead sets dead and returns true; no planets and
        // already dead returns false; owning any planet clears dead and returns false. Ships are
        // not considered.
        if(ownsPlanets==0 && dead==false){
            dead=true;
            return true;
        }
        if(ownsPlanets==0 && dead==true){
            dead=true;
            return false;
        }
        dead=false;
        return false;
    }
    protected void ownsPlanetClear(){
        ownsPlanets=0;
    }
    protected void ownsPlanetInc(){
        ownsPlanets++;
    }
    /*
    * Begin doing your turn, ie activating the ai and stuff
    *
    */
    public void doTurn(){
        System.out.print("\nDOTURN");
        if(ai==null)return;
        System.out.println(" of AI: "+ai.getAIName());
        ai.doTurn();
    }
    protected void setTechRate(double cl,double bt,double sh,double ms,double ld,double rn){
        tech.setTechRate(cl,bt,sh,ms,ld,rn);
    }
    /**
    * Buildable constructions/objects that are not yet "built" because
    * some tech is missing.
    *
    */
    private void addNotDev(){
        // Dummy planet with ID -1 and a zero Production, owned by this player, used only to ask
        // each Buildable whether it can be built yet.
        Planet naplnet=new Planet((short)-1,"",null,new Production((byte)0,(byte)0),this);
        notDev.clear();
        Buildable b1=new _Missile(naplnet,1);
        if(b1.canBeBuilt()==false)notDev.add(b1);
        // Terraform level 2 is set after the missile check, so only the later Buildables see it.
        naplnet.made.terraform=2;
        Buildable b2=new _CitizenDefenceForce(naplnet);
        if(b2.canBeBuilt()==false)notDev.add(b2);
        Buildable b3=new _DenseSettling(naplnet);
        if(b3.canBeBuilt()==false)notDev.add(b3);
        Buildable b4=new _IndustrialCenter(naplnet);
        if(b4.canBeBuilt()==false)notDev.add(b4);
        Buildable b5=new _JumpPad(naplnet);
        if(b5.canBeBuilt()==false)notDev.add(b5);
        Buildable b6=new _MentalEnhancer(naplnet);
        if(b6.canBeBuilt()==false)notDev.add(b6);
        Buildable b7=new _MissileForge(naplnet);
        if(b7.canBeBuilt()==false)notDev.add(b7);
        Buildable b8=new _Parliament(naplnet);
        if(b8.canBeBuilt()==false)notDev.add(b8);
        Buildable b9=new _PlasmaShield(naplnet);
        if(b9.canBeBuilt()==false)notDev.add(b9);
        Buildable b10=new _RadiumChamber(naplnet);
        if(b10.canBeBuilt()==false)notDev.add(b10);
        Buildable b11=new _Refiner(naplnet);
        if(b11.canBeBuilt()==false)notDev.add(b11);
        Buildable b12=new _ScienceCenter(naplnet);
        if(b12.canBeBuilt()==false)notDev.add(b12);
        Buildable b13=new _ShipYard(naplnet);
        if(b13.canBeBuilt()==false)notDev.add(b13);
        Buildable b14=new _SunCannon(naplnet);
        if(b14.canBeBuilt()==false)notDev.add(b14);
        Buildable b15=new _TradeCenter(naplnet);
        if(b15.canBeBuilt()==false)notDev.add(b15);

    }
    protected void addConnection(Planet p){
        // Duplicates, as judged by equals, are skipped.
        if(connections.contains(p)==false)connections.add(p);
    }
    protected void removeConnection(Planet p){
        for(int i=0;i<connections.size();i++){
            // Removal matches the planet ID rather than object identity and stops at the first
            // match.
            if(((Planet)connections.elementAt(i)).getID()==p.getID()){
                connections.removeElementAt(i);
                break;
            }
        }
    }
    public void updatePDElevel(){
        for(int i=0;i<planets.length;i++){
            try{
                // Updates the level of every PDE not owned by this player; null entries throw and
                // are skipped silently.
                if(planets[i].player!=this)
                    planets[i].updateLevel();
            }
            catch(Exception e){}
        }
    }
    /**
    * After battles have been staged, update things:
    *
    */
    public void update(){

        if(planets!=null){
            // The index steps back after each removal so that the element shifted into this slot
            // is not skipped.
            for(int i=0;i<connections.size();i++){
                PlanetData p=(Planet)connections.elementAt(i);
                if(p.player!=this){
                    connections.remove(p);i--;
                }
            }
        }
        // Totals are read from GUI.galaxy's live planets for each planet that this player's
        // records mark as its own.
        totalBuild=getBuildProduction();
        totalScience=getScienceProduction();
        scienceDepot+=totalScience;
        System.out.println("\nScienceDepot"+name+"@"+scienceDepot);
        // The whole positive depot is spent in one upgrade call, so science never carries over;
        // for example, 30 science this turn gives upgrade(30) and a depot of 0.
        if(scienceDepot>0){
            tech.upgrade(scienceDepot);
            scienceDepot=0;
        }
        // Runs after the upgrade, so Buildables unlocked by it are reported in the same turn.
        addTechMessages();
        removeAims();
    }

    protected void addTechMessages(){
        for(int i=0;i<notDev.size();i++){
            if(((Buildable)notDev.elementAt(i)).canBeBuilt()){
                // No notice is given in the first round, but the Buildable is still removed from
                // the list.
                if(GUI.galaxy.round>1)messageAdd(new Message(((BuildableObject)notDev.elementAt(i)).name,(short)7));
                notDev.removeElementAt(i);i--;
            }
        }
    }

    public void messageAdd(Message m){
        messages.add(m);
    }
    public Vector messageGetAll(){
        // Returns a shallow copy, so callers can iterate while new messages are added; the Message
        // objects themselves are shared.
        return (Vector)messages.clone();
    }
    public void messageClearAll(){
        messages.clear();
    }
    /**
    * Total time in which teh player's planets are revolting agains him.
    *
    */
    public long addedTime(){
        // Adds D.timeAdded once for each planet this player's records show as owned; for example,
        // 3 owned planets give three times that value.
        long a=0;
        for(int i=0;i<planets.length;i++){
            if(planets[i]!=null){
                if(planets[i].player==this){
                    a+=D.timeAdded;
                }
            }
        }
        return a;
    }
    /**
    * For load method:
    */
    public void setNoBattle(){
        for(int i=0;i<planets.length;i++)
            if(planets[i]!=null)planets[i].battleLastTurn=false;
    }

    public void updatePlayerData(PlayerData pd){
        // Own data is never overwritten. A known player only gets a cloned tech, and an unknown
        // one gets a fresh snapshot.
        if(pd.ID==ID)return;
        if(players[pd.ID]!=null){
            players[pd.ID].tech=pd.tech.getClone();
        }
        else {
            players[pd.ID]=pd.getPlayerData();
        }
    }

    public void updatePDE(Planet p){
        // Refreshes the record from the live planet while keeping the record's own name, colonize
        // and data values.
        planets[p.ID].update(this,p,planets[p.ID].name,planets[p.ID].colonize,planets[p.ID].data);
    }
    public void updateBattleData(BattleData bd,PlanetData pd){
    }
    public void addAim(Planet p){
        aims.add(new Short(p.ID));
    }
    public void removeAims(){
        for(int i=0;i<aims.size();){
            // i only advances when nothing is removed, because a removal shifts the next aim into
            // slot i.
            if(planets[((Short) aims.elementAt(i)).shortValue()].round!=-1)aims.removeElementAt(i);
            else i++;

        }
    }
    public boolean checkIfAimed(Planet p){
        for(int i=0;i<aims.size();i++){
            if(((Short) aims.elementAt(i)).shortValue()==p.ID)return true;
        }
        return false;
    }
    public boolean hasPlanetData(int index){
        // Out-of-range indexes and null entries both count as having no data.
        try{return planets[index].round!=-1;}
        catch(Exception ee){return false;}
    }
    public PDE getPlanetData(int index){
        // Only an out-of-range index reaches the catch; a null entry is returned as it is.
        try{return planets[index];}
        catch(Exception ee){System.out.println("trying to get planetdata id: "+index);return null;}
    }
    public PlayerData getPlayerData(int index){
        try{return players[index];}
        catch(Exception ee){return null;}
    }
    public int getScienceProduction(){
        int s=0;
        for(int i=0;i<planets.length;i++){
            if(planets[i]!=null){
                if(planets[i].player==this){
                    // Relies on planets[i] and GUI.galaxy.planet[i] describing the same planet.
                    s+=GUI.galaxy.planet[i].scienceProduction();
                }
            }
        }
        return s;
    }
    public int getBuildProduction(){
        int p=0;
        for(int i=0;i<planets.length;i++){
            if(planets[i]!=null){
                if(planets[i].player==this){
                    p+=GUI.galaxy.planet[i].buildProduction();
                }
            }
        }
        return p;
    }
    public void print(){
        System.out.println("name:"+getName());
        System.out.println("science:"+getScienceProduction());
        tech.print();
        System.out.println(planets.length);
        System.out.println();
    }
    /**
     * Writes a PlayerSave of this player, which also nulls the AI's thread field; returns this on
     * success and null if writing fails.
     */
    public Player save(){
        try{
            // Always writes to a file named TestPlayer in the working directory.
            File file=new File("TestPlayer");
            ObjectOutputStream is=new ObjectOutputStream(new FileOutputStream(file));
            is.writeObject(new PlayerSave(this));
            is.close();
            return this;
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
