package conquest.net;

import conquest.ai.AIhuman;
import conquest.ai.AIinterface;
import conquest.ai.AInet;
import conquest.general.Presence;

import java.io.Serializable;

/**
 * A presence of the lobby as it goes over the network. The AI itself stays at home: the other
 * side gets AIhuman for a human and AInet for an AI.
 */
public class PresenceNet implements Serializable {
  static final long serialVersionUID = 99999999999999L;
  public short ID;
  public short port;
  public String name;
  public String path;
  public AIinterface ai;
  public byte difficulty;
  /** red, green and blue, each shifted down by 128 */
  public byte[] color = new byte[3];

  public PresenceNet(Presence p, boolean net) {
    ID = p.ID;
    port = p.port;
    name = p.name;
    path = p.imageURL;
    ai = p.ai;
    if (net)
      ai = (p.ai == null || p.ai instanceof AIhuman) ? (AIinterface)new AIhuman() : new AInet();
    difficulty = p.dl;
    // Java bytes run from -128 to 127, so 0..255 is stored minus 128: 255 becomes 127, 0 becomes
    // -128.
    color[0] = (byte)(p.col.getRed() - 128);
    color[1] = (byte)(p.col.getGreen() - 128);
    color[2] = (byte)(p.col.getBlue() - 128);
  }
}
