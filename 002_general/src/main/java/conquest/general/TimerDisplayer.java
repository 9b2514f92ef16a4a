/*
 * A label that shows a Timer's remaining seconds and passes its end on to a master observer. start
 * replaces the one static Timer shared by all displayers. Each update redraws the text, ticks a
 * sound over the last ten seconds and notifies the master once at zero.
 */
package conquest.general;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

class TimerDisplayer extends JLabel implements Observer {
	boolean informedMaster;
	long time;
	static Timer t;
	FObservable notifier = new FObservable();
	int warningCount;

	TimerDisplayer(int cypher){
		String s = "";
		for (int i=0; i<cypher; i++)
			s += "_";
		this.setText(s);
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}

	TimerDisplayer (int cypher, Observer master){
		this.setText("");
		this.setHorizontalAlignment(SwingConstants.CENTER);
		notifier.addObserver(master);
	}

	public void start(long time){
		System.out.println("---------------START TIMER---------"+time);
		warningCount = 10;
		stop();
		informedMaster=true;
		t = new Timer (this);
		// Timer's constructor has already registered this display, and Observable ignores a second
		// registration of the same observer.
		t.notifier.addObserver(this);
		t.set(time);
		t.start();
		informedMaster = false;
	}

	public void set(long time){
		// set, stop and getRemaining swallow exceptions, so before any start, while t is null,
		// they do nothing or return 0.
		try{
			t.set(time);
		}catch (Exception e) {
		}
	}

	public void stop(){
		try{
			t.end();
		}catch(Exception e){
		}
	}

	
	public short getRemaining(){
		try {
			return ((short) t.actualTime);
		} catch (Exception e){
			return 0;
		}
			
	}
	/**
	 * o is only timer
	 */
	public void update(Observable o, Object arg) {
		this.setText("time: " + getRemaining() + "");
		// warningCount starts at 10 and steps down on each match, so seconds 10 to 1 tick once
		// each.
		if ((int) t.actualTime == warningCount) {
			warningCount--;
			Game.sound.play("timerTick");
		}
		if (t.actualTime == 0 && !informedMaster){
			informedMaster = true;
			notifier.forceChanged();
			notifier.notifyObservers();
		}
	}
}
