/*
 * Ship order for missiles: each one costs 300 material, and it can be queued whenever the tech
 * restriction passes. Each call to build turns the two resource amounts in ti into as many
 * missiles as they pay for, doubles the input when the planet has a missile forge, and carries
 * unspent material in done to the next call.
 */
package conquest.general;

import java.io.Serializable;

class _Missile extends BuildableShip implements Buildable, Serializable {
	_Missile(Planet p, int am){
		br = new BuildRestriction(8,0,0,0,3,5,0);
		type = 7;
		amount = am;
		name = "Planet Missile";
		desc = "Attack: INF\n"+
		"Defence: 0\n"+
		"Destroys small fleets and inflicts great damage on large forces and planets. Can not be stopped from detonation by any means. The effect can be increased with every additional Missile sent. Plasma Shields can protect a planet from the effects, but are likely to be destroyed.\n"+
		"Only attacks opponent planets, it can not be used as a defensive weapon. WARNING: all fleets near the detonation are affected, not only opponents forces";
	this.p = p;
		material = -300;
	}

	public boolean canBeBuilt(){
		Tech t = p.player.getTech();
		if(br.check(t,0)) return true;
		else return false;
	}

	public ProductInfo information(){
		return new ProductInfo(name, desc, science, material,
							0.0, 0.0001);
	}

	public TwoInt build(TwoInt ti) throws isBuiltException{
		int[] ships = new int[D.shipTypes];
		int fcount=1;
		if(p.made.missileForge>0) fcount = 2;
System.out.println("FACTOR=========="+fcount);
System.out.println("MADE=========="+done);
		// Both amounts are scaled by the forge factor, and the leftover from the last call is
		// added after scaling, so it is not doubled.
		ti.m*=fcount;
		ti.m+=done;
		ti.p*=fcount;
System.out.println("GM=========="+ti.m);
System.out.println("SM=========="+ti.p);
System.out.println("Amount=========="+amount);

		int m = ti.m+ti.p;
		// Example with factor 1, ti.m 200, ti.p 150, done 0 and amount 2: m is 350, so one missile
		// is built and m is 50.
		while(amount>0 && m+material>=0){
			amount--;
			m+=material;
			ships[type]++;
		}
		if(amount>0){
			// With missiles still owed, the leftover is kept in done and nothing is returned; in
			// the example done becomes 50, and ti.m and ti.p both become 0.
			done = m%-material;
			m = 0;
		}
		else done=0;
		// Material left over after the last missile goes back to ti.p first, and only the amount
		// above ti.p goes to ti.m.
		if(m>ti.p){
			ti.m = m-ti.p;
		}
		else{
			ti.m = 0;
			ti.p = m;
		}
			((Player)p.player).buildShips(type,ships[type]);
			// A fleet is added on every call, even when no missile was paid for this time.
			p.addFleet(new Fleet(p,(Player)p.player,ships));
		ti.m/=fcount;
		ti.p/=fcount;
System.out.println("GM=========="+ti.m);
System.out.println("SM=========="+ti.p);
		// Once no missiles are owed, the order is completed and the exception tells the caller it
		// is finished, so the returned ti is not used.
		if(amount==0){
			finishedProduct();
			throw new isBuiltException();}
		return ti;
	}


}
