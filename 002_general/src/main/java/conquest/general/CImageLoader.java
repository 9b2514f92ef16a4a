/*
 * Finds and decodes images from three folders in three formats: plain image bytes, .cmi files
 * whose bytes are shifted back before decoding, and .cui files holding a compressed serialized
 * ImageIcon. loadImageData and existsImageData share the same nine candidate paths, while
 * loadImage picks a decoder by extension alone. Every loader prints the stack trace and returns
 * null on failure, so callers must handle null.
 */
package conquest.general;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import javax.swing.ImageIcon;

//----------------------------------------------
//------CImageLoader----------------------------
//----------------------------------------------
/**
 * Loades image data. The directories and file endings are searched in this order.<BR>
 * If no file is found, the function returns null.
 * -----------------------------------------------
 *                   Image
 * -----------------------------------------------
 * 1)  Image/+file        .cmi
 * 2)  Image/+file        .cui
 * 3)  Image/+file        .png
 * 4)  Image/Enemy/+file  .cmi
 * 5)  Image/Enemy/+file  .cui
 * 6)  Image/Enemy/+file  .png
 * 7)  CustomImages/+file .cmi
 * 8)  CustomImages/+file .cui
 * 9)  CustomImages/+file .png
 */
class CImageLoader {

	/**
	 * The first existing path wins, so a .cmi in Image/ hides a .png of the same name there or in
	 * CustomImages/.
	 */
	protected static Image loadImageData(String filename) {
		try {
			if (new File("Image/" + filename + ".cmi").exists()) {
				return loadImageDataCMI("Image/" + filename + ".cmi");
			} else if (new File("Image/" + filename + ".cui").exists()) {
				return loadImageDataCUI("Image/" + filename + ".cui");
			} else if (new File("Image/" + filename + ".png").exists()) {
				return loadImageDataPNG("Image/" + filename + ".png");
			} else if (new File("Image/Enemy/" + filename + ".cmi").exists()) {
				return loadImageDataCMI("Image/Enemy/" + filename + ".cmi");
			} else if (new File("Image/Enemy/" + filename + ".cui").exists()) {
				return loadImageDataCUI("Image/Enemy/" + filename + ".cui");
			} else if (new File("Image/Enemy/" + filename + ".png").exists()) {
				return loadImageDataPNG("Image/Enemy/" + filename + ".png");
			} else if (new File("CustomImages/" + filename + ".cmi").exists()) {
				return loadImageDataCMI("CustomImages/" + filename + ".cmi");
			} else if (new File("CustomImages/" + filename + ".cui").exists()) {
				return loadImageDataCUI("CustomImages/" + filename + ".cui");
			} else if (new File("CustomImages/" + filename + ".png").exists()) {
				return loadImageDataPNG("CustomImages/" + filename + ".png");
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Loads an image, the format is chosen by the file ending.
	 * @param file
	 * @return the image or null on error
	 */
	protected static Image loadImage(String file) {
		try {
			// Any ending other than .cmi or .cui, including none, is read as raw image bytes.
			if (file.endsWith(".cmi"))
				return loadImageDataCMI(file);
			else if (file.endsWith(".cui"))
				return loadImageDataCUI(file);
			else
				return loadImageDataPNG(file);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Checks existence only, so true does not promise that loadImageData will decode the file.
	 */
	protected static boolean existsImageData(String filename) {
		if (new File("Image/" + filename + ".cmi").exists()
			|| new File("Image/" + filename + ".cui").exists()
			|| new File("Image/" + filename + ".png").exists()
			|| new File("Image/Enemy/" + filename + ".cmi").exists()
			|| new File("Image/Enemy/" + filename + ".cui").exists()
			|| new File("Image/Enemy/" + filename + ".png").exists()
			|| new File("CustomImages/" + filename + ".cmi").exists()
			|| new File("CustomImages/" + filename + ".cui").exists()
			|| new File("CustomImages/" + filename + ".png").exists()) {
			return true;
		} else {
			return false;
		}

	}

	private static Image loadImageDataCMI(String filename) throws Exception {
		byte[] in;
		FileInputStream fin = new FileInputStream(filename);
		Vector in2 = new Vector();
		int len2 = 0;
		in = new byte[100];
		// Collects full 100-byte blocks; a file of exactly 300 bytes gives three blocks, then -1,
		// which becomes an empty tail.
		while ((len2 = fin.read(in)) == 100) {
			in2.add(in);
			in = new byte[100];
		}
		fin.close();
		if (len2 < 0)
			len2 = 0;
		byte[] data = new byte[100 * in2.size() + len2];
		int actualIn = 0;
		for (int j = 0; j < in2.size(); j++) {
			byte[] tmpIn = (byte[]) in2.elementAt(j);
			for (int i = 0; i < tmpIn.length; i++, actualIn++) {
				// Full blocks shift each byte by 72 modulo 256 and the tail by -62, undoing the
				// +184 and +62 of CImageConverter; e.g. a stored -72 in a block gives back 0.
				data[actualIn] = (byte) ((((tmpIn[i] + 200) + 256) % 256) - 128);
			}
		}
		for (int i = 0; i < len2; i++, actualIn++) {
			data[actualIn] = (byte) ((((in[i] + 66) + 256) % 256) - 128);
		}
		// AWT decodes the bytes asynchronously in whatever format they hold, so bad data does not
		// throw here.
		return Toolkit.getDefaultToolkit().createImage(data);
	}

	private static Image loadImageDataPNG(String filename) throws Exception {
		byte[] in;
		FileInputStream fin = new FileInputStream(filename);
		Vector in2 = new Vector();
		int len2 = 0;
		in = new byte[100];
		while ((len2 = fin.read(in)) == 100) {
			in2.add(in);
			in = new byte[100];
		}
		fin.close();
		if (len2 < 0)
			len2 = 0;
		byte[] data = new byte[100 * in2.size() + len2];
		int actualIn = 0;
		for (int j = 0; j < in2.size(); j++) {
			byte[] tmpIn = (byte[]) in2.elementAt(j);
			for (int i = 0; i < tmpIn.length; i++, actualIn++) {
				// Copies the bytes unchanged; the file's own format decides how Toolkit decodes
				// it.
				data[actualIn] = (byte) tmpIn[i];
			}
		}
		for (int i = 0; i < len2; i++, actualIn++) {
			data[actualIn] = (byte) in[i];
		}
		return Toolkit.getDefaultToolkit().createImage(data);
	}

	private static Image loadImageDataCUI(String filename) throws Exception {
		System.out.println("loadImageDataCUI " + filename);
		FileInputStream fin = new FileInputStream(filename);
		// The file is a zlib stream, inflated before object deserialization.
		InflaterInputStream zin = new InflaterInputStream(fin);
		ObjectInputStream oin = new ObjectInputStream(zin) {
			// Accepts only ImageIcon, its nested classes, int arrays and String; any other class
			// in the stream throws InvalidClassException, which the callers turn into null.
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				String icon = ImageIcon.class.getName();
				if (name.equals(icon) || name.startsWith(icon + "$") || name.equals("[I") || name.equals(String.class.getName()))
					return super.resolveClass(desc);
				throw new InvalidClassException(name, "unexpected class in image data");
			}
		};
		ImageIcon ico = (ImageIcon) oin.readObject();
		fin.close();
		return ico.getImage();
	}

}
