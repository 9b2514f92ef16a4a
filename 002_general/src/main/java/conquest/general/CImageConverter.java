/*
 * Writes a .cmi twin of a file by shifting every byte modulo 256: by 184 in full 100-byte blocks
 * and by 62 in the final short block, which loadImageDataCMI in CImageLoader undoes. The output
 * name replaces the last four characters, e.g. "a/ship.png" becomes "a/ship.cmi".
 */
package conquest.general;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

//----------------------------------------------
//------CImageConverter-------------------------
//----------------------------------------------
class CImageConverter {

	protected static void convertImageData(String filename) throws Exception {
		byte[] in;
		FileInputStream fin = new FileInputStream(filename);
		Vector in2 = new Vector();
		int len2 = 0;
		in = new byte[100];
		// A short final read ends the loop and stays in in, with its count in len2; -1 at end of
		// file becomes 0.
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
				// e.g. a byte 0 in a full block becomes -72.
				data[actualIn] = (byte) (((tmpIn[i] + 128) + 56) % 256);
			}
		}
		for (int i = 0; i < len2; i++, actualIn++) {
			data[actualIn] = (byte) (((in[i] + 128) + 190) % 256);
		}
		FileOutputStream fout = new FileOutputStream(filename.substring(0, filename.length() - 4) + ".cmi");
		fout.write(data);
		fout.close();
	}
}
