/*
 * Loads a class from a file whose path is passed as the class name. loadClassData reads the file
 * into one byte array, and findClass defines the class under the file's base name.
 */
package conquest.general;

import java.io.FileInputStream;
import java.util.Vector;

class ExternalClassLoader
    extends ClassLoader {
  public Class findClass(String name) throws ClassNotFoundException {
    byte[] b = loadClassData(name);
    // loadClassData gives null when reading the file threw any exception.
    if (b == null) throw new ClassNotFoundException(name);
    int offset=0;
    // Scans back to the last backslash so only the file name is kept; e.g. lib\Ai.class keeps
    // Ai.class, and dropping its last six characters gives Ai.
    for (int i=name.length()-1;i>=0;i--) {
      if (name.charAt(i)=='\\') {
        offset=i+1;
        break;
      }
    }
    System.out.println("SUB:" + (name.substring(offset,name.length() - 6)));
    return defineClass(name.substring(offset,name.length() - 6), b, 0, b.length);
  }

  private byte[] loadClassData(String name) {
    try {
      Vector v=null;
      FileInputStream fi = new FileInputStream(name);
      v=new Vector();
      int n=0,total=0;
      byte[] b = new byte[100];
      // read in blocks of 100 bytes; the last, partial block stays in b
      while ((n = fi.read(b)) == 100) {
        v.add(b);
        b = new byte[100];
      }
      // At end of file read returns -1, and clamping keeps the tail length from going negative.
      if (n < 0) {
        n = 0;
      }
      // Size is the full 100-byte blocks plus the tail; e.g. a 250-byte file read as two full
      // blocks and a 50-byte tail gives 250.
      byte[] data=new byte[v.size()*100+n];
      total=0;
      for (int i=0;i<v.size();i++) {
        byte[] p=(byte[])v.elementAt(i);
        System.out.print("firstbyte="+p[0]);
        for (int j=0;j<p.length;j++){
          data[total++]=p[j];
        }
      }
      System.out.println("\n LEN="+n);
      for (int i=0;i<n;i++){
        data[total++]=b[i];
      }
      fi.close();
      return data;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

}
