package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import conquest.ai.AIbase;
import conquest.ai.AIcheat;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** the AI list that the start screen reads from the game's jar, and an AI presence joined from it */
class AIChooserIT {

  @Test
  void theListShowsEveryAIAndOneJoins() {
    Driver.start();
    AIChooser chooser = Game.cg.aiPanel;
    Set<String> names = new HashSet<>();
    int cheats = 0;
    for (Object o : chooser.aiList) {
      names.add(((AIbase) o).getAIName());
      if (o instanceof AIcheat) {
        cheats++;
        // the renderer's one label is also painting the list, on the Swing thread
        String[] text = new String[1];
        // Only the text is checked, so the index and flags passed need not match where the cheat
        // sits in the list.
        Driver.edt(() -> text[0] = ((JLabel) chooser.jlist.getCellRenderer().getListCellRendererComponent(chooser.jlist, o, 0, false, false)).getText());
        assertTrue(text[0].contains("cheats"), text[0]);
      }
    }
    // A set compares names only, so neither list order nor a repeated name is checked.
    assertEquals(Set.of("Warlord", "Virus", "Bubble", "Sitter", "MisterX", "Spiraler", "Spreader",
        "Fortifier", "Aggressor", "SimpleSpreader"), names);
    assertEquals(1, cheats);

    // untick "human player", pick an AI and a difficulty, and join
    Driver.edt(() -> {
      chooser.humanComp.doClick();
      // The presence is checked against this same index below, so any AI in the list would do.
      chooser.jlist.setSelectedIndex(2);
      chooser.dl.setValue(12);
      Game.cg.ps.name.setText("Robot");
      Game.cg.joinPanel.join.fireAction();
    });
    // firstElement relies on this join being the only presence in the log.
    Presence p = (Presence) Game.cg.log.e.firstElement();
    assertSame(chooser.aiList.elementAt(2), p.ai);
    assertEquals(12, p.dl);
  }
}
