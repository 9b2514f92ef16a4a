package conquest.net;

/**
 * A received object with the connection it came from.
 */
public class ClientObject {
  /**
   * The id of the connection, not a TCP port; 0 is the host.
   */
  public short port;
  public Object o;

  public ClientObject(short port, Object o) {
    this.port = port;
    this.o = o;
  }
}
