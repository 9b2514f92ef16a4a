/*
 * A thread that counts down time milliseconds from the start of run. Every 250 ms it sets
 * actualTime to the whole remaining seconds and notifies its observer, e.g. time 5000 gives 3
 * after 1200 ms.
 */
package conquest.general;

import java.util.Observer;

class Timer extends Thread {
	//time
	//actualTime in seconds
	long time, actualTime=20, start;

	FObservable notifier = new FObservable();

	Timer(Observer master){
		time = 0;
		notifier.addObserver(master);
	}

	public void set(long time){
		this.time = time;
	}

	/**
	 * IMPORTANT: time isnt measured in seconds!
	 */
	public void run(){
		GUI.infoBar.setEnabled(true);
		start = System.currentTimeMillis();
		//it ends when global turnend or time ends
		while (true){ 
			if (System.currentTimeMillis()-start>=time) {
				// The final zero is announced only while neither the game nor the turn has ended.
				if (!GUI.end && !GUI.turnEnded) {
					actualTime = 0;
					notifier.forceChanged();
					notifier.notifyObservers();
					break;
				}
				break;
			}
			actualTime = (time - System.currentTimeMillis() + start) / 1000;
			notifier.forceChanged();
			notifier.notifyObservers();
			
			try{
				Thread.sleep(250);
			} catch (Exception e) {
			}

			if (GUI.end || GUI.turnEnded)
				break;

		}
	}

	public void end(){
		// Long.MIN_VALUE makes the elapsed check true on the next pass, which ends the loop.
		time = Long.MIN_VALUE;
	}
}
