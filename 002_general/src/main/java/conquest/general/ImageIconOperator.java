/*
 * Scales, saves and loads ImageIcons for custom images. scale fits an icon into a square of the
 * given size and keeps its aspect ratio. save serializes an icon through a deflater into
 * CustomImages/<name>.cui. load reads one serialized icon back and accepts only the classes an
 * ImageIcon needs. main loads a named file and shows it in a window.
 */
package conquest.general;

import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.zip.DeflaterOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

class ImageIconOperator {
  public static ImageIcon scale(ImageIcon ii, int size) {
    int scaleS = 0;
    int scaleB = 0;
    Image scaleBI = null;
    // Sources over 400 pixels on a side are first shrunk quickly to twice the target, so the
    // slower area-averaging pass below works on a smaller image; e.g. 800x600 at size 100 becomes
    // 200x150, then 100x75.
    if (ii.getIconWidth() > 400 || ii.getIconHeight() > 400) {
      if (ii.getIconWidth() > ii.getIconHeight()) {
        scaleB = size * 2;
        scaleS = (int) Math
            .round(size * 2d / ii.getIconWidth() * ii.getIconHeight());
      } else {
        scaleS = size * 2;
        scaleB = (int) Math
            .round(size * 2d / ii.getIconHeight() * ii.getIconWidth());
      }
      scaleBI = ii.getImage().getScaledInstance(scaleB, scaleS,
          Image.SCALE_FAST);
    }
    // The longer side becomes size and the other keeps the ratio; in both branches scaleB is
    // passed as the width and scaleS as the height.
    if (ii.getIconWidth() > ii.getIconHeight()) {
      scaleB = size;
      scaleS = (int) Math.round(size / (double) ii.getIconWidth()
          * ii.getIconHeight());
    } else {
      scaleS = size;
      scaleB = (int) Math.round(size / (double) ii.getIconHeight()
          * ii.getIconWidth());
    }

    Image image = null;
    if (scaleBI != null) {
      image = scaleBI.getScaledInstance(scaleB, scaleS, Image.SCALE_AREA_AVERAGING);
    } else {
      image = ii.getImage().getScaledInstance(scaleB, scaleS, Image.SCALE_AREA_AVERAGING);
    }

    return new ImageIcon(image);
  }

  public static String save(ImageIcon ii, String name) {
    System.out.println("Saving File: " + name);
    try {
      new File("CustomImages/").mkdir();
      new File("CustomImages/" + name + ".cui").delete();
      FileOutputStream fos = new FileOutputStream("CustomImages/" + name
          + ".cui");
      DeflaterOutputStream dos = new DeflaterOutputStream(fos);
      ObjectOutputStream os = new ObjectOutputStream(dos);
      os.writeObject(ii);
      os.flush();
      os.close();
      return name;

    } catch (Exception e) {
      // Any failure removes the partly written file so no truncated .cui stays behind, and the
      // caller gets an empty string instead of the name.
      new File("CustomImages/" + name + ".cui").delete();
      System.err.println("Could not write!!\n" + e);
    }
    return "";
  }

  public static ImageIcon load(String path) {
    try {
      FileInputStream is = new FileInputStream(path);
      ObjectInputStream ois = new ObjectInputStream(is) {
        protected Class<?> resolveClass(ObjectStreamClass desc)
            throws IOException, ClassNotFoundException {
          String n = desc.getName();
          String icon = ImageIcon.class.getName();
          // Only ImageIcon, its nested classes and int arrays may be deserialized; any other class
          // aborts with InvalidClassException, which the catch below turns into a null result.
          if (!n.equals(icon) && !n.startsWith(icon + "$") && !n.equals("[I"))
            throw new InvalidClassException(n, "Unexpected class in image file");
          return super.resolveClass(desc);
        }
      };
      ImageIcon i = (ImageIcon) ois.readObject();
      is.close();
      return i;
    } catch (Exception e2) {
      return null;
    }
  }

  public static void main(String[] args) {
    new ImageIconOperator();
    // Expects the file name without its extension as the first argument.
    ImageIcon i = load("CustomImages/" + args[0] + ".cui");
    JFrame f = new JFrame();
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }

    });
    f.getContentPane().add(new JLabel(i));
    f.pack();
    f.setVisible(true);
  }
}
