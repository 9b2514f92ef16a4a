/*
 * Builds a window with a TimerDisplayer created with 6 above a Reset and a stop button, then
 * starts the timer with 12112. Reset restarts it with 10000 and stop halts it; each listener
 * reaches the displayer through the object handed to ActionListenerO.
 */
package conquest.general;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

class TimerTester extends JFrame{
	public static void main(String[] args){
		TimerDisplayer td = new TimerDisplayer(6);
		TimerTester tt = new TimerTester();
		DButton b = new DButton("Reset");
		b.addActionListener(new ActionListenerO(td){
			public void actionPerformed(ActionEvent e){
				((TimerDisplayer)object).start(10000);
			}                                    
		});

		JButton c = new JButton("stop");
		c.addActionListener(new ActionListenerO(td){
			public void actionPerformed(ActionEvent e){
				((TimerDisplayer)object).stop();
			}                                    
		});
		// Three rows, one for each component, filled in the order they are added: display, Reset,
		// stop.
		tt.getContentPane().setLayout(new GridLayout(3,1));
		tt.getContentPane().add(td);
		tt.getContentPane().add(b);
		tt.getContentPane().add(c);
		tt.pack();

		tt.setVisible(true);
		td.start(12112);
	}

}
