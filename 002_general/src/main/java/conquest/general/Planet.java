/*
 * Models one planet: who owns it, its population level, the improvements it has built or is
 * building, its fleets and the planets it links to. It is built either fresh or by unpacking a
 * PlanetSave, and initLoaded must follow once every planet exists. Each turn, action() settles a
 * battle or merges fleets, then checks colonization, drops non-local owners and fleets, and for a
 * local owner runs produce() and turns what is left into new ships. Level drives the build and
 * science figures. The first element of fleet is treated as the fleet stationed at the planet.
 */
package conquest.general;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

class Planet extends PlanetData implements PlanetInterface,Serializable{
	/**
	 * Neighbour planets. updateConnection adds links in both directions, so each side lists the
	 * other.
	 */
	protected Vector con=new Vector();
	/**
	 * Target for automatic fleet forwarding in update(). Every change of owner clears it, and
	 * initLoaded restores it from a saved index.
	 */
	public Planet forward=null;

	protected Vector avail=new Vector();
	/**
	 * produce() feeds these Buildable entries in order and drops each one that throws
	 * isBuiltException.
	 */
	protected ProdVector prod=new ProdVector();	//left over production for each building
	/**
	 * Set by addDefenceFleet; it is also appended to fleet, so battle code finds it there.
	 */
	private Fleet defenceFleet=null;
	protected boolean isDest=false;
	protected Vector fleet=new Vector();
	/**
	 * Counts of each improvement still queued; the loading constructor increments it once per
	 * queued building.
	 */
	protected Improvements producing=new Improvements();
	/**
	 * Cleared and recomputed each local turn in action() from the colonizers that stayed on the
	 * planet.
	 */
	private int bonusProduction=0;

	/**
	 * A new planet starts at level 30. The name is rebuilt from its bytes in the default charset.
	 */
	Planet(short id,String n,Location p,Production production,PlayerDataInterface player){
		ID=id;name=new String(n.getBytes());
		this.production=production;
		this.player=player;level=30;this.location=p;
	}
	Planet(short id,PlanetSave ps,Galaxy galaxy){
		ID=id;
		// The stored byte is shifted by 128. The low bit then holds the battle flag and the rest
		// holds twice the level: a stored -68 gives 60, so no battle and level 30.
		int levelBT=ps.levelBT+128;
		// Creates battleLastTurn and level
		if(levelBT%2==1) battleLastTurn=true;
		else battleLastTurn=false;
		level=(byte)(levelBT/2);
		made=new Improvements(ps.made);
		producing=new Improvements();
		name=new String(ps.name);
		if(ps.playerID!=-1)
			player=galaxy.player[ps.playerID];
		else	player=D.neutral;
		location=new Location(ps.x,ps.y);
		// The packed value uses mixed radix. For 34123: %10 gives setting 3, /10%40 gives 12,
		// /400%60-20 gives 5, and /24000 gives 1.
		production=new Production((byte)((ps.production/10)%40),(byte)(((ps.production/400)%60)-20),(byte)(ps.production/24000));
		production.setProduction((byte)(ps.production%10));
		BuildableObject tmp=null;
		for(int i=0;i<ps.prod.length;i++){
			tmp=null;
			// Each entry packs the kind in value%100, the science in (value/100)%1000 and the
			// material in value/100000, with the last two negated on read.
			int mat=-ps.prod[i]/100000,sci=-(ps.prod[i]/100)%1000;
			switch(ps.prod[i]%100){
				case  0:tmp=new _Satellite(this,-sci);tmp.material=mat;break;
				case  1:tmp=new _Fighter(this,-sci);tmp.material=mat;break;
				case  2:tmp=new _Bomber(this,-sci);tmp.material=mat;break;
				case  3:tmp=new _Colonizer(this,-sci);tmp.material=mat;break;
				case  4:tmp=new _Missile(this,-sci);tmp.material=mat;break;
				// Buildings take their science directly and also bump the matching producing
				// counter; the ship cases above pass the negated science to the constructor
				// instead.
				case  5:tmp=new _Refiner(this);tmp.material=mat;tmp.science=sci;producing.refiner++;break;
				case  6:tmp=new _Terraform(this);tmp.material=mat;tmp.science=sci;producing.terraform++;break;
				case  7:tmp=new _Parliament(this);tmp.material=mat;tmp.science=sci;producing.parliament++;break;
				case  8:tmp=new _IndustrialCenter(this);tmp.material=mat;tmp.science=sci;producing.industrialCenter++;break;
				case  9:tmp=new _RadiumChamber(this);tmp.material=mat;tmp.science=sci;producing.radiumChamber++;break;
				case 10:tmp=new _MissileForge(this);tmp.material=mat;tmp.science=sci;producing.missileForge++;break;
				case 11:tmp=new _ScienceCenter(this);tmp.material=mat;tmp.science=sci;producing.scienceCenter++;break;
				case 12:tmp=new _MentalEnhancer(this);tmp.material=mat;tmp.science=sci;producing.mentalEnhancer++;break;
				case 13:tmp=new _TradeCenter(this);tmp.material=mat;tmp.science=sci;producing.tradeCenter++;break;
				case 14:tmp=new _CitizenDefenceForce(this);tmp.material=mat;tmp.science=sci;producing.citizenDefenceForce++;break;
				case 15:tmp=new _JumpPad(this);tmp.material=mat;tmp.science=sci;producing.jumpPad++;break;
				case 16:tmp=new _PlasmaShield(this);tmp.material=mat;tmp.science=sci;producing.plasmaShield++;break;
				case 17:tmp=new _ShipYard(this);tmp.material=mat;tmp.science=sci;producing.shipYard++;break;
				case 18:tmp=new _SunCannon(this);tmp.material=mat;tmp.science=sci;producing.sunCannon++;break;
				case 19:tmp=new _DenseSettling(this);tmp.material=mat;tmp.science=sci;producing.denseSettling++;break;
			}
			prod.add(tmp);
		}
	}
	/**
	 * Must run after every planet has been constructed, because forward is resolved by index into
	 * galaxy.planet.
	 */
	public void initLoaded(PlanetSave ps,Galaxy galaxy){
		if(ps.forward!= -1) forward=galaxy.planet[ps.forward];
	}
	public void addBonusProduction(int addon){
		bonusProduction+=addon;
	}
	public void clearBonusProduction(){bonusProduction=0;}
	/**
	 * A -1 from the stationed fleet, or any exception such as an empty fleet vector, falls back to
	 * counting built improvements.
	 */
	public int count(String s){
		int number=0;
		try{number=((Fleet)fleet.firstElement()).count(s);
			if(number!=-1) return number;
		}catch(Exception e){}
		return made.count(s);
	}
	/**
	 * Links only when the distance is at most d. Calling it twice for the same pair adds duplicate
	 * entries.
	 */
	protected void updateConnection(Planet p,int d){
		if(d<location.distance(p.location)) return;
		{con.add(p);p.con.add(this);}
	}
	protected void setStartImprovement(){
		made.industrialCenter=1;
		made.citizenDefenceForce=1;
		made.parliament=1;
		made.terraform=2;
	}
	/**
	 * Returns false when there is no stationed fleet.
	 */
	protected boolean sendFleet(Planet p,int[] ship){
		try{return ((Fleet)fleet.firstElement()).sendFleet(p,ship);}
		catch(Exception e){return false;}
	}
	protected void printStats(){
		if(player!=null)System.out.println(name+" owned by "+player.getName());
		else System.out.println(name+" is not colonized;");
		System.out.println("Level     :"+level);
		System.out.print("Build:"+buildProduction()+"/"+production.getBuild());
		System.out.println(" Science:"+scienceProduction()+"/"+production.getScience());
		Fleet tmp;
		if(!fleet.isEmpty()){
			tmp=(Fleet)fleet.firstElement();
			System.out.print("Ships     :");
			for(int j=0;j<tmp.ships.length;j++) System.out.print(tmp.ships[j]+" ");
			System.out.println(tmp.player.getName());
		}
		System.out.println();
	}
	protected void addFleet(Fleet f){fleet.add(f);}
	protected PlayerDataInterface checkStationedFleet(){
		if(fleet.isEmpty()) return null;
		else return ((Fleet)fleet.firstElement()).player;
	}
	/**
	 * A neutral planet is capped at 30 and dense settling gives 60. Otherwise the cap is 10 per
	 * terraform plus 10, so 2 terraforms give 30.
	 */
	public int maxLevel(){
		if(player==D.neutral) return 30;
		else if(made.denseSettling>0)	return 60;
		else return made.terraform*10+10;
	}
	/**
	 * Each unit of the four counted improvements is lost with probability chance. Trade centers
	 * and mental enhancers are kept only with probability chance, and all other listed
	 * improvements are wiped.
	 */
	protected void ruinImprovements(double chance){
		// The loop runs once per unit held at the start, because i is fixed before the field
		// starts dropping.
		for(int i=made.industrialCenter;i>0;i--) made.industrialCenter-=Math.random()<chance?1:0;
		for(int i=made.scienceCenter;i>0;i--) made.scienceCenter-=Math.random()<chance?1:0;
		for(int i=made.shipYard;i>0;i--) made.shipYard-=Math.random()<chance?1:0;
		for(int i=made.refiner;i>0;i--) made.refiner-=Math.random()<chance?1:0;
		made.tradeCenter=Math.random()<chance?made.tradeCenter:0;
		made.citizenDefenceForce=0;
		made.denseSettling=0;
		made.terraform=0;
		made.parliament=0;
		made.plasmaShield=0;
		made.sunCannon=0;
		made.mentalEnhancer=Math.random()<chance?made.mentalEnhancer:0;
	}
	/**
	 * Works like ruinImprovements, except each counted unit survives with probability chance
	 * instead of being lost with it.
	 */
	protected void reduceImprovements(double chance){
		for(int i=made.industrialCenter;i>0;i--) made.industrialCenter-=Math.random()<chance?0:1;
		for(int i=made.scienceCenter;i>0;i--) made.scienceCenter-=Math.random()<chance?0:1;
		for(int i=made.shipYard;i>0;i--) made.shipYard-=Math.random()<chance?0:1;
		for(int i=made.refiner;i>0;i--) made.refiner-=Math.random()<chance?0:1;
		made.tradeCenter=Math.random()<chance?made.tradeCenter:0;
		made.citizenDefenceForce=0;
		made.denseSettling=0;
		made.terraform=0;
		made.parliament=0;
		made.plasmaShield=0;
		made.sunCannon=0;
		made.mentalEnhancer=Math.random()<chance?made.mentalEnhancer:0;
	}
	/**
	 * Returns true only when a Player fleet carrying a colonizer takes the planet. If the
	 * colonizing owner's planet record is known and not marked for colonization, the planet is
	 * razed to neutral instead. A foreign fleet without a colonizer also leaves it neutral, with
	 * its terraforms gone.
	 */
	protected boolean checkForColonize(){
		boolean c=false;
		if(!fleet.isEmpty()){
			Fleet f=(Fleet)fleet.firstElement();
			if(player.getID()!=f.player.getID()){
				if(f.ships[3]>0){// Has a Colonizer
					System.out.print("-LETSCOLONIZE-"+name+".");
					PDE pde=f.player.getPlanetData(ID);
					if(pde!=null && pde.round!=-1 && !pde.colonize){
						level=0;
						player=D.neutral;
						production.clearLeftOver();
						prod.clear();
						avail.clear();
						forward=null;
					}else if(f.player instanceof Player){
						c=true;
						producing=new Improvements();
						production.clearLeftOver();
						prod.clear();
						avail.clear();
						forward=null;
						player=f.player;
						level=0;
					}else if(f.player instanceof PlayerNet){
						System.out.println("\n************NetWork Player Colonizing Server Planet**********");
						producing=new Improvements();
						production.clearLeftOver();
						prod.clear();
						avail.clear();
						forward=null;
						player=f.player;
						level=0;
					}
				}else{
					made.terraform=0;
					producing=new Improvements();
					player=D.neutral;
					level=0;
					forward=null;
				}
				// Errors from updating the fleet owner's planet record are ignored.
				try{f.player.updatePDE(this);}catch(Exception e){}
			}
		}else if(level==0){
			made.terraform=0;
			producing=new Improvements();
			player=D.neutral;
			level=0;
			forward=null;
		}
		return c;
	}
	protected void updateLevel(){
		// A neutral planet only grows while no fleet is present.
		if(level<maxLevel()&&((player!=D.neutral)||(player==D.neutral&&fleet.size()==0))) level++;
	}
	/**
	 * Only a local owner's planet forwards its whole stationed fleet to forward; when forward is
	 * null, nothing is sent.
	 */
	protected void update(){
		boolean localPlanet=GUI.local.isLocal(player);
		updateLevel();
		if(localPlanet){
			Planet p=forwardsToWhichPlanet();
			if(p!=null){
				try{
					Fleet f=(Fleet)fleet.firstElement();
					f.sendFleet(p,f.ships);
				}catch(Exception e){}
			}else{
				forward=null;
			}
		}
	}
	public Planet forwardsToWhichPlanet(){
		return forward;
	}
	protected void action(){
		PlayerDataInterface oPlayer=player;
		// Counted before any battle, so the bonus below applies only if the owner did not change.
		int oColonizers=count("Colonizer");
		try{
			if(Actions.isBattle(this)) {
				Actions.battle(this);
			}
			else if(!fleet.isEmpty()) {
				// The fleet vector is replaced only when grouping yields exactly one fleet.
				Fleet[] ft=Actions.groupFleets(fleet);
				if(ft!=null&&ft.length==1){
					Fleet f=ft[0];
					fleet.clear();
					fleet.add(f);
					f.player.updatePDE(this);
				}
			}
			if(checkForColonize()) ((PlayerInterface)player).messageAdd(new Message(this,(short)1));
			removeNetValues();
			if(GUI.local.isLocal(player)){
				GUI.activePlayer=(Player)player;
				clearBonusProduction();
				if(player==oPlayer){
					int nColonizers=count("Colonizer");
					// The bonus is three per colonizer present both before and after, capped at
					// D.maxColProduction. For example, 2 before and 1 after gives 3.
					addBonusProduction(Math.min(D.maxColProduction,3*Math.min(oColonizers,nColonizers)));
				}
				TwoInt pro=produce();
				// The material and ship-yard points left after the build queue become ship counts.
				// These are registered with the player, added as a new fleet and merged.
				int[] ship=production.produced(pro.m+pro.p);
				((Player)player).buildShips(ship);
				addFleet(new Fleet(this,(PlayerInterface)player,ship));
				Fleet[] ft=Actions.groupFleets(fleet);
				if(ft!=null&&ft.length==1){
					Fleet f=ft[0];
					fleet.clear();
					fleet.add(f);
				}
			}
		}catch(Exception e){e.printStackTrace();}
	}
	/**
	 * Overwrites the planet's state with battle data received over the network.
	 */
	public void addNewInfo(BattleDataNet bdn) {
		System.out.println("\n-addNewInfo--old::");
		print();
		bdn.print();
		if(bdn.improvement!=null) this.made=new Improvements(bdn.improvement);
		
		System.out.println("setPlayerID: "+bdn.planetPlayerID);
			// An owner of -2 keeps the current owner, -1 and -3 mean neutral, and a valid index
			// switches to that player.
			if(bdn.planetPlayerID!=player.getID()){
				if(isPlayerIndex(bdn.planetPlayerID)){
					forward=null;
					player=GUI.galaxy.player[bdn.planetPlayerID];
				}else if(bdn.planetPlayerID==-1 || bdn.planetPlayerID==-3){ // Neutral
					forward=null;
					player=D.neutral;
				}// -2==keep
			}
			if(bdn.build!=-1){
				production=new Production(bdn.build,bdn.science);
			}
		
			// The server only changes the level of neutral planets: a non-negative value can only
			// lower it, and -1 keeps it. A client takes the sent level as is.
			if(Game.isServer){
				if(player==D.neutral){
					if(bdn.planetLevel>=0){ if(level>bdn.planetLevel) level=bdn.planetLevel; }
					else if(bdn.planetLevel!=-1)	level=bdn.planetLevel;	// -1==keep
				}
			}else{
				level=bdn.planetLevel;
			}
		System.out.println("setLevelTo: "+level);
		// Fill fleet with updated information
		if(!Game.isServer){
			System.out.println("ClientAddsFirst");
			fleet.clear();
			if(isPlayerIndex(bdn.playerID[0])){
				
				Fleet f=new Fleet(this,GUI.galaxy.player[bdn.playerID[0]],bdn.ship[0]);
					fleet.add(f);
				if(f!=null) f.print();
			}
			else{
				System.out.println("no fleets to add ~ player id: "+bdn.playerID[0]);
			}
		}else{
			System.out.println("ServerAddsAll");
			if(bdn.ship!=null){
				for(int i=0;i<bdn.ship.length;i++){
					if(bdn.playerID==null||i>=bdn.playerID.length||!isPlayerIndex(bdn.playerID[i])) continue;
						Fleet f=new Fleet(this,GUI.galaxy.player[bdn.playerID[i]],bdn.ship[i]);
							fleet.add(f);
						if(f!=null) f.print();
				}
			}
		}
		print();
	}
	private static boolean isPlayerIndex(int id){
		return id>=0&&GUI.galaxy.player!=null&&id<GUI.galaxy.player.length;
	}
	/**
	 * An owner that is neither local nor neutral becomes neutral at level 0, and every non-local
	 * fleet is dropped.
	 */
	protected void removeNetValues(){
		PlayerInterface p=(PlayerInterface)player;
		if(!(GUI.local.isLocal(p)||p==D.neutral)){
			player=D.neutral;
			level=0;
		}
		PlayerInterface pi;
		for(int i=0;i<fleet.size();i++){
				pi=((Fleet)fleet.elementAt(i)).player;
				// i-- keeps the index on the element that shifted into the removed slot.
				if(!GUI.local.isLocal(pi)) fleet.removeElementAt(i--);
			}
	}
	public PlayerData getOccupier(){
			if(fleet.isEmpty()) return null;
			return (PlayerData)((Fleet)fleet.firstElement()).player;

	}
	/**
	 * Counts the planet for a Player owner. The stationed ships go to the owner's totals, or to
	 * the fleet owner's totals when the planet is neutral.
	 */
	public void checkOwner(){
			try{((Player)player).ownsPlanetInc();player.updatePDE(this);}catch(Exception e){}
			try{Fleet f=(Fleet)fleet.firstElement();
			if(player!=D.neutral)player.addShips(f.ships);
			else ((Fleet)fleet.firstElement()).player.addShips(f.ships);} catch(Exception e){} 
	}
	/**
	 * Material is build plus bonus, and science is clamped at zero. A Player owner scales both by
	 * makeFactor; any other owner fails the cast and stays unscaled. The science returned is
	 * capped at scienceProduction().
	 */
	protected TwoInt produce(){
		int m=buildProduction()+bonusProduction,s=Math.max(scienceProduction(),0);
		try{m=(int)Math.round(m*((Player)player).makeFactor());
			s=(int)Math.round(s*((Player)player).makeFactor());
		}catch(Exception e){}
		System.out.println("produce() "+m+" . "+s+" . "+shipYardProduction()+" / "+production.getBuild()+" , "+techBuild());
		TwoInt ti=new TwoInt(m,s,shipYardProduction());
		for(int i=0;i<prod.size();i++)try{ti=((Buildable)prod.elementAt(i)).build(ti);}
			catch(isBuiltException e){prod.removeElementAt(i--);}
		return new TwoInt(ti.m,Math.min(ti.s,scienceProduction()),ti.p);
	}
	protected Vector addDefenceFleet(){
		System.out.println(player.getName()+" defenders added: "+defenseForceSize());
		int[] ships=new int[D.shipTypes];
		for(int i=0;i<ships.length;i++) ships[i]=0;
		// Slot 6 holds the defenders, slot 4 the plasma shields and slot 5 the sun cannons; all
		// other slots stay zero.
		ships[6]=defenseForceSize();
		ships[4]=count("Plasma Shield");
		ships[5]=count("Sun Cannon");
		PlayerData oPlayer=(PlayerData)player;
		if(oPlayer==null) oPlayer=D.neutral;
		defenceFleet=new Fleet(this,(PlayerInterface)oPlayer,ships);
		fleet.add(defenceFleet);
		return fleet;
	}
	/**
	 * With fewer defenders than incoming shots, every fleet is cleared and the level scales by
	 * defenders over shots: level 40, 30 defenders and 60 shots gives 20, and 20 is returned.
	 */
	protected int removeDefenceFleet(int pShots){
		byte ol=level;
		Fleet f=(Fleet)fleet.firstElement();
		int dshots=f.ships[6];
			if(dshots<pShots){
				fleet.clear();
				level=(byte)(level*dshots/pShots);
			}else{
				f.ships[6]=0;
				if(f.totalShips()==0) fleet.clear();
			}
		// Terminates the program if the level rose.
		if(ol<level){System.out.println("OLDLEVEL<NEWLEVEL:"+ol+"/"+level+"_"+dshots+"/"+defenseForceSize());System.exit(0);}
		return ol-level;
	}
	/**
	 * With build 20 and production tech 4: 20*0.15=3 plus 3/3=1 gives 4.
	 */
	protected int techBuild(){return(int)Math.round(production.getBuild()*(0.05*(player.getTech().production-1))+(player.getTech().production-1)/3.0);}
	/**
	 * Build at full population, which buildProduction() would reach at level 30 or more.
	 */
	public int maxBuild(){
		return(int)Math.round((staticBuild()+production.getBuild()+techBuild())*
			(1+made.tradeCenter*0.1)*(1+made.radiumChamber*0.25));
	}
	/**
	 * Three per refiner and five per industrial center.
	 */
	private int staticBuild(){return Math.round(made.refiner*3+made.industrialCenter*5);}
	protected int techScience(){
		if(player!=null){
			int i=(int)Math.round(production.getScience()*(0.95+0.05*player.getTech().culture)+
				(player.getTech().culture-1)/3.0);
			if(made.parliament==1&&i<0)i=0;
			return i;
		}else
			return production.getScience();
	}
	/**
	 * Under a parliament, negative base science counts as zero and level/4 is added. Above level
	 * 30 the level-independent part is counted a second time.
	 */
	public int maxScience(){
		int s=made.parliament==1&&production.getScience()<0?0:(int)production.getScience();
			int par=(int)(made.parliament==1?level/(double)4:0);
		int i=(int)Math.round((s*(0.95+0.05*player.getTech().culture)+(player.getTech().culture-1)/3.0
			+made.scienceCenter*5)*(1+made.mentalEnhancer*0.4)*(1+made.tradeCenter*0.1)+par);
		if(level>30)i+=(int)Math.round((s*
			(0.95+0.05*player.getTech().culture)+(player.getTech().culture-1)/3.0)*(1+made.mentalEnhancer*0.4)*(1+made.tradeCenter*0.1)+par);
		return i;
	}
	/**
	 * b is added to base science before scaling by min(level,30)/30. Above 30, an extra term
	 * scales by 1-((60-level)/30)^0.7: at level 45 that is about 0.38, and at 60 it is 1.
	 */
	protected int nowScience(int b){
		int s=made.parliament==1&&production.getScience()<0?0:(int)production.getScience(),
			par=(int)(made.parliament==1?level/(double)4:0),i;
		i=(int)Math.round((
			((b+s*(0.95+0.05*player.getTech().culture))*Math.min(level,30)/30.0)+(player.getTech().culture-1)/3.0+made.scienceCenter*5)*(1+made.mentalEnhancer*0.4)*(1+made.tradeCenter*0.1)+par);
		if(level>30)i+=(int)Math.round((
			((b+s*(0.95+0.05*player.getTech().culture))*(1-Math.pow((60-level)/(double)30,0.7)))+(player.getTech().culture-1)/3.0)*(1+made.mentalEnhancer*0.4)*(1+made.tradeCenter*0.1)+par);
		return i;
	}
	protected int improvementScience(){return maxScience()-techScience();}
	public int buildProduction(){
		int m=production.getBuild()+techBuild();
		// Below level 30 the base production is scaled down by population
		if(level<30) m=(int)Math.round(m*Math.pow(Math.min(level,30)/(double)30,0.7));

		int mid=m+staticBuild();
		if(mid<0)mid=0;
		return (int)Math.round(mid*(1+made.radiumChamber*0.25)*(1+made.tradeCenter*0.1));
	}
	public int scienceProduction(){
		// The upkeep is twice build plus 30. It is waived under a parliament or for a neutral
		// planet with a fleet. With build 10 the upkeep is 50; at level 15 only about half of it
		// comes back through nowScience, so the result sinks.
		int con=player==D.neutral&&!fleet.isEmpty()||made.parliament==1?0:production.getBuild()*2+30;
		if(level>30)return nowScience(0);
		else return -con+nowScience(con);
	}
	/**
	 * For the active player's own planets this is six per ship yard; for other planets it uses the
	 * active player's recorded data when that exists.
	 */
	public int shipYardProduction(){
		if(player==null)return 0;
		if(GUI.activePlayer==null) return 0;
		// Local
		if(GUI.activePlayer.getID()==player.getID())	return made.shipYard*6;
		// Not Local
		else if(GUI.activePlayer.hasPlanetData(ID))return((GUI.activePlayer.getPlanetData(ID)).shipYardProduction());
		// PDE:Unknown
		return made.shipYard*6;
	}
	/**
	 * With build 10, science 8 and a citizen defence force: 15+4+8=27, plus 1 gives 28. An empty
	 * neutral planet gives 0.
	 */
	protected int defenseForceSize(){
		int d=(int)(buildProduction()*1.5);
		if(scienceProduction()>0){
			d=(int)(d+0.5*scienceProduction());
			if(made!=null&&made.citizenDefenceForce>0){
				d+=scienceProduction();
			}
		}
		if(level==0&&player==D.neutral) d=-1;
		return  d+1;
	}
	/**
	 * Writes a PlanetSave to the file "TestPlanet" in the working directory. Returns this, or null
	 * on failure.
	 */
	public Planet save(){
		try{File f=new File("TestPlanet");
		ObjectOutputStream os=new ObjectOutputStream(new FileOutputStream(f));
		os.writeObject(new PlanetSave(this));
		os.close();
		return this;}
		catch(Exception e){e.printStackTrace();
		return null;
		}
	}
}
