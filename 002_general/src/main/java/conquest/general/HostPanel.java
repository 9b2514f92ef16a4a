/*
 * Builds a networking panel with a hosting row (host button, " on Port " label, host port field)
 * and a connect row (connect button, IP field, label, port field), plus a stretchable spacer
 * below. The host button starts or stops hosting through Game.cg according to the hosting flag.
 * The connect button connects or disconnects according to its own current caption. The host
 * button's caption and enabled state are fixed from Game.server when the panel is built.
 */
package conquest.general;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

class HostPanel extends JPanel {

  public final DTextField ip = new DTextField(15), port = new DTextField(4);

  final DButton host = new DButton(Game.server == null ? "Start Hosting"
      : "Stop Hosting", 10);

  public final DTextField portH = new DTextField(4);

  JLabel onPort = new JLabel(" on Port ");

  public boolean hosting = false;

  /**
   * The caption is the only state this handler reads, so whatever later changes the text decides
   * which call the next click makes.
   */
  final DAnimButton connect = new DAnimButton("Connect To IP", 10) {
    public void runAction() {
      if (connect.getText().equals("Connect To IP"))// Connection inactive
      {
        System.out.println("C");
        Game.cg.connect();
      } else {
        System.out.println("D");
        Game.cg.disconnect();
      }
    }
  };

  HostPanel() {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    this.setLayout(layout);
    // Rows 0 and 1 keep zero weights, so only the spacer added last takes extra space, and the
    // controls stay packed at the top-left.
    constraints.fill = GridBagConstraints.BOTH;

    constraints.weightx = 0;
    constraints.weighty = 0;
    ip.setBackground(D.textCol);
    ip.setForeground(Color.black);
    ip.setFont(D.mFont);

    constraints.gridx = 0;
    constraints.gridy = 0;
    // Spanning two columns lines the host button up over the connect button and IP field in the
    // row below.
    constraints.gridwidth = 2;
    host.addActionListener(new ActionListenerO(this) {
      public void actionPerformed(ActionEvent e) {
        System.out.print("Ac");
        if (!hosting) // Hosting isnt active---- it will be from now on)
        {
          Game.cg.startHosting();
        } else {
          Game.cg.stopHosting();
        }
      }
    });
    host.setPreferredSize(new Dimension(200, 26));
    host.setEnabled(Game.server == null);
    layout.setConstraints(host, constraints);
    this.add(host);

    constraints.gridwidth = 1;
    constraints.gridx += 2;
    layout.setConstraints(onPort, constraints);
    onPort.setFont(D.mFont);
    onPort.setForeground(D.textCol);
    this.add(onPort);

    constraints.gridx++;
    layout.setConstraints(portH, constraints);
    this.add(portH);

    constraints.gridy++;
    constraints.gridx = 0;

    connect.setPreferredSize(new Dimension(120, 26));
    // Setting the minimum to the preferred size stops GridBagLayout from shrinking the button when
    // the panel is too small.
    connect.setMinimumSize(connect.getPreferredSize());
    layout.setConstraints(connect, constraints);
    this.add(connect);

    constraints.gridx++;
    layout.setConstraints(ip, constraints);
    this.add(ip);

    constraints.gridx++;
    layout.setConstraints(label, constraints);
    label.setFont(D.mFont);
    label.setForeground(D.textCol);
    this.add(label);

    constraints.gridx++;
    layout.setConstraints(port, constraints);
    this.add(port);

    JComponent spacer = new JPanel();
    spacer.setBackground(D.mainCol);
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 1;
    constraints.weighty = 1;
    layout.setConstraints(spacer, constraints);
    this.add(spacer);

    this.setBackground(D.mainCol);
    this.setBorder(BorderFactory.createLineBorder(D.mainCol, 5));
  }

  /**
   * Field initializers run before the constructor body wherever they appear, so this label exists
   * when the constructor lays it out.
   */
  JLabel label = new JLabel(" on Port ");

}
