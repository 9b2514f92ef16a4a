package conquest.general;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Chooses a player's portrait among those under Image/Enemy/ and CustomImages/. Portraits that
 * a presence has taken are not offered; the hidden sets show once freeMe unlocks them.
 */
class ImageChooser extends JPanel {
	/** the portraits and their paths, as CImageLoader finds them */
	static Vector img = new Vector();
	/**
	 * Parallel to img: the same index holds a portrait and its path.
	 */
	static Vector paths = new Vector();
	/** the hidden sets that the typed phrases free */
	static final String[] hidden = { "Enemy/E800", "Enemy/E801", "Enemy/E802", "Enemy/E803",
		"Enemy/E804", "Enemy/E805", "Enemy/E806", "Enemy/E807", "Enemy/E991", "Enemy/E992",
		"Enemy/E993", "Enemy/E994", "Enemy/E995", "Enemy/E996", "Enemy/E997", "Enemy/E998",
		"Enemy/E999" };

	/**
	 * Each chooser has its own copy, so freeMe unlocks for this chooser only.
	 */
	Vector locked = new Vector(Arrays.asList(hidden));
	Vector taken = new Vector();
	/** the paths and small portraits of this chooser; a game clears the static lists */
	Vector all = new Vector();
	Vector thumbs = new Vector();
	String selected = null;
	JList list = new JList();
	boolean refreshing = false;

	/** congui is the panel the chooser sits in */
	ImageChooser(JComponent congui) {
		super(new GridLayout(1, 1));
		// Loads once for all choosers; an emptied list is read again.
		if (img.isEmpty()) load();
		all.addAll(paths);
		for (int i = 0; i < img.size(); i++)
			thumbs.add(ImageIconOperator.scale((ImageIcon) img.elementAt(i), 40));
		list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		// With HORIZONTAL_WRAP, -1 fits as many cells in a row as the width allows.
		list.setVisibleRowCount(-1);
		list.setBackground(D.galaxyColor);
		list.setCellRenderer(new ListCellRenderer() {
			// One label is reused for every cell and every call.
			JLabel l = new JLabel();
			public Component getListCellRendererComponent(JList jl, Object value, int index, boolean isSelected, boolean focus) {
				l.setIcon((ImageIcon) thumbs.elementAt(all.indexOf(value)));
				l.setOpaque(true);
				l.setBackground(isSelected ? D.textCol : D.galaxyColor);
				return l;
			}
		});
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// setListData in refresh() fires selection events; the flag keeps them from
				// changing selected.
				if (!refreshing && list.getSelectedValue() != null)
					selected = (String) list.getSelectedValue();
			}
		});
		add(new JScrollPane(list));
		refresh();
	}

	/** reads the portraits of Image/Enemy/ and CustomImages/ */
	static void load() {
		String[] dirs = { "Image/Enemy/", "CustomImages/" };
		for (int d = 0; d < dirs.length; d++) {
			String[] files = new File(dirs[d]).list();
			// list() returns null for a missing folder, which is skipped.
			if (files == null) continue;
			// Sorted, so the portraits have the same order on every system.
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++) {
				String path = (d == 0 ? "Enemy/" : "") + D.removeEnding(files[i]);
				// Skips a name already found under another ending; in CustomImages only .cui files
				// count.
				if (paths.contains(path) || (d == 1 && !files[i].endsWith(".cui"))) continue;
				java.awt.Image im = CImageLoader.loadImageData(path);
				// An image that does not load adds no path either, so img and paths stay the same
				// length.
				if (im == null) continue;
				img.add(new ImageIcon(im));
				paths.add(path);
			}
		}
	}

	/** offers every free portrait and the selected one; a taken selection moves on */
	void refresh() {
		refreshing = true;
		Vector shown = new Vector();
		for (int i = 0; i < all.size(); i++) {
			Object p = all.elementAt(i);
			// The selected portrait stays on view even when taken.
			if (!locked.contains(p) && (!taken.contains(p) || p.equals(selected)))
				shown.add(p);
		}
		// With nothing selected, the first portrait offered is chosen.
		if (selected == null && !shown.isEmpty()) selected = (String) shown.firstElement();
		list.setListData(shown);
		// A selection that is not on view, e.g. a locked one, stays in selected but shows
		// unselected.
		list.setSelectedValue(selected, false);
		refreshing = false;
	}

	String getSelectedPath() {
		return selected == null ? "" : selected;
	}

	void select(String path) {
		if (path == null) return;
		selected = path;
		refresh();
	}

	void setTaken(String path, boolean moveSelection) {
		if (path == null) return;
		taken.add(path);
		// Clearing the selection lets refresh() choose the first free portrait.
		if (moveSelection && path.equals(selected)) selected = null;
		refresh();
	}

	void setFree(String path) {
		// Removes one entry only; a path taken twice stays taken.
		taken.remove(path);
		refresh();
	}

	void freeMe(String path) {
		locked.remove(path);
		refresh();
	}
}
