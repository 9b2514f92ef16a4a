/*
 * Counts inc() calls against a limit; full() becomes true only once the count exceeds max, so a
 * max of 3 needs four calls.
 */
package conquest.general;

public class Counter{
	private int count = 0;
	private int max;
	
	Counter(int max){
		this.max = max;
	}
	
	public void inc(){
		count++;
	}
	
	public void reset(){
		count = 0;
	}
	
	public boolean full(){
		return count > max;
	}
	
	public void print(){
		System.out.println("\u00a7 "+count);
	}
}
