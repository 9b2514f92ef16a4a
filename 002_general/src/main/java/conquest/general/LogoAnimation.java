package conquest.general;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The logo of the start screen: a row of portraits (CreateGame.createTitel) drawn anew every few
 * seconds while animate is set.
 */
class LogoAnimation extends JPanel {
	/**
	 * Volatile, so clearing it from another thread stops the loop after at most one sleep.
	 */
	public volatile boolean animate = true;

	LogoAnimation() {
		super(new BorderLayout());
		setBackground(Color.black);
		// beside the panels of the start screen, this width keeps the screen within its 1024
		// pixels, so that every panel, the host panel's fields among them, gets its preferred size
		setPreferredSize(new Dimension(260, 110));
	}

	void runAnimation() {
		Thread t = new Thread() {
			public void run() {
				while (animate) {
					// the start screen is known only once its constructor has returned
					final CreateGame cg = Game.cg;
					// Nothing is drawn until the chooser has portraits.
					if (cg != null && !ImageChooser.img.isEmpty())
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								removeAll();
								add(cg.createTitel());
								revalidate();
								repaint();
							}
						});
					try {
						// Polls every 100 ms until the start screen exists, then redraws every 3
						// seconds.
						Thread.sleep(cg == null ? 100 : 3000);
					} catch (Exception e) {
					}
				}
			}
		};
		// Daemon, so it does not keep the program running on exit.
		t.setDaemon(true);
		t.start();
	}
}
