/*
 * An opaque label that takes the shared font, title colour and main background.
 */
package conquest.general;

import javax.swing.JLabel;

class TLabel extends JLabel{
	TLabel(String label){
		setText(label);
		init();
	}
	
	TLabel(){
		init();
	}
	
	private void init(){
		setOpaque(true);
		setFont(D.mFont);
		setForeground(D.titleCol);
		setBackground(D.mainCol);
	}
}
