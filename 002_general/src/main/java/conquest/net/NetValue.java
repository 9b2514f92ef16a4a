package conquest.net;

import java.io.Serializable;

/**
 * A code sent between host and clients; the receivers tell what each value means.
 */
public class NetValue implements Serializable {
  static final long serialVersionUID = 99999999999999L;
  /**
   * Sent as a short; 0 makes the receiving end stop reading.
   */
  public short val;

  public NetValue(short val) {
    this.val = val;
  }
}
