/*
 * Serializable settings of an online game: host address, player limit, planet count, time limit,
 * added time and name, all set by the constructor.
 */
package conquest.general;

import java.io.Serializable;
import java.net.InetAddress;

class OnlineGameSetting implements Serializable {
  public int maxplayer;
  public int planets;
  public int timelimit;
  public int addedtime;
  public InetAddress address;

  public String name;
  static final long serialVersionUID = 99999999999999l;

  OnlineGameSetting(InetAddress a,int mx,int plan, int time, int addt, String name) {
    this.name = name;
    this.maxplayer = mx;
    this.planets = plan;
    this.timelimit = time;
    this.addedtime = addt;
    this.address = a;
  }

}
