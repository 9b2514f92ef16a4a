/*
 * Radio buttons choose what a planet produces, with satellite, fighter, bomber and colonizer as
 * types 0 to 3. A click stores the type through setProduction. setCheckbox then reselects the
 * button matching the stored type and calls its build method. The changed flag is raised during
 * that reselection so the listeners it fires return at once.
 */
package conquest.general;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

class FleetProductionPanel
    extends JPanel {
  /**
   * True while setCheckbox selects buttons itself; each listener returns early then.
   */
  boolean changed=false;
  Planet p;
  CRadioButton sat, fig, bom, col;
  JLabel percent, nextbuild;
  FleetProductionPanel(Planet p) {
    super();
    this.p=p;
    setFont(D.mFont);
    setBackground(D.mainCol);
    new JPanel();
    // With rows fixed at 2, GridLayout places the four buttons in two columns.
    setLayout(new GridLayout(2, 1));
    sat = new CRadioButton("satellite");
    sat.setFont(D.mFont);
    sat.setBackground(D.mainCol);
    sat.setForeground(D.textCol);
    sat.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ae) {
        if (changed)
          return;
        setProduction(0);
        setCheckbox();
      }
    });

    fig = new CRadioButton("fighter");

    fig.setFont(D.mFont);
    fig.setBackground(D.mainCol);
    fig.setForeground(D.textCol);
    fig.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ae) {
        if (changed)
          return;
        setProduction(1);
        setCheckbox();
      }
    });

    bom = new CRadioButton("bomber");

    bom.setFont(D.mFont);
    bom.setBackground(D.mainCol);
    bom.setForeground(D.textCol);
    bom.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ae) {
        if (changed)
          return;
        setProduction(2);
        setCheckbox();
      }
    });

    col = new CRadioButton("colonizer");

    col.setFont(D.mFont);
    col.setBackground(D.mainCol);
    col.setForeground(D.textCol);
    col.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ae) {
        if (changed)
          return;
        setProduction(3);
        setCheckbox();
      }
    });

    // The initial selection comes from the planet's current production.
    setCheckbox();
    add(sat);
    add(fig);
    add(bom);
    add(col);

  }

  public void setProduction(int type) {
    p.production.setProduction((byte) type);
  }

  public void deselectAll() {
    sat.setSelected(false);
    fig.setSelected(false);
    bom.setSelected(false);
    col.setSelected(false);
  }

  public void setCheckbox() {
    changed=true;
    deselectAll();
    // A type outside 0 to 3 leaves every button clear.
    switch (p.production.getProduction()) {
      case 0:
        sat.setSelected(true);
        break;
      case 1:
        fig.setSelected(true);
        break;
      case 2:
        bom.setSelected(true);
        break;
      case 3:
        col.setSelected(true);
        break;
      default:
        break;
    }
    changeProduction();
    changed=false;
  }

  /**
   * Calls the build method of the selected button; after setCheckbox at most one is selected.
   */
  public final void changeProduction() {
    if (bom.isSelected())
      p.production.buildBombers();
    if (sat.isSelected())
      p.production.buildSatellites();
    if (fig.isSelected())
      p.production.buildFighters();
    if (col.isSelected())
      p.production.buildColonizers();
  }

}
