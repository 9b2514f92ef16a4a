/*
 * Serializable holder pairing an image name with a short port, both set by the constructor.
 */
package conquest.general;

import java.io.Serializable;

class ImageWaiter implements Serializable {
  static final long serialVersionUID = 99999999999999L;

  String s;

  short port; // short image port

  ImageWaiter(String name, short port) {
    this.s = name;
    this.port = port;

  }

}
