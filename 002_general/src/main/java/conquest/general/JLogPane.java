package conquest.general;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The chat log: each line is the writer's name in his colour, then the text.
 */
class JLogPane extends JTextPane {

	void addMessage(final String from, final String text, final Color col) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					Document doc = getDocument();
					SimpleAttributeSet name = new SimpleAttributeSet();
					StyleConstants.setForeground(name, col == null ? D.textCol : col);
					SimpleAttributeSet line = new SimpleAttributeSet();
					StyleConstants.setForeground(line, D.textCol);
					doc.insertString(doc.getLength(), from + ": ", name);
					doc.insertString(doc.getLength(), text + "\n", line);
					setCaretPosition(doc.getLength());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
