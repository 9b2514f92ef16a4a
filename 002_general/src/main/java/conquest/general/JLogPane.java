package conquest.general;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The chat log: each line is the writer's name in his colour, then the text.
 */
class JLogPane extends JTextPane {

	// the log is read in its scroll pane: it asks for one line's room however long it grows, so
	// that its lines do not make the panels around it ask for more room than the screen has
	public Dimension getPreferredScrollableViewportSize() {
		return new Dimension(100, getFontMetrics(getFont()).getHeight());
	}

	/**
	 * Adds one chat line: the writer's name in col, then the text in the normal text colour. It
	 * may be called from any thread.
	 */
	void addMessage(final String from, final String text, final Color col) {
		// The document is changed on the Swing thread, so calls from the network thread are queued
		// there in call order.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					Document doc = getDocument();
					SimpleAttributeSet name = new SimpleAttributeSet();
					// A null colour falls back to the text colour.
					StyleConstants.setForeground(name, col == null ? D.textCol : col);
					SimpleAttributeSet line = new SimpleAttributeSet();
					StyleConstants.setForeground(line, D.textCol);
					doc.insertString(doc.getLength(), from + ": ", name);
					doc.insertString(doc.getLength(), text + "\n", line);
					// Moving the caret to the end scrolls the newest line into view.
					setCaretPosition(doc.getLength());
				} catch (Exception e) {
					// A failed insert is printed and only that message is lost.
					e.printStackTrace();
				}
			}
		});
	}
}
