package conquest.general;

import java.io.Serializable;

/**
 * Public ints are the visible levels; private doubles hold the continuous internal values, offset
 * from the public ones.
 */
class Tech implements Cloneable, Serializable{
		// these indices are valid nearly everywhere
	public int weapon;		   // 0
	public int shield;		   // 1
	/**
	 * Note range is index 3 and speed index 2 in getTechValue and getTechRate.
	 */
	public int range;          // 3
	public int speed;          // 2
	public int production;     // 4
	public int culture;        // 5


	// only this class may work with these variables;
	// because it has to be ensured, that the factors sum up to 1.
	// while the public values ar only set by changing these intern values.
	// they are always dependent to these.
	// the separation of the public and the intern attributes is needed,
	// because we need a "totaly" exact transposition of tech onto the network format.

	private double w,s,r,sp,p,c; // these are the intern values

	//factors for tech increase
	// please note:
	// they sum up to 1.
	private double wr,sr,rr,spr,pr,cr;

	/**
	 * Parameter order is weapon, shield, speed, range, production, culture.
	 */
	Tech(int w, int s, int sp, int r, int p, int c){
		weapon = w;
		this.w = w;

		shield = s;
		this.s = s;

		speed = sp;
		this.sp = sp;

		this.r = r;
		range = r;

		production	= p;
		this.p = p;

		culture = c;
		this.c = c;

		// this depends on how many values the techvector has
		// -> in this case 6
			cr = 1.0/6;
			pr = 1.0/6;
			spr = 1.0/6;
			rr = 1.0/6;
			sr = 1.0/6;
			wr = 1.0/6;

		//For internal calculation
		this.w += 6; this.s += 6; this.sp -= 3; this.c += 3; this.p += 3; this.r = (this.r/3) - 2;
	}

	/**
	 * Increases the intern values according to the tech rates.
	 * @param techfactor
	 */
	public void upgrade(int techfactor) {
		// The growth term shrinks geometrically as the internal value rises; the small constant
		// makes sure the value always grows a little, even at zero rate.
		this.w += Math.pow(wr, 0.8)*(0.1)*Math.pow(0.7,w*4/5)*techfactor + 0.00003;
		this.s += Math.pow(sr, 0.8)*(0.1)*Math.pow(0.7,s*4/5)*techfactor + 0.00003;
		this.r += Math.pow(rr, 0.8)*(0.1)*Math.pow(0.54,r*4/5)*techfactor/3 + 0.0000003;
		this.sp += Math.pow(spr, 0.8)*(0.1)*Math.pow(0.4,sp*4/5)*techfactor/2 + 0.0000000099;
		this.p += Math.pow(pr, 0.8)*(0.1)*Math.pow(0.57,p*4/5)*techfactor + 0.0000099;
		this.c += Math.pow(cr, 0.8)*(0.1)*Math.pow(0.60,c*4/5)*techfactor + 0.0000099;

		// The cast applies before subtracting, so weapon = floor(w) - 6 for non-negative w.
		weapon = (int) w - 6;
		shield = (int) s - 6;
		speed = (int) (sp + 3);
		// Example: r = 1.4 gives (1.4 + 2) * 3 = 10.2, stored as 10.
		range = (int) ((r + 2) * 3);
		production = (int) p - 3;
		culture = (int) c - 3;
	}
	
	/**
	 * Order: internal values w, s, sp, r, c, p, then rates in the same order; loadTechSettings
	 * must read this exact layout.
	 */
	public double[] getTechSettings(){
		double ts[] = new double[12];
		ts[0] = w;
		ts[1] = s;
		ts[2] = sp;
		ts[3] = r;
		ts[4] = c;
		ts[5] = p;
		ts[6] = wr;
		ts[7] = sr;
		ts[8] = spr;
		ts[9] = rr;
		ts[10] = cr;
		ts[11] = pr;
		return ts;
	}
	
	public void loadTechSettings(double[] ts){
		w = ts[0];
		s = ts[1];
		sp = ts[2];
		r = ts[3];
		c = ts[4];
		p = ts[5];
		wr = ts[6];
		sr = ts[7];
		spr = ts[8];
		rr = ts[9];
		cr = ts[10];
		pr = ts[11];
	}
	
	/**
	 * Negative shares are clamped to 0 and the rest are normalised so the rates sum to 1.
	 */
	public void setTechRate(double wa, double sa, double spa, double ra, double pa, double ca){
		// (re-) calculates the factors for tech increase.
		// which Parameters you can set here depends on
		// the amounts of values the tech vector has!
		if (wa < 0)
			wa = 0;
		if (sa < 0)
			sa = 0;
		if (spa < 0)
			spa = 0;
		if (ra < 0)
			ra = 0;
		if (pa < 0)
			pa = 0;
		if (ca < 0)
			ca = 0;
		
		double sum = wa + sa + spa + ra + pa + ca;
		// When all shares are zero, each rate falls back to 1/6.
		if (sum == 0){
			sum = 3 + 3;
			wa = pa = sa = spa = ra = ca = 1;
		}
		wr = wa / sum;
		sr = sa / sum;
		spr = spa / sum;
		rr = ra / sum;
		pr = pa / sum; 
		cr = ca / sum;
	}
	
	public double getTechRate(int i){ 
		double[] t = {wr, sr, spr, rr, pr, cr};
		return t[i];
	}
	
	public int getTechValue(int i){
		int[] t = {weapon, shield, speed, range, production, culture};
		return t[i];
	}
	
	/**
	 * Each level is shifted by -128 into a signed byte; setTech(byte[]) adds 128 back, so levels
	 * 0..255 round-trip exactly.
	 */
	public byte[] getTechNet(){
		byte[] a = new byte[6];
		for (int i=0; i<a.length; i++)
			a[i] = (byte) (getTechValue(i) - 128);
		return a;
	}
	
	/**
	 * Sets only the public levels; the internal doubles are left unchanged.
	 */
	public void setTech(byte[] tech){
		weapon = tech[0] + 128;
		shield = tech[1] + 128;
		speed = tech[2] + 128;
		range = tech[3] + 128;
		production = tech[4] + 128;
		culture = tech[5] + 128;
	}

	public void setTech(int w, int s, int sp, int r, int p, int c){
		this.weapon = w; this.w = w;
		this.shield = s; this.s = s;
		this.speed = sp; this.sp = sp;
		this.range = r; this.r = r;
		this.production	= p;		this.p = p;
		this.culture = c;  this.c = c;

		//For internal calculation
		this.w += 6; this.s += 6; this.sp -= 3; this.c += 3; this.p += 3; this.r = (this.r/3) - 2;
	}
	
	public Tech getClone(){
		try {
			return (Tech) clone();
		} catch (CloneNotSupportedException e) {
		}
		// Returns null only if cloning is refused.
		return null;
	}
	
	public void print(){
		// Culture is not printed.
		System.out.println("Tech = " + weapon + "/" + shield + "/" + speed + "/" + range + "/" + production);
	}
	
}
