/*
 * Resolves battles between fleets whose ship counts sit in an array indexed by ship type: eight
 * types, each with a fixed defence weight and, for some, an attack weight. runBattle drives the
 * rounds. In each round it totals every fleet's front and back fire, scales that fire by
 * weapon-against-shield tech through fightN, and adds it to running damage totals. It then passes
 * those totals to updateFleet, which decides how many ships of each type the remaining defence can
 * still keep. The fight methods score a single Shot in the same way, and main prints a table of
 * those scores.
 */
package conquest.general;

class conquestBattle implements Battle{

	/**
	 * Uses the same force-against-defence factor as fightN, then multiplies by energy/12 and a
	 * random scale in [0.5, 1.0); with equal force and defence and energy 12, the result lies
	 * between 0.5 and 1.0.
	 */
	public double fight(Shot shot, double defence, double shield){
		double factor = shot.force;
		if (factor > defence) {
			factor = Math.pow(shot.force-defence + 1,(shot.force-defence+1)*60/(10000-shot.force));
		} else if (factor < defence) {
			factor = 1/Math.pow(defence-shot.force + 1,(defence-shot.force+1)*60/(10000-defence));
		} else factor = 1;
		return (Math.random()*0.5+0.5)*factor*shot.energy/12;
	}
	
	/**
	 * Deterministic form of the scoring above: factor times energy/12 with no random scale.
	 */
	public double fight(Shot shot, double defence){
		double factor = shot.force;
		if (factor > defence) {
			factor = Math.pow(shot.force-defence + 1,(shot.force-defence+1)*60/(10000-shot.force));
		} else if (factor < defence) {
			factor = 1/Math.pow(defence-shot.force + 1,(defence-shot.force+1)*60/(10000-defence));
		} else factor = 1;
		return factor*shot.energy/12;
	}
	
	/**
	 * Returns 1 when attack equals shield, above 1 when attack is higher and the reciprocal when
	 * it is lower; for example, attack 5 against shield 3 gives 3^(3*60/9995), about 1.02. The
	 * exponent grows without bound as the larger value nears 10000.
	 */
	public static double fightN(double attack, double shield){
		double factor = attack;
		if (factor > shield) {
			factor = Math.pow(attack-shield + 1,(attack-shield+1)*60/(10000-attack));
		} else if (factor < shield) {
			factor = 1/Math.pow(shield-attack + 1,(shield-attack+1)*60/(10000-shield));
		} else factor = 1;
		return factor;
	}

    /**
     * Repeats rounds until at most one fleet has ships left, or until no fleet left can fire.
     */
    public static Fleet [] runBattle(Fleet [] fleets){

	// fl holds the current ship counts per fleet, attack holds front and back fire, and defence
	// holds base defence plus the front and back damage taken so far.
	int [][] fl = new int[fleets.length][D.shipTypes];
	double [][] attack=new double[fleets.length][2];
	double [][] defence=new double[fleets.length][3];

	for(int i=0; i<fleets.length; i++){
	    defence[i][0]=defence(fleets[i]);
	    defence[i][2]=defence[i][1]=0;
	    // At first fl[i] is the fleet's own array; after the first round it is replaced by new
	    // arrays from updateFleet, so fleet counts stay at their starting values until the end.
	    fl[i]=fleets[i].ships;
	}
	
	while(fleetsAlive(fl)>1){
	    System.out.println("RUN-Battle");
	    double hit=0;
	    for(int i=0; i<fleets.length; i++){
		System.out.println("---------------------------------------");
		fleets[i].print();
		attack[i][0]=attackFront(fl[i]);
		attack[i][1]=attackBack(fl[i]);
		hit+=attack[i][0]+attack[i][1];
	    }
	    // fleets of ships that do not fire, such as flak and flyers, keep what they have
	    if(hit==0) break;
	    
	    for(int i=0; i<fleets.length; i++)
		for(int j=0; j<fleets.length; j++)
		    if(i!=j){
			// Attacker j's weapon tech is set against defender i's shield tech; the factor is
			// recomputed every round because it depends only on tech.
			double f=fightN(fleets[j].player.getTech().weapon, fleets[i].player.getTech().shield);
			// These sums are never reset, so the damage taken grows across rounds.
			defence[i][1]+=attack[j][0]*f;
			defence[i][2]+=attack[j][1]*f;
		    }
	    
	    for(int i=0; i<fleets.length; i++){
		// updateFleet starts from the fleet's starting counts each round, so survivors are worked
		// out again from the total damage so far rather than from last round's survivors.
		fl[i]=updateFleet(fleets[i],defence[i]);
	    }

	}
	
	// Survivor counts reach the Fleet objects only here, after the loop ends.
	for(int i=0; i<fleets.length; i++)
	    fleets[i].ships=fl[i];
		
	return fleets;
    }

    /**
     * Linear weighted sum of ship counts; for example, 2 Scouts and 1 flak give 2*3.0 + 30.0 = 36.
     */
    public static double defence(Fleet fleet){
	int [] ships=fleet.ships;
	double defence=0;
	defence+=0.4*ships[0];  // ESJ
	defence+=1.0*ships[1];  // Robot
	defence+=0.5*ships[2];  // Pompom
	defence+=3.0*ships[3];  // Scout
	defence+=30.0*ships[4];    // flak
	defence+=1.0*ships[5];  // Spotlight (bomber)
	defence+=0.5*ships[6];  // Kanister
	defence+=0.0001*ships[7];// flyer
	return defence;
    }
    
    /**
     * values[0] is base defence, values[1] the front damage and values[2] the back damage; the
     * result is a new array, and fleet.ships is only read.
     */
    public static int [] updateFleet(Fleet fleet, double [] values){
	int [] ships=new int[D.shipTypes];
	for(int i=0; i<ships.length; i++)
	    ships[i]=fleet.ships[i];
	double diff=values[0]-values[1];

	fleet.print();
	System.out.println("Defence="+values[0]+"///f"+values[1]+"///b"+values[2]);

	// The front pass walks from type 7 down to type 0. A type is wiped once the budget is spent.
	// It is kept whole, with its full weight taken from the budget, when the budget exceeds
	// weight*(count-1). Otherwise it keeps ceil(budget/weight) ships and the budget ends. With 5
	// Scouts and 4.2 left, 12 is not below 4.2, so ceil(1.4) = 2 Scouts remain.
	if(diff<=0) ships[7]=0;  // flyer
	else if ( 0.0001*(ships[7] - 1) < diff ) diff-=0.0001*ships[7];
	else { ships[7] =(int) Math.ceil(diff/0.0001); diff=0.0; }
	System.out.print("Step "+diff);
	
	if(diff<=0) ships[6]=0;  // Kanister
	else if ( 0.5*(ships[6] - 1) < diff ) diff-=0.5*ships[6];
	else { ships[6] =(int) Math.ceil(diff/0.5); diff=0.0; }
	System.out.print("Step "+diff);
	
	if(diff<=0) ships[5]=0;  // Spotlight (bomber)
	else if ( 1.0*(ships[5] - 1) < diff ) diff-=1.0*ships[5];
	else { ships[5] =(int) Math.ceil(diff/1.0); diff=0.0; }
	System.out.println("Step "+diff);
	
	if(diff<=0) ships[4]=0;    // flak
	else if ( 30.0*(ships[4] - 1) < diff ) diff-=30.0*ships[4];
	else { ships[4] =(int) Math.ceil(diff/30); diff=0.0; }
	
	if(diff<=0) ships[3]=0;  // Scout
	else if ( 3.0*(ships[3] - 1) < diff ) diff-=3.0*ships[3];
	else { ships[3] =(int) Math.ceil(diff/3.0); diff=0.0; }
	
	if(diff<=0) ships[2]=0;  // Pompom
	else if ( 0.5*(ships[2] - 1) < diff ) diff-=0.5*ships[2];
	else { ships[2] =(int) Math.ceil(diff/0.5); diff=0.0; }
	
	if(diff<=0) ships[1]=0;  // Robot
	else if ( 1.0*(ships[1] - 1) < diff ) diff-=1.0*ships[1];
	else { ships[1] =(int) Math.ceil(diff/1.0); diff=0.0; }
	
	if(diff<=0) ships[0]=0;  // ESJ
	else if ( 0.4*(ships[0] - 1) < diff) diff-=0.4*ships[0];
	else { ships[0] =(int) Math.ceil(diff/0.4); diff=0.0; }

	// The second pass subtracts both kinds of damage and runs from type 0 up to type 7 over the
	// counts left by the front pass, so a type can only shrink further here.
	diff=values[0]-values[1]-values[2];

	if(diff<=0) ships[0]=0;  // ESJ
	else if ( 0.4*(ships[0] - 1) < diff) diff-=0.4*ships[0];
	else { ships[0] =(int) Math.ceil(diff/0.4); diff=0.0; }

	if(diff<=0) ships[1]=0;  // Robot
	else if ( 1.0*(ships[1] - 1) < diff ) diff-=1.0*ships[1];
	else { ships[1] =(int) Math.ceil(diff/1.0); diff=0.0; }
	
	if(diff<=0) ships[2]=0;  // Pompom
	else if ( 0.5*(ships[2] - 1) < diff ) diff-=0.5*ships[2];
	else { ships[2] =(int) Math.ceil(diff/0.5); diff=0.0; }
	
	if(diff<=0) ships[3]=0;  // Scout
	else if ( 3.0*(ships[3] - 1) < diff ) diff-=3.0*ships[3];
	else { ships[3] =(int) Math.ceil(diff/3.0); diff=0.0; }
	
	if(diff<=0) ships[4]=0;    // flak
	else if ( 30.0*(ships[4] - 1) < diff ) diff-=30.0*ships[4];
	else { ships[4] =(int) Math.ceil(diff/30); diff=0.0; }
	
	if(diff<=0) ships[5]=0;  // Spotlight (bomber)
	else if ( 1.0*(ships[5] - 1) < diff ) diff-=1.0*ships[5];
	else { ships[5] =(int) Math.ceil(diff/1.0); diff=0.0; }
	
	if(diff<=0) ships[6]=0;  // Kanister
	else if ( 0.5*(ships[6] - 1) < diff ) diff-=0.5*ships[6];
	else { ships[6] =(int) Math.ceil(diff/0.5); diff=0.0; }
	
	if(diff<=0) ships[7]=0;  // flyer
	else if ( 0.0001*(ships[7] - 1) < diff ) diff-=0.0001*ships[7];
	else { ships[7] =(int) Math.ceil(diff/0.0001); diff=0.0; }

	return ships;
    }
    
    /**
     * Works on fleet.ships in place and returns the same Fleet, applying front damage from type 7
     * downward and then back damage from type 0 upward.
     */
    public static Fleet updateFleet(Fleet fleet, double front, double back){
	System.out.println("update"+fleet.totalShips());
	fleet.print();
	int [] ships=fleet.ships;
	double defence=0;
	defence+=0.4*ships[0];  // ESJ
	defence+=1.0*ships[1];  // Robot
	defence+=0.5*ships[2];  // Pompom
	defence+=3.0*ships[3] ;  // Scout
	defence+=30.0*ships[4];    // flak
	defence+=1.0*ships[5];  // Spotlight (bomber)
	defence+=0.5*ships[6];  // Kanister
	defence+=0.0001*ships[7];// flyer
	System.out.println("xxxxxx DEF: "+defence);
	defence = Math.pow(10*defence, 0.6);
	System.out.println("xxxxxx DEF: "+defence+" F "+front);
	double diff=defence-front;
	System.out.println("xxxxxx LEFT: "+diff);
	// Clamping stops Math.pow of a negative base with a fractional exponent, which would give NaN.
	if (diff<0) diff=0;
	diff=Math.pow(diff,5.0/3)/10;  // DIFF is absolute defensive strength
	System.out.println("xxxxxx LEFT: "+diff);
	if(diff<=0) ships[7]=0;  // flyer
	else if ( 0.0001*(ships[7] - 1) < diff ) diff-=0.0001*ships[7];
	else { ships[7] =(int) Math.ceil(diff/0.0001); diff=0.0; }
	System.out.println("Step "+diff);
	
	if(diff<=0) ships[6]=0;  // Kanister
	else if ( 0.5*(ships[6] - 1) < diff ) diff-=0.5*ships[6];
	else { ships[6] =(int) Math.ceil(diff/0.5); diff=0.0; }
	System.out.println("Step "+diff);
	
	if(diff<=0) ships[5]=0;  // Spotlight (bomber)
	else if ( 1.0*(ships[5] - 1) < diff ) diff-=1.0*ships[5];
	else { ships[5] =(int) Math.ceil(diff/1.0); diff=0.0; }
	System.out.println("Step "+diff);
	
	if(diff<=0) ships[4]=0;    // flak
	else if ( 30.0*(ships[4] - 1) < diff ) diff-=30.0*ships[4];
	else { ships[4] =(int) Math.ceil(diff/30); diff=0.0; }
	
	if(diff<=0) ships[3]=0;  // Scout
	else if ( 3.0*(ships[3] - 1) < diff ) diff-=3.0*ships[3];
	else { ships[3] =(int) Math.ceil(diff/3.0); diff=0.0; }
	
	if(diff<=0) ships[2]=0;  // Pompom
	else if ( 0.5*(ships[2] - 1) < diff ) diff-=0.5*ships[2];
	else { ships[2] =(int) Math.ceil(diff/0.5); diff=0.0; }
	
	if(diff<=0) ships[1]=0;  // Robot
	else if ( 1.0*(ships[1] - 1) < diff ) diff-=1.0*ships[1];
	else { ships[1] =(int) Math.ceil(diff/1.0); diff=0.0; }
	
	if(diff<=0) ships[0]=0;  // ESJ
	else if ( 0.4*(ships[0] - 1) < diff) diff-=0.4*ships[0];
	else { ships[0] =(int) Math.ceil(diff/0.4); diff=0.0; }
	System.out.print("FrontDone => "+diff);
	fleet.print();
	defence=0.0;
	defence+=0.4*ships[0];  // ESJ
	defence+=1.0*ships[1];  // Robot
	defence+=0.5*ships[2];  // Pompom
	defence+=3.0*ships[3] ;  // Scout
	defence+=30.0*ships[4];    // flak
	defence+=1.0*ships[5];  // Spotlight (bomber)
	defence+=0.5*ships[6];  // Kanister
	defence+=0.0001*ships[7];// flyer
	
	defence = Math.pow(10*defence, 0.6);
	// Defence is worked out again from the counts left after the first pass, and back damage is
	// applied to it.
	diff=defence-back;
	if (diff<0) diff=0;
	diff=Math.pow(diff,5.0/3)/10;  // DIFF is absolute defensive strength
	if(diff<=0) ships[0]=0;  // ESJ
	else if ( 0.4*(ships[0] - 1) < diff) diff-=0.4*ships[0];
	else { ships[0] =(int) Math.ceil(diff/0.4); diff=0.0; }
	
	if(diff<=0) ships[1]=0;  // Robot
	else if ( 1.0*(ships[1] - 1) < diff ) diff-=1.0*ships[1];
	else { ships[1] =(int) Math.ceil(diff/1.0); diff=0.0; }
	
	if(diff<=0) ships[2]=0;  // Pompom
	else if ( 0.5*(ships[2] - 1) < diff ) diff-=0.5*ships[2];
	else { ships[2] =(int) Math.ceil(diff/0.5); diff=0.0; }
	
	if(diff<=0) ships[3]=0;  // Scout
	else if ( 3.0*(ships[3] - 1) < diff ) diff-=3.0*ships[3];
	else { ships[3] =(int) Math.ceil(diff/3.0); diff=0.0; }
	
	if(diff<=0) ships[4]=0;    // flak
	else if ( 30.0*(ships[4] - 1) < diff ) diff-=30.0*ships[4];
	else { ships[4] =(int) Math.ceil(diff/30); diff=0.0; }
	
	if(diff<=0) ships[5]=0;  // Spotlight (bomber)
	else if ( 1.0*(ships[5] - 1) < diff ) diff-=1.0*ships[5];
	else { ships[5] =(int) Math.ceil(diff/1.0); diff=0.0; }
	
	if(diff<=0) ships[6]=0;  // Kanister
	else if ( 0.5*(ships[6] - 1) < diff ) diff-=0.5*ships[6];
	else { ships[6] =(int) Math.ceil(diff/0.5); diff=0.0; }
	
	if(diff<=0) ships[7]=0;  // flyer
	else if ( 0.0001*(ships[7] - 1) < diff ) diff-=0.0001*ships[7];
	else { ships[7] =(int) Math.ceil(diff/0.0001); diff=0.0; }

	// The caller's Fleet has already been changed; the return value is the same object.
	return fleet;
    }

	/**
	 * Subtracts base scaled by factor from value, with no clamping, so the result can be negative.
	 */
	public static double attackVal(double base, double value, double factor){
		return value-base*factor;
	}

    /**
     * Root of count times weight squared over the firing types; 4 Pompoms give sqrt(4*6.25) = 5.
     * Flak, bombers and flyers add nothing here.
     */
    public static double attackFront(int[] ships){
		double front=0;
		front+=ships[3]*1.0*1.0;  // Scout
		front+=ships[1]*1.0*1.0;  // Roboter
		front+=ships[0]*1.0*1.0;    // ESJ schiessen konstant
		front+=ships[2]*2.5*2.5;  //  Pompoms
		front+=ships[6]*1.0*1.0;   // Kanister (uses scout)
		return Math.pow(front,0.5);
    }


    /**
     * Only bombers fire from the back, so this equals 25*sqrt(count); 4 bombers give 50.
     */
    public static double attackBack(int[] ships){
		double back=0;
		back+=ships[5]*25.0*25.0;  // Spotlights (bombers)
		return Math.pow(back,0.5);
    }

    /**
     * Counts fleets that have at least one positive ship count; the break stops a fleet from being
     * counted more than once.
     */
    public static int fleetsAlive(int [][] fl){
		int aliveFleets=0;
		for(int i=0; i<fl.length; i++)
			for(int j=0; j<D.shipTypes; j++)
			if(fl[i][j]>0){ aliveFleets++; break;}
		
		return aliveFleets;
    }

    // arbitrary valuation
	public static double [] getVals(Fleet fleet){
		// vals[0] combines front and back attack weights in one root-sum of squares. vals[1]
		// squares the defence weights that defence adds linearly, so the two defence figures
		// differ for the same fleet.
		double [] vals = new double[2];
		// front strength
		vals[0]=0;
		vals[0]+=fleet.ships[3]*1.0*1.0;  // Scout
		vals[0]+=fleet.ships[1]*1.0*1.0;  // Roboter
		vals[0]+=fleet.ships[0]*1.0*1.0;    // ESJ schiessen konstant
		vals[0]+=fleet.ships[2]*2.5*2.5;  //  Pompoms
		vals[0]+=fleet.ships[6]*1.0*1.0;   // Kanister (uses scout)
		vals[0]+=fleet.ships[5]*25.0*25.0;  // Spotlights (bombers)
		vals[0]=Math.sqrt(vals[0]);

		// defensive strength
		vals[1]=0;
		vals[1]+=fleet.ships[3]*3.0*3.0;  // Scout
		vals[1]+=fleet.ships[1]*1.0*1.0;  // Roboter
		vals[1]+=fleet.ships[0]*0.4*0.4;    // ESJ schiessen konstant
		vals[1]+=fleet.ships[2]*0.5*0.5;  //  Pompoms
		vals[1]+=fleet.ships[6]*0.5*0.5;   // Kanister (uses scout)
		vals[1]+=fleet.ships[4]*30.0*30.0;    // Flak
		vals[1]+=fleet.ships[5]*1.0*1.0;  // Spotlights (bombers)
		vals[1]+=fleet.ships[7]*0.0001*0.0001;// flyer
		vals[1]=Math.sqrt(vals[1]);

		System.out.println(vals[0]+"/"+vals[1]);

		return vals;
	}

    public static void main(String[] args){
	Battle battle=new conquestBattle();

	// prints a table of shot force against defence
	for(int i=1; i<20; i++)
	    {
		// Rows take shot argument i from 1 to 19 and columns take defence j from 1 to 9; each
		// score is scaled by 10000, offset by a million and cut to a long.
		for(int j=1; j<10; j++)
		    System.out.print(((long)(1000000+10000*battle.fight(new Shot(i, 1),(double)j)))+" ");
		System.out.println();
	    }

    }


}
