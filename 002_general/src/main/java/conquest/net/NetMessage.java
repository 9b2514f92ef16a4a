package conquest.net;

import java.io.Serializable;

/**
 * A chat line and the connection it was written on (0: the host).
 */
public class NetMessage implements Serializable {
  static final long serialVersionUID = 99999999999999L;
  /**
   * Connection id, not a TCP port; 1, 2, ... are clients.
   */
  public short port;
  String text;

  public NetMessage(String text, short port) {
    this.text = text;
    this.port = port;
  }

  public String getText() {
    return text;
  }
}
