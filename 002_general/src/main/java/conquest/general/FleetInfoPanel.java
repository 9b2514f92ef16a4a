/*
 * Fleet command panel for the planet p that updateInfo was given. It shows satellite, fighter,
 * bomber, colonizer and missile counts, plus fields for how many of the last four to send. The
 * send button moves ships from GUI.pip.p2 to GUI.dip.p through Fleet.sendFleet, then refreshes
 * this panel through GUI.fip. The forward button sets or clears p.forward toward the candidate
 * stored by setPossibleForward. setPossibleForward enables buttons and fields from ownership,
 * range and selection, and updateInfo fills counts and input limits.
 */
package conquest.general;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

class FleetInfoPanel
    extends JPanel {
  /**
   * p is the shown planet, set by updateInfo; forward is the candidate target, set by
   * setPossibleForward.
   */
  Planet p,forward;
  /**
   * Captions in column 0; sc, fc, bc, cc and mc hold the matching counts in column 1.
   */
  JLabel sat, mis, col, fig, bom, sc, mc, cc, fc, bc;
  /**
   * Amounts of missiles, fighters, colonizers and bombers to send, capped by updateInfo.
   */
  WholeNumberField mf, ff, cf, bf;

  DButton forwardFleet,sendFleet;

  FleetInfoPanel() {
    super();
    setBackground(D.mainCol);
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();
    setLayout(gb);
    // One constraints object is reused; later cells change only the grid position and keep these
    // weights, anchor and fill.
    gc.ipadx = 0;
    gc.ipady = 0;
    gc.weightx = 0.5;
    gc.weighty = 1;
    gc.gridwidth = 1;
    gc.gridheight = 1;
    gc.gridx = 0;
    gc.gridy = 0;
    gc.anchor = GridBagConstraints.WEST;
    gc.fill = GridBagConstraints.BOTH;

    JLabel l = new JLabel(" Fleet Command");
    l.setForeground(D.titleCol);
    l.setHorizontalAlignment(JLabel.LEFT);
    gb.setConstraints(l, gc);
    add(l);
    gc.gridy = 1;

    sat = new JLabel(" Satellites:");
    sat.setForeground(D.textCol);
    sat.setHorizontalAlignment(JLabel.LEFT);
    sat.setFont(D.mFont);
    gb.setConstraints(sat, gc);
    add(sat);

    fig = new JLabel(" Fighters:");
    fig.setForeground(D.textCol);
    fig.setHorizontalAlignment(JLabel.LEFT);
    fig.setFont(D.mFont);
    gc.gridy = 2;
    gb.setConstraints(fig, gc);
    add(fig);

    bom = new JLabel(" Bombers:");
    bom.setForeground(D.textCol);
    bom.setHorizontalAlignment(JLabel.LEFT);
    bom.setFont(D.mFont);
    gc.gridy = 3;
    gb.setConstraints(bom, gc);
    add(bom);

    col = new JLabel(" Colonizers:");
    col.setForeground(D.textCol);
    col.setHorizontalAlignment(JLabel.LEFT);
    col.setFont(D.mFont);
    gc.gridy = 4;
    gb.setConstraints(col, gc);
    add(col);

    mis = new JLabel(" Missiles:");
    mis.setForeground(D.textCol);
    mis.setHorizontalAlignment(JLabel.LEFT);
    mis.setFont(D.mFont);
    gc.gridy = 5;
    gb.setConstraints(mis, gc);
    add(mis);

    // Column 1 holds the counts and takes the largest share of spare width.
    gc.gridx = 1;
    gc.weightx = 1.0;
    sc = new JLabel("_________");
    sc.setHorizontalAlignment(JLabel.RIGHT);
    sc.setFont(D.mFont);
    sc.setForeground(D.textCol);
    gc.gridy = 1;
    gb.setConstraints(sc, gc);
    add(sc);

    fc = new JLabel("_________");
    fc.setHorizontalAlignment(JLabel.RIGHT);
    fc.setFont(D.mFont);
    fc.setForeground(D.textCol);
    gc.gridy = 2;
    gb.setConstraints(fc, gc);
    add(fc);

    bc = new JLabel("_________");
    bc.setHorizontalAlignment(JLabel.RIGHT);
    bc.setFont(D.mFont);
    bc.setForeground(D.textCol);
    gc.gridy = 3;
    gb.setConstraints(bc, gc);
    add(bc);

    cc = new JLabel("_________");
    cc.setHorizontalAlignment(JLabel.RIGHT);
    cc.setFont(D.mFont);
    cc.setForeground(D.textCol);
    gc.gridy = 4;
    gb.setConstraints(cc, gc);
    add(cc);

    mc = new JLabel("_________");
    mc.setHorizontalAlignment(JLabel.RIGHT);
    mc.setFont(D.mFont);
    mc.setForeground(D.textCol);
    gc.gridy = 5;
    gb.setConstraints(mc, gc);
    add(mc);

    // changing fleet

    gc.gridx = 2;
    // Input fields sit in column 2 from row 2, so satellites, which sendFleet never moves, get
    // none.
    gc.weightx = 0.0;
    gc.gridy = 2;

    ff = new WholeNumberField(0, 8);
    ff.setFont(D.mFont);
    ff.setForeground(Color.black);
    ff.setBackground(D.textCol);

    gb.setConstraints(ff, gc);
    add(ff);

    gc.gridy = 3;

    bf = new WholeNumberField(0, 8);
    bf.setFont(D.mFont);
    bf.setForeground(Color.black);
    bf.setBackground(D.textCol);
    gb.setConstraints(bf, gc);
    add(bf);

    gc.gridy = 4;

    cf = new WholeNumberField(0, 8);
    cf.setFont(D.mFont);
    cf.setForeground(Color.black);
    cf.setBackground(D.textCol);
    gb.setConstraints(cf, gc);
    add(cf);

    gc.gridy = 5;

    mf = new WholeNumberField(0, 8);
    mf.setFont(D.mFont);
    mf.setForeground(Color.black);
    mf.setBackground(D.textCol);
    gb.setConstraints(mf, gc);
    add(mf);

    // Acts only when the source planet's first fleet belongs to the active player; an exception
    // reading GUI.pip.p2 aborts quietly.
    sendFleet = new DButton("send", 10) {
      public void runAction() {
               Planet srcPlanet;
              try {
                srcPlanet=GUI.pip.p2;
              }catch(Exception e){return;}
              if (srcPlanet!=null && !srcPlanet.fleet.isEmpty()&& ( (Fleet) srcPlanet.fleet.firstElement()).player.getID() == GUI.activePlayer.getID()) {
                Fleet fleet = (Fleet) srcPlanet.fleet.firstElement();
                // Indices follow Fleet.count: 7 missiles, 2 bombers, 1 fighters, 3 colonizers; the
                // rest stay zero.
                int[] ships = new int[D.shipTypes];
                ships[7] = GUI.fip.mf.getValue();
                ships[2] = GUI.fip.bf.getValue();
                ships[1] = GUI.fip.ff.getValue();
                ships[3] = GUI.fip.cf.getValue();
                if (fleet.sendFleet(GUI.dip.p, ships)) {
                  // The sound follows the active player's record of the target. A known planet
                  // they own or occupy gets a routine reply, and round -1 with fewer than four
                  // fighters plus bombers plays scout. Anything else plays attack; e.g. 2 fighters
                  // and 1 bomber to round -1 is a scout.
                  PDE pde = GUI.activePlayer.planets[GUI.dip.p.ID];
                  System.out.print("dest" + pde.round);
                  if (pde.round != -1 && (pde.ownedBy(GUI.activePlayer) || pde.occupied(GUI.activePlayer))) {
                    Game.sound.play( (Math.random() > 0.5) ? "fleet sent" : "okay");
                  }else if (pde.round == -1&&ships[1]+ships[2]<4) {
                    Game.sound.play( "scout");
                  }else {
                    Game.sound.play("attack");
                  }
                  GUI.fip.updateInfo(GUI.fip.p);
                  GUI.sp.repaint();
                }
              }
      }
    };

    // Toggles forwarding. If p already forwards to the candidate, the thrown exception lands in
    // the catch, which clears p.forward. Any other failure there, such as a null candidate, clears
    // it too.
    forwardFleet = new DButton("forward", 10) {
      public void runAction() {
        try {
          if (p.forward==forward)
            throw new Exception();
          short dest = GUI.fip.forward.ID;
          Game.sound.play("yessir");
          GUI.fip.p.forward = GUI.galaxy.planet[dest];
          GUI.activePlayer.removeConnection(GUI.fip.p);
          GUI.activePlayer.addConnection(GUI.fip.p);
          GUI.drawArrows = true;
          GUI.sp.repaint();
        }
        catch (Exception e) {
          Game.sound.play( "mhm");
          GUI.activePlayer.removeConnection(GUI.fip.p);
          GUI.fip.p.forward = null;
          GUI.sp.repaint();
        }
        // Recomputes the button state for the same candidate after the change.
        setPossibleForward(forward);
      }

    };
    // Row 6 spans all three columns with the two buttons side by side.
    gc.gridy = 6;
    gc.gridx = 0;
    gc.gridwidth = 3;
    gc.weighty = 0.0;
    JPanel pan=new JPanel( new GridLayout(1,2));
    pan.add(forwardFleet);
    pan.add(sendFleet);
    gb.setConstraints(pan, gc);
    add(pan);
  }

  /**
   * Returns at once while GUI.infoBar is disabled. A new candidate is offered only if both planets
   * have owners, p belongs to the active player, and the candidate is within the owner's range. An
   * existing target offers stopping instead.
   */
  public void setPossibleForward(Planet forward) {
    if (!GUI.infoBar.isEnabled()) {
      return;
    }
    // With ai set, both buttons are disabled first, though the checks below can enable them again.
    if (GUI.activePlayer.ai!=null){
      forwardFleet.setEnabled(false);
      sendFleet.setEnabled(false);
    }
    this.forward = forward;
    if (forward != null && p.forward != forward) {
      if (p != null && p.player != null && this.forward.player != null
          && p.player.getID() == GUI.activePlayer.getID() && p.location.distance(this.forward.location) <= p.player.getTech().range) {
        forwardFleet.setEnabled(true);
        forwardFleet.setText("forward to " + this.forward.name);
      }
      else {
        forwardFleet.setEnabled(false);
        forwardFleet.setText("can't forward");
      }
    }
    else if (p != null && p.forward != null) {
      forwardFleet.setEnabled(true);
      forwardFleet.setText("stop forwarding");
    }
    else {
      forwardFleet.setEnabled(false);
      forwardFleet.setText("select destination");
    }

    // Someone else's planet overrides the forward text chosen above.
    if (p != null && p.player.getID()!= GUI.activePlayer.getID()) {
      forwardFleet.setEnabled(false);
      forwardFleet.setText("select colony");
    }

    // Sending needs the active player's fleet on p, a target in GUI.dip.p, and that target within
    // tech range. The early return skips the final disable of the send button.
    if (p!=null && p.fleet.size() > 0 && ( (Fleet) p.fleet.firstElement()).player.getID() == GUI.activePlayer.getID() && GUI.dip.p != null
        && GUI.activePlayer.getTech().range>=p.location.distance(GUI.dip.p.location) ) {
      sendFleet.setEnabled(true);
      cf.setEnabled(true);
      bf.setEnabled(true);
      ff.setEnabled(true);
      mf.setEnabled(true);
      return;
    }
    else if (p != null && p.player.getID() == GUI.activePlayer.getID()) {
      cf.setEnabled(true);
      bf.setEnabled(true);
      ff.setEnabled(true);
      mf.setEnabled(true);
    }
    else {
      cf.setEnabled(false);
      bf.setEnabled(false);
      ff.setEnabled(false);
      mf.setEnabled(false);
    }
    sendFleet.setEnabled(false);
  }

  public void updateInfo(Planet p) {
    // Skipped while GUI.cheat is on, GUI.showAI is 0 and the active player has ai set.
    if (GUI.cheat&&GUI.showAI==0&&GUI.activePlayer.ai!=null)
      return;
    this.p = p;
    int mode = 0;

    PDE pde = GUI.activePlayer.getPlanetData(p.ID);

    if (!p.fleet.isEmpty()) {
      // Mode 0 hides a foreign fleet, mode 1 is an own planet without fleet, mode 2 shows the
      // fleet; in viewer mode any fleet is shown.
      if (!GUI.viewer && ( (Fleet) p.fleet.firstElement()).player.getID() != GUI.activePlayer.getID())
        mode = 0;
      else
        mode = 2;
    }
    else {
      if (p.player.getID() != GUI.activePlayer.getID())
        mode = 0;
      else
        mode = 1;
    }

    // Cleared first so entries from the previous planet don't carry over.
    mf.setValue(0);
    ff.setValue(0);
    bf.setValue(0);
    cf.setValue(0);

    //reset fleetcount
    mf.setMax(0);
    ff.setMax(0);
    bf.setMax(0);
    cf.setMax(0);

    if (mode == 0) {
      if (pde.round == -1) {
        if (GUI.viewer) {
          sc.setText("0  ");
          fc.setText("0  ");
          bc.setText("0  ");
          cc.setText("0  ");
          mc.setText("0  ");
        }
        else {
          sc.setText("?  ");
          fc.setText("?  ");
          bc.setText("?  ");
          cc.setText("?  ");
          mc.setText("?  ");
        }
      }
      else {
        // Counts come from the active player's stored record of the planet, not from the live
        // fleet.
        sc.setText(pde.count("Satellite") + "  ");
        fc.setText(pde.count("Fighter") + "  ");
        bc.setText(pde.count("Bomber") + "  ");
        cc.setText(pde.count("Colonizer") + "  ");
        mc.setText(pde.count("Missile") + "  ");
      }
    }
    else if (mode == 1) {
      sc.setText("0  ");
      fc.setText("0  ");
      bc.setText("0  ");
      cc.setText("0  ");
      mc.setText("0  ");
    }
    else {
      Fleet fleet = (Fleet) p.fleet.firstElement();
      sc.setText(fleet.ships[0] + "  ");
      fc.setText(fleet.ships[1] + "  ");
      bc.setText(fleet.ships[2] + "  ");
      cc.setText(fleet.ships[3] + "  ");
      mc.setText(fleet.ships[7] + "  ");

      // Each field's maximum is the fleet's count of that type; e.g. 5 fighters gives ff a maximum
      // of 5.
      mf.setMax(fleet.ships[7]);
      ff.setMax(fleet.ships[1]);
      bf.setMax(fleet.ships[2]);
      cf.setMax(fleet.ships[3]);
    }
  }

}
