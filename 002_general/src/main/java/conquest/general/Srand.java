package conquest.general;

class Srand {

	// the current seed
	long seed;

	// moves the seed by this number and calculates the new seed;
	// the calculated number is the result of a pseudo random function
	long mov;


	Srand(long seed, long mov){
		this.seed = seed;
		this.mov = mov;
	}

	/**
	 * max excluded 
	 */
	public int next(int max){
		// Each call advances the seed by mov, so the sequence depends only on the seed and mov.
		seed += mov;
		// A negative seed after overflow gives a negative result, since Java's % keeps the sign of
		// the dividend.
		return (int) (seed % max);
	}
	
	
    public static void main(String a[]){
    	Srand s = new Srand(4555L, 10000001L);
    	
    	for (int i=0; i<60; i++)
    		System.out.println(s.next(158));
    	
    }


}
