package conquest.general;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * The scroll pane of the galaxy canvas, with the setScrollPosition of java.awt.ScrollPane.
 */
class JScrollPane2 extends JScrollPane {

	/**
	 * The scroll bar policies are the JScrollPane constants, vertical first.
	 */
	JScrollPane2(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
		// the canvas paints its background relative to the visible part
		getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
	}

	/**
	 * scrolls to x, y, kept inside the view
	 */
	void setScrollPosition(int x, int y) {
		Dimension view = getViewport().getView().getPreferredSize();
		Dimension extent = getViewport().getExtentSize();
		// Clamped to 0..view-extent: with view 1000 and extent 400, x 800 becomes 600. A view
		// narrower than the extent gives 0.
		x = Math.max(0, Math.min(x, view.width - extent.width));
		y = Math.max(0, Math.min(y, view.height - extent.height));
		getViewport().setViewPosition(new Point(x, y));
	}
}
