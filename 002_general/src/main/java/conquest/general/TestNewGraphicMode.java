/*
 * A frame that puts an Inside built with argument 1 in a scroll pane and sizes itself with pack;
 * main shows it.
 */
package conquest.general;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

class TestNewGraphicMode extends JFrame{


TestNewGraphicMode(){
	

	Inside i = new Inside(1);
	
	JScrollPane j = new JScrollPane(i);
	
	getContentPane().add(j);
	
	pack();
}

	public static void main(String[] args){
	
		new TestNewGraphicMode().setVisible(true);
	}
}
